/*
 * Starts contact picking and dialing through standard intents. openBook opens the phone-number
 * picker with request code 0x0102, the caller's onActivityResult hands the returned Uri to
 * getBookInfo, and getBookInfo reads the number and display name from the contacts provider.
 * callPhone only opens the dialer with the number filled in.
 */
package com.rallerel.library.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

public class IntentUtils {

    /**
     * 打开通讯录选择电话，结果在 onActivityResult 的 0x0102 里，用 getBookInfo 读取
     */
    public static void openBook(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        activity.startActivityForResult(intent, 0x0102);
    }

    /**
     * 读取通讯录选中的电话和姓名，返回 {phone, name}，读不到的为 null
     */
    public static String[] getBookInfo(Activity activity, Uri uri) {
        String[] info = new String[2];
        // A null uri gives {null, null}, the same shape as a row that could not be read, so
        // callers check each slot.
        if (uri == null) {
            return info;
        }
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Indexes 0 and 1 follow the projection order above: number first, then name.
                String phone = cursor.getString(0);
                // Numbers come with spaces or dashes, e.g. "138 1234-5678".
                info[0] = phone == null ? null : phone.replaceAll("[\\s-]", "");
                info[1] = cursor.getString(1);
            }
            // Closed only when the query returned a cursor; a null cursor leaves both slots null.
            cursor.close();
        }
        return info;
    }

    /**
     * 打开拨号界面，号码已填好
     */
    public static void callPhone(Activity activity, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }
}
