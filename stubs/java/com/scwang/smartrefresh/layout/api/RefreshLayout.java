/*
 * Stand-in for SmartRefreshLayout 1.x's api.RefreshLayout, which no registry serves here: the 1.x
 * name for the served 2.x interface (com.scwang.smart.refresh.layout.api.RefreshLayout), whose
 * members (setPrimaryColorsId and the rest) it inherits.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
