/*
 * Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout, which no registry serves here: the 1.x
 * name on top of the served 2.x layout (io.github.scwang90 refresh-layout-kernel). The 2.x layout
 * does all the work; this class only adds the 1.x interface and the static setters taking the 1.x
 * creator types.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * setOnRefreshListener/setOnLoadMoreListener, setEnableRefresh/LoadMore, finishRefresh,
 * finishLoadMore, finishLoadMoreWithNoMoreData and autoRefresh are the inherited 2.x ones; the 1.x
 * listeners are 2.x listeners too (see listener.OnRefreshListener).
 */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout
        implements RefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The 2.x layout hands the creator itself, which is this class, so the cast to the 1.x
     * RefreshLayout holds.
     */
    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        com.scwang.smart.refresh.layout.SmartRefreshLayout.setDefaultRefreshHeaderCreator(
                (context, layout) -> creator.createRefreshHeader(context, (RefreshLayout) layout));
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        com.scwang.smart.refresh.layout.SmartRefreshLayout.setDefaultRefreshFooterCreator(
                (context, layout) -> creator.createRefreshFooter(context, (RefreshLayout) layout));
    }
}
