/*
 * Shows one group-buy offer and starts its purchase. initView reads the group id and requests the
 * group info, and the reply fills the views and keeps the title. Either buy button calls
 * addGroupOrder with type 0 or 1. The reply's price and id then go to PayAc together with the kept
 * title. A group_ok event closes the screen.
 */
package com.obdemex.smt.ui.home.group_booking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.R;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.EventBusType;
import com.obdemex.smt.ui.onther.PayAc;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.bitmap.ImageLoadUtil;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.StringUtils;
import com.rallerel.library.view.ViewUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One group-buy offer (extra "id", the group id). Buying alone or in a group creates an order and
 * opens the cashier through PayAc.gotoActGroup.
 */
public class GroupVookingDetailAc extends BaseAct {

    @BindView(R.id.iv_group_img)
    ImageView iv_img;
    @BindView(R.id.tv_group_title)
    TextView tv_name;
    @BindView(R.id.tv_group_des)
    TextView tv_des;
    @BindView(R.id.tv_group_price)
    TextView tv_price;
    @BindView(R.id.tv_group_price_old)
    TextView tv_price_old;
    @BindView(R.id.tv_group_num)
    TextView tv_num;
    @BindView(R.id.tv_group_time)
    TextView tv_time;

    /**
     * Read once in initView; a missing extra leaves it null, and that null is then sent to both
     * getGroupInfo and addGroupOrder.
     */
    String id;
    /**
     * Filled only by the group info reply; a buy tapped before that reply passes a null title to
     * PayAc.
     */
    String title;

    @Override
    public int getLayoutId() {
        return R.layout.ac_group_vooking_detail;
    }

    @Override
    public void initView() {
        initOnlyTitle("拼团详情");
        id = getIntent().getStringExtra("id");
        getService();
    }

    @Override
    public void getService() {
        super.getService();
        HttpHelp.getGroupInfo(id, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                title = StringUtils.getJsonString(data, "title");
                tv_name.setText(title);
                tv_des.setText(StringUtils.getJsonString(data, "des"));
                // money_tag is prefixed to the raw string with no number formatting, so "99" shows
                // as the tag followed by 99.
                tv_price.setText(getString(R.string.money_tag) + StringUtils.getJsonString(data, "price"));
                tv_price_old.setText(getString(R.string.money_tag) + StringUtils.getJsonString(data, "origPrice"));
                ViewUtil.setTextFlags(tv_price_old);
                tv_num.setText(StringUtils.getJsonString(data, "tuanNumber") + "人团  已拼"
                        + StringUtils.getJsonString(data, "sellNumber") + "件");
                // cha is the seconds left, as in the group list.
                tv_time.setText("剩余 " + StringUtils.second2time(StringUtils.parseInt(StringUtils.getJsonString(data, "cha"))));
                ImageLoadUtil.loadHttpImage(StringUtils.getJsonString(data, "img"), iv_img);
            }
        });
    }

    @OnClick({R.id.tv_buy_alone, R.id.tv_buy_group})
    public void click(View v) {
        // Any view other than tv_buy_group counts as buying alone, so only the two bound ids
        // should reach here.
        buy(v.getId() == R.id.tv_buy_group ? 1 : 0);
    }

    /**
     * type is PayAc's: 0 单买, 1 拼团. The server prices the order, so the amount shown by the
     * cashier is the order's price.
     */
    void buy(final int type) {
        // The type is sent as the string "0" or "1", built by concatenation.
        HttpHelp.addGroupOrder(id, "" + type, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                // The same type is passed on to PayAc; the id here comes from the order reply, not
                // from the group id field.
                PayAc.gotoActGroup(getActivity(), title, StringUtils.getJsonString(data, "price"),
                        StringUtils.getJsonString(data, "id"), type);
            }
        });
    }

    /**
     * JoinGroupVookingAc posts group_ok after a paid order, which closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsgEvent(EventBusType type) {
        // Only group_ok closes the screen; other EventBusType values reaching this subscriber are
        // ignored.
        if (type == EventBusType.group_ok) {
            finish();
        }
    }
}
