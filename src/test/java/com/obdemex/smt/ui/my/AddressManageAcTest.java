/*
 * Takes an item from the cart to PayAc and on into AddressManageAc, then fills the address from
 * the test's own contacts provider and the three-level region list, and saves it. The saved
 * address must then reach the pay screen and the server. Contacts is registered under the
 * com.android.contacts authority only after the empty-name check, so the contact pick resolves
 * against it. The results of the contact pick and of the address screen are handed back with
 * receiveResult, as the test's own comment describes.
 */
package com.obdemex.smt.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obdemex.smt.ShopScreens;
import com.obdemex.smt.SignedIn;
import com.obdemex.smt.ui.onther.PayAc;
import com.obdemex.smt.ui.onther.ShopCarAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The receiving address from the pay screen: contacts book, region picker, save.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressManageAcTest extends ShopScreens {

    /**
     * The phone's contacts book, holding one person.
     */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * Answers every query with one row, whatever the uri or selection, putting a number and
         * then a name in the requested columns; MatrixCursor.addRow throws if the screen asks for
         * other than two columns. The number holds a space and a dash, and the screen is expected
         * to show only its digits.
         */
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{"138 1234-5678", "李四"});
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are not supported here: nothing is inserted and no row counts as changed.
         */
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void anEmptyNameIsNotSavedContactsAndRegionAreAndThePayScreenShowsThem() throws Exception {
        fill("4", "401", "1");
        app.launch(new Intent(RuntimeEnvironment.getApplication(), ShopCarAc.class));
        tapInRow("recyclerview", "视力训练卡片", "iv_car");
        assertTrue(app.tap("tv_pay"));
        assertTrue(app.waitForTop(PayAc.class, 3000));
        Activity pay = app.top();
        assertTrue(app.tap("tv_update_address"));
        assertTrue(app.waitForTop(AddressManageAc.class, 3000));
        Activity address = app.top();
        ((EditText) app.find("et_user_name")).setText("");
        assertTrue(app.tap("btn_save"));
        assertEquals("收货人姓名不能为空", ShadowToast.getTextOfLatestToast());

        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        app.find("tv_get_book").performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Lets the pick start settle before its result arrives.
        app.step();
        // The data uri sits under the registered authority, so the screen's lookup of the chosen
        // contact reaches Contacts.query.
        shadowOf(address).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/7")));
        assertEquals("13812345678", text("et_user_tel"));
        assertEquals("李四", text("et_user_name"));

        assertTrue(app.tap("tv_city"));
        // Province, city and district are chosen one level after another, and the city field joins
        // them with spaces.
        tapInRow("rcv_address", "广东省", null);
        tapInRow("rcv_address", "深圳市", null);
        tapInRow("rcv_address", "南山区", null);
        assertTrue(app.waitFor(() -> "广东省 深圳市 南山区".equals(text("tv_city")), 3000));
        ((EditText) app.find("et_address")).setText("科技园2号");
        // Choosing the girl option is what the server later records as shSex "2".
        assertTrue(app.tap("rb_sex_girl"));
        assertTrue(app.tap("btn_save"));
        // Saving goes through the server, so the wait for the screen to finish runs up to eight
        // seconds.
        assertTrue(app.waitFor(address::isFinishing, 8000));
        // As Android does: the result goes back to the pay screen that asked for it.
        shadowOf(pay).receiveResult(new Intent(pay, AddressManageAc.class), shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        // The pay screen's address line adds the street to the region, separated by a space.
        assertTrue(app.waitFor(() -> app.top() == pay && "广东省 深圳市 南山区 科技园2号".equals(text("tv_addres")), 3000));

        JsonObject user = SignedIn.data("api/getUserInfo").getAsJsonObject();
        assertEquals("李四", user.get("shName").getAsString());
        assertEquals("13812345678", user.get("shPhone").getAsString());
        assertEquals("2", user.get("shSex").getAsString());
    }
}
