/*
 * Has no arguments and no callback; the only input is the tag string. It either fills the text
 * view or hides it, leaving just the spinner.
 */
package com.lib.lib_ui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lib.lib_ui.R;

/**
 * 加载中弹框。DialogFactory 把提示文字放在 tag 的位置传给 show，所以这里从 getTag() 取文字，
 * 文字为空时只显示转圈。
 */
public class LoadingDialog extends BaseDialogFragment {

    @Override
    public int getLayoutId() {
        return R.layout.lib_ui_dialog_loading;
    }

    @Override
    public void initView() {
        TextView tvInfo = findViewById(R.id.tv_lib_ui_loading_info);
        String info = getTag();
        // GONE rather than INVISIBLE, so an empty message takes no space and the spinner stays
        // centred on its own.
        if (TextUtils.isEmpty(info)) {
            tvInfo.setVisibility(View.GONE);
        } else {
            tvInfo.setText(info);
        }
    }
}
