/*
 * A checkout screen that pays one existing order through WeChat or Alipay. Each static launcher
 * puts a type, price, name, order id and sometimes a red-packet amount and goods info into an
 * Intent, and starts the screen for a result. initView and initGroupPayView build the price, name
 * and optional address section from these values. The pay button checks the address if that
 * section is shown, then asks the server for payment parameters and hands them to PayUtils.
 * Payment outcomes arrive as EventBusType events on getEvent, which opens a result screen per type
 * or returns result 100 to the caller.
 */
package com.obdemex.smt.ui.onther;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.R;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.EventBusType;
import com.obdemex.smt.third.PayUtils;
import com.obdemex.smt.ui.home.group_booking.JoinGroupVookingAc;
import com.obdemex.smt.ui.my.AddressManageAc;
import com.obdemex.smt.ui.my.VipPayResultAc;
import com.lib.lib_ui.factory.DialogFactory;
import com.lib.lib_ui.listener.OkOrCancleClickListener;
import com.lib.lib_ui.listener.OneBtnClickListern;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.config.ToastStatue;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.StringUtils;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付界面，包括商品购买(购物车，拼团，单买)
 */
public class PayAc extends BaseAct {

    /**
     * Launches as type 2 (VIP) with no goods info and waits for a result under REQUEST_CODE.
     */
    public static void gotoActVip(FragmentActivity ac, String goodName, String price, String redPackPrice, String orderId) {
        Intent intent = new Intent(ac, PayAc.class);
        intent.putExtra("type", 2);
        intent.putExtra("price", price);
        intent.putExtra("goodName", goodName);
        intent.putExtra("orderId", orderId);
        intent.putExtra("redPackPrice", redPackPrice);
        ac.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Launches as type 3 (cart), the only launcher that passes goodsInfo, which initGroupPayView
     * shows along with the delivery address section.
     */
    public static void gotoActGoods(FragmentActivity ac, String goodName, String goodsInfo, String price, String redPackPrice, String orderId) {
        Intent intent = new Intent(ac, PayAc.class);
        intent.putExtra("type", 3);
        intent.putExtra("price", price);
        intent.putExtra("goodName", goodName);
        intent.putExtra("goodsInfo", goodsInfo);
        intent.putExtra("orderId", orderId);
        intent.putExtra("redPackPrice", redPackPrice);
        ac.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * type=1拼团 0单买 2vip 3购物车
     */
    public static void gotoActGroup(FragmentActivity ac, String goodName, String price, String orderId, int type) {
        // No redPackPrice is passed, so the deduction falls back to "0" and the full price is
        // shown. goodsInfo is not passed either.
        Intent intent = new Intent(ac, PayAc.class);
        intent.putExtra("type", type);
        intent.putExtra("goodName", goodName);
        intent.putExtra("price", price);
        intent.putExtra("orderId", orderId);
        ac.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Used by every launcher with startActivityForResult.
     */
    public static final int REQUEST_CODE = 801;

    /**
     * Purchase kind from the launcher: 0 and 4 single buy, 1 and 5 to 7 group buy, 2 VIP, 3 cart.
     * It drives the title, layout, server order type and success screen.
     */
    int type;
    /**
     * Stays false until a payment row is tapped, so a screen with no selection pays through Alipay
     * (pay type 1).
     */
    boolean isPayWx;
    String price;
    String redPrice;
    String goodName;
    String orderId;
    @BindView(R.id.iv_zfb_check)
    ImageView iv_zfb;
    @BindView(R.id.iv_wx_check)
    ImageView iv_wx;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_pack_price)
    TextView tv_pack_price;
    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_goods_info)
    TextView tv_goods_info;
    @BindView(R.id.tv_addres)
    TextView tv_addres;

    @Override
    public void initView() {
        // A missing "type" extra defaults to 0, single buy.
        type = getIntent().getIntExtra("type", 0);
        goodName = getIntent().getStringExtra("goodName");
        price = getIntent().getStringExtra("price");
        orderId = getIntent().getStringExtra("orderId");
        // Types 0 to 3 get the cashier title, and every other type gets the generic payment title.
        if (type == 1 || type == 0 || type == 2 || type == 3)
            initOnlyTitle("收银台");
        else
            initOnlyTitle("支付");
        initGroupPayView();
    }

    void initGroupPayView() {
        // Holds the red-packet deduction as text, "0" when absent. It is subtracted from the price
        // and also sent in getOrderInfo.
        redPrice = StringUtils.getDefaultMsg(getIntent().getStringExtra("redPackPrice"), "0");
        tv_goods_info.setVisibility(View.INVISIBLE);
        // The deduction line appears only for a positive amount. Otherwise it is removed from the
        // layout with GONE.
        if (StringUtils.parseInt(redPrice) > 0) {
            tv_pack_price.setText("红包已抵扣" + redPrice + "元");
        } else {
            tv_pack_price.setText("");
            tv_pack_price.setVisibility(View.GONE);
        }
        // The address section is hidden by default and only types 3 to 6 reveal it. click uses
        // that visibility to decide whether an address is required.
        ll_address.setVisibility(View.GONE);
        // Decimal arithmetic keeps the money exact. For example, "39.9" minus "10" shows "29.9",
        // and "99" minus "10" shows "89.0".
        tv_price.setText(new BigDecimal("" + StringUtils.parseFloat(price)).subtract(new BigDecimal("" + StringUtils.parseFloat(redPrice))).toPlainString());
        if (type == 2)//开通VIP
            tv_goods_name.setText("购买商品 : " + goodName);
        else if (type == 1 || type == 7)//拼团
            tv_goods_name.setText("购买商品 : " + goodName + "(拼团)");
        else if (type == 0)//单买
            tv_goods_name.setText("购买商品 : " + goodName + "(单买)");
        else if (type == 3) {//购物车
            tv_goods_name.setText("购买商品 : " + goodName);
            ll_address.setVisibility(View.VISIBLE);
            tv_goods_info.setVisibility(View.VISIBLE);
            tv_goods_info.setText(getIntent().getStringExtra("goodsInfo"));
            // Clears tv_addres and reloads the saved address in the background.
            getUserAddress();
        } else if (type == 4) {//单买
            tv_goods_name.setText("购买商品 : " + goodName + "(单买)");
            ll_address.setVisibility(View.VISIBLE);
            tv_goods_info.setVisibility(View.VISIBLE);
            tv_goods_info.setText(getIntent().getStringExtra("goodsInfo"));
            getUserAddress();
        } else if (type == 5 || type == 6) {//拼团
            tv_goods_name.setText("购买商品 : " + goodName + "(拼团)");
            ll_address.setVisibility(View.VISIBLE);
            tv_goods_info.setVisibility(View.VISIBLE);
            tv_goods_info.setText(getIntent().getStringExtra("goodsInfo"));
            getUserAddress();
        }
    }

    @OnClick({R.id.ll_pay_zfb, R.id.ll_pay_wx, R.id.tv_now_pay, R.id.tv_update_address})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_update_address://更新地址
                AddressManageAc.gotoAct(getActivity(), "");
                break;
            case R.id.ll_pay_wx:
                payMenth(true);
                break;
            case R.id.ll_pay_zfb:
                payMenth(false);
                break;
            case R.id.tv_now_pay:
                // Whether an address is required follows the section's visibility, not the type
                // directly.
                if (ll_address.getVisibility() == View.VISIBLE) {
                    String shAdd = tv_addres.getText().toString();
                    // An address under 5 characters counts as missing. getUserAddress writes area,
                    // a space and the detail, so if both parts come back empty the single space
                    // triggers the dialog.
                    if (TextUtils.isEmpty(shAdd) || shAdd.length() < 5)
                        showAddressDialog();
                    else
                        pay();
                } else
                    pay();
                break;
        }
    }

    /**
     * 显示需要添加的地址
     */
    void showAddressDialog() {
        // Address management opens only when the callback reports isOk false. A true result just
        // closes the dialog and payment does not start.
        DialogFactory.showTwoBtnDialog(this, "温馨提示"
                , "您还未填写收货地址，请填写收货地址"
                , getString(R.string.think_again), "立即填写", new OkOrCancleClickListener() {
                    @Override
                    public void callBack(boolean isOk) {
                        if (!isOk)
                            AddressManageAc.gotoAct(getActivity(), "");
                    }
                });

    }

    void getUserAddress() {
        // Cleared first so an old address is not shown, or accepted by the pay check, while the
        // request is in flight.
        tv_addres.setText("");
        HttpHelp.getUserInfo(new StringCallBack() {
            @Override
            public void onSuccess(String code, String mess, String data) {
                String area = StringUtils.getJsonString(data, "shArea");//省市区
                String address = StringUtils.getJsonString(data, "shAddress");//详细地址
                // Only a successful response writes the address. Until then the field stays empty
                // from the clear above.
                tv_addres.setText(area + " " + address);
            }

            @Override
            public boolean isShowLoadDialog() {
                // No loading dialog is shown for this background lookup.
                return false;
            }
        });
    }

    void payMenth(boolean isWxpay) {
        // Both icons are set on every call, so exactly one method shows as checked.
        isPayWx = isWxpay;
        iv_zfb.setImageResource(isWxpay ? R.mipmap.cb_check_false : R.mipmap.cb_check_true);
        iv_wx.setImageResource(isWxpay ? R.mipmap.cb_check_true : R.mipmap.cb_check_false);
    }

    void pay() {
        DialogFactory.loadDialog(this, "进行中...");
        // The server receives the order id, the order kind from getOrderType, and channel 2 for
        // WeChat or 1 for Alipay.
        HttpHelp.payOrder(orderId, getOrderType(), isPayWx ? 2 : 1, new StringCallBack() {
            @Override
            public void onSuccess(String code, String mess, String data) {
                DialogFactory.dismiss();
                // The payment parameters come back as a string under the "no_use" key of data and
                // are passed unchanged to the chosen SDK.
                String json = StringUtils.getJsonString(data, "no_use");
                // Anything under 10 characters counts as bad parameters. The user stays on this
                // screen and can tap pay again.
                if (TextUtils.isEmpty(json) || json.length() < 10) {//参数错误
                    toast("支付订单信息生成失败", ToastStatue.error);
                    return;
                }
                if (isPayWx) PayUtils.create().payWx(getActivity(), json);//转入微信支付
                else PayUtils.create().payZfb(getActivity(), json);//转入支付宝支付
            }

            @Override
            public void fail(String mess) {
                // Dismissed after the base handling so the loading dialog from pay() does not stay
                // up.
                super.fail(mess);
                DialogFactory.dismiss();
            }
        });
    }

    String getOrderType() {
        // Maps type to server order kind: 0, 1, 4, 5, 6 and 7 give "3", 2 gives "1", and 3 or any
        // other value gives "2". For example, type 5 sends "3".
        if (type == 1 || type == 0 || type == 4 || type == 5 || type == 6 || type == 7)//普通拼团
            return "3";
        return type == 2 ? "1" : "2";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(EventBusType eventBusType) {
        // Alipay and WeChat outcomes share the same four handlers. The two chains run
        // independently, but each event matches at most one branch, and unrelated events do
        // nothing.
        if (eventBusType == EventBusType.zfb_pay_ok)
            payOk();
        else if (eventBusType == EventBusType.zfb_pay_fail)
            payFail();
        else if (eventBusType == EventBusType.zfb_pay_cancle)
            payCancle();
        else if (eventBusType == EventBusType.zfb_pay_erro)
            payError();

        if (eventBusType == EventBusType.wx_pay_ok)
            payOk();
        else if (eventBusType == EventBusType.wx_pay_fail)
            payFail();
        else if (eventBusType == EventBusType.wx_pay_cancle)
            payCancle();
        else if (eventBusType == EventBusType.wx_pay_erro)
            payError();
    }

    void payOk() {
        // Types 2 and 3 open VipPayResultAc with the order JSON, and its second flag is true only
        // for the cart. Types 0, 1, 4 and 5 open the group screen with 0, while types 6 and 7 pass
        // 1.
        if (type == 2)//支付成功
            VipPayResultAc.gotoAct(this, true, false, getOrderInfo());
        else if (type == 1 || type == 5)//参加拼团
            JoinGroupVookingAc.gotoAct(PayAc.this, 0);
        else if (type == 0 || type == 4)//支付成功
            JoinGroupVookingAc.gotoAct(PayAc.this, 0);
        else if (type == 3)//支付成功
            VipPayResultAc.gotoAct(this, true, true, getOrderInfo());
        else if (type == 6 || type == 7)//支付成功
            JoinGroupVookingAc.gotoAct(PayAc.this, 1);
        // Runs for every type, including unmatched ones, so user info is refreshed and the screen
        // closes after any success.
        EventBus.getDefault().post(EventBusType.update_user_info);
        finish();
    }

    void payFail() {
        DialogFactory.showTwoBtnDialog(this, "支付提示", "支付失败,是否重新支付?", "立即支付", "取消支付", new OkOrCancleClickListener() {
            @Override
            public void callBack(boolean isOk) {
                // A retry reuses the same orderId and the currently selected method.
                if (isOk)
                    pay();
                else {
                    // 100 is the code this screen returns when it closes without a successful
                    // payment.
                    PayAc.this.setResult(100);
                    PayAc.this.finish();
                }
            }
        });
    }

    void payCancle() {
        // Cancelling only informs the user. The screen stays open for another attempt.
        DialogFactory.showOneBtnDialog(this, "您已取消支付", new OneBtnClickListern() {
            @Override
            public void callBack() {
            }
        });
    }

    void payError() {
        DialogFactory.showOneBtnDialog(this, "支付异常,请稍后再次!", new OneBtnClickListern() {
            @Override
            public void callBack() {
                PayAc.this.setResult(100);
                PayAc.this.finish();
            }
        });
    }

    String getOrderInfo() {
        // Collects price, deduction and name for VipPayResultAc. Android's JSONObject drops a key
        // whose value is null, such as a missing price.
        JSONObject object = new JSONObject();
        try {
            object.put("price", price);
            object.put("redPrice", redPrice);
            object.put("goodName", goodName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 18 on both sides refreshes the address after address management. 100 on both sides
        // is passed on to this screen's caller, and the screen closes.
        if (resultCode == 18 && requestCode == 18)//地址管理
            getUserAddress();
        else if (requestCode == 100 && resultCode == 100) {
            setResult(100);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_pay;
    }
}
