/*
 * Reads four optional strings when the view is set up, gives each empty one its default, and
 * routes both buttons through click(boolean). That method always closes the dialog before telling
 * the optional listener which button was pressed. The listener is read only at click time, so
 * setOnClickListener may come after show.
 */
package com.lib.lib_ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lib.lib_ui.R;

/**
 * 两个按钮的弹框。参数 title、info、btnOkInfo、btnCancleInfo：没有标题时隐藏标题，
 * 按钮文字为空时显示“确定”“取消”。点击 btnOkInfo 按钮回调 true，另一个回调 false。
 */
public class TwoBtnDialog extends BaseDialogFragment {

    /**
     * success is true only for the button labelled from btnOkInfo; the other button passes false.
     */
    public interface TwoBtnDialogListern {
        void listern(boolean success);
    }

    /**
     * Null is allowed; both buttons then only close the dialog.
     */
    TwoBtnDialogListern listern;

    @Override
    public int getLayoutId() {
        return R.layout.lib_ui_dialog_two_btn;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        TextView tvTitle = findViewById(R.id.tv_lib_ui_dialog_title);
        TextView tvInfo = findViewById(R.id.tv_lib_ui_dialog_info);
        TextView btnOk = findViewById(R.id.btn_lib_ui_dialog_ok);
        TextView btnCancle = findViewById(R.id.btn_lib_ui_dialog_cancle);
        String title = bundle.getString("title");
        String info = bundle.getString("info");
        String btnOkInfo = bundle.getString("btnOkInfo");
        String btnCancleInfo = bundle.getString("btnCancleInfo");
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvInfo.setText(info);
        // Each label falls back separately. For example, btnOkInfo "去设置" with no btnCancleInfo
        // gives "去设置" and "取消".
        btnOk.setText(TextUtils.isEmpty(btnOkInfo) ? "确定" : btnOkInfo);
        btnCancle.setText(TextUtils.isEmpty(btnCancleInfo) ? "取消" : btnCancleInfo);
        btnOk.setOnClickListener(v -> click(true));
        btnCancle.setOnClickListener(v -> click(false));
    }

    /**
     * Keeps one order for both buttons: dismiss first, then the callback. A listener that opens
     * another dialog then does not find this one still showing.
     */
    void click(boolean success) {
        dismiss();
        if (listern != null) {
            listern.listern(success);
        }
    }

    public void setOnClickListener(TwoBtnDialogListern listern) {
        this.listern = listern;
    }
}
