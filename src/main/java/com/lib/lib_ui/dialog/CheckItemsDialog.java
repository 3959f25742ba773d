/*
 * Builds a ListView from the "data" string list argument when the view is set up, and wires two
 * exits, a row tap and the cancel button. Both close the dialog; only a row tap reaches the
 * callback, which is stored by setOnClickListener and read at tap time, so it may be set before or
 * after showing.
 */
package com.lib.lib_ui.dialog;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lib.lib_ui.R;
import com.lib.lib_ui.listener.CheckItemsCallBack;

import java.util.ArrayList;

/**
 * 从参数 data（字符串列表）中选一项。点中一行关闭弹框并回调位置和文字，取消只关闭弹框。
 */
public class CheckItemsDialog extends BaseDialogFragment {
    /**
     * May stay null, and then a row tap only closes the dialog.
     */
    CheckItemsCallBack callBack;

    @Override
    public int getLayoutId() {
        return R.layout.lib_ui_dialog_check_items;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        ArrayList<String> data = bundle.getStringArrayList("data");
        // DialogFactory 允许传 null 列表，此时显示空列表
        ArrayList<String> items = data == null ? new ArrayList<>() : data;
        ListView lvItems = findViewById(R.id.lv_lib_ui_dialog_items);
        lvItems.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.lib_ui_item_check, R.id.tv_lib_ui_item_check, items));
        lvItems.setOnItemClickListener((parent, view, position, id) -> {
            // The dialog is closed before the callback runs, so the callback can open another
            // dialog without this one still on top.
            dismiss();
            if (callBack != null) {
                // items is the same list the adapter shows, so the row position indexes it
                // directly. For example, tapping row 2 of ["A","B","C"] reports (2, "C").
                callBack.callBack(position, items.get(position));
            }
        });
        findViewById(R.id.btn_lib_ui_dialog_cancle).setOnClickListener(v -> dismiss());
    }

    public void setOnClickListener(CheckItemsCallBack callBack) {
        this.callBack = callBack;
    }
}
