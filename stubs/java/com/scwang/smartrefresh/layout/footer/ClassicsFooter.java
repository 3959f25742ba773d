/*
 * Stand-in for SmartRefreshLayout 1.x's footer.ClassicsFooter, which no registry serves here: the
 * served 2.x classic footer (refresh-footer-classics) under the 1.x name and interface.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends com.scwang.smart.refresh.footer.ClassicsFooter implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context);
    }

    /**
     * Returns this 1.x footer, so the result is still a 1.x RefreshFooter (size in dp).
     */
    @Override
    public ClassicsFooter setDrawableSize(float size) {
        super.setDrawableSize(size);
        return this;
    }
}
