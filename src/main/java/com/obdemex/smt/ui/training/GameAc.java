/*
 * Hosts a web page game in a WebView and reports its end back to the screen that opened it.
 * gotoAct starts it for a result with request code 19, and initView loads the given url. Both the
 * back path and the page-script callback appH5Game set result code 20, the pair that
 * TrainingFrg.onActivityResult checks before it reloads.
 */
package com.obdemex.smt.ui.training;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.obdemex.smt.R;
import com.obdemex.smt.http.ApiService;
import com.rallerel.library.base.BaseWebviewAc;
import com.rallerel.library.config.ToastStatue;
import com.rallerel.library.utils.StringUtils;

public class GameAc extends BaseWebviewAc {


    @BindView(R.id.webview)
    WebView webView;


    public static void gotoAct(FragmentActivity activity, String url, String title) {
        Intent intent = new Intent(activity, GameAc.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, 19);

    }


    @Override
    public int getLayoutWebviewId() {
        return R.layout.ac_game;
    }


    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        initOnlyTitle(StringUtils.getDefaultMsg(title, "游戏"));
        initWebView(webView);
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            // A url that does not start with "http" (this also covers "https") is treated as a
            // path relative to ApiService.base_url. A null or empty url skips loading and only
            // shows an error toast.
            if (!url.startsWith("http"))
                url = ApiService.base_url + url;
            webView.loadUrl(url);

        } else {
            toast("链接错误", ToastStatue.error);
        }
    }

    @Override
    public String getJavaObj() {
        return "control";
    }

    @Override
    public void back() {
        // Result 20 is set even on plain back navigation, so the caller still refreshes. No data
        // intent is attached, so the caller receives null data.
        setResult(20);
        super.back();
    }

    /**
     * Page script can call this method. "exit" returns code 20 with no data. Any other value
     * returns an intent, which carries title and info extras only when info is non-empty. The
     * activity finishes in every case.
     */
    @JavascriptInterface
    public void appH5Game(String info) {
        if ("exit".equals(info)) {
            setResult(20);
        } else {
            Intent intent = new Intent();
            if (!TextUtils.isEmpty(info)) {

                // A non-empty info must contain ";content", "content:" and ";type" in that order.
                // For example, "title:Win;content:Well done;type:1" gives title "Win" and content
                // "Well done", and everything from ";type" on is dropped.
                int end_content_index = info.indexOf(";content");
                String title = info.substring(0, end_content_index).replace("title:", "");
                int end_type = info.indexOf(";type");
                String content = info.substring(info.indexOf("content:"), end_type).replace("content:", "");
                intent.putExtra("title", title);
                intent.putExtra("info", content);
            }
            setResult(20, intent);
        }
        finish();
    }

}
