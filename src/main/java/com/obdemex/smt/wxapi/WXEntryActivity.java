package com.obdemex.smt.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.AppConfig;
import com.obdemex.smt.kytool.EventBusType;
import com.obdemex.smt.kytool.SharePreUtils;
import com.rallerel.library.http.listern.StringCallBack;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信登录、分享的回调界面。WeChat starts it by name (<package>.wxapi.WXEntryActivity), so the
 * manifest must export it. It has no layout and closes as soon as the answer is handled.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID, false);
        // An intent that is not from WeChat calls neither handler method, so it closes here.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    /**
     * A granted login hands its code to getUser. A cancelled or denied login clears wx_login, so
     * the login screens never read a stale user. Share answers need nothing.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                getUser(((SendAuth.Resp) baseResp).code);
            } else {
                SharePreUtils.removeKey(this, "wx_login");
            }
        }
        finish();
    }

    /**
     * Exchanges the code for {openid, nickname, headimgurl}, stores it as wx_login and posts
     * wx_login, which LoginAc and AccountSafetyAc read. The reply arrives after this screen has
     * closed, so it uses the application context.
     */
    void getUser(String code) {
        final Context context = getApplicationContext();
        HttpHelp.getWxUserInfo(code, new StringCallBack() {
            @Override
            public boolean isShowLoadDialog() {
                return false;
            }

            @Override
            public void onSuccess(String statusCode, String msg, String data) {
                SharePreUtils.putValueInfo(context, "wx_login", data);
                EventBus.getDefault().post(EventBusType.wx_login);
            }
        });
    }
}
