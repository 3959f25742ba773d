/*
 * Shows a web page for one of several account screens. Callers pass either a screen code through
 * gotoAct or a direct URL through gotoActWeb, which uses code 100. getHeadLayoutId reads the code
 * before initView runs. For code 100 the URL is loaded at once; any other code goes through
 * getTypeInfo, which sets the title and rewrites the code to the service's value before
 * HttpHelp.agreement fetches the page address. Every load appends the user id and token as query
 * parameters.
 */
package com.obdemex.smt.ui.my;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.SharePreUtils;
import com.rallerel.library.base.BaseWebviewAc;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.StringUtils;

public class MyWebAc extends BaseWebviewAc {
    /**
     * Holds the caller's screen code until getTypeInfo replaces it with the service code, for
     * example 1 becoming 13. Later checks see the rewritten value.
     */
    int type;

    public static void gotoAct(FragmentActivity ac, int type) {
        Intent intent = new Intent(ac, MyWebAc.class);
        intent.putExtra("type", type);
        ac.startActivity(intent);
    }

    public static void gotoActWeb(FragmentActivity ac, String url) {
        Intent intent = new Intent(ac, MyWebAc.class);
        // The code 100 tells initView to skip the service lookup and load the "url" extra
        // directly.
        intent.putExtra("type", 100);
        intent.putExtra("url", url);
        ac.startActivity(intent);
    }

    @Override
    public int getHeadLayoutId() {
        // Read here because initView and getTypeInfo rely on type being set first. A missing extra
        // defaults to 2, which getTypeInfo then maps to 14.
        type = getIntent().getIntExtra("type", 2);
        return super.getHeadLayoutId();
    }

    @Override
    public void initView() {
        super.initView();
        if (type == 100) {
            String url = getIntent().getStringExtra("url");
            // The user id and token are appended with "?", for example a URL "p" becomes
            // "p?uid=…&token=…".
            webView.loadUrl(url + "?uid=" + SharePreUtils.getUserId(getContext()) + "&" +
                    "token=" + SharePreUtils.getToken(getContext()));
        } else {
            getInfo();
        }
    }

    void getInfo() {
        // getTypeInfo runs before the request is made, so the title is set and type is rewritten
        // before onSuccess reads it.
        HttpHelp.agreement(getTypeInfo(), new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                // "property" is the default, and the branch below switches to "content" for the
                // service codes 13 to 17. Any other code keeps "property".
                String url = StringUtils.getJsonString(data, "property");

                if (type == 2) {
                    url = StringUtils.getJsonString(data, "property");
                } else if (type == 13 || type == 15 || type == 14
                        || type == 16 || type == 17) {
                    //除type为2外的所有类型获取content
                    url = StringUtils.getJsonString(data, "content");
                }

                webView.loadUrl(url + "?uid=" + SharePreUtils.getUserId(getContext()) + "&" +
                        "token=" + SharePreUtils.getToken(getContext()));
            }
        });
    }

    @Override
    public void getWebTitle(String title) {
        super.getWebTitle(title);
        // Only the rewritten code 13 lets the page title replace the header, falling back to the
        // fixed title when the page gives none.
        if (type == 13) {
            initOnlyTitle(StringUtils.getDefaultMsg(title, "积分记录"));
        }
    }

    /**
     * Maps each caller code to a title and a service code: 1→13, 0→15, 2→14, 3→16, 4→17, and 5 or
     * any unknown code →2. Code 100 keeps its value.
     */
    String getTypeInfo() {
        if (type == 1) {
            initOnlyTitle("积分记录");
            type = 13;
        } else if (type == 0) {
            initOnlyTitle("辅导老师");
            type = 15;
        } else if (type == 2) {
            initOnlyTitle("积分排行榜");
            type = 14;
        } else if (type == 3) {
            initOnlyTitle("邀请领红包");
            type = 16;
        } else if (type == 4) {
            initOnlyTitle("邀请好友");
            type = 17;
        } else if (type == 5) {
            initOnlyTitle("关于示例应用");
            type = 2;
        } else if (type == 100) {
            initOnlyTitle("标题");
        } else {
            initOnlyTitle("关于示例应用");
            type = 2;
        }
        // Returns the rewritten code as a string, for example "13" for a caller code of 1.
        return "" + type;
    }

    @Override
    public String getJavaObj() {
        return "Android";
    }

    @Override
    public int getLayoutWebviewId() {
        return 0;
    }
}
