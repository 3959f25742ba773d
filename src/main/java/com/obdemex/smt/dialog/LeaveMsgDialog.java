package com.obdemex.smt.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.obdemex.smt.R;
import com.obdemex.smt.http.HttpHelp;
import com.rallerel.library.config.ToastStatue;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.view.ToastUtil;

/**
 * "留言": the user types a message for support and sends it. The dialog closes only after the
 * server accepts it.
 */
public class LeaveMsgDialog extends BaseMyDialog {

    public static void show(FragmentActivity activity) {
        LeaveMsgDialog dialog = new LeaveMsgDialog();
        dialog.show(activity.getSupportFragmentManager(), "");
    }

    EditText et_msg;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_leave_msg;
    }

    @Override
    public void initView() {
        setCloseDialog(R.id.tv_close);
        setContainerWidth(R.id.ll_content, 9);
        et_msg = findViewById(R.id.et_msg);
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    void submit() {
        String content = et_msg.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.toast(getContext(), "请输入留言内容", ToastStatue.warning);
            return;
        }
        // A failure keeps the dialog and the text; the default onFail toasts the server msg.
        HttpHelp.leaveMsg(content, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                // The user may have closed the dialog while the request ran.
                if (getContext() == null)
                    return;
                ToastUtil.toast(getContext(), "留言成功", ToastStatue.normal);
                dismiss();
            }
        });
    }
}
