/*
 * Shows the user's red packets as a list, filtered by the "type" argument. The base list fragment
 * requests RED_USER_LIST with the parameters from setServiceData and turns the response into beans
 * through jsonData. Each bean is then drawn by bindAdapterItemView. The fragment must be built
 * through create: setServiceData reads getArguments() without a null check, so a fragment made any
 * other way throws when it builds the request.
 */
package com.obdemex.smt.ui.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdemex.smt.R;
import com.obdemex.smt.http.ApiService;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.mode.RedPackAndCodeBean;
import com.obdemex.smt.ui.home.online_glasses.OnlineGlassesAc;
import com.rallerel.library.base.BaseListFrg;
import com.rallerel.library.recyclerview.RecyclerViewHolder;
import com.rallerel.library.recyclerview.RefreshMode;
import com.rallerel.library.utils.json.JsonUtils;

import java.util.HashMap;
import java.util.List;

public class RedPackAndCodeFrg extends BaseListFrg<RedPackAndCodeBean> {

    /**
     * Puts type into the arguments bundle rather than a field, because the platform restores
     * arguments when it recreates the fragment.
     */
    public static RedPackAndCodeFrg create(int type) {

        RedPackAndCodeFrg ui = new RedPackAndCodeFrg();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        ui.setArguments(bundle);
        return ui;
    }

    @Override
    public RefreshMode getRefreshMode() {
        return RefreshMode.Top;
    }

    @Override
    public void bindAdapterItemView(RecyclerViewHolder holder, final RedPackAndCodeBean bean) {

        TextView tvMoney = holder.getView(R.id.tv_money);
        TextView tvUse = holder.getView(R.id.tv_use);
        ImageView ivUse = holder.getView(R.id.iv_use);


        // Concatenating with an empty string means setText always gets a CharSequence, whatever
        // numeric type getPrice returns.
        tvMoney.setText(""+bean.getPrice());
        // Builds the minimum-spend line as 满 + the currency tag string + the threshold + 可用. For
        // example, a threshold of 100 gives 满, the tag, 100, then 可用.
        holder.setViewValue(R.id.tv_money_info,"满"+getString(R.string.money_tag)+bean.getMan_price()+"可用");
        holder.setViewValue(R.id.tv_red_pack_info,""+bean.getName());
        holder.setViewValue(R.id.tv_red_pack_info1,""+bean.getMsg());
        holder.setViewValue(R.id.tv_red_pack_time,"有效日期 : "+bean.getEndTime());

        // Status 1 is the only branch that shows the use text and attaches a click. That click
        // routes by bean type, and a type other than 1 or 2 makes the tap do nothing.
        if (bean.getStatus()==1){

            tvUse.setVisibility(View.VISIBLE);
            ivUse.setVisibility(View.GONE);
            tvMoney.setTextColor(getResources().getColor(R.color.app_font_red));

            tvUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (bean.getType()==1){//会员卡

                        gotoActivity(OpenVipAc.class);
                    }else if (bean.getType()==2){//眼镜

                        gotoActivity(OnlineGlassesAc.class);
                    }


                }
            });
        }else {
            // For any other status, INVISIBLE (not GONE) keeps the use text's space in the row but
            // stops it taking taps. The stamp image then picks user_icon8 for status 2 and
            // user_icon9 for every other status.
            tvUse.setVisibility(View.INVISIBLE);
            ivUse.setVisibility(View.VISIBLE);
            tvMoney.setTextColor(getResources().getColor(R.color.default_font_gray));
            ivUse.setImageResource(bean.getStatus()==2?R.mipmap.user_icon8:R.mipmap.user_icon9);
        }

    }

    @Override
    public void clickListern(View view, RedPackAndCodeBean bean, int position) {

    }



    @Override
    public int getAdapterLayoutId() {
        return R.layout.rcv_red_pack_and_code;
    }

    @Override
    public int getHeadLayoutId() {
        return -1;
    }

    @Override
    protected String getServiceUrl() {
        return ApiService.RED_USER_LIST;
    }

    @Override
    protected void setServiceData(HashMap<String, Object> datas) {

        // The list type is sent with the stored user id and token on every request.
        datas.put("type",getArguments().getInt("type"));
        datas.put("_uid_", SharePreUtils.getUserId(getContext()));
        datas.put("_token_", SharePreUtils.getToken(getContext()));

    }

    @Override
    protected List<RedPackAndCodeBean> jsonData(String json) {
        // Expects the whole response body to be a JSON array of RedPackAndCodeBean objects.
        return JsonUtils.getInstance().buildFastJson().jsonToList(json,RedPackAndCodeBean.class);
    }

    @Override
    protected String getNoDataMsg() {
        // Text shown when nothing comes back: no red packet information was found.
        return "没查询到红包信息";
    }
}
