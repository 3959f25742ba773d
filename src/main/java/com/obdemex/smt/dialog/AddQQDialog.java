package com.obdemex.smt.dialog;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.obdemex.smt.R;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.SharePreUtils;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.AppTool;
import com.rallerel.library.utils.StringUtils;
import com.rallerel.library.view.ToastUtil;

/**
 * "联系QQ": offers to join the app's QQ group. The group key is agreement "5" content, the same
 * value MyFrg keeps under app_qq; the stored value is used until the request answers.
 */
public class AddQQDialog extends BaseMyDialog {

    public static void show(Fragment fragment) {
        AddQQDialog dialog = new AddQQDialog();
        dialog.show(fragment.getFragmentManager(), "");
    }

    String qqKey;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_add_qq;
    }

    @Override
    public void initView() {
        setCloseDialog(R.id.tv_cancel);
        setContainerWidth(R.id.ll_content, 8);
        qqKey = SharePreUtils.getValueInfo(getContext(), "app_qq");
        findViewById(R.id.tv_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a key the dialog stays open, as MyFrg does with its toast.
                if (TextUtils.isEmpty(qqKey)) {
                    ToastUtil.toast(getContext(), "QQ号码错误");
                    return;
                }
                AppTool.joinQQGroup(getActivity(), qqKey);
                dismiss();
            }
        });
        getQQ();
    }

    void getQQ() {
        HttpHelp.agreement("5", new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                if (getContext() == null)
                    return;
                qqKey = StringUtils.getJsonString(data, "content");
                SharePreUtils.putValueInfo(getContext(), "app_qq", qqKey);
            }

            @Override
            public boolean isShowLoadDialog() {
                return false;
            }
        });
    }
}
