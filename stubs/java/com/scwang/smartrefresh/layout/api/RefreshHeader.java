/*
 * Stand-in for SmartRefreshLayout 1.x's api.RefreshHeader, which no registry serves here: the 1.x
 * name for the served 2.x interface (com.scwang.smart.refresh.layout.api.RefreshHeader).
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends com.scwang.smart.refresh.layout.api.RefreshHeader {
}
