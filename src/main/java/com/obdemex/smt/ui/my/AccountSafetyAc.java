/*
 * Shows the account-and-security screen: it loads the profile from the server, fills in the
 * nickname, the phone (passed through StringUtils.delTel) and the WeChat binding state, and sends
 * row taps to other screens. The isBind flag is set from whether the profile carries an openid, or
 * from a successful bind request. It decides whether tapping the WeChat row starts a WeChat
 * authorization or only says the account is already bound. Binding itself finishes in getEvent,
 * which reads the WeChat login JSON saved in preferences and posts its openid and nickname through
 * bingWx. Results from other screens arrive in onActivityResult: code 33 brings a new nickname
 * that submit then sends, and code 18 reloads the phone from preferences.
 */
package com.obdemex.smt.ui.my;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.R;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.AppConfig;
import com.obdemex.smt.kytool.EventBusType;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.ui.BingAndPwdAc;
import com.obdemex.smt.ui.Cancellation;
import com.obdemex.smt.ui.EditAc;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.config.ToastStatue;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.StringUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountSafetyAc extends BaseAct {
    @BindView(R.id.tv_user_name)
    TextView tv_name;
    @BindView(R.id.tv_user_tel)
    TextView tv_tel;
    @BindView(R.id.tv_user_band_wx)
    TextView tv_wx;
    /**
     * Stays false until a profile load finds an openid, so a tap before the load returns starts
     * authorization.
     */
    boolean isBind;

    @Override
    public int getLayoutId() {
        return R.layout.ac_account_safety;
    }

    @Override
    public void initView() {
        initOnlyTitle("账号与安全");
        // The profile is fetched once per view setup; afterwards the labels change only through
        // onActivityResult or a successful bind.
        getUserInfo();
    }

    @OnClick({R.id.tv_user_name, R.id.tv_user_band_wx, R.id.tv_reset_pwd, R.id.ll_bing_tel, R.id.tv_cancellation})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_bing_tel:
                // Both this row and the reset-password row open BingAndPwdAc; only the mode
                // argument (4 here, 3 below) differs.
                BingAndPwdAc.gotoAct(getActivity(), 4);
                break;
            case R.id.tv_reset_pwd:
                BingAndPwdAc.gotoAct(getActivity(), 3);
                break;
            case R.id.tv_user_band_wx:
                if (!isBind) {
                    weixinLogin();
                } else {
                    toast("已经绑定了");
                }
                break;

            case R.id.tv_user_name:
                EditAc.gotoAct(getActivity(), "修改用户名", "请输入用户名");
                break;
            case R.id.tv_cancellation:
                startActivity(new Intent(this, Cancellation.class));
                break;
            default:
                break;
        }
    }

    void getUserInfo() {
        HttpHelp.getUserInfo(new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String js) {
                // The response can arrive after the activity is gone or unbound (unbind nulls
                // tv_name), so nothing is written to released views.
                if (getContext() == null) {
                    return;
                }
                if (tv_name == null) {
                    return;
                }
                tv_name.setText(StringUtils.getJsonString(js, "userNick"));
                tv_tel.setText(StringUtils.delTel(StringUtils.getJsonString(js, "phone")));
                String id = StringUtils.getJsonString(js, "openid");
                String name = StringUtils.getJsonString(js, "wxName");
                // The bound state depends only on openid being non-empty; wxName is shown as is,
                // even when empty.
                if (!TextUtils.isEmpty(id)) {
                    isBind = true;
                    tv_wx.setText(name);
                } else {
                    isBind = false;
                    tv_wx.setText("还未绑定");
                }
            }
        });
    }

    void bingWx(String openId, String nick) {
        HttpHelp.getBindWxOpenid(openId, nick, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String js) {
                // On success the label shows the nick passed in rather than reloading the profile;
                // the null check covers a response arriving after unbind.
                isBind = true;
                if (tv_wx != null) {
                    tv_wx.setText(nick);
                }
            }
        });
    }

    void weixinLogin() {
        // A new API object is created and registered with the app id on every tap of the WeChat
        // row.
        IWXAPI mWxApi = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID, true);
        mWxApi.registerApp(AppConfig.WX_APP_ID);
        // When WeChat is not installed, no authorization request is sent.
        if (!mWxApi.isWXAppInstalled()) {
            //提醒用户没有安装微信
            toast("请先安装微信", ToastStatue.warning);
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        mWxApi.sendReq(req);
        // The handler is applied to this activity's own launch intent, and its ERR_OK branch only
        // toasts the code; the bind request is made only from getEvent.
        mWxApi.handleIntent(getIntent(), new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {
                log("====onReq====");
            }

            @Override
            public void onResp(BaseResp baseResp) {
                log("====onResp====");
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        //用户拒绝授权
                        toast("用户拒绝授权");
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        //用户取消
                        toast("用户取消授权");
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        //用户同意
                        String code = ((SendAuth.Resp) baseResp).code;
                        toast(code);
                        break;
                }
            }
        });
    }


    /**
     * MAIN thread mode lets the toasts and the label update in bingWx's path touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(EventBusType eventBusType) {
        if (eventBusType == EventBusType.wx_login) {
            // An empty stored value means no WeChat login data was saved, and the bind is reported
            // as failed.
            String wxLogin = SharePreUtils.getValueInfo(this, "wx_login");
            if (!TextUtils.isEmpty(wxLogin)) {
                String openId = StringUtils.getJsonString(wxLogin, "openid");
                String nick = StringUtils.getJsonString(wxLogin, "nickname");
                // Strips a literal "nickname:" prefix if the extracted value still carries it,
                // e.g. "nickname:Tom" becomes " Tom" and then "Tom" after trim.
                nick = nick.replace("nickname:", " ").trim();
                if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(nick)) {
                    toast("微信绑定失败", ToastStatue.error);
                    return;
                }
                bingWx(openId, nick);
            } else {
                toast("绑定失败", ToastStatue.error);
            }
        }
    }

    /**
     * Sends whatever tv_name shows, so callers must set the label first; on success the same name
     * is cached under "userName".
     */
    void submit() {
        HashMap<String, Object> map = new HashMap<>();
        String name = tv_name.getText().toString();
        map.put("userNick", name);
        HttpHelp.updateUserInfo(map, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String js) {
                SharePreUtils.putValueInfo(getContext(), "userName", name);
                toast("修改用户名成功");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 33 && resultCode == RESULT_OK) {
            // The label is set before submit because submit reads the new name back from tv_name.
            tv_name.setText(data.getStringExtra("name"));
            submit();
        } else if (requestCode == 18 && resultCode == RESULT_OK) {
            // The new phone is read from preferences, not from the result intent; an empty value
            // leaves the current label unchanged.
            String phone = SharePreUtils.getValueInfo(this, "phone");
            if (!TextUtils.isEmpty(phone)) {
                tv_tel.setText(StringUtils.delTel(phone));
            }
        }
    }
}
