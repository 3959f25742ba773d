/*
 * Stand-in for SmartRefreshLayout 1.x's api.DefaultRefreshFooterCreator, which no registry serves
 * here. SmartRefreshLayout.setDefaultRefreshFooterCreator adapts it to the served 2.x creator.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
