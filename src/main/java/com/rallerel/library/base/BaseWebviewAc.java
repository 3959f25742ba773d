package com.rallerel.library.base;

import android.annotation.SuppressLint;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rallerel.library.R;

/**
 * 网页界面基类。getLayoutWebviewId() 为 0 时使用自带的 lib_ui_webview 布局，
 * 否则使用子类布局，子类自己找到 WebView 后调用 initWebView。
 */
public abstract class BaseWebviewAc extends BaseAct {

    protected WebView webView;

    /**
     * 网页布局，0 表示使用自带布局
     */
    public abstract int getLayoutWebviewId();

    /**
     * 注入到网页的 js 对象名，网页通过 window.名字.方法() 调用本界面的 @JavascriptInterface 方法
     */
    public abstract String getJavaObj();

    @Override
    public int getLayoutId() {
        return getLayoutWebviewId() == 0 ? R.layout.lib_ui_webview : getLayoutWebviewId();
    }

    @Override
    public void initView() {
        // Only the built-in layout is known here; a custom layout leaves the lookup to the subclass.
        WebView web = findViewId(R.id.lib_ui_webview);
        if (web != null) {
            initWebView(web);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    protected void initWebView(WebView web) {
        // Kept so back() can walk the page history of whichever WebView the subclass uses.
        webView = web;
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        web.addJavascriptInterface(this, getJavaObj());
        // Links open inside this WebView instead of an outside browser.
        web.setWebViewClient(new WebViewClient());
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                getWebTitle(title);
            }
        });
    }

    /**
     * 网页标题加载完成时调用，子类按需设置标题
     */
    public void getWebTitle(String title) {
    }

    /**
     * 网页有历史记录时先返回上一页，否则关闭界面
     */
    @Override
    public void back() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.back();
        }
    }
}
