/*
 * Starts app payments through two SDKs and turns the Alipay outcome into app-wide events. create()
 * hands out one lazily built shared instance. payWx copies signed order fields from a JSON string
 * into a WeChat PayReq and sends it. payZfb runs the blocking Alipay call on a new thread and
 * posts the result map to mHandler. mHandler maps resultStatus onto an EventBusType and posts it
 * on EventBus, so callers listen for those events instead of getting a return value.
 */
package com.obdemex.smt.third;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alipay.sdk.app.PayTask;
import com.obdemex.smt.kytool.AppConfig;
import com.obdemex.smt.kytool.EventBusType;
import com.rallerel.library.utils.StringUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PayUtils {
    static PayUtils pay;

    /**
     * Builds the instance on the first call and returns the same one afterwards. mHandler is
     * created with that instance, so the handler is tied to the Looper of the thread making the
     * first call.
     */
    public static PayUtils create() {
        if (pay == null) {
            pay = new PayUtils();
        }
        return pay;
    }

    public void payWx(FragmentActivity activity, String payInfo) {
        PayReq request = new PayReq();
        // Each PayReq field comes from its own key in the payInfo JSON, e.g. prepayId from
        // "prepayid" and packageValue from "package".
        request.appId = StringUtils.getJsonString(payInfo, "appid");
        request.partnerId = StringUtils.getJsonString(payInfo, "partnerid");
        request.prepayId = StringUtils.getJsonString(payInfo, "prepayid");
        request.packageValue = StringUtils.getJsonString(payInfo, "package");
        request.nonceStr = StringUtils.getJsonString(payInfo, "noncestr");
        request.timeStamp = StringUtils.getJsonString(payInfo, "timestamp");
        request.sign = StringUtils.getJsonString(payInfo, "sign");
        IWXAPI api = WXAPIFactory.createWXAPI(activity, AppConfig.WX_APP_ID, true);
        api.registerApp(AppConfig.WX_APP_ID);
        api.sendReq(request);
    }

    public void payZfb(FragmentActivity activity, String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the Alipay flow ends, which is why this runs on its own
                // thread; true asks the SDK to show its loading view.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                // 306 is the only what value mHandler acts on, so both places must use the same
                // number.
                msg.what = 306;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //支付宝支付
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 306: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    // Only resultStatus picks the event: "9000" posts zfb_pay_ok, "6001"
                    // zfb_pay_cancle and "4000" zfb_pay_fail. "6002" and any other value,
                    // including a missing key (null), post zfb_pay_erro.
                    String resultInfo = map.get("resultStatus");

                    if (TextUtils.equals(resultInfo, "6001")) {
                        EventBus.getDefault().post(EventBusType.zfb_pay_cancle);
                    } else if (TextUtils.equals(resultInfo, "4000")) {
                        EventBus.getDefault().post(EventBusType.zfb_pay_fail);
                    } else if (TextUtils.equals(resultInfo, "9000")) {
                        EventBus.getDefault().post(EventBusType.zfb_pay_ok);
                    } else if (TextUtils.equals(resultInfo, "6002")) {
                        EventBus.getDefault().post(EventBusType.zfb_pay_erro);
                    } else {
                        EventBus.getDefault().post(EventBusType.zfb_pay_erro);
                    }


                }
            }
        }
    };
}
