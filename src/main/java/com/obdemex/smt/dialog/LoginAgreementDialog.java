/*
 * create stores the numeric type in the arguments, and the caller shows the dialog. initView sets
 * a fixed title from that type and sizes the box, then requests the document for the same type.
 * The reply replaces the title and the HTML content only where each is present, and only while the
 * view still exists.
 */
package com.obdemex.smt.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obdemex.smt.R;
import com.obdemex.smt.http.HttpHelp;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.AppTool;
import com.rallerel.library.utils.StringUtils;

/**
 * Shows one agreement document fetched with HttpHelp.agreement: 1 user agreement, 2 privacy
 * policy, 1099 membership service agreement. The text scrolls inside a box of 7/10 of the screen
 * height.
 */
public class LoginAgreementDialog extends BaseMyDialog {

    /**
     * Only builds the dialog; the caller shows it with a FragmentManager of its choice.
     */
    public static LoginAgreementDialog create(int type) {
        LoginAgreementDialog dialog = new LoginAgreementDialog();
        Bundle b = new Bundle();
        b.putInt("type", type);
        dialog.setArguments(b);
        return dialog;
    }

    TextView tv_title, tv_content;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_login_agreement;
    }

    @Override
    public void initView() {
        setCloseDialog(R.id.tv_close);
        setContainerWidth(R.id.ll_content, 9);
        // The height is set directly on the existing layout params. For example, a 2000px-tall
        // screen gives 2000*7/10 = 1400px.
        findViewById(R.id.ll_content).getLayoutParams().height = AppTool.getPhoneH(getContext()) * 7 / 10;
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        // getInt returns 0 when "type" is missing, which takes the membership title branch below.
        int type = getArguments().getInt("type");
        // The name stays as the title when the server sends none.
        tv_title.setText(type == 1 ? R.string.dialog_agreement_user : type == 2 ?
                R.string.dialog_agreement_privacy : R.string.dialog_agreement_vip);
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The request key is the same number as text, for example 1099 becomes "1099".
        getAgreement(type + "");
    }

    void getAgreement(String type) {
        HttpHelp.agreement(type, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                // The reply can come after the dialog was closed.
                if (getView() == null)
                    return;
                // Both fields are read from the reply's data string; an empty one leaves the
                // current text unchanged.
                String title = StringUtils.getJsonString(data, "title");
                String content = StringUtils.getJsonString(data, "content");
                if (!TextUtils.isEmpty(title)) {
                    tv_title.setText(title);
                }
                if (!TextUtils.isEmpty(content)) {
                    // The content is HTML, so it is turned into styled text rather than shown raw.
                    tv_content.setText(StringUtils.fromHtml(content));
                }
            }
        });
    }
}
