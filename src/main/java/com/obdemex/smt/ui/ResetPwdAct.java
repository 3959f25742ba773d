/*
 * Collects a new password and sends it to the server in one of two modes, chosen by the "type"
 * extra. The reset flow comes from gotoAct: the password is typed twice and is sent with the phone
 * number and code from the intent. The set flow comes from gotoActSetPwd with type 2: one entry
 * and the phone number are needed. initView hides the second field in set mode, and click routes
 * to setPwd or submmit by the same value. On success the reset flow opens ResetPwdOkAc, while the
 * set flow stores user data and the token and finishes with result 123.
 */
package com.obdemex.smt.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.R;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.EventBusType;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.listen.MyTextWatcher;
import com.obdemex.smt.ui.my.ResetPwdOkAc;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.config.ToastStatue;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.StringUtils;
import com.rallerel.library.view.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResetPwdAct extends BaseAct {

    @BindView(R.id.et_reset_pwd)
    EditText et_pwd;
    @BindView(R.id.et_reset_pwd1)
    EditText et_pwd1;
    @BindView(R.id.tv_line_pwd)
    TextView tv_line;
    @BindView(R.id.tv_line_pwd1)
    TextView tv_line1;

    /**
     * Mode read from the "type" extra in initView: 2 selects the single-field set-password flow,
     * and any other value (0 when the extra is absent) selects the two-field reset flow.
     */
    int type;

    /**
     * Starts the reset flow for a result with request code 18; type is passed on to ResetPwdOkAc
     * after success, and telType is forwarded to HttpHelp.resetPwd.
     */
    public static void gotoAct(FragmentActivity activity,String tel,String code,int type,String telType){
        Intent intent=new Intent(activity,ResetPwdAct.class);
        intent.putExtra("type",type);
        intent.putExtra("tel",tel);
        intent.putExtra("code",code);
        intent.putExtra("telType",telType);
        activity.startActivityForResult(intent,18);
    }

    /**
     * Starts the set flow with type fixed at 2; data is the user-info string that is saved through
     * SharePreUtils.putUserInfo once the server accepts the password.
     */
    public static void gotoActSetPwd(FragmentActivity activity,String tel,String data){
        Intent intent=new Intent(activity,ResetPwdAct.class);
        intent.putExtra("type",2);
        intent.putExtra("tel",tel);
        intent.putExtra("data",data);
        activity.startActivityForResult(intent,18);
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type",0);
        initOnlyTitle("重置密码");
        // Typing in either field highlights that field's underline; the watchers only recolour and
        // do no validation.
        et_pwd.addTextChangedListener(new MyTextWatcher(){
            @Override
            public void afterTextChanged(Editable editable) {
                check(true);
            }
        });
        et_pwd1.addTextChangedListener(new MyTextWatcher(){
            @Override
            public void afterTextChanged(Editable editable) {
                check(false);
            }
        });
        // In set mode the confirm field and its line are hidden, and setPwd never reads et_pwd1.
        if(type==2){
            et_pwd1.setVisibility(View.GONE);
            tv_line1.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_reset_pwd;
    }

    /**
     * Paints the active field's line red and the other one grey, so exactly one line is red:
     * check(true) reds tv_line and check(false) reds tv_line1.
     */
    void check(boolean isFirst){
        tv_line.setBackgroundColor(getResources().getColor(isFirst? R.color.login_color_red:R.color.login_color_gay));
        tv_line1.setBackgroundColor(getResources().getColor(!isFirst? R.color.login_color_red:R.color.login_color_gay));
    }

    @OnClick(R.id.btn_reset_next)
    public void click(View view){
        if(type==2){
            setPwd();
        }else{
            submmit();
        }
    }

    void submmit(){
        String pwd = et_pwd.getText().toString();
        String pwd1 = et_pwd1.getText().toString();

        String tel = getIntent().getStringExtra("tel");
        String code = getIntent().getStringExtra("code");
        String telType= getIntent().getStringExtra("telType");

        // Checks run in order of emptiness, then match, then length, so "abc" against "abd"
        // reports the mismatch and not the shortness; the length test only needs pwd because both
        // values are equal by then.
        if(StringUtils.isEmpty(new String[]{pwd,pwd1})){
            toast("密码不能为空", ToastStatue.warning);
            return;
        }
        if(!pwd.equals(pwd1)){
            toast("两次密码不一致", ToastStatue.warning);
            return;
        }
        if(pwd.length()<6){
            toast("密码不能小于6位", ToastStatue.warning);
            return;
        }
        // tel and code come from the extras set by gotoAct, not from the user; if either is
        // missing, nothing is sent.
        if(TextUtils.isEmpty(tel) || TextUtils.isEmpty(code)){
            ToastUtil.toast(this,"手机号和验证码不能为空");
            return;
        }
        // Only success is overridden here; failures and errors fall to StringCallBack's own
        // handling.
        HttpHelp.resetPwd(tel, code, pwd, telType, new StringCallBack() {
            @Override
            public void onSuccess(String statusCode, String msg, String json) {
                ResetPwdOkAc.gotoAct(getActivity(),type);
            }
        });

    }

    void setPwd(){
        String tel = getIntent().getStringExtra("tel");
        String pwd = et_pwd.getText().toString();
        // Without the phone number there is nothing to attach the password to, so a toast is shown
        // and no request is made.
        if(TextUtils.isEmpty(tel)){
            toast("返回登录页面,重新获取验证码");
            return;
        }
        // Unlike submmit, there is no confirmation; e.g. "12345" is rejected here and "123456" is
        // accepted.
        if(TextUtils.isEmpty(pwd) || pwd.length()<6){
            toast("密码不能小于6位");
            return;
        }
        HttpHelp.setPassword(tel, pwd, new StringCallBack() {
            @Override
            public void onSuccess(String statusCode, String msg, String json) {
                toast("设置成功");
                // The user info comes from the data extra, while the token comes from this
                // response's json; both are stored before the result is set and the screen
                // finishes.
                String data = getIntent().getStringExtra("data");
                SharePreUtils.putUserInfo(getContext(),data);

                String token = StringUtils.getJsonString(json,"token");
                SharePreUtils.putValueInfo(getContext(),"userToken",token);

                setResult(123);
                finish();
            }
        });

    }

    /**
     * Runs on the main thread when an EventBusType is posted; only forget_pwd closes the screen,
     * and every other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsgEvent(EventBusType type) {
        if (type == EventBusType.forget_pwd) {
            finish();
        }
    }
}
