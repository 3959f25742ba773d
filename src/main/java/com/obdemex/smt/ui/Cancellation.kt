/*
 * Account cancellation screen with two actions: the tip fetches agreement text and opens it in
 * ADWebView, and the submit button shows CancellationDialog.
 */
package com.obdemex.smt.ui

import android.content.Intent
import android.view.View

import com.obdemex.smt.R
import com.obdemex.smt.dialog.CancellationDialog
import com.obdemex.smt.http.HttpHelp
import com.rallerel.library.base.BaseAct
import com.rallerel.library.http.listern.StringCallBack
import com.rallerel.library.utils.StringUtils

/**
 * 帐号注销
 */
class Cancellation : BaseAct() {
    override fun getLayoutId(): Int {
        return R.layout.ac_cancellation
    }

    override fun initView() {
        initOnlyTitle("帐号注销")
        findViewId<View>(R.id.cancellation_tip).setOnClickListener {
            // On success, the title and content fields of the JSON data become the ADWebView
            // extras; content may be a link or HTML, and ADWebView tells the two apart.
            HttpHelp.agreement("24", object : StringCallBack() {
                override fun onSuccess(code: String, msg: String, data: String) {
                    startActivity(
                        Intent(context, ADWebView::class.java)
                            .putExtra("title", StringUtils.getJsonString(data, "title"))
                            .putExtra("url", StringUtils.getJsonString(data, "content"))
                    )
                }
            })
        }
        findViewId<View>(R.id.cancellation_sub).setOnClickListener {
            // The tag passed to show is the same text as the screen title.
            CancellationDialog().show(activity.supportFragmentManager, "帐号注销")
        }
    }
}
