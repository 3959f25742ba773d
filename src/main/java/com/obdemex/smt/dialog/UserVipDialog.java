/*
 * Shows a VIP message dialog whose text comes from the "info" argument, closed by either the close
 * icon or the OK button.
 */
package com.obdemex.smt.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.obdemex.smt.R;

public class UserVipDialog extends BaseMyDialog {

    /**
     * Builds the dialog, stores the text in the arguments so it survives recreation, and shows it
     * at once.
     */
    public static void showDialog(FragmentManager fm,String info){
        UserVipDialog dialog=new UserVipDialog();
        Bundle b=new Bundle();
        b.putString("info",info);
        dialog.setArguments(b);
        dialog.show(fm,"");
    }
    @Override
    public void initView() {
        setCloseDialog(R.id.iv_close);
        // Uses the single-argument form of setContainerWidth, without the extra size value the
        // other dialogs pass.
        setContainerWidth(R.id.ll_content);
        TextView tv_vip_info=findViewById(R.id.tv_vip_info);
        tv_vip_info.setText(getArguments().getString("info"));
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_user_vip;
    }
}
