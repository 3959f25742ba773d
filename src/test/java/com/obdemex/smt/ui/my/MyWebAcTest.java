/*
 * Checks which pages MyWebAc and ADWebView load, logged in as smt_test with the My tab open. URLs
 * are built from the smt.base_url system property plus uid and token query parameters. loaded()
 * waits for the web view to be given a page, and fetch() reads the same URL over HTTP to prove the
 * server serves it.
 */
package com.obdemex.smt.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.ui.ADWebView;
import com.obdemex.smt.ui.AccountScreens;
import com.obdemex.smt.ui.Cancellation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The pages of MyWebAc by agreement type, ADWebView, and LoginAgreementDialog 1099.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWebAcTest extends AccountScreens {

    @Before
    public void toMyTab() throws Exception {
        login("smt_test", "123456");
        app.tap("item_bottom_3");
    }

    /**
     * The page the web view of that id was given, once it has one.
     */
    private String loaded(String id) throws Exception {
        // The web view may be missing or still unloaded right after the screen starts, so the wait
        // covers both before the URL is read.
        assertTrue(app.waitFor(() -> app.find(id) != null && shadowOf((WebView) app.find(id)).getLastLoadedUrl() != null, 3000));
        return shadowOf((WebView) app.find(id)).getLastLoadedUrl();
    }

    private static String fetch(String url) throws Exception {
        // Fails on any status other than 200 before the body is read; the stream is read whole,
        // decoded as UTF-8 and closed by the try block.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void theAboutAndScorePagesAreTheAgreementsServedPages() throws Exception {
        // The user query holds uid 10001 and the token saved at login, and it is appended to each
        // page URL.
        String user = "?uid=10001&token=" + SharePreUtils.getToken(context);
        String base = System.getProperty("smt.base_url");
        app.tap("tv_about_me");
        assertTrue(app.waitForTop(MyWebAc.class, 3000));
        assertEquals("关于示例应用", text("tv_lib_title_view"));
        assertEquals(base + "h5/about.html" + user, loaded("lib_ui_webview"));
        assertTrue(fetch(base + "h5/about.html" + user).contains("<title>关于我们</title>"));

        app.top().finish();
        app.tap("tv_my_score");
        assertTrue(app.waitForTop(MyWebAc.class, 3000));
        assertEquals("积分记录", text("tv_lib_title_view"));
        assertEquals(base + "h5/score.html" + user, loaded("lib_ui_webview"));
        // The score page is fetched without the user query and still carries its title.
        assertTrue(fetch(base + "h5/score.html").contains("<title>积分记录</title>"));
    }

    @Test
    public void theCancellationTermsOpenInADWebView() throws Exception {
        toAccountSafety();
        app.tap("tv_cancellation");
        assertTrue(app.waitForTop(Cancellation.class, 3000));
        app.tap("cancellation_tip");
        assertTrue(app.waitForTop(ADWebView.class, 3000));
        assertEquals("注销须知", text("tv_lib_title_view"));
        // ADWebView is given HTML data rather than a URL, so its content is read from the last
        // loadDataWithBaseURL call.
        String page = shadowOf((WebView) app.find("webview")).getLastLoadDataWithBaseURL().data;
        assertTrue(page.startsWith("<p>注销后，账号下的训练记录"));
    }

    @Test
    public void theMembershipAgreementShowsOnTheVipScreen() throws Exception {
        app.tap("tv_user_pay");
        assertTrue(app.waitForTop(OpenVipAc.class, 3000));
        app.tap("tv_privacy_policy");
        // The membership agreement's text appears on OpenVipAc itself, next to its heading.
        assertTrue(app.waitFor(() -> app.texts().stream().anyMatch(t -> t.startsWith("1. 会员在有效期内")), 3000));
        assertTrue(app.texts().contains("会员服务协议"));
    }
}
