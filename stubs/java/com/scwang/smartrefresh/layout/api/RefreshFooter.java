/*
 * Stand-in for SmartRefreshLayout 1.x's api.RefreshFooter, which no registry serves here: the 1.x
 * name for the served 2.x interface (com.scwang.smart.refresh.layout.api.RefreshFooter).
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends com.scwang.smart.refresh.layout.api.RefreshFooter {
}
