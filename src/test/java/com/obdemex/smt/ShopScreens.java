package com.obdemex.smt;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;

/**
 * Tests of the shop's screens: the seed user signed in, the cart set up on the server, and rows of
 * the screens' lists picked by a text they show.
 */
public abstract class ShopScreens {

    protected AppDriver app;

    @Before
    public void signIn() throws Exception {
        app = new AppDriver();
        assertTrue(app.logIn("smt_test", "123456"));
    }

    @After
    public void leave() {
        PayTask.setTestResult(null);
        app.finishAll();
    }

    protected boolean shows(String text) throws Exception {
        return app.waitFor(() -> app.texts().contains(text), 3000);
    }

    protected String text(String idName) {
        return ((TextView) app.find(idName)).getText().toString();
    }

    /**
     * Empties the cart, then adds each goodsId, classifyId, number triple.
     */
    protected static void fill(String... lines) throws Exception {
        JsonArray cart = SignedIn.data("api/carList").getAsJsonArray();
        for (int i = 0; i < cart.size(); i++) {
            SignedIn.data("api/delCar", "carIds", cart.get(i).getAsJsonObject().get("carId").getAsString());
        }
        for (int i = 0; i < lines.length; i += 3) {
            SignedIn.data("api/joinCar", "goodsId", lines[i], "classifyId", lines[i + 1], "number", lines[i + 2]);
        }
    }

    /**
     * Taps the view idName (null: the row itself) of the row of list listId that shows the text.
     */
    protected void tapInRow(String listId, String text, String idName) throws Exception {
        tapInRow(app, listId, text, idName);
    }

    public static void tapInRow(AppDriver app, String listId, String text, String idName) throws Exception {
        assertTrue(app.waitFor(() -> row(app, listId, text) != null, 3000));
        View row = row(app, listId, text);
        (idName == null ? row : row.findViewById(row.getResources().getIdentifier(idName, "id", row.getContext().getPackageName())))
                .performClick();
        app.step();
    }

    private static View row(AppDriver app, String listId, String text) {
        RecyclerView list = (RecyclerView) app.find(listId);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
