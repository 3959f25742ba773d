/*
 * Stand-in for SmartRefreshLayout 1.x's header.ClassicsHeader, which no registry serves here: the
 * served 2.x classic header (refresh-header-classics) under the 1.x name and interface.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends com.scwang.smart.refresh.header.ClassicsHeader implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context);
    }
}
