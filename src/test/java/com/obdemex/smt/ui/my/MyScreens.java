package com.obdemex.smt.ui.my;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.smt.AppDriver;
import com.obdemex.smt.SignedIn;
import com.obdemex.smt.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Tests of the My tab's screens. Each test registers an account of its own, without notices
 * read, red packs or orders, and logs in as LoginAc keeps a login.
 */
public abstract class MyScreens {

    protected AppDriver app;
    protected String phone;

    @Before
    public void signIn() throws Exception {
        app = new AppDriver();
        phone = "13900001234";
        SignedIn.data("api/sendCode", "phone", phone, "phoneType", "1");
        SignedIn.data("api/register", "phone", phone, "code", AppDriver.server().lastCode(phone), "password", "123456", "phoneType", "1");
        assertTrue(app.logIn(phone, "123456"));
    }

    @After
    public void leave() {
        app.finishAll();
    }

    /**
     * MainActivity on its My tab, its header filled.
     */
    protected void myTab() throws Exception {
        open(MainActivity.class);
        assertTrue(app.tap("item_bottom_3"));
        // The first user info may come before the pages exist here; MainActivity asks again on
        // every resume.
        app.pauseAndResumeTop();
        assertTrue(app.waitFor(() -> ("用户" + phone.substring(7)).equals(((TextView) my("tv_user_name")).getText().toString()), 3000));
    }

    /**
     * The view of the My tab (other tabs use some of the same ids).
     */
    protected View my(String idName) {
        for (Fragment page : ((FragmentActivity) app.top()).getSupportFragmentManager().getFragments()) {
            if (page instanceof MyFrg) {
                return find(page.getView(), idName);
            }
        }
        return null;
    }

    private static View find(View in, String idName) {
        return in.findViewById(in.getResources().getIdentifier(idName, "id", in.getContext().getPackageName()));
    }

    protected Activity open(Class<? extends Activity> screen) throws Exception {
        return app.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected Activity tapTo(String idName, Class<? extends Activity> screen) throws Exception {
        assertTrue(app.tap(idName));
        assertTrue(app.waitForTop(screen, 3000));
        return app.top();
    }

    protected void back() throws Exception {
        app.top().finish();
        app.step();
    }

    protected String text(String idName) {
        View view = app.find(idName);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    protected boolean shows(String idName, String text) throws Exception {
        return app.waitFor(() -> text.equals(text(idName)), 3000);
    }

    protected void type(String idName, String text) {
        ((EditText) app.find(idName)).setText(text);
    }

    /**
     * Whether a toast with that text has shown (a later one may cover it).
     */
    protected boolean toast(String text) throws Exception {
        return app.waitFor(() -> ShadowToast.showedToast(text), 3000);
    }

    /**
     * In the list row of the top screen that shows the text, the view idName (null: the row).
     */
    protected View inRow(String text, String idName) throws Exception {
        assertTrue(app.waitFor(() -> label(text) != null, 3000));
        View row = label(text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return idName == null ? row : find(row, idName);
    }

    protected void tapRow(String text, String idName) throws Exception {
        inRow(text, idName).performClick();
        app.step();
    }

    /**
     * The text view of the top screen that shows the text; null when none shows.
     */
    protected View label(String text) {
        return label(app.top().getWindow().getDecorView(), text);
    }

    private static View label(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = label(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The number BadgeHelper shows on the label idName; "" when none shows.
     */
    protected String badge(String idName) {
        View view = app.find(idName);
        View badge = view instanceof ViewGroup ? ((ViewGroup) view).getChildAt(1) : null;
        return badge != null && badge.isShown() ? ((TextView) badge).getText().toString() : "";
    }
}
