/*
 * Shows the signed-in user's orders as one list, course orders (type 3) before goods orders (type
 * 2), with a type header at the start of each group. It does this by overriding BaseListAc hooks.
 * setServiceData adds the user id and token, and getServiceUrl names the order-list endpoint.
 * jsonData turns the response into grouped rows, and bindAdapterItemView fills each rcv_my_order
 * row. The header logic depends on the grouping that jsonData produces. Tapping a goods row's look
 * button opens the product page, and clickListern sends a tapped row to payment.
 */
package com.obdemex.smt.ui.my;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdemex.smt.R;
import com.obdemex.smt.http.ApiService;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.mode.OrderBean;
import com.obdemex.smt.ui.home.online_glasses.GoodsDetailAc;
import com.obdemex.smt.ui.onther.PayAc;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rallerel.library.base.BaseListAc;
import com.rallerel.library.bitmap.ImageLoadUtil;
import com.rallerel.library.recyclerview.RecyclerViewHolder;
import com.rallerel.library.recyclerview.RefreshMode;
import com.rallerel.library.utils.StringUtils;
import com.rallerel.library.utils.json.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderAc1 extends BaseListAc<OrderBean> {

    @Override
    public RefreshMode getRefreshMode() {
        return RefreshMode.All;
    }

    @Override
    public void bindAdapterItemView(RecyclerViewHolder holder, final OrderBean bean) {
        TextView tv_order_type = holder.getView(R.id.tv_order_type);
        // The header shows on the first row, and after that only where the type differs from the
        // previous row in listData. This works because jsonData groups rows by type. For example,
        // types [3, 3, 2] show the header at positions 0 and 2 and hide it at 1.
        if (holder.getAdapterPosition() == 0) {
            tv_order_type.setVisibility(View.VISIBLE);
        } else {
            int type = bean.getType();
            int oldType = listData.get(holder.getAdapterPosition() - 1).getType();
            if (type == oldType) {
                tv_order_type.setVisibility(View.GONE);
            } else {
                tv_order_type.setVisibility(View.VISIBLE);
            }
        }

        RoundedImageView iv_goods = holder.getView(R.id.iv_goods);

        RelativeLayout rl_vip = holder.getView(R.id.rl_vip);
        LinearLayout rl_goods = holder.getView(R.id.rl_goods);

        // The row layout holds both a course block and a goods block. Each branch makes one
        // visible and the other INVISIBLE, because a recycled row may still carry the other
        // block's state.
        if (bean.getType() == 3) {
            tv_order_type.setText("课程");
            //vip
            rl_vip.setVisibility(View.VISIBLE);
            rl_goods.setVisibility(View.INVISIBLE);

            holder.setViewValue(R.id.tv_vip_name, bean.getTitle());
            holder.setViewValue(R.id.tv_vip_time, "购买日期 : " + StringUtils.time2YMD(bean.getCreateTime()));
            holder.setViewValue(R.id.tv_vip_price, bean.getTotalPrice());
        } else if (bean.getType() == 2) {
            tv_order_type.setText("商品");
            rl_vip.setVisibility(View.INVISIBLE);
            rl_goods.setVisibility(View.VISIBLE);
            holder.setViewValue(R.id.tv_good_name, bean.getTitle());
            holder.setViewValue(R.id.tv_goood_price, bean.getTotalPrice());
            // When StringUtils.isEmpty reports the type and size empty, the info line is cleared.
            // Otherwise it is built as "type : size", with getDefaultMsg putting an empty string
            // in for a missing part, so a type "Red" with size "L" gives "Red : L".
            if (StringUtils.isEmpty(bean.getProductType(), bean.getProductSize())) {
                holder.setViewValue(R.id.tv_good_info, "");
            } else {
                holder.setViewValue(R.id.tv_good_info, StringUtils.getDefaultMsg(bean.getProductType(), "") + " : " + StringUtils.getDefaultMsg(bean.getProductSize(), ""));
            }

            holder.setViewValue(R.id.tv_good_num, "x" + bean.getNumber());
            holder.setViewValue(R.id.tv_good_time, "购买日期 : " + StringUtils.time2YMD(bean.getCreateTime()));

            // The listener is set again on every bind, replacing the one left on a recycled view.
            // It captures this row's bean and passes the product id to GoodsDetailAc as a string
            // extra "id".
            holder.getView(R.id.tv_good_look).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), GoodsDetailAc.class);
                    intent.putExtra("id", "" + bean.getProId());
                    startActivity(intent);
                }
            });
        }
        // The image is loaded for both order types into the shared iv_goods view.
        ImageLoadUtil.loadHttpImage(bean.getImg(), iv_goods);
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.rcv_my_order;
    }

    @Override
    protected String getServiceUrl() {
        return ApiService.GET_ORDER_LIST;
    }

    @Override
    protected void setServiceData(HashMap<String, Object> mapData) {
        // Besides filling the request parameters, this hook also sets the screen title.
        initOnlyTitle("我的订单");
        mapData.put("_uid_", SharePreUtils.getUserId(this));
        mapData.put("_token_", SharePreUtils.getToken(this));
    }

    @Override
    protected List<OrderBean> jsonData(String data) {
        List<OrderBean> myList = new ArrayList<>();
        try {
            // A JSONException from a missing "items" field, a non-object entry or a non-int "type"
            // skips the addAll calls below. The method then returns an empty list rather than a
            // partial one.
            JSONArray jsonArray = new JSONArray(StringUtils.getJsonString(data, "items"));
            List<OrderBean> vipList = new ArrayList<>();//先存课程，然后存商品，分开
            List<OrderBean> goodsList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Entries whose type is neither 3 nor 2 are dropped, so every row that is bound
                // takes one of the two branches in bindAdapterItemView.
                if (jsonObject.getInt("type") == 3) {
                    vipList.add(JsonUtils.getInstance().buildFastJson().jsonToObj(jsonObject.toString(), OrderBean.class));
                } else if (jsonObject.getInt("type") == 2) {
                    goodsList.add(JsonUtils.getInstance().buildFastJson().jsonToObj(jsonObject.toString(), OrderBean.class));
                }
            }
            // Course orders are appended first and goods after, and each group keeps the server's
            // order. For example, server order [goods A, course B, goods C] becomes [course B,
            // goods A, goods C].
            myList.addAll(vipList);
            myList.addAll(goodsList);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return myList;
    }

    @Override
    public void clickListern(View view, OrderBean orderBean, int pos) {
        //可支付
        if (orderBean.getType() == 3) {
            // The order id is sent to payment as a string. Course orders pass no spec text, while
            // goods orders pass "type : size" built straight from the bean.
            PayAc.gotoActVip(this, orderBean.getTitle(), orderBean.getTotalPrice(), "", "" + orderBean.getOrderId());
        } else if (orderBean.getType() == 2) {
            PayAc.gotoActGoods(this, orderBean.getTitle(), orderBean.getProductType() + " : " + orderBean.getProductSize(), orderBean.getTotalPrice(), "", "" + orderBean.getOrderId());
        }
    }
}
