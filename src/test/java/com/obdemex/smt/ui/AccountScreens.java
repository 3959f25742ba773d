package com.obdemex.smt.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.obdemex.smt.AppDriver;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.ui.my.AccountSafetyAc;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The account tests: each starts a fresh install on the login screen; the steps of a person there.
 */
public abstract class AccountScreens {

    protected AppDriver app;
    protected final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void toLogin() throws Exception {
        app = new AppDriver();
        openLogin();
    }

    private void openLogin() throws Exception {
        SharePreUtils.putValueInfo(context, "first_into", "12");
        app.launchLauncher();
        assertTrue(app.waitFor(() -> app.find("tv_time") != null, 5000));
        app.tap("tv_time");
        assertTrue(app.waitForTop(LoginAc.class, 3000));
        areaCodes();
        agree();
    }

    /**
     * Waits for the login screen's area codes (quhaoList), as a person would see them first.
     */
    protected void areaCodes() throws Exception {
        assertTrue(app.waitFor(() -> ((LoginAc) app.top()).tv_login_tel_type.getTag() != null, 3000));
    }

    @After
    public void tearDown() {
        app.finishAll();
    }

    /**
     * Closes the app and installs it afresh, up to the login screen.
     */
    protected void reinstall() throws Exception {
        app.finishAll();
        app.freshInstall();
        openLogin();
    }

    protected void agree() {
        ((CheckBox) app.find("cb_agree")).setChecked(true);
    }

    protected void type(String id, String text) {
        ((EditText) app.find(id)).setText(text);
    }

    protected String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    /**
     * Waits for a toast with that text.
     */
    protected boolean toast(String text) throws Exception {
        return app.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 3000);
    }

    /**
     * Types the phone into phoneId, asks for a code and types the code the server sent.
     */
    protected void code(String phoneId, String phone) throws Exception {
        type(phoneId, phone);
        ShadowToast.reset();
        app.tap("tv_send_code");
        assertTrue(ShadowToast.getTextOfLatestToast(), toast("发送成功"));
        type("et_code", AppDriver.server().lastCode(phone));
    }

    /**
     * Account login on the login screen, up to the main screen.
     */
    protected void login(String account, String password) throws Exception {
        app.tap("tv_name_accout");
        type("et_login_name", account);
        type("et_login_pwd", password);
        app.tap("login_btn");
        assertTrue(ShadowToast.getTextOfLatestToast(), app.waitForTop(MainActivity.class, 5000));
    }

    /**
     * Registers the phone from the login screen and comes back to it.
     */
    protected void register(String phone, String password) throws Exception {
        app.tap("tv_register");
        areaCodes();
        code("et_login_tel", phone);
        type("et_login_rigister_pwd", password);
        agree();
        app.tap("login_btn");
        assertTrue(app.waitFor(() -> app.top() instanceof LoginAc && !app.top().getIntent().hasExtra("isRigister"), 3000));
    }

    /**
     * From the main screen: the My tab, then 账号与安全 with the user loaded.
     */
    protected void toAccountSafety() throws Exception {
        app.tap("item_bottom_3");
        app.tap("tv_accout_safe");
        assertTrue(app.waitFor(() -> app.top() instanceof AccountSafetyAc && !text("tv_user_tel").isEmpty(), 3000));
    }

    /**
     * Taps the row whose text starts with text (its nearest clickable view).
     */
    protected void tapText(String text) throws Exception {
        View view = null;
        for (View root : app.windows()) {
            View found = findText(root, text);
            view = found == null ? view : found;
        }
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        app.step();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
