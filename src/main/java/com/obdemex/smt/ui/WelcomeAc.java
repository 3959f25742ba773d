/*
 * Splash screen that may first show a one-time agreement panel, then fetches agreement text and
 * tries an automatic login while a skip countdown runs. initView shows the panel when first_into
 * is unset; otherwise it calls getService directly. getService's callback calls start on success,
 * failure or error, and start runs login and timer together. The login helpers set the shared
 * isLogin code asynchronously, and toPage reads it when the countdown ends or the user skips. Only
 * 2 leads to MainActivity, and every other value leads to LoginAc.
 */
package com.obdemex.smt.ui;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obdemex.smt.R;
import com.obdemex.smt.dialog.LoginAgreementDialog;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.kytool.TimerUtils;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.StringUtils;

public class WelcomeAc extends BaseAct {

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.tv_wel_name_en)
    TextView tv_name_en;
    @BindView(R.id.tv_wel_name)
    TextView tv_name;

    @BindView(R.id.rl_first_view)
    RelativeLayout rl_first_view;

    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;

    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.tv_no_use)
    TextView tv_no_use;

    /**
     * Preference keys: the first two cache the text split from the agreement content, and
     * first_into marks the agreement panel as handled.
     */
    private String NAME_KEY="wel_name";
    private String INFO_KEY="wel_info";
    private String FIRST_INTO="first_into";

    /**
     * Set when the user taps skip, so the timer's later run and end callbacks neither update the
     * label nor call toPage again.
     */
    boolean isGo;
    /**
     * Login state read by toPage: 0 means no known saved method, 1 means an attempt is pending or
     * the token check failed, 2 means logged in, and 3 means failed.
     */
    int isLogin;


    @Override
    public int getHeadLayoutId() {
        return -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_ac_welcome;
    }

    @Override
    public void initView() {
        String name = SharePreUtils.getValueInfo(this,NAME_KEY);
        String info = SharePreUtils.getValueInfo(this,INFO_KEY);
        String first = SharePreUtils.getValueInfo(this,FIRST_INTO);
        if(!TextUtils.isEmpty(name)){
            tv_name.setText(Html.fromHtml(name));
        }
        if(!TextUtils.isEmpty(info)){
            tv_name_en.setText(Html.fromHtml(info));
        }
        // After either button is tapped, first_into holds "12", so later launches skip the panel
        // and go straight to getService.
        if(StringUtils.isEmpty(first)){
            rl_first_view.setVisibility(View.VISIBLE);
            String string = getString(R.string.user_agreement_info1);
            // tv5 repeats the four linked texts in white, followed by the agreement string, and is
            // rendered as HTML.
            String tv = tv1.getText().toString() + tv2.getText().toString() + tv3.getText().toString()+tv4.getText().toString();
            tv5.setText(StringUtils.fromHtml("<font color='white'>"+tv+"</font>"+string));

            // Both buttons do the same thing: start loading, mark the panel as seen and hide it.
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getService();
                    SharePreUtils.putValueInfo(getContext(),FIRST_INTO,"12");
                    rl_first_view.setVisibility(View.GONE);
                }
            });
            tv_no_use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getService();
                    SharePreUtils.putValueInfo(getContext(),FIRST_INTO,"12");
                    rl_first_view.setVisibility(View.GONE);
                }
            });
            tv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginAgreementDialog.create(1).show(getSupportFragmentManager(),"");
                }
            });
            tv4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginAgreementDialog.create(2).show(getSupportFragmentManager(),"");
                }
            });

        }else{
            getService();
        }
    }


    void timer(){
        // tv_time is null once the bindings are cleared, so no countdown starts then.
        if(tv_time==null)
            return;
        tv_time.setVisibility(View.VISIBLE);
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isGo=true;
                TimerUtils.getIntance().stop();
                toPage();
            }
        });
        TimerUtils.getIntance().setTime(4).setCallback(new TimerUtils.TimerCallback() {
            @Override
            public void start() {

            }

            @Override
            public void run(int index) {
                // The label shows whatever count TimerUtils passes in; e.g. index 3 displays the
                // skip text followed by "3s".
                if(tv_time==null || isGo)
                    return;
                tv_time.setText("点击跳过 "+index+"s");
            }

            @Override
            public void end() {
                // If skip already called toPage, the end of the countdown does nothing.
                if(!isGo)
                    toPage();
            }
        }).run();

    }

    void toPage(){
        // isLogin is read at this moment, so a login request that has not yet answered leaves it
        // at 1 and sends the user to LoginAc.
        if(isLogin==0 || isLogin==3){
            gotoActivity(LoginAc.class);
            finish();
        }else if(isLogin==2){
            gotoActivity(MainActivity.class);
            finish();
        }else{
            gotoActivity(LoginAc.class);
            finish();
        }
    }



    void start(){
        // login starts requests that finish later, so timer runs at once and isLogin may still
        // change during the countdown.
        login();
        timer();
    }

    @Override
    public void getService() {
        super.getService();
        // The content is expected as two parts joined by "&": "A&B" caches A under wel_name and B
        // under wel_info, which a later launch reads in initView. "A&B&C" or "A&" splits into
        // other lengths and is ignored.
        HttpHelp.agreement("20", new StringCallBack() {
            @Override
            public void onSuccess(String statusCode, String msg, String json) {
                String content = StringUtils.getJsonString(json,"content");
                if(!TextUtils.isEmpty(content) && content.indexOf("&")!=-1){
                    String[] arrays = content.split("&");
                    if(arrays!=null && arrays.length==2){
                        SharePreUtils.putValueInfo(getContext(),NAME_KEY,arrays[0]);
                        SharePreUtils.putValueInfo(getContext(),INFO_KEY,arrays[1]);
                    }
                }
                WelcomeAc.this.start();
            }

            @Override
            public void onFail(String statusCode, String msg) {
                super.onFail(statusCode, msg);
                // Failure and error also call start, so the splash still moves on when this
                // request fails.
                WelcomeAc.this.start();
            }

            @Override
            public void onError(int statusCode, String msg) {
                super.onError(statusCode, msg);
                WelcomeAc.this.start();
            }

            @Override
            public boolean isShowLoadDialog() {
                return false;
            }
        });
    }

    void login(){
        // The saved login_menth picks the method: "1" logs in again with the saved name and
        // password, "2" accepts a saved token and user id without any request, and "3" logs in
        // again through threeLogin.
        String type = SharePreUtils.getValueInfo(this, "login_menth");
        if("1".equals(type)){
            isLogin=1;
            accoutLogin();
        }else if("2".equals(type)){
            isLogin=1;
            String token = SharePreUtils.getToken(this);
            String id = SharePreUtils.getUserId(this);
            // Only when the saved token and id pass this check does the state become 2; otherwise
            // it stays 1 and toPage sends the user to LoginAc.
            if(!StringUtils.isEmpty(token,id)){
                isLogin=2;
            }
        }else if("3".equals(type)){
            isLogin=1;
            wxLogin();
        }
    }

    void accoutLogin(){
        String name = SharePreUtils.getValueInfo(this, "login_name");
        String pwd = SharePreUtils.getValueInfo(this, "login_pwd");
        HttpHelp.login(name, pwd, "", "", false, new StringCallBack() {
            @Override
            public void onFail(String statusCode, String msg) {
                isLogin=3;
                gotoLogin();
            }

            @Override
            public void onError(int statusCode, String msg) {
                isLogin=3;
                gotoLogin();
            }

            @Override
            public void onSuccess(String statusCode, String msg, String json) {
                String id = StringUtils.getJsonString(json, "id");
                // A success response without an id counts as a failure and leaves state 3.
                if(!TextUtils.isEmpty(id)){
                    saveUserInfo(json);
                }else{
                    gotoLogin();
                }
            }
        });
    }

    void wxLogin(){
        String id = SharePreUtils.getValueInfo(getContext(), "login_wx_id");
        String name = SharePreUtils.getValueInfo(getContext(), "login_wx_name");
        String head = SharePreUtils.getValueInfo(getContext(), "login_wx_head_img");
        HttpHelp.threeLogin(id, name, head, new StringCallBack() {
            @Override
            public void onFail(String statusCode, String msg) {
                isLogin=3;
                gotoLogin();
            }

            @Override
            public void onError(int statusCode, String msg) {
                isLogin=3;
                gotoLogin();
            }

            @Override
            public void onSuccess(String statusCode, String msg, String json) {
                String userId= StringUtils.getJsonString(json,"id");
                // The state is set to 2 before the id is checked; an empty id, or a rejection in
                // saveUserInfo, resets it to 3 through gotoLogin.
                isLogin=2;
                if(!TextUtils.isEmpty(userId)){
                    saveUserInfo(json);
                }else{
                    gotoLogin();
                }
            }
        });
    }


    /**
     * Decides whether a login response may be kept: isPwd "1" rejects it, as does isPhone "0" when
     * the saved method is "3"; otherwise the json is stored as user info and the state becomes 2.
     */
    void saveUserInfo(String json){
        String isPwd = StringUtils.getJsonString(json, "isPwd");

        if("1".equals(isPwd)){
            gotoLogin();
            return;
        }

        String isPhone = StringUtils.getJsonString(json, "isPhone");
        String momth = SharePreUtils.getValueInfo(this, "login_menth");
        if("0".equals(isPhone) && "3".equals(momth)){
            gotoLogin();
        }else{
            SharePreUtils.putUserInfo(getContext(),json);
            isLogin=2;
        }
    }

    /**
     * Only records the failure; navigation itself happens later in toPage.
     */
    void gotoLogin(){
        isLogin=3;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The splash finishes whenever it stops, whether the next page covers it or the app goes
        // to the background.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared TimerUtils instance is told to destroy, since its callback refers to this
        // activity.
        TimerUtils.getIntance().destroy();
    }
}
