/*
 * Fills the title, the text and the button label from string arguments when the view is set up,
 * with the empty cases handled per field. The button closes the dialog and then forwards the tap
 * view to the stored listener.
 */
package com.lib.lib_ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lib.lib_ui.R;

/**
 * 一个按钮的弹框。参数 title、info、btnInfo 都可以为空：没有标题时隐藏标题，没有按钮文字时显示“确定”。
 * 点击按钮先关闭弹框，再回调监听。
 */
public class OneBtnDialog extends BaseDialogFragment {
    /**
     * Null is allowed; the button then only closes the dialog.
     */
    View.OnClickListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.lib_ui_dialog_one_btn;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        TextView tvTitle = findViewById(R.id.tv_lib_ui_dialog_title);
        TextView tvInfo = findViewById(R.id.tv_lib_ui_dialog_info);
        TextView btnOk = findViewById(R.id.btn_lib_ui_dialog_ok);
        String title = bundle.getString("title");
        String info = bundle.getString("info");
        String btnInfo = bundle.getString("btnInfo");
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        // info has no fallback; unlike the title, its view stays visible even when there is no
        // text.
        tvInfo.setText(info);
        btnOk.setText(TextUtils.isEmpty(btnInfo) ? "确定" : btnInfo);
        btnOk.setOnClickListener(v -> {
            // The dialog is closed before the listener runs, so the listener may show a following
            // dialog.
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    // 在 show 之后设置也可以，点击时才会用到
    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
