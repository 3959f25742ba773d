/*
 * On setup, fills the layout and starts one agreement request; the close and OK controls only
 * dismiss. When the reply arrives, title and content each replace the layout text only when
 * present, the content being parsed as HTML. A reply that arrives after the view is gone is
 * ignored.
 */
package com.obdemex.smt.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obdemex.smt.R;
import com.obdemex.smt.http.HttpHelp;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.StringUtils;

/**
 * "商务合作": shows the cooperation text kept on the server as agreement "12" (title and content).
 * Until it arrives the layout's default title and an empty text show.
 */
public class CooperationDialog extends BaseMyDialog {

    /**
     * Shown with the fragment's own FragmentManager, under an empty tag.
     */
    public static void show(Fragment fragment) {
        CooperationDialog dialog = new CooperationDialog();
        dialog.show(fragment.getFragmentManager(), "");
    }

    /**
     * Kept as fields so that the network callback can update them after initView has returned.
     */
    TextView tv_title, tv_info;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_cooperation;
    }

    @Override
    public void initView() {
        // setContainerWidth is given 8 here; LoginAgreementDialog passes 9 for its wider box.
        setCloseDialog(R.id.tv_close);
        setContainerWidth(R.id.ll_content, 8);
        tv_title = findViewById(R.id.tv_title);
        tv_info = findViewById(R.id.tv_info);
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        getCooperation();
    }

    /**
     * No loading dialog override is given, so the callback's default behaviour applies to this
     * request.
     */
    void getCooperation() {
        HttpHelp.agreement("12", new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                // A null view means the dialog was closed before the reply, so the fields must not
                // be touched.
                if (getView() == null)
                    return;
                String title = StringUtils.getJsonString(data, "title");
                String content = StringUtils.getJsonString(data, "content");
                // Empty values keep what is already shown, so a partial reply does not blank the
                // title.
                if (!TextUtils.isEmpty(title)) {
                    tv_title.setText(title);
                }
                if (!TextUtils.isEmpty(content)) {
                    tv_info.setText(StringUtils.fromHtml(content));
                }
            }
        });
    }
}
