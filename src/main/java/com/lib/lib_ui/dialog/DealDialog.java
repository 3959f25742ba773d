/*
 * Reads the isOk flag and the optional msgInfo text from the arguments once, when the view is set
 * up. Both the icon and the fallback text come from that one flag. The single button closes the
 * dialog and then passes the same flag to the listener, which may be set at any time before the
 * tap.
 */
package com.lib.lib_ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.lib_ui.R;
import com.lib.lib_ui.listener.OkOrCancleClickListener;

/**
 * 处理结果弹框。参数 isOk 决定显示成功还是失败，msgInfo 为空时显示默认文字。
 * 点击按钮关闭弹框，并把 isOk 回调出去。
 */
public class DealDialog extends BaseDialogFragment {
    OkOrCancleClickListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.lib_ui_dialog_deal;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        // Bundle.getBoolean returns false when the key is missing, so a dialog built without
        // "isOk" shows as a failure.
        boolean isOk = bundle.getBoolean("isOk");
        String msgInfo = bundle.getString("msgInfo");
        ImageView ivStatue = findViewById(R.id.iv_lib_ui_deal_statue);
        TextView tvInfo = findViewById(R.id.tv_lib_ui_dialog_info);
        ivStatue.setImageResource(isOk ? R.mipmap.lib_ui_icon_deal_ok : R.mipmap.lib_ui_icon_deal_fail);
        // TextUtils.isEmpty is true for both null and "", so either value falls back to the text
        // chosen by isOk.
        if (TextUtils.isEmpty(msgInfo)) {
            tvInfo.setText(isOk ? "处理成功" : "处理失败");
        } else {
            tvInfo.setText(msgInfo);
        }
        findViewById(R.id.btn_lib_ui_dialog_ok).setOnClickListener(v -> {
            dismiss();
            // isOk is captured by the lambda, so the callback repeats the value that was shown
            // rather than reading the arguments again.
            if (listener != null) {
                listener.callBack(isOk);
            }
        });
    }

    public void setOnClickListener(OkOrCancleClickListener listener) {
        this.listener = listener;
    }
}
