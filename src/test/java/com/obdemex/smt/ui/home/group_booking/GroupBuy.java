package com.obdemex.smt.ui.home.group_booking;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.obdemex.smt.AppDriver;
import com.obdemex.smt.SignedIn;
import com.obdemex.smt.kytool.EventBusType;
import com.obdemex.smt.kytool.SharePreUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;

/**
 * A new user signed in, paying on the pay screen as the pay provider would, and a view's text.
 */
public final class GroupBuy {

    private GroupBuy() {
    }

    /**
     * A new account (WeChat sign-in of an unknown openid), stored as the app keeps a login.
     */
    public static void newUser(String nick) throws Exception {
        AppDriver.server();
        String user = SignedIn.call("api/threeLogin", "openid", "group-" + System.nanoTime(), "nickname", nick).get("data").toString();
        SharePreUtils.putUserInfo(RuntimeEnvironment.getApplication(), user);
    }

    /**
     * The pay provider: the moment Alipay tells the app "paid", it has told the server too.
     */
    public static class Provider {
        final String orderId;

        Provider(String orderId) {
            this.orderId = orderId;
        }

        @Subscribe(priority = 1)
        public void paid(EventBusType type) throws Exception {
            if (type == EventBusType.zfb_pay_ok) {
                assertTrue(AppDriver.server().markPaid(orderId));
            }
        }
    }

    /**
     * Pays the order of the pay screen on top with Alipay answering paid; true when the screen
     * after paying (JoinGroupVookingAc) comes.
     */
    static boolean pay(AppDriver app) throws Exception {
        Provider provider = new Provider(app.top().getIntent().getStringExtra("orderId"));
        EventBus.getDefault().register(provider);
        PayTask.setTestResult("9000");
        try {
            return app.tap("tv_now_pay") && app.waitForTop(JoinGroupVookingAc.class, 3000);
        } finally {
            PayTask.setTestResult(null);
            EventBus.getDefault().unregister(provider);
        }
    }

    static String text(AppDriver app, String idName) {
        return ((TextView) app.find(idName)).getText().toString();
    }
}
