/*
 * Screen for changing the account password: a tap on the update button runs submmit, which reads
 * the old, new and repeated new passwords, stops with a toast on empty or mismatched input, and
 * otherwise sends the change request. On success it stores the new password locally, opens the
 * confirmation screen and closes itself.
 */
package com.obdemex.smt.ui.my;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.R;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.SharePreUtils;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.StringUtils;

public class UpdatePwdAc extends BaseAct {

    @BindView(R.id.et_pwd_old)
    EditText et_pwd_old;
    @BindView(R.id.et_pwd_new)
    EditText et_pwd_new;
    @BindView(R.id.et_pwd_new1)
    EditText et_pwd_new1;
    @Override
    public void initView() {
        initOnlyTitle("修改密码");
    }
    @OnClick(R.id.btn_update_pwd)
    public void click(View view){
        submmit();
    }

    /**
     * The checks run in order, emptiness first and then equality, so the mismatch toast shows only
     * when all three fields hold text.
     */
    void submmit(){
        String pwd_old = et_pwd_old.getText().toString();
        final String pwd_new = et_pwd_new.getText().toString();
        String pwd_new1 = et_pwd_new1.getText().toString();
        if(StringUtils.isEmpty(pwd_new,pwd_new1,pwd_old)){
            toast("新旧密码不能为空");
            return;
        }
        if(!pwd_new.equals(pwd_new1)){
            toast("两次新密码不一致,请重新输入");
            return;
        }
        // pwd_new1 is sent while pwd_new is stored, which is consistent because the equality check
        // above has already passed; pwd_new is final so the callback can capture it.
        HttpHelp.updatePwd(pwd_old, pwd_new1, new StringCallBack() {
            @Override
            public void onSuccess(String code, String message, String data) {
                gotoActivity(UpdatePwdOkAc.class);
                // keep the stored login password in sync with the new one
                SharePreUtils.putValueInfo(getContext(),"login_pwd",pwd_new);
                // Finishing after navigating drops this form from the back stack.
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_update_pwd;
    }
}
