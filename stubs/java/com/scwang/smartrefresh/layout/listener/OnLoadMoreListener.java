/*
 * Stand-in for SmartRefreshLayout 1.x's listener.OnLoadMoreListener, which no registry serves here.
 * It is also a served 2.x OnLoadMoreListener, so the inherited 2.x setOnLoadMoreListener takes it
 * (lambdas included); the 2.x call is handed on to the 1.x onLoadMore.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener extends com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);

    /**
     * The layout calling is the 1.x SmartRefreshLayout, which is a 1.x RefreshLayout.
     */
    @Override
    default void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        onLoadMore((RefreshLayout) refreshLayout);
    }
}
