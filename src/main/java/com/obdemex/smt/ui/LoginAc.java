/*
 * Runs both the login screen and the registration screen, picked by the boolean extra
 * "isRigister". The login screen opens a second instance in registration mode for request 20,
 * which returns the new phone and password with result 21 to prefill the account fields. In login
 * mode, checkAccoutView swaps between an account-and-password panel and a phone-and-code panel,
 * and submmit reads which panel is visible to choose the request. The area-code type travels as
 * the tag of tv_login_tel_type and must be set before phone actions proceed. Every successful
 * login ends in saveUserInfo, which stores the user record and chooses the next screen.
 */
package com.obdemex.smt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.R;
import com.obdemex.smt.dialog.ADDialog;
import com.obdemex.smt.dialog.LoginAgreementDialog;
import com.obdemex.smt.dialog.PhoneAreaDialog;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.AppConfig;
import com.obdemex.smt.kytool.EventBusType;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.kytool.TimerUtils;
import com.lib.lib_ui.factory.DialogFactory;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.config.ToastStatue;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.ActivityUtil;
import com.rallerel.library.utils.IntentUtils;
import com.rallerel.library.utils.StringUtils;
import com.rallerel.library.view.ViewUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

//登陆界面
public class LoginAc extends BaseAct implements View.OnClickListener {
    @BindView(R.id.btn_labour_tel)
    TextView btn_labour_tel;
    @BindView(R.id.ll_buttom_view_one)
    View ll_buttom_view_one;
    @BindView(R.id.ll_buttom_view)
    LinearLayout ll_buttom_view;
    @BindView(R.id.tv_privacy_policy)
    TextView tv_login_info;
    @BindView(R.id.ll_register_view)
    LinearLayout ll_register_view;
    @BindView(R.id.tv_user_agreement)
    TextView tv_user_agreement;
    /**
     * Preference keys for the two texts fetched by getInfo; initView reads them back into tv_name
     * and tv_name1.
     */
    String NAMW_KEY = "login_name_key";
    String INFO_KEY = "login_info_key";
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_name1)
    TextView tv_name1;
    @BindView(R.id.et_login_name)
    EditText et_name;
    @BindView(R.id.et_login_pwd)
    EditText et_pwd;
    @BindView(R.id.et_login_tel)
    EditText et_login_tel;
    @BindView(R.id.tv_name_accout)
    TextView tv_name_accout;
    @BindView(R.id.tv_name_accout_line)
    TextView tv_name_accout_line;
    @BindView(R.id.tv_name_code)
    TextView tv_name_code;
    @BindView(R.id.tv_name_code_line)
    TextView tv_name_code_line;
    @BindView(R.id.login_btn)
    Button login_btn;
    @BindView(R.id.rl_phone_view)
    RelativeLayout rl_phone_view;
    @BindView(R.id.tv_send_code)
    TextView tv_send_code;
    @BindView(R.id.tv_login_tel_type)
    TextView tv_login_tel_type;
    @BindView(R.id.ll_login_code)
    LinearLayout ll_login_code;
    @BindView(R.id.rl_account_view)
    RelativeLayout rl_account_view;
    @BindView(R.id.rl_pwd_view)
    RelativeLayout rl_pwd_view;
    @BindView(R.id.rl_pwd_rigister_view)
    RelativeLayout rl_rigister_view;

    @BindView(R.id.ll_login_view)
    LinearLayout ll_login_view;
    @BindView(R.id.cb_agree)
    CheckBox cb_agree;

    @BindView(R.id.et_login_rigister_pwd)
    EditText et_rigister_pwd;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_login)
    TextView tv_login;


    /**
     * Filled from the stored profile in getEvent just before thirdLogin is called.
     */
    String openId,name;
    @Override
    public void initView() {
        // False or missing means login mode. True is set only by the tv_register click, which
        // starts another instance of this activity.
        boolean isRigister = getIntent().getBooleanExtra("isRigister",false);

        if(!isRigister){
            loginViewMode();
        }else{
            registerViewMode();
        }

        // These values come from a getInfo call on an earlier run. getInfo below only stores fresh
        // texts in preferences and never updates tv_name or tv_name1, so a first launch keeps the
        // layout's text.
        String nameValue = SharePreUtils.getValueInfo(this,NAMW_KEY);
        String infoValue = SharePreUtils.getValueInfo(this,INFO_KEY);
        if(!TextUtils.isEmpty(nameValue)){
            tv_name.setText(nameValue);
        }
        if(!TextUtils.isEmpty(infoValue)){
            tv_name1.setText(infoValue);
        }

        ViewUtil.setTextFlagsButtom(tv_login_info);
        ViewUtil.setTextFlagsButtom(tv_user_agreement);

        getInfo();
        // Starts the area-code fetch that fills the tag of tv_login_tel_type. Until it succeeds,
        // phone actions stop with the tel_type_error message.
        getTelType();
        cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
           @Override
           public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
             }
         });
    }

    void loginViewMode(){
        // Clears the stored login method on every entry to login mode, so saveUserInfo only sees a
        // method set by the current login.
        SharePreUtils.putValueInfo(LoginAc.this,"login_menth","");

        rl_rigister_view.setVisibility(View.GONE);
        ll_login_view.setVisibility(View.GONE);
        ll_register_view.setVisibility(View.VISIBLE);
        // Prefills the account fields from the remembered name and password, if any are stored.
        String name = SharePreUtils.getValueInfo(this,"login_name");
        String pwd = SharePreUtils.getValueInfo(this,"login_pwd");
        if(!TextUtils.isEmpty(name)){
            et_name.setText(name);
        }
        if(!TextUtils.isEmpty(pwd)){
            et_pwd.setText(pwd);
        }
        // Opens on the account-and-password panel.
        checkAccoutView(true);

        // Any non-empty "type" extra makes this screen call killAllOntherActivity for itself.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("type"))){
            ActivityUtil.getInstance().killAllOntherActivity(this);
        }
    }

    void registerViewMode(){
        // Registration has no panel switch: the phone-and-code panel is forced on and the tab row
        // is hidden.
        findViewId(R.id.ll_view_change_mode).setVisibility(View.GONE);
        checkAccoutView(false);

        // These lines must run after checkAccoutView, which would otherwise leave ll_register_view
        // INVISIBLE instead of GONE. A visible rl_rigister_view is also what makes the login
        // button call register instead of submmit.
        rl_rigister_view.setVisibility(View.VISIBLE);
        ll_login_view.setVisibility(View.VISIBLE);
        ll_register_view.setVisibility(View.GONE);
        login_btn.setText("注册");
    }

    /**
     * True highlights the account tab and shows the account and password rows; false highlights
     * the code tab and shows the phone and code rows. The code-row visibility set here is what
     * submmit uses to tell phone login from account login. INVISIBLE rather than GONE keeps the
     * space of ll_buttom_view_one and ll_register_view when hidden.
     */
    void checkAccoutView(boolean isLogin){
        tv_name_accout.setTextColor(getResources().getColor(isLogin? R.color.app_font_red:R.color.default_font));
        tv_name_accout_line.setVisibility(isLogin?View.VISIBLE:View.INVISIBLE);

        tv_name_code.setTextColor(getResources().getColor(isLogin? R.color.default_font:R.color.app_font_red));
        tv_name_code_line.setVisibility(isLogin?View.INVISIBLE:View.VISIBLE);

        rl_phone_view.setVisibility(isLogin?View.GONE:View.VISIBLE);
        ll_login_code.setVisibility(isLogin?View.GONE:View.VISIBLE);
        rl_account_view.setVisibility(isLogin?View.VISIBLE:View.GONE);
        rl_pwd_view.setVisibility(isLogin?View.VISIBLE:View.GONE);
        ll_buttom_view.setVisibility(View.VISIBLE);
        ll_buttom_view_one.setVisibility(isLogin?View.INVISIBLE:View.VISIBLE);
        ll_register_view.setVisibility(isLogin?View.VISIBLE:View.INVISIBLE);
    }


    /**
     * Fetches agreement entry "21", whose "content" must split into exactly two parts around "&".
     * For example, "A&B" stores A under NAMW_KEY and B under INFO_KEY. "A&B&C" gives three parts,
     * and "A&" gives one because split drops the trailing empty string, so both are ignored.
     */
    void getInfo(){
        HttpHelp.agreement("21", new StringCallBack() {
            @Override
            public boolean isShowLoadDialog() {
                return false;
            }
            @Override
            public void onSuccess(String code, String msg, String result) {
                String content = StringUtils.getJsonString(result,"content");
                if(TextUtils.isEmpty(content))return ;
                if(content.indexOf("&")==-1)return;

                String[] infos = content.split("&");
                if(infos == null||infos.length!=2)return ;
                SharePreUtils.putValueInfo(getContext(),NAMW_KEY,infos[0]);
                SharePreUtils.putValueInfo(getContext(),INFO_KEY,infos[1]);
            }
        });
    }

    /**
     * Stores the raw area-code list under "tel_type" and shows the first entry. For example, a
     * quhao of 86 is displayed as "+86", with that entry's integer "type" as the tag.
     */
    void getTelType(){
        HttpHelp.quhaoList(new StringCallBack() {
            @Override
            public boolean isShowLoadDialog() {
                return false;
            }

            @Override
            public void onSuccess(String code, String msg, String result) {
                SharePreUtils.putValueInfo(getContext(),"tel_type",result);
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    tv_login_tel_type.setText("+"+jsonArray.getJSONObject(0).getString("quhao"));
                    tv_login_tel_type.setTag(jsonArray.getJSONObject(0).getInt("type"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    tv_login_tel_type.setTag("");
                }
            }
        });
    }

    /**
     * Runs a password or phone-code login. The ADDialog key is removed first, even when validation
     * then stops. The mode is read from the code row's visibility, so it follows the last tab the
     * user picked.
     */
    void submmit(){
        SharePreUtils.removeKey(this, ADDialog.Companion.getSpKey());
        final String name = et_name.getText().toString();
        String pwd = et_pwd.getText().toString();
        final String tel = et_login_tel.getText().toString();
        String code =  et_code.getText().toString();
        final boolean isTelLogin = ll_login_code.getVisibility() == View.VISIBLE;
        String type = "";

        if(isTelLogin){
            // Phone login needs the area-code tag, the number and the code; account login needs
            // only the name and the password.
            if(tv_login_tel_type.getTag()==null|| TextUtils.isEmpty(tv_login_tel_type.getTag().toString())){
                toast(getString(R.string.tel_type_error_tel_develop));
                return;
            }
            if(TextUtils.isEmpty(tel)){
                toast("电话号码不能为空");
                return;
            }
            if(StringUtils.isEmpty(code)){
                toast("验证码不能为空");
                return;
            }
        }
        else
        {
            if(TextUtils.isEmpty(name)){
                toast("账号不能为空");
                return;
            }
            if(StringUtils.isEmpty(pwd)){
                toast("密码不能为空");
                return;
            }
        }

        // Computed for both modes, so account login also sends whatever area tag is set, or "" if
        // there is none.
        type = tv_login_tel_type.getTag() == null ? "" : tv_login_tel_type.getTag().toString();

        DialogFactory.loadDialog(this);
        // The phone number or the account name goes into the same identifier argument. Password
        // and code are both passed as typed, whatever the mode.
        HttpHelp.login((isTelLogin?tel:name), pwd,code, type,isTelLogin,new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String result) {
                DialogFactory.dismiss();
                // Success is judged by a non-empty "id" in the result. Without it, the server
                // message, or a default, is shown as an error.
                if(TextUtils.isEmpty(StringUtils.getJsonString(result,"id"))){
                    toast(StringUtils.getDefaultMsg(msg,"接口返回数据异常"), ToastStatue.error);
                    return;
                }

                // Stores "1" under a preference key equal to the typed account name.
                SharePreUtils.putValueInfo(getContext(),name,"1");
                //记录登陆的方式
                setLoginMenth(isTelLogin?"2":"1");
                if(!isTelLogin){
                    // Only account logins remember the name and password for the next prefill.
                    SharePreUtils.putLoginNamePwd(getContext(),name,pwd);
                }
                saveUserInfo(result);
            }

            @Override
            public void onFail(String code, String msg) {
                DialogFactory.dismiss();
                toast(StringUtils.getDefaultMsg(msg,"登录失败"));
            }
        });
    }

    @OnClick({R.id.iv_weichat,R.id.tv_register,
            R.id.tv_forget_pwd,R.id.tv_login,R.id.tv_user_agreement,R.id.tv_privacy_policy,R.id.tv_name_accout,
            R.id.tv_name_code,R.id.login_btn,R.id.tv_login_tel_type,R.id.tv_send_code,R.id.btn_labour_tel})
    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.btn_labour_tel:
                // The support number is cached in labourTel. The first tap fetches it and dials
                // from the callback; later taps dial directly.
                if(TextUtils.isEmpty(labourTel)){
                    getLabourTel();
                    return;
                }
                IntentUtils.callPhone(getActivity(),labourTel);
                break;
            case R.id.login_btn:
                // The agreement checkbox gates both registration and login.
                if(!cb_agree.isChecked()){
                    toast("请先阅读并同意<<用户协议和隐私条款>>");
                    return;
                }
                // rl_rigister_view is visible only in registration mode, as set by
                // registerViewMode.
                if(rl_rigister_view.getVisibility()== View.VISIBLE){
                    register();
                    return;
                }
                submmit();
                break;
            case R.id.tv_register:
                Intent toRegisterAc = new Intent(getContext(),LoginAc.class);
                toRegisterAc.putExtra("isRigister",true);
                // Request code 20 is matched in onActivityResult against result 21, which register
                // sets on success.
                startActivityForResult(toRegisterAc,20);
                break;
            case R.id.tv_login:
                finish();
                break;
            case R.id.tv_user_agreement:
                LoginAgreementDialog.create(1).show(getSupportFragmentManager(),"");
                break;
            case R.id.tv_privacy_policy:
                LoginAgreementDialog.create(2).show(getSupportFragmentManager(),"");
                break;

            case R.id.tv_name_accout:
                checkAccoutView(true);
                break;
            case R.id.tv_name_code:
                checkAccoutView(false);
                break;

            case R.id.tv_login_tel_type:
                showPhoneType();
                break;

            case R.id.tv_send_code:
                sendCode();
                break;
            case R.id.tv_forget_pwd:
                BingAndPwdAc.gotoAct(getActivity(),1);
                break;
            case R.id.iv_weichat:
                weixinLogin();
                break;
        }
    }

    //电话输入框的时候显示电话号码的类型
    void showPhoneType(){

        // The area picker drops below the phone row. The chosen title replaces the displayed code,
        // and postionTag replaces the tag that later requests send.
        final PhoneAreaDialog popup = new PhoneAreaDialog(rl_phone_view,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT , true);
        popup.setOnClickListener(new PhoneAreaDialog.CheckItemsListern() {
            @Override
            public void callBack(String title, String postionTag) {
                popup.dismiss();
                tv_login_tel_type.setText(title);
                tv_login_tel_type.setTag(postionTag);
            }
        });
        popup.showAsDropDown(rl_phone_view);
    }

    void timer(){
        // Counts down from 60 on tv_send_code. start disables it, each tick shows the remaining
        // seconds (59 shows as "重新获取(59s)"), and end enables it again. The null checks guard each
        // callback against an unset tv_send_code.
        TimerUtils.getIntance().setTime(60).setView(tv_send_code).setCallback(new TimerUtils.TimerCallback() {
            @Override
            public void start() {
                if(tv_send_code!=null){
                    tv_send_code.setText("已发送");
                    tv_send_code.setEnabled(false);
                }
            }
            @Override
            public void run(int time) {
                if(tv_send_code!=null){
                    tv_send_code.setText("重新获取("+time+"s)");
                }
            }
            @Override
            public void end() {
                if(tv_send_code!=null){
                    tv_send_code.setText("获取验证码");
                    tv_send_code.setEnabled(true);
                }
            }
        }).run();
    }

    void sendCode(){
        String tel = et_login_tel.getText().toString();
        if(tv_login_tel_type.getTag()==null|| TextUtils.isEmpty(tv_login_tel_type.getTag().toString())){
            toast(getString(R.string.tel_type_error_tel_develop));
            return;
        }
        // A number that fails StringUtils.isNum stops here with a warning, before any countdown
        // starts.
        if(!StringUtils.isNum(tel)){
            toast("电话号码错误",ToastStatue.warning);
            return;
        }
        // The countdown starts before the request is sent, so the button is disabled at once
        // whatever the request's outcome.
        timer();
        HttpHelp.sendCode(tel,tv_login_tel_type.getTag().toString(), new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String result) {
                toast(StringUtils.getDefaultMsg(msg,"发送成功"));
            }
        });
    }

    void weixinLogin(){
        // Repeats the agreement check because this path comes straight from the click handler, not
        // through the login button.
        if(!cb_agree.isChecked()){
            toast("请先阅读并同意<<用户协议和隐私条款>>");
            return;
        }
        final IWXAPI api = WXAPIFactory.createWXAPI(this,AppConfig.WX_APP_ID,true);
        // The app id is registered before the installed check and before the auth request is sent.
        api.registerApp(AppConfig.WX_APP_ID);

        if(!api.isWXAppInstalled()){
            toast("请先安装微信",ToastStatue.warning);
            return;
        }

        // Requests user-info scope. getEvent later reads a profile from the "wx_login" preference
        // when a wx_login event arrives.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";

        api.sendReq(req);
        // handleIntent works on this activity's own starting intent. Only three result codes
        // produce a message; any other code does nothing.
        api.handleIntent(getIntent(), new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {
                log("====onReq====");
            }

            @Override
            public void onResp(BaseResp baseResp) {
                log("====onResp====");
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        String code = ((SendAuth.Resp) baseResp).code;
                        toast(code);
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        toast("用户取消授权");
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        toast("用户拒绝授权");
                        break;
                 }
            }

        });
    }


    /**
     * Records login method 3 and the third-party id, name and avatar only after the server accepts
     * them, then passes the result to saveUserInfo. Method 3 must be stored first so that
     * saveUserInfo can send a user without a phone to binding.
     */
    void thirdLogin(final String openId,final  String name,final String headImg){

        HttpHelp.threeLogin(openId,name,headImg, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String result) {
                SharePreUtils.putValueInfo(getContext(),"wxLogin","1");
                setLoginMenth("3");
                SharePreUtils.putValueInfo(getContext(),"login_wx_id",openId);
                SharePreUtils.putValueInfo(getContext(),"login_wx_name",name);
                SharePreUtils.putValueInfo(getContext(),"login_wx_head_img",headImg);
                saveUserInfo(result);
            }
        });
    }

    /**
     * Stores the user record, then picks one next screen. If isPwd is "1", it opens password setup
     * with the typed phone. Otherwise, if isPhone is "0" and the stored method is 3, it opens
     * phone binding. Otherwise it opens MainActivity with isLogin true and finishes. The first two
     * paths leave this activity open.
     */
    void saveUserInfo(String data){
        SharePreUtils.putUserInfo(getContext(),data);
        if("1".equals(StringUtils.getJsonString(data,"isPwd"))){//设置密码
            ResetPwdAct.gotoActSetPwd(getActivity(),et_login_tel.getText().toString(),data);
            return;
        }

        if("0".equals(StringUtils.getJsonString(data,"isPhone"))
                &&"3".equals(SharePreUtils.getValueInfo(LoginAc.this,"login_menth"))){//手机号码没有设置
            BingAndPwdAc.gotoAct(getActivity(),2);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLogin",true);
        gotoActivity(MainActivity.class,bundle);
        finish();
    }

    /**
     * Runs on the main thread, and other event types are ignored. A wx_login event with no stored
     * profile shows a failure toast. Otherwise the "nickname:" prefix is replaced and the name
     * trimmed, so "nickname:Ann" becomes "Ann", before thirdLogin.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(EventBusType event){
        if(event == EventBusType.wx_login){
         String value =   SharePreUtils.getValueInfo(this,"wx_login");
         if(!TextUtils.isEmpty(value)){
              openId = StringUtils.getJsonString(value,"openid");
              name = StringUtils.getJsonString(value,"nickname");
              name = name.replace("nickname:"," ").trim();
             String headImg = StringUtils.getJsonString(value,"headimgurl");
             thirdLogin(openId,name,headImg);
         }
         else
         {
             toast("登录失败",ToastStatue.error);
         }
        }
    }

    /**
     *登录的方式 1 用户名和密码登陆  2 手机号码登陆  3 微信登陆
     * @param meth
     */
    void setLoginMenth(String meth){
        SharePreUtils.putValueInfo(LoginAc.this,"login_menth",meth);
    }

    void register(){
        // The phone number doubles as the account name. Here only a null tag is rejected.
        String loginName = et_login_tel.getText().toString();//就手机号码作为用户名，也是登陆的身份账号
        String code = et_code.getText().toString();
        String loginPwd = et_rigister_pwd.getText().toString();
        String type = "";
        if(tv_login_tel_type.getTag()==null){
            toast("号码类型异常,请联系开发人员!");
            return;
        }
        type = tv_login_tel_type.getTag().toString();

        if(TextUtils.isEmpty(loginName)){
            toast("手机号码不能为空");
            return;
        }
        if(TextUtils.isEmpty(code)){
            toast("验证码不能为空");
            return;
        }
        if(TextUtils.isEmpty(loginPwd)){
            toast("密码不能为空");
            return;
        }
        HttpHelp.register(loginName, code,loginPwd,type,new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String result) {

                toast("注册成功了");
                Intent intent = new Intent();
                intent.putExtra("loginName",loginName);
                intent.putExtra("loginPwd",loginPwd);
                // Result 21 with loginName and loginPwd is what the launching login screen reads
                // back under request 20.
                setResult(21,intent);
                finish();
            }
            @Override
            public void onFail(String code, String msg) {
                toast(StringUtils.getDefaultMsg(msg,"登录失败"));
            }
        });
    }

    /**
     * Empty until getLabourTel succeeds; after that, the click handler dials it without a request.
     */
    String labourTel = "";
    void getLabourTel(){
        // Agreement entry "22" carries the support number in "content", which is cached and
        // dialled in one step.
        HttpHelp.agreement("22", new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String result) {
                StringUtils.getJsonString(result,"title");
                labourTel = StringUtils.getJsonString(result,"content");
                IntentUtils.callPhone(getActivity(),labourTel);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results 19, 20 and 123 for request 18 all open MainActivity and close this screen.
        if(resultCode==19&&requestCode==18){
            gotoActivity(MainActivity.class);
            finish();
            return;
        }
        if(resultCode==20&&requestCode==18){
            gotoActivity(MainActivity.class);
            finish();
            return;
        }
        if(resultCode==123&&requestCode==18){
            gotoActivity(MainActivity.class);
            finish();
            return;
        }

        // Returning from registration fills the new phone and password into the account fields and
        // switches to the account panel.
        if(requestCode==20&&resultCode==21){
            if(data!=null){
                String name = data.getStringExtra("loginName");
                String pwd = data.getStringExtra("loginPwd");
                et_name.setText(name);
                et_pwd.setText(pwd);
                checkAccoutView(true);
            }
        }
    }

    @Override
    public int getHeadLayoutId() {
        return -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_login;
    }

}
