/*
 * Stand-in for SmartRefreshLayout 1.x's listener.OnRefreshListener, which no registry serves here.
 * It is also a served 2.x OnRefreshListener, so the inherited 2.x setOnRefreshListener takes it
 * (lambdas included); the 2.x call is handed on to the 1.x onRefresh.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener extends com.scwang.smart.refresh.layout.listener.OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);

    /**
     * The layout calling is the 1.x SmartRefreshLayout, which is a 1.x RefreshLayout.
     */
    @Override
    default void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        onRefresh((RefreshLayout) refreshLayout);
    }
}
