/*
 * Static helpers that build and show the library's dialogs. Most overloads fill in null for the
 * FragmentActivity or Fragment they lack and forward to a full form. That form packs texts into an
 * argument Bundle, calls show, then sets a listener that forwards to the caller's callback only
 * when it is not null. The loading dialog works differently: one instance is kept in a static
 * field, each loadDialog call replaces it, and a static handler dismisses it five seconds after it
 * is shown. Date and time pickers are platform dialogs that open at the current date or time.
 */
package com.lib.lib_ui.factory;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lib.lib_ui.dialog.CheckItemsDialog;
import com.lib.lib_ui.dialog.DealDialog;
import com.lib.lib_ui.dialog.LoadingDialog;
import com.lib.lib_ui.dialog.OneBtnDialog;
import com.lib.lib_ui.dialog.PhotoAndCameraDialog;
import com.lib.lib_ui.dialog.TwoBtnDialog;
import com.lib.lib_ui.listener.CheckItemsCallBack;
import com.lib.lib_ui.listener.OkOrCancleClickListener;
import com.lib.lib_ui.listener.OneBtnClickListern;
import com.lib.lib_ui.listener.PhotoAndCamerCheckListern;

import java.util.ArrayList;
import java.util.Calendar;

public class DialogFactory {
    /**
     * The one loading dialog kept by this class, or null. loadDialog writes it, and dismiss clears
     * it, including when the handler gets message 1.
     */
    static LoadingDialog dialog;
    /**
     * Message 1 dismisses the loading dialog and message 2 makes it cancelable; loadDialog queues
     * both. The no-argument Handler uses the Looper of the thread that first loads this class, so
     * both run on that thread.
     */
    static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                dismiss();
            } else if (msg.what == 2) {
                setLoadDialogFouseDismiss();
            }
        }
    };

    /**
     * Shows the loading dialog from an activity with empty text.
     */
    public static void loadDialog(FragmentActivity fragmentActivity) {
        loadDialog(fragmentActivity, null, "");
    }

    public static void loadDialog(FragmentActivity fragmentActivity, String info) {
        loadDialog(fragmentActivity, null, info);
    }

    /**
     * Fragment form, also with empty text; the activity argument is passed as null.
     */
    public static void loadDialog(Fragment fragment) {
        loadDialog(null, fragment, "");
    }

    public static void loadDialog(FragmentActivity fragmentActivity, Fragment fragment, String info) {
        // An earlier call's timed messages go with its dialog.
        handler.removeCallbacksAndMessages(null);
        // Only one loading dialog is kept. A previous one is dismissed and dropped before the new
        // one takes the field, so repeated calls do not leave an earlier one on screen.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new LoadingDialog();
        dialog.show(fragmentActivity, fragment, info);
        // Five seconds after showing, dismiss runs whether or not the caller's work is done,
        // unless a newer loadDialog removed this message first.
        handler.sendEmptyMessageDelayed(1, 1000 * 5);   // 取消dialog
        // 10000 ms after showing; by then the 5 s dismiss has cleared the field, and a later call
        // takes both messages away, so this finds no dialog.
        handler.sendEmptyMessageDelayed(2, 1000 * 10);   // 允许手动关闭dialog
    }

    // 一个按钮的dialog
    public static void showOneBtnDialog(FragmentActivity fragmentActivity, String info, OneBtnClickListern callBack) {
        showOneBtnDialog(fragmentActivity, null, null, info, null, callBack);
    }

    // 一个按钮的dialog。可以使用Fragment
    public static void showOneBtnDialog(Fragment fragment, String info, OneBtnClickListern callBack) {
        showOneBtnDialog(null, fragment, null, info, null, callBack);
    }

    // 一个按钮的dialog
    public static void showOneBtnDialog(FragmentActivity fragmentActivity, Fragment fragment, String title, String info, String btnInfo, OneBtnClickListern callBack) {
        // A null title or btnInfo is stored in the Bundle as null; the shorter overloads always
        // pass null for both.
        OneBtnDialog dialog = new OneBtnDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("info", info);
        bundle.putString("btnInfo", btnInfo);
        dialog.setArguments(bundle);
        dialog.show(fragmentActivity, fragment, "");
        // The listener is set after show. The lambda ignores the clicked view and reports only
        // that the button was pressed.
        dialog.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.callBack();
            }
        });
    }

    // 两个按钮的dialog
    public static void showTwoBtnDialog(FragmentActivity fragmentActivity, String info, OkOrCancleClickListener callBack) {
        showTwoBtnDialog(fragmentActivity, null, null, info, null, null, callBack);
    }

    // 两个按钮的dialog
    public static void showTwoBtnDialog(Fragment fragment, String info, OkOrCancleClickListener callBack) {
        showTwoBtnDialog(null, fragment, null, info, null, null, callBack);
    }

    // 两个按钮的dialog
    public static void showTwoBtnDialog(FragmentActivity fragmentActivity, String title, String info, String btnOkInfo, String btnCancleInfo, OkOrCancleClickListener callBack) {
        showTwoBtnDialog(fragmentActivity, null, title, info, btnOkInfo, btnCancleInfo, callBack);
    }

    // 两个按钮的dialog
    public static void showTwoBtnDialog(Fragment fragment, String title, String info, String btnOkInfo, String btnCancleInfo, OkOrCancleClickListener callBack) {
        showTwoBtnDialog(null, fragment, title, info, btnOkInfo, btnCancleInfo, callBack);
    }

    // 两个按钮的dialog
    public static void showTwoBtnDialog(FragmentActivity fragmentActivity, Fragment fragment, String title, String info, String btnOkInfo, String btnCancleInfo, OkOrCancleClickListener callBack) {
        TwoBtnDialog dialog = new TwoBtnDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("info", info);
        bundle.putString("btnOkInfo", btnOkInfo);
        bundle.putString("btnCancleInfo", btnCancleInfo);
        dialog.setArguments(bundle);
        dialog.show(fragmentActivity, fragment, "");
        // The boolean from TwoBtnDialog is forwarded unchanged; showCallPhoneDialog treats true as
        // the confirm button.
        dialog.setOnClickListener(new TwoBtnDialog.TwoBtnDialogListern() {
            @Override
            public void listern(boolean success) {
                if (callBack != null) {
                    callBack.callBack(success);
                }
            }
        });
    }

    // 处理情况
    public static void showStatueDialog(FragmentActivity fragmentActivity, boolean isOk) {
        // No message text and no callback, so the result of the dialog is dropped.
        showStatueDialog(fragmentActivity, isOk, null);
    }

    // 处理情况
    public static void showStatueDialog(FragmentActivity fragmentActivity, boolean isOk, OkOrCancleClickListener callBack) {
        showStatueDialog(fragmentActivity, null, null, isOk, callBack);
    }

    // 处理情况 fragment类型
    public static void showStatueDialog(Fragment fragment, boolean isOk, OkOrCancleClickListener callBack) {
        showStatueDialog(null, fragment, null, isOk, callBack);
    }

    // 处理情况 支持Fragment
    public static void showStatueDialog(FragmentActivity fragmentActivity, Fragment fragment, String msgInfo, boolean isOk, OkOrCancleClickListener callBack) {
        DealDialog dialog = new DealDialog();
        Bundle bundle = new Bundle();
        // isOk is the one boolean argument; msgInfo stays null when called through any shorter
        // overload.
        bundle.putBoolean("isOk", isOk);
        bundle.putString("msgInfo", msgInfo);
        dialog.setArguments(bundle);
        dialog.show(fragmentActivity, fragment, "");
        // success is forwarded unchanged, with a null callBack skipped.
        dialog.setOnClickListener(success -> {
            if (callBack != null) {
                callBack.callBack(success);
            }
        });
    }


    // 选择照片或者相机 fragment
    public static void showPhotoDialog(Fragment fragment, PhotoAndCamerCheckListern callBack) {
        showPhotoDialog(null, fragment, callBack);
    }

    // 选择照片或者相机 acvtivity
    public static void showPhotoDialog(FragmentActivity fragmentActivity, PhotoAndCamerCheckListern callBack) {
        showPhotoDialog(fragmentActivity, null, callBack);
    }

    // 显示日期选择框 activity
    public static void checkTimeDialog(FragmentActivity fragmentActivity, DatePickerDialog.OnDateSetListener dateSetListener) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Opens at today's date. Calendar.MONTH is zero-based, as DatePickerDialog expects, so
        // March arrives as 2 and is passed on unchanged.
        new DatePickerDialog(fragmentActivity, DatePickerDialog.THEME_HOLO_LIGHT, dateSetListener, year, month, day).show();
    }

    /**
     * 显示时间选择框 activity
     */
    public static void timePickerDialog(FragmentActivity fragmentActivity, TimePickerDialog.OnTimeSetListener timeSetListener) {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Fixed to a 24-hour clock, so 3 pm comes from HOUR_OF_DAY as 15 and shows as 15:00.
        boolean m24 = true;
        new TimePickerDialog(fragmentActivity, TimePickerDialog.THEME_HOLO_LIGHT, timeSetListener, hour, minute, m24).show();
    }

    // 选择照片或者相机
    public static void showPhotoDialog(FragmentActivity fragmentActivity, Fragment fragment, PhotoAndCamerCheckListern callBack) {
        PhotoAndCameraDialog dialog = new PhotoAndCameraDialog();
        // Unlike the other dialogs, no Bundle is set; the dialog gets no arguments.
        dialog.show(fragmentActivity, fragment, "");
        dialog.setOnClickListener(new PhotoAndCameraDialog.PhotoClickListern() {
            @Override
            public void listern(int i) {
                if (callBack != null) {
                    // 0 means cancel, 1 camera and 2 gallery; any other value causes no callback
                    // at all.
                    switch (i) {
                        case 0:
                            callBack.cancle();
                            break;
                        case 1:
                            callBack.camer();
                            break;
                        case 2:
                            callBack.photo();
                            break;
                    }
                }
            }
        });
    }

    // 选择item标签
    public static void showCheckItemsDialog(Fragment fragment, ArrayList<String> data, CheckItemsCallBack callBack) {
        showCheckItemsDialog(null, fragment, data, callBack);
    }

    // 选择item标签
    public static void showCheckItemsDialog(FragmentActivity fragmentActivity, ArrayList<String> data, CheckItemsCallBack callBack) {
        showCheckItemsDialog(fragmentActivity, null, data, callBack);
    }

    // 选择item标签
    public static void showCheckItemsDialog(FragmentActivity fragmentActivity, Fragment fragment, ArrayList<String> data, CheckItemsCallBack callBack) {
        CheckItemsDialog dialog = new CheckItemsDialog();
        Bundle bundle = new Bundle();
        // The list goes into the Bundle as given; a null list is stored as null.
        bundle.putStringArrayList("data", data);
        dialog.setArguments(bundle);
        // Passes null as the third argument where the other dialogs pass an empty string.
        dialog.show(fragmentActivity, fragment, null);
        dialog.setOnClickListener((index, info) -> {
            if (callBack != null) {
                callBack.callBack(index, info);
            }
        });
    }

    /*
     * 显示拨打电话
     * 确定后进行拨号
     * */
    public static void showCallPhoneDialog(FragmentActivity fragmentActivity, String phone) {
        // Reuses the two-button form with fixed Chinese title, message and button texts. The
        // number is used only after the user confirms.
        showTwoBtnDialog(fragmentActivity, "提示",
                "确认拨打电话", "立即拨打",
                "取消", new OkOrCancleClickListener() {
                    @Override
                    public void callBack(boolean isOk) {
                        if (isOk) {
                            //用intent启动拨号界面
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            // For phone 12345 this gives tel:12345. ACTION_DIAL opens the dialer
                            // with the number filled in but does not place the call.
                            intent.setData(Uri.parse("tel:" + phone));
                            fragmentActivity.startActivity(intent);
                        }
                    }
                });
    }

    /*
     * 消除弹框
     * */
    public static void dismiss() {
        // A shown dialog is dismissed even before it is drawn; one whose screen is gone is only
        // dropped. The field is cleared in every case.
        if (dialog != null && dialog.getFragmentManager() != null) {
            // dismissAllowingStateLoss does not throw if the host has already saved its state, as
            // can happen when the timed message fires while the screen is in the background.
            dialog.dismissAllowingStateLoss();
            dialog.onDestroy();
        }
        dialog = null;
    }


    /**
     * Message 2 calls this so the user can close the loading dialog with back or by touching
     * outside it.
     */
    static void setLoadDialogFouseDismiss() {
        // A dialog whose window is not made yet has no Dialog to change.
        if (dialog != null && dialog.getDialog() != null) {
            dialog.getDialog().setCancelable(true);
            dialog.getDialog().setCanceledOnTouchOutside(true);
        }
    }


}
