/*
 * Shows the user's shopping cart as a list where items can be checked, quantities changed, checked
 * items deleted and an order placed for them, optionally with a red packet. getService fetches the
 * cart into the shared list that the adapter renders. Check state lives on each ShopCarBean, while
 * allPrice is a running total that checkGoods, checkAllGoods, updateCarGoodsNum and delCar adjust
 * through setGoodPrice instead of recomputing it. A cart id passed in the launching intent is
 * checked automatically the first time its row is bound. Paying rebuilds the selection strings in
 * getOrderIds, posts the order, then opens PayAc, and a shop_pay_ok event closes the screen.
 */
package com.obdemex.smt.ui.onther;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.R;
import com.obdemex.smt.dialog.RedPackDialog;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.EventBusType;
import com.obdemex.smt.listen.ClickNextListen;
import com.obdemex.smt.mode.ShopCarBean;
import com.lib.lib_ui.factory.DialogFactory;
import com.lib.lib_ui.listener.OkOrCancleClickListener;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.bitmap.ImageLoadUtil;
import com.rallerel.library.config.ToastStatue;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.recyclerview.BaseRecyclerAdapter;
import com.rallerel.library.recyclerview.RecyclerViewHolder;
import com.rallerel.library.utils.StringUtils;
import com.rallerel.library.utils.json.JsonUtils;
import com.rallerel.library.view.ViewUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopCarAc extends BaseAct {
    @BindView(R.id.iv_all)
    ImageView iv_all;
    @BindView(R.id.recyclerview)
    RecyclerView rcv;
    @BindView(R.id.tv_goods_price)
    TextView tv_price;
    @BindView(R.id.tv_red_pack)
    TextView tv_red_pack;
    /**
     * The adapter holds this same instance, so it is refilled in place with clear then addAll and
     * never reassigned.
     */
    List<ShopCarBean> list = new ArrayList<>();
    String redId = "0";
    /**
     * Null until a red packet is picked; parsed as an integer when paying and compared against the
     * total.
     */
    String redPrice;
    /**
     * Cart id from the intent, set to "" once its row has been auto-checked or tapped, so it
     * forces the check icon only on that first binding.
     */
    String checkCarId;
    /**
     * goodNames and goodInfo are filled by getOrderIds as comma-joined names and "color:size"
     * pairs, then passed on to PayAc.
     */
    String goodNames = "";
    String goodInfo = "";
    String gooodIds;
    String classifyIds;
    /**
     * Running total of checked items; setGoodPrice keeps it at or above zero and rounded to two
     * decimals.
     */
    float allPrice = 0;
    int goodNum = 0;

    @Override
    public int getLayoutId() {
        return R.layout.ac_shop_car;
    }

    @Override
    public void initView() {
        initTitleRightView("购物车", "删除");
        checkCarId = getIntent().getStringExtra("id");
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcv.setLayoutManager(mLayoutManager);
        rcv.setAdapter(new BaseRecyclerAdapter(this, list) {
            @Override
            public int getViewId() {
                return R.layout.rcv_shop_car;
            }

            @Override
            public void bindView(final RecyclerViewHolder holder, Object obj) {
                final ShopCarBean bean = (ShopCarBean) obj;
                holder.setViewValue(R.id.tv_goods_name, bean.getGoodsName());
                holder.setViewValue(R.id.tv_goods_type, bean.getGoodsColor() + " : " + bean.getGoodsSize());
                holder.setViewValue(R.id.tv_goods_price, bean.getPrice());
                TextView tv_orig_price = holder.getView(R.id.tv_goods_price1_old);
                ImageView iv_goods = holder.getView(R.id.iv_goods);
                tv_orig_price.setText(getString(R.string.money_tag) + bean.getOrigPrice());
                ViewUtil.setTextFlags(tv_orig_price);
                ImageLoadUtil.loadHttpImage(bean.getGoodsImg(), iv_goods);
                ImageView check = holder.getView(R.id.iv_car);
                TextView goodNum = holder.getView(R.id.tv_goods_num);
                TextView delGoodsNum = holder.getView(R.id.tv_goods_num1);
                TextView addGoodsNum = holder.getView(R.id.tv_goods_num2);
                goodNum.setText(bean.getCarNumber() + "");
                // The icon is chosen before checkCarId is cleared below, so the preselected row
                // shows checked on this bind even though its bean is not yet flagged.
                check.setImageResource((bean.isCheck() || (bean.getCarId() + "").equals(checkCarId)) ? R.mipmap.cb_check_true : R.mipmap.cb_check_false);
                if ((bean.getCarId() + "").equals(checkCarId)) {
                    checkCarId = "";
                    // Checking is deferred through the handler, with the adapter position as what
                    // and the bean as obj, so checkGoods and its notifyItemChanged run after this
                    // bind finishes rather than inside it.
                    handler.obtainMessage(holder.getAdapterPosition(), bean).sendToTarget();
                }

                delGoodsNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time, not bind time, so it stays correct
                        // if rows have shifted since binding.
                        checkGoodsNum(false, bean, holder.getAdapterPosition());
                    }
                });
                addGoodsNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkGoodsNum(true, bean, holder.getAdapterPosition());
                    }
                });
                check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing the preselected id before toggling stops the next bind from
                        // forcing the icon back to checked after checkGoods rebinds this row.
                        if ((bean.getCarId() + "").equals(checkCarId)) {
                            checkCarId = "";
                        }
                        checkGoods(bean, holder.getAdapterPosition());
                    }
                });
            }
        });
        // The tag holds the select-all state as a Boolean and must be set before the first click
        // casts it.
        iv_all.setTag(false);
        iv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is flipped first and the new value passed on, so each tap alternates
                // between checking all and clearing all.
                iv_all.setTag(!(boolean) view.getTag());
                checkAllGoods((boolean) view.getTag());
            }
        });
        getService();
    }
    //选中上个页面带入的购物车商品
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Checked as a tap would check it: within stock, and added to what is already checked.
            // An item select-all has checked already stays as it is.
            if (!list.get(msg.what).isCheck()) {
                checkGoods(list.get(msg.what), msg.what);
            }

        }
    };

    /***
     * 全选购物车商品
     *
     * @param isCheck 是否
     */
    void checkAllGoods(boolean isCheck) {
        iv_all.setImageResource(isCheck ? R.mipmap.cb_check_true : R.mipmap.cb_check_false);
        // The total is rebuilt from zero. When checking, setGoodPrice updates the label per item.
        // When unchecking nothing is added, so the label is set here. As in checkGoods, an item
        // whose cart quantity exceeds stock is not checked.
        allPrice = 0;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheck(isCheck && list.get(i).getCarNumber() <= list.get(i).getNumber());
            if (list.get(i).isCheck()) {
                setGoodPrice(true, list.get(i).getCarNumber(), StringUtils.parseFloat(list.get(i).getPrice()));
            }
        }
        if (!isCheck) {
            tv_price.setText(allPrice + "");
        }
        // The whole list is refreshed because any row's check icon may have changed.
        rcv.getAdapter().notifyDataSetChanged();
    }

    /***
     * 选中或取消选中商品
     *
     * @param bean
     */
    void checkGoods(ShopCarBean bean, int position) {
        // Unchecking any item also turns select-all off, in both icon and tag, so the next tap on
        // select-all checks everything again.
        if (bean.isCheck()) {
            iv_all.setImageResource(R.mipmap.cb_check_false);
            iv_all.setTag(false);
            list.get(position).setCheck(false);
            setGoodPrice(false, bean.getCarNumber(), StringUtils.parseFloat(bean.getPrice()));
        } else {
            // Example: 5 in the cart against a getNumber of 3 leaves the item unchecked and shows
            // a warning toast.
            if (bean.getCarNumber() > bean.getNumber()) {
                toast("库存不足", ToastStatue.warning);
            } else {
                list.get(position).setCheck(true);
                setGoodPrice(true, bean.getCarNumber(), StringUtils.parseFloat(bean.getPrice()));
            }
        }
        // Only this row is rebound; setGoodPrice has already updated the total label.
        rcv.getAdapter().notifyItemChanged(position);
    }

    /**
     * Adds or subtracts calculatePrice(number, price) from allPrice, then rounds to two decimals
     * half-even through a BigDecimal built from the float's text, so 10.125 becomes 10.12, and
     * writes the result to tv_price.
     */
    void setGoodPrice(boolean isAdd, int number, float price) {
        if (isAdd) {
            allPrice += StringUtils.calculatePrice(number, price);
        } else {
            allPrice -= StringUtils.calculatePrice(number, price);
        }
        // Keeps the shown total from going below zero when more is subtracted than was added.
        if (allPrice < 0) {
            allPrice = 0;
        }
        BigDecimal bigDecimal = new BigDecimal("" + allPrice);
        allPrice = StringUtils.parseFloat(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_EVEN).toString());
        tv_price.setText(allPrice + "");
    }

    /**
     * Works out the requested quantity, one above or below the current one, and passes it with the
     * item's checked state at tap time; the bean changes only after the server confirms.
     */
    void checkGoodsNum(boolean isAdd, ShopCarBean bean, int index) {
        String carId = bean.getCarId() + "";
        int number = bean.getCarNumber();
        if (isAdd) {
            number++;
        } else {
            number--;
        }

        updateCarGoodsNum(carId, number, index, isAdd, bean.isCheck());
    }

    /**
     * 修改购物车中的商品数量
     *
     * @param index
     * @param isAdd
     * @param isCheck
     */
    void updateCarGoodsNum(String carId, final int num, final int index, final boolean isAdd, final boolean isCheck) {
        // A decrement from 1 reaches 0 and is refused here without a request; no upper limit is
        // checked.
        if (num == 0) {
            toast("商品数量不能小于1");
            return;
        }
        HttpHelp.updateCarNunber(carId, num + "", new StringCallBack() {
            @Override
            public void onSuccess(String code, String message, String data) {
                // The index is the row position captured when the button was tapped.
                list.get(index).setCarNumber(num);
                rcv.getAdapter().notifyItemChanged(index);
                // Uses the checked state from tap time, and moves the total by one unit's
                // calculatePrice because the quantity changed by one; a checked item at 12.5
                // raises it by that amount on plus.
                if (isCheck) {
                    setGoodPrice(isAdd, 1, StringUtils.parseFloat(list.get(index).getPrice()));
                }
            }
        });
    }


    @Override
    protected void clickRightTextView(View view) {
        super.clickRightTextView(view);
        // Checked cart ids joined with commas, such as "5,9"; if none are checked a toast shows
        // instead of the dialog.
        String ids = "";
        for (ShopCarBean bean : list) {
            if (bean.isCheck()) {
                ids += TextUtils.isEmpty(ids) ? bean.getCarId() : "," + bean.getCarId();
            }
        }
        if (!TextUtils.isEmpty(ids)) {
            final String finalId = ids;
            DialogFactory.showTwoBtnDialog(this, "您是否要删除已选中的商品", new OkOrCancleClickListener() {
                @Override
                public void callBack(boolean isOk) {
                    if (isOk) {
                        delCar(finalId);
                    }
                }
            });
        } else {
            toast("请选择要删除的购物车");
        }
    }

    @OnClick({R.id.tv_user_red_pack,R.id.tv_pay})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                //使用红包抵扣
                if (allPrice < StringUtils.parseInt(redPrice)) {
                    DialogFactory.showTwoBtnDialog(this, "红包抵扣提醒", "实际价格小于红包抵扣价格,系统将不使用红包抵扣！",
                            getString(R.string.now_pay),
                            getString(R.string.think_again),
                            new OkOrCancleClickListener() {
                                @Override
                                public void callBack(boolean isOk) {
                                    if (isOk) {
                                        getOrderInfo(false);
                                    }
                                }
                            });
                } else {
                    // The order then carries redId, which is still "0" if no packet was picked.
                    getOrderInfo(true);
                }
                break;
            case R.id.tv_user_red_pack:
                // "2" is passed through to RedPackDialog as given; the picked packet comes back as
                // JSON text.
                RedPackDialog.show(getActivity(), "2", new ClickNextListen() {
                    @Override
                    public void next(String content) {
                        // redId stays "0" until a red packet is picked. "0" is sent with the
                        // order when none is chosen or it is not used.
                        redId = StringUtils.getJsonString(content, "id");
                        redPrice = StringUtils.getJsonString(content, "price");
                        tv_red_pack.setText("使用红包已抵扣 : " + redPrice + "元");

                    }
                });
                break;
        }
    }

    /**
     * 上传购物车信息
     */
    void getOrderInfo(final boolean isUserRed) {
        // This must run first: besides returning the cart ids, it refills goodNames and goodInfo,
        // which the success callback passes to PayAc.
        String orderIds = getOrderIds();
        if (TextUtils.isEmpty(orderIds)) {
            toast("请选择商品");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("carIds", orderIds);
        // Cart orders send "0" for classifyId, goodsId and number; the goods are identified
        // through carIds.
        map.put("classifyId", "0");
        map.put("goodsId", "0");
        map.put("number", "0");
        // redId is sent as an int, and as 0 when the packet is not used.
        map.put("redId", isUserRed ? StringUtils.parseInt(redId) : 0);
        HttpHelp.operGoodsOrder(map, new StringCallBack() {
            @Override
            public void onSuccess(String code, String message, String data) {
                // Reads the order id and the total, under the key "totlePrice" as the response
                // spells it; an empty id is treated as a failed upload.
                String id = StringUtils.getJsonString(data, "id");
                String total = StringUtils.getJsonString(data, "totlePrice");
                if (!TextUtils.isEmpty(id)) {
                    // The red packet price is passed only when the packet was used, otherwise an
                    // empty string.
                    PayAc.gotoActGoods(getActivity(), goodNames, goodInfo, total, isUserRed?redPrice:"", id);
                } else {
                    toast("上传订单信息错误", ToastStatue.warning);
                }
            }
        });

    }

    /**
     * 返回选中商品的购物车ID
     *
     * @return
     */

    String getOrderIds() {
        // Every accumulator is reset first so repeated pay taps don't append to an earlier
        // selection. Checked items with carIds 5 and 9, colors red and blue and sizes L and M give
        // "5,9" and "red:L,blue:M"; goodNum sums their cart quantities.
        String id = "";
        goodNames = "";
        goodInfo = "";
        gooodIds = "";
        classifyIds = "";
        goodNum = 0;
        for (ShopCarBean bean : list) {
            if (bean.isCheck()) {
                goodNum += bean.getCarNumber();
                gooodIds += TextUtils.isEmpty(gooodIds) ? bean.getGoodsId() : "," + bean.getGoodsId();
                classifyIds += TextUtils.isEmpty(classifyIds) ? bean.getClassifyId() : "," + bean.getClassifyId();
                id += TextUtils.isEmpty(id) ? bean.getCarId() : "," + bean.getCarId();
                goodNames += TextUtils.isEmpty(goodNames) ? bean.getGoodsName() : "," + bean.getGoodsName();
                // The separator is placed before the pair, because the pair itself always contains
                // ":" and is never empty.
                goodInfo += (TextUtils.isEmpty(goodInfo) ? "" : ",") + bean.getGoodsColor() + ":" + bean.getGoodsSize();
            }
        }
        return id;
    }

    @Override
    public void getService() {
        super.getService();

        HttpHelp.carList(new StringCallBack() {
            @Override
            public void onSuccess(String code, String message, String data) {
                // The fetched cart replaces the current contents wholesale, and check flags come
                // from the parsed beans.
                list.clear();
                list.addAll(JsonUtils.getInstance()
                        .buildFastJson()
                        .jsonToList(data, ShopCarBean.class));
                rcv.getAdapter().notifyDataSetChanged();
            }
        });
    }

    void delCar(String ids) {
        HttpHelp.delCar(ids, new StringCallBack() {
            @Override
            public void onSuccess(String code, String message, String data) {
                // The total and select-all are cleared because the reload follows and the remaining
                // items are bound afresh, unchecked.
                allPrice = 0;
                tv_price.setText("0");
                iv_all.setImageResource(R.mipmap.cb_check_false);
                iv_all.setTag(false);
                getService();
            }
        });
    }

    /***
     * 获取事件
     *
     * @param bus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(EventBusType bus) {
        // Closes the cart once a shop payment reports success; events are delivered on the main
        // thread.
        if (bus == EventBusType.shop_pay_ok) {
            finish();
        }
    }
}
