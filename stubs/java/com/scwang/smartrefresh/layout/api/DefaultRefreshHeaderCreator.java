/*
 * Stand-in for SmartRefreshLayout 1.x's api.DefaultRefreshHeaderCreator, which no registry serves
 * here. SmartRefreshLayout.setDefaultRefreshHeaderCreator adapts it to the served 2.x creator.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
