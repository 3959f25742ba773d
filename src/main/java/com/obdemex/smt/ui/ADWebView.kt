/*
 * Shows a titled web page in an activity: the title and url extras come from the launching intent,
 * and the url extra is loaded either as a web address or as raw HTML.
 */
package com.obdemex.smt.ui

import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import com.obdemex.smt.R
import com.rallerel.library.base.BaseAct

class ADWebView : BaseAct() {
    override fun getLayoutId(): Int {
        return R.layout.ac_about
    }

    override fun initView() {
        (findViewId(R.id.tv_lib_title_view) as TextView).text = intent.getStringExtra("title")
        val webview = findViewId(R.id.webview) as WebView
        val settings = webview.settings
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true //将图片调整到适合webView的大小
        settings.loadWithOverviewMode = true // 缩放至屏幕的大小
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN //支持内容重新布局
        settings.javaScriptCanOpenWindowsAutomatically = false //不允许JS自动打开新窗口
        settings.setSupportMultipleWindows(false) //no multiple windows
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // 启用DOM存储
        settings.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        webview.webViewClient = WebViewClient()
        var url = intent.getStringExtra("url")
        if (url == null) {
            url = ""
        }
        if (url.lowercase().startsWith("http")) {
            webview.loadUrl(url)
        } else {
            webview.loadDataWithBaseURL(null, url, "text/html", "utf-8", null)
        }
    }
}
