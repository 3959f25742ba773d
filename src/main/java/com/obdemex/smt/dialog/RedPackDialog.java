/*
 * Shows a dialog listing red packets fetched from the server for a given type, each with a "use
 * now" button. show passes the type through the fragment arguments, initView wires the list and
 * starts the request, and the request callback refills the shared list and toggles the empty-state
 * text. Tapping a packet dismisses the dialog and hands the listener a JSON string holding that
 * packet's price and id.
 */
package com.obdemex.smt.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdemex.smt.R;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.listen.ClickNextListen;
import com.obdemex.smt.mode.RedPackAndCodeBean;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.recyclerview.BaseRecyclerAdapter;
import com.rallerel.library.recyclerview.RecyclerViewHolder;
import com.rallerel.library.utils.StringUtils;
import com.rallerel.library.utils.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPackDialog extends BaseMyDialog{
    @Override
    public int getLayoutId() {
        return R.layout.dialog_red_pack;
    }

    /**
     * The listener is set on the instance rather than in the Bundle, so it is lost if the fragment
     * is recreated from its arguments.
     */
    public static void show(FragmentActivity activity,String type,ClickNextListen listern){
        RedPackDialog dialog=new RedPackDialog();
        dialog.setClickListern(listern);
        Bundle b=new Bundle();
        b.putString("type",type);
        dialog.setArguments(b);
        dialog.show(activity.getSupportFragmentManager(),"");
    }

    ClickNextListen listern;
    public void setClickListern(ClickNextListen listern){
        this.listern=listern;
    }

    RecyclerView rcv;
    /**
     * Holds the rows shown by the adapter; getRedPackData clears and refills this same list
     * object.
     */
    List<RedPackAndCodeBean> list=new ArrayList<>();
    TextView tv_no_data;
    String type="1";
    @Override
    public void initView() {
        setCloseDialog(R.id.iv_close);
        setContainerWidth(R.id.ll_content, 9);
        // Reads the type from the arguments through getDefaultMsg, passing "1", the field's
        // initial value, as the second argument.
        type= StringUtils.getDefaultMsg(getArguments().getString("type"),"1");
        tv_no_data=findViewById(R.id.tv_no_data);
        rcv=findViewById(R.id.rcv_red_pack);
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        rcv.setAdapter(new BaseRecyclerAdapter(getActivity(),list) {
            @Override
            public void bindView(RecyclerViewHolder holder, Object item) {
                RedPackAndCodeBean bean=(RedPackAndCodeBean)item;
                LinearLayout ll=holder.getView(R.id.ll_item_view);
                ll.setBackgroundResource(R.mipmap.dialog_red_pack_rcv_bg);
                TextView tv_member=holder.getView(R.id.tv_money);
                TextView tv_use=holder.getView(R.id.tv_use);
                ImageView iv_use=holder.getView(R.id.iv_use);
                tv_member.setText(bean.getPrice()+"");
                // Builds the minimum-spend line from the money_tag string and the packet's
                // man_price, between the literal words "满" and "可用".
                holder.setViewValue(R.id.tv_money_info,"满"+getString(R.string.money_tag)+bean.getMan_price()+"可用");
                holder.setViewValue(R.id.tv_red_pack_info,bean.getName()+"");
                holder.setViewValue(R.id.tv_red_pack_info1,bean.getMsg()+"");
                holder.setViewValue(R.id.tv_red_pack_time,"有效日期 : "+bean.getEndTime());
                tv_member.setTextColor(getResources().getColor(R.color.app_font_red));
                tv_use.setText("立即使用");
                tv_use.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismisses before calling the listener, so the listener runs with the
                        // dialog already closing.
                        dismiss();
                        if(listern!=null){
                            listern.next(getData(bean));
                        }
                    }
                });
            }

            @Override
            public int getViewId() {
                return R.layout.rcv_red_pack_and_code;
            }
        });
        getRedPackData();
    }

    /**
     * Produces a compact JSON such as {"price":10,"id":5}; if put throws, the object returned may
     * be missing the keys that had not yet been added.
     */
    String getData(RedPackAndCodeBean bean){
        JSONObject redPack=new JSONObject();
        try {
            redPack.put("price",bean.getPrice());
            redPack.put("id",bean.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return redPack.toString();
    }

    void getRedPackData(){
        HttpHelp.getRedList(type, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                // The list is cleared before adding, so a repeated request replaces the rows
                // instead of appending to them.
                list.clear();
                list.addAll(JsonUtils.getInstance().buildFastJson().jsonToList(data, RedPackAndCodeBean.class));
                rcv.getAdapter().notifyDataSetChanged();
                // The empty-state text shows only when the parsed list has no entries.
                tv_no_data.setVisibility(list.size()>0?View.GONE:View.VISIBLE);
            }

            @Override
            public void onFail(String code, String msg) {
                super.onFail(code, msg);
                // On failure the list is left as it was, so rows from an earlier success stay
                // visible and the empty-state text appears only if nothing was loaded.
                tv_no_data.setVisibility(list.size()>0?View.GONE:View.VISIBLE);
            }
        });
    }


}
