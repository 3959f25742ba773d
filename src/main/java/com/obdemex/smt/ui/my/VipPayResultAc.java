/*
 * Shows the outcome of a payment. gotoAct passes a success flag, a goods flag and a JSON string,
 * and initView turns them into the title, the result text, the price, the red packet amount and
 * the item name. The single button opens the order list and closes this screen.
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
import com.rallerel.library.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class VipPayResultAc extends BaseAct {

    @BindView(R.id.tv_pay_result)
    TextView tv_pay_result;

    @BindView(R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.tv_pay_red_pacj)
    TextView tv_pay_red_pack;

    @BindView(R.id.tv_pay_info)
    TextView tv_pay_info;

    @Override
    public int getLayoutId() {
        return R.layout.ac_vip_pay_result;
    }

    public static void gotoAct(FragmentActivity act, boolean isOk, boolean isGoods, String data) {

        Intent it = new Intent(act, VipPayResultAc.class);
        it.putExtra("isOk", isOk);
        it.putExtra("data", data);
        it.putExtra("isGoods", isGoods);
        // Started for a result with request code 100.
        act.startActivityForResult(it, 100);
    }

    @Override
    public void initView() {
        initOnlyTitle(getIntent().getBooleanExtra("isOk", false) ? "支付成功" : "支付失败");

        tv_pay_result.setText(!getIntent().getBooleanExtra("isOk", false) ? "支付失败" : "支付成功");

        String data = getIntent().getStringExtra("data");

        // getString throws when a key is absent, so every field after the first missing key keeps
        // its layout text; the error is only printed.
        try {
            JSONObject obj = new JSONObject(data);
            tv_price.setText(getString(R.string.money_tag) + obj.getString("price"));
            // getDefaultMsg is given "0" as the fallback for the red packet amount.
            tv_pay_red_pack.setText("红包已抵扣 : " + StringUtils.getDefaultMsg(obj.getString("redPrice"), "0") + "元");
            tv_pay_info.setText("购买内容 : " + obj.getString("goodName"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.tv_go_home})
    public void click(View v) {
        // The event is posted first, and then the order list is opened with the same isGoods flag
        // this screen received.
        EventBus.getDefault().post(EventBusType.shop_pay_ok);
        Intent it = new Intent(this, MyOrderAc.class);
        it.putExtra("isGoods", getIntent().getBooleanExtra("isGoods", false));
        startActivity(it);
        finish();
    }
}
