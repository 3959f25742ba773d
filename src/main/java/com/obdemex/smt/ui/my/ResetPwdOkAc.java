/*
 * Confirmation screen after a password reset. gotoAct starts it for a result with request code 18
 * and a type extra that picks the button background. Tapping the button posts forget_pwd on the
 * default EventBus and then closes the screen.
 */
package com.obdemex.smt.ui.my;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.R;
import com.obdemex.smt.kytool.EventBusType;
import com.rallerel.library.base.BaseAct;

import org.greenrobot.eventbus.EventBus;

public class ResetPwdOkAc extends BaseAct {

    int type;
    public static void gotoAct(FragmentActivity fragmentActivity,int type){
        Intent intent = new Intent(fragmentActivity, ResetPwdOkAc.class);
        intent.putExtra("type", type);
        fragmentActivity.startActivityForResult(intent,18);
    }

    @BindView(R.id.tv_info)
    TextView tv_info;

    @Override
    public void initView() {

        // A missing extra defaults to 0, so return_btn is used. A type other than 0 or 1 keeps the
        // background set in the layout.
        type = getIntent().getIntExtra("type", 0);

        TextView tvResetPwd = findViewId(R.id.tv_reset_pwd_ok);
        initOnlyTitle("重置成功");

        if (type==0){
            tvResetPwd.setBackgroundResource(R.mipmap.return_btn);
        }else  if (type==1){
            tvResetPwd.setBackgroundResource(R.mipmap.return_btn1);
        }

    }

    @OnClick({R.id.tv_reset_pwd_ok})
    public void click(View view) {
        // The event goes out before finish, so registered subscribers receive it while this screen
        // is closing.
        EventBus.getDefault().post(EventBusType.forget_pwd);
        finish();
    }


    @Override
    public int getLayoutId() {
        return R.layout.ac_pwd_set_ok;
    }
}
