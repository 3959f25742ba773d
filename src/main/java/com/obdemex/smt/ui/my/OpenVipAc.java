/*
 * Lets the user pick a membership card and pay for it, optionally with a red pack deduction.
 * Start-up loads the card list into a two-column grid with the first card preselected, and loads
 * the user's name, avatar and VIP state. The selected card lives in carName, carId and
 * tv_all_price, and the chosen red pack lives in redId and redPrice. The pay button reads all of
 * these to create an order and passes its id to PayAc. A result code of 100 from PayAc closes this
 * screen.
 */
package com.obdemex.smt.ui.my;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.R;
import com.obdemex.smt.dialog.LoginAgreementDialog;
import com.obdemex.smt.dialog.RedPackDialog;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.listen.ClickNextListen;
import com.obdemex.smt.ui.onther.PayAc;
import com.lib.lib_ui.factory.DialogFactory;
import com.lib.lib_ui.listener.OkOrCancleClickListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.bitmap.ImageLoadUtil;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.recyclerview.BaseRecyclerAdapter;
import com.rallerel.library.recyclerview.RecyclerViewHolder;
import com.rallerel.library.recyclerview.RecylerViewItemClickListern;
import com.rallerel.library.utils.StringUtils;
import com.rallerel.library.view.ToastUtil;
import com.rallerel.library.view.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class OpenVipAc extends BaseAct {
    @BindView(R.id.iv_head)
    RoundedImageView iv_head;
    @BindView(R.id.tv_user_name)
    TextView tv_name;
    @BindView(R.id.tv_user_vip)
    TextView tv_vip;
    @BindView(R.id.rcv_card)
    RecyclerView rcv_card;
    @BindView(R.id.tv_user_red_pack)
    TextView tv_user_red_pack;
    @BindView(R.id.tv_all_price)
    TextView tv_all_price;
    @BindView(R.id.tv_red_pack_price)
    TextView tv_red_pack_price;

    /**
     * redId starts empty, so a payment without a chosen red pack sends "". redPrice stays null
     * until the red pack dialog returns a choice.
     */
    String redId = "",redPrice;
    /**
     * Each entry is one card object stored as a JSON string. Its fields are read by key when a row
     * is bound and when a card is selected.
     */
    List<String> list = new ArrayList<>();
    /**
     * Position of the highlighted card. The starting value 0 matches the first card, which
     * setViewInfo preselects.
     */
    int checkIndex = 0;
    String carName,carId;
    @Override
    public void initView() {
        initOnlyTitle("开通套餐");
        rcv_card.setLayoutManager(new GridLayoutManager(this,2));
        rcv_card.setAdapter(new BaseRecyclerAdapter(this, list, new RecylerViewItemClickListern() {
            @Override
            public void clickListern(View view, Object object,int pos) {
                // A full refresh redraws both the old and the new position against the new
                // checkIndex.
                checkIndex=pos;
                rcv_card.getAdapter().notifyDataSetChanged();
                carName= StringUtils.getJsonString(object.toString(),"name");
                carId=StringUtils.getJsonString(object.toString(),"id");

                // This shown price is also the value compared with the red pack and passed to
                // PayAc.
                tv_all_price.setText(StringUtils.getJsonString(object.toString(),"price"));
            }
        }) {
            @Override
            public void bindView(RecyclerViewHolder holder, Object object) {
                String card = (String) object;
                LinearLayout ll_car = holder.getView(R.id.ll_car);
                holder.setViewValue(R.id.tv_card_name, StringUtils.getJsonString(card, "name"));
                // pjPrice gets a per-month suffix while price is shown as is; for example, a
                // pjPrice of "30" shows as "30元/月".
                holder.setViewValue(R.id.tv_card_price, StringUtils.getJsonString(card, "pjPrice") + "元/月");
                holder.setViewValue(R.id.tv_card_price1, StringUtils.getJsonString(card, "price"));
                ll_car.setBackgroundResource(checkIndex == holder.getAdapterPosition() ?
                        R.mipmap.open_vip_bg : R.mipmap.open_vip_bg1);

            }

            @Override
            public int getViewId() {
                return R.layout.rcv_open_vip;
            }
        });

        getService();
        getUserIfo();
    }
    /**
     * Fills the user header. Only an isVip of "1" shows the expiry text built from vipTime plus
     * the VIP icon; any other value shows the not-opened prompt.
     */
    void getUserIfo(){
        HttpHelp.getUserInfo(new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg,String json) {
                String isVip = StringUtils.getJsonString(json, "isVip");
                String headImg = StringUtils.getJsonString(json, "headImg");
                String vipTime = StringUtils.getJsonString(json, "vipTime");
                tv_name.setText(StringUtils.getJsonString(json, "userNick"));
                // An empty avatar URL leaves the view's current image in place.
                if (!TextUtils.isEmpty(headImg)){
                    ImageLoadUtil.loadRoundImageView(headImg, iv_head);
                }
                if ("1".equals(isVip)) {
                    tv_vip.setText(vipTime+"课程到期");
                    ViewUtil.setDrawableLeft(getContext(), tv_vip, R.mipmap.vip_icon);
                } else {
                    tv_vip.setText("您还未开通课程哦");
                }
            }
        });
}
    @OnClick({R.id.cb_agree,
            R.id.tv_user_red_pack, R.id.tv_pay, R.id.tv_privacy_policy})
    public void click(View view) {
        // cb_agree is in the click list but has no case here. Its checked state is read only when
        // tv_pay is clicked.
        switch (view.getId()) {
            case R.id.tv_privacy_policy:
                LoginAgreementDialog.create(1099).show(getSupportFragmentManager(), "");
                break;
            case R.id.tv_user_red_pack:
                // A choice replaces any earlier red pack and updates the deduction label. Nothing
                // is sent to the server until pay runs.
                RedPackDialog.show(getActivity(), "1", new ClickNextListen() {
                    @Override
                    public void next(String json) {
                        redId = StringUtils.getJsonString(json,"id");
                        redPrice = StringUtils.getJsonString(json,"price");
                        tv_red_pack_price.setText("使用红包将抵扣 : "+redPrice+"元");
                    }
                });
                break;
            case R.id.tv_pay:
                // Payment stops here unless the agreement box is checked.
                if (!((CheckBox)getActivity().findViewById(R.id.cb_agree)).isChecked()){
                    ToastUtil.toast(getContext(),"请先查看并勾选会员服务协议！");
                    return;
                }
                // Both values are parsed as ints. A price of 99 with a red pack of 100 opens a
                // confirm dialog, and confirming pays without the red pack. A price of 199 with a
                // red pack of 20 pays with redId straight away.
                if (StringUtils.parseInt(tv_all_price.getText().toString())<StringUtils.parseInt(redPrice)){
                    DialogFactory.showTwoBtnDialog(OpenVipAc.this,
                            "红包抵扣提醒",
                            "实际价格小于红包抵扣价格,系统将不使用红包抵扣！",
                            getString(R.string.now_pay),
                            getString(R.string.think_again), new OkOrCancleClickListener() {
                                @Override
                                public void callBack(boolean isConfirm) {
                                    if (isConfirm){
                                        pay(false);
                                    }
                                }
                            });
                }else {
                    pay(true);
                }
            break;
        }

    }

    @Override
    public void getService() {
        super.getService();
        HttpHelp.cardList(new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg,String json) {
                setViewInfo(json);
            }
        });
    }

    /**
     * Parses the card array and appends each object as a string. The first card is preselected by
     * copying its name, id and price. A JSONException stops parsing at the bad element, but the
     * adapter is still refreshed with whatever was added.
     */
    void setViewInfo(String json) {
        try {
            JSONArray jsonArray=new JSONArray(json);
            for (int i=0;i<jsonArray.length();i++){
                list.add(jsonArray.getJSONObject(i).toString());
                if (i==0){
                    carName= StringUtils.getJsonString(list.get(0),"name");
                    carId= StringUtils.getJsonString(list.get(0),"id");
                    tv_all_price.setText(StringUtils.getJsonString(list.get(0),"price"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        rcv_card.getAdapter().notifyDataSetChanged();
    }

    void pay(boolean isUseRed){
        // The second argument is always an empty string here. The red pack id is sent only when
        // isUseRed is true.
        HttpHelp.operCardOrder(carId, "",isUseRed?redId:"", new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg,String json) {
                String orderId = StringUtils.getJsonString(json,"id");
                // An empty order id counts as a failure and shows msg through getDefaultMsg with a
                // fallback text.
                if (!TextUtils.isEmpty(orderId)){
                    // The red pack price is passed on only when the red pack was used; otherwise
                    // PayAc receives "".
                    PayAc.gotoActVip(getActivity(), carName,tv_all_price.getText().toString(), isUseRed?redPrice:"",orderId);
                }else {
                    toast(StringUtils.getDefaultMsg(msg,"购买失败"));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code together with result code 100 closes the screen; any other result
        // leaves it open.
        if (requestCode == PayAc.REQUEST_CODE && resultCode == 100) {
            finish();
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.ac_open_vip;
    }
}
