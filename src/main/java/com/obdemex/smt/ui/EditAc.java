/*
 * Single-field text entry screen: gotoAct opens it for result with a title and hint. The confirm
 * button returns the typed text under the name extra with RESULT_OK, or shows a toast and stays
 * open when the field is empty.
 */
package com.obdemex.smt.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.R;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.utils.StringUtils;

public class EditAc extends BaseAct {
    public static final int REQEST_CODE = 33;

    public static void gotoAct(FragmentActivity activity, String str,String hiteMsg) {
        Intent intent = new Intent(activity, EditAc.class);
        intent.putExtra("title",str);
        intent.putExtra("hiteMsg",hiteMsg);
        activity.startActivityForResult(intent, REQEST_CODE);
    }

    @BindView(R.id.et_name)
    EditText et_name;

    @Override
    public int getLayoutId() {
        return R.layout.ac_edit;
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        String hiteMsg = getIntent().getStringExtra("hiteMsg");
        // Title and hint pass through StringUtils.getDefaultMsg, with fallback texts for when the
        // extras are not given.
        initOnlyTitle(StringUtils.getDefaultMsg(title,"编辑"));
        et_name.setHint(StringUtils.getDefaultMsg(hiteMsg,"请输入"));
    }

    @OnClick(R.id.tv_ok)
    public void click() {
        String name = et_name.getText().toString();
        // Only zero-length text is rejected; whitespace-only input is returned as typed.
        if (TextUtils.isEmpty(name)) {
            toast("请输入");
        }else {
            Intent intent = new Intent();
            intent.putExtra("name",name);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

}
