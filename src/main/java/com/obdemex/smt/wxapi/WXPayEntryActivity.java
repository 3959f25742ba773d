/*
 * Receives the WeChat Pay result that WeChat delivers to this screen, turns its error code into
 * one of four EventBus events and closes. onCreate builds the IWXAPI client and passes it the
 * launch intent. onNewIntent does the same for a later intent while the screen is still open, so
 * the client has to exist before either runs. The SDK then calls onResp for a result or onReq for
 * a request, and both end in finish().
 */
package com.obdemex.smt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obdemex.smt.kytool.AppConfig;
import com.obdemex.smt.kytool.EventBusType;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调。WeChat starts it by name (<package>.wxapi.WXPayEntryActivity); the result goes
 * to PayAc as an EventBus event and this screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConfig.WX_APP_ID, false);
        // handleIntent returns false for an intent that is not from WeChat, and no handler method
        // runs then, so the screen closes here instead of staying open with nothing on it.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() pointing at the latest call from WeChat.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    /**
     * errCode 0 is paid, -2 cancelled by the user, -1 failed; any other code counts as an error.
     */
    @Override
    public void onResp(BaseResp baseResp) {
        // Only pay answers post an event; any other response type just closes the screen.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK)
                EventBus.getDefault().post(EventBusType.wx_pay_ok);
            else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL)
                EventBus.getDefault().post(EventBusType.wx_pay_cancle);
            else if (baseResp.errCode == BaseResp.ErrCode.ERR_COMM)
                EventBus.getDefault().post(EventBusType.wx_pay_fail);
            else
                EventBus.getDefault().post(EventBusType.wx_pay_erro);
        }
        finish();
    }
}
