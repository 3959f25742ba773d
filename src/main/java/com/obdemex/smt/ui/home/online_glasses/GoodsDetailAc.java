/*
 * Shows one product. getService fetches its JSON using the intent's "id" extra, and setGoodsInfo
 * fills the texts, a description WebView, an image pager turned by the shared TimerUtils instance,
 * and color and size pickers built from the "goodsClassifyList" array. The pickers and a parameter
 * panel sit inside the rl_goods_view overlay. The add-to-cart and pay buttons store isCar and open
 * that overlay, and the confirm button posts the picked classifyId, goodsId and quantity through
 * HttpHelp.joinCar. Picking a color clears the size choice, and the quantity stays between 1 and
 * the stock number from the product JSON.
 */
package com.obdemex.smt.ui.home.online_glasses;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.R;
import com.obdemex.smt.adapter.GoodsDetailFalgColorAdapter;
import com.obdemex.smt.adapter.GoodsDetailFalgSizeAdapter;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.EventBusType;
import com.obdemex.smt.kytool.TimerUtils;
import com.obdemex.smt.third.ShareUtils;
import com.obdemex.smt.ui.my.MyWebAc;
import com.obdemex.smt.ui.onther.PayAc;
import com.obdemex.smt.ui.onther.ShopCarAc;
import com.lib.lib_ui.view.flowtag.FlowTagBean;
import com.lib.lib_ui.view.flowtag.FlowTagView;
import com.rallerel.library.adapter.BaseViewPageAdapter;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.bitmap.ImageLoadUtil;
import com.rallerel.library.config.ToastStatue;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.AppTool;
import com.rallerel.library.utils.StringUtils;
import com.rallerel.library.view.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailAc extends BaseAct {
    @BindView(R.id.vp_goods)
    ViewPager vp_goods;
    @BindView(R.id.tv_good_name)
    TextView tv_name;
    @BindView(R.id.tv_good_info)
    TextView tv_info;
    @BindView(R.id.tv_goods_money)
    TextView tv_money;
    @BindView(R.id.tv_goods_money_old)
    TextView tv_money_old;
    @BindView(R.id.tv_goods_sell_num)
    TextView tv_sell_num;
    @BindView(R.id.tv_goods_intrude)
    WebView tv_goods_intrude;
    @BindView(R.id.tv_goods_parameter)
    TextView tv_goods_parameter;
    @BindView(R.id.iv_goods)
    ImageView iv_goods;
    @BindView(R.id.tv_goods_name)
    TextView tv_name1;
    @BindView(R.id.tv_goods_price1)
    TextView tv_money1;
    @BindView(R.id.tv_goods_price1_old)
    TextView tv_money1_old;
    @BindView(R.id.tv_page_index)
    TextView tv_page_index;
    @BindView(R.id.flg_color)
    FlowTagView flg_color;
    @BindView(R.id.flg_size)
    FlowTagView flg_size;
    @BindView(R.id.ll_good_type_view)
    LinearLayout ll_good_type_view;
    @BindView(R.id.ll_good_parameter_view)
    LinearLayout ll_good_parameter_view;
    @BindView(R.id.tv_goods_num)
    TextView tv_goods_num;
    @BindView(R.id.ll_goods_type)
    LinearLayout ll_goods_type;
    @BindView(R.id.tv_show_type)
    TextView tv_show_type;

    /**
     * Read from the intent in getService; the confirm button refuses to post while
     * StringUtils.isEmpty reports it or classifyId as empty.
     */
    String goodsId;
    /**
     * Id of the picked size tag, sent as the first argument of joinCar; empty until a size is
     * tapped and reset to "" whenever a color is tapped.
     */
    String classifyId;
    /**
     * One tag per distinct color name, filled once by setTagView; its emptiness is what lets
     * setTagView build the pickers.
     */
    List<FlowTagBean> listColor = new ArrayList<>();
    /**
     * The same list object is handed to the size adapter, so getGoodsSize clears and refills it in
     * place rather than replacing it.
     */
    List<FlowTagBean> listSize = new ArrayList<>();
    /**
     * Raw JSON array text, kept as a string and parsed again by setTagView and getGoodsSize each
     * time they need it.
     */
    String goodsTypes;
    String goodColor;
    String goodSize;
    /**
     * Count label appended after the thumbnails; stays null when the product has no type array,
     * which is why setTagView checks it.
     */
    TextView tv_goots_type_size;
    /**
     * Set by showGoodsCheck: true after the add-to-cart button, false after the pay button; read
     * when the confirm button posts.
     */
    boolean isCar;
    /**
     * Stock count from the "number" field; goodsNum(true) will not raise the shown quantity above
     * it.
     */
    int goodsNum;

    @Override
    public void initView() {
        // Sizes the pager's height from AppTool.getPhoneW before any slides are added.
        vp_goods.getLayoutParams().height = AppTool.getPhoneW(this);
        // Alpha runs 0 to 255, so 80 leaves this label's background mostly see-through over the
        // page.
        tv_show_type.getBackground().setAlpha(80);
        getService();
    }

    @Override
    public void getService() {
        super.getService();
        // The id is re-read here, so goodsId is set before the request that uses it is sent.
        goodsId = getIntent().getStringExtra("id");
        HttpHelp.getGoodsInfo(goodsId, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                setGoodsInfo(data);
            }
        });
    }

    void setGoodsInfo(String data) {
        tv_name.setText(StringUtils.getJsonString(data, "title"));
        tv_info.setText(StringUtils.getJsonString(data, "des"));
        tv_money.setText(StringUtils.getJsonString(data, "price"));
        tv_money_old.setText(getString(R.string.money_tag) + StringUtils.getJsonString(data, "origPrice"));
        tv_sell_num.setText("已售 " + StringUtils.getJsonString(data, "sellNumber"));
        // The HTML body goes through StringUtils.getHtmlData before loading, and loadData is given
        // the type and charset explicitly.
        tv_goods_intrude.loadData(StringUtils.getHtmlData(StringUtils.getJsonString(data, "content")),
                "text/html", "UTF-8");
        tv_goods_parameter.setText(StringUtils.fromHtml(StringUtils.getJsonString(data, "parameter")));


        // Both old-price labels get the same text flags; the second one is filled a few lines
        // below.
        ViewUtil.setTextFlags(tv_money_old);
        ViewUtil.setTextFlags(tv_money1_old);

        // Stored as the upper bound for the quantity stepper, not shown directly.
        goodsNum = StringUtils.parseInt(StringUtils.getJsonString(data, "number"));


        ImageLoadUtil.loadHttpImage(StringUtils.getJsonString(data, "img"), iv_goods);

        tv_name1.setText(StringUtils.getJsonString(data, "title"));
        tv_money1.setText(StringUtils.getJsonString(data, "price"));
        tv_money1_old.setText(getString(R.string.money_tag) + StringUtils.getJsonString(data, "origPrice"));

        tv_page_index.getBackground().setAlpha(120);

        String images = StringUtils.getJsonString(data, "imgs");
        List<View> listView = new ArrayList<>();

        // The list is split on commas; a single image has none. Blank entries, as in "a,,b" or a
        // trailing comma, are skipped.
        if (!TextUtils.isEmpty(images)) {
            String args[] = images.split(",");
            if (args != null) {
                for (String img : args) {
                    if (!TextUtils.isEmpty(img)) {
                        ImageView iv = (ImageView) LayoutInflater.from(this).inflate(R.layout.imageview, null);
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        ImageLoadUtil.loadHttpImage(img, iv);
                        listView.add(iv);
                    }
                }
            }
        }

        // With no usable image URL, one bundled placeholder slide is added so the pager is never
        // empty.
        if (listView.size() == 0) {
            ImageView iv = (ImageView) LayoutInflater.from(this).inflate(R.layout.imageview, null);
            iv.setImageResource(R.mipmap.glasses_img1);
            listView.add(iv);
        }
        vp_goods.setAdapter(new BaseViewPageAdapter(listView));

        // Auto-paging only runs with two or more slides; a single slide just gets the fixed "1/1"
        // label.
        if (listView.size() > 1) {
            TimerUtils.getIntance().setSleepTime(4).setTime(10000).setCallback(new TimerUtils.TimerCallback() {
                @Override
                public void start() {
                }

                @Override
                public void run(int execStep) {
                    if (vp_goods != null) {
                        // The step counter is wrapped by the slide count: with 3 slides, step 4
                        // gives page 1 and the label reads "2/3".
                        vp_goods.setCurrentItem(execStep % listView.size());
                        tv_page_index.setText((vp_goods.getCurrentItem() + 1) + "/" + listView.size());
                    } else {
                        // Once the pager field is gone the shared timer is stopped rather than
                        // left ticking.
                        TimerUtils.getIntance().stop();
                    }
                }

                @Override
                public void end() {

                }
            }).run();
        } else {
            tv_page_index.setText("1/1");
        }

        goodsTypes = StringUtils.getJsonString(data, "goodsClassifyList");
        if (!TextUtils.isEmpty(goodsTypes)) {
            try {
                JSONArray array = new JSONArray(goodsTypes);
                ll_goods_type.removeAllViews();
                // Every entry is walked, but only entries 0 to 2 get a thumbnail; each thumbnail
                // carries its index as a tag, read back in the click handler.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    if (i < 3) {
                        View view = LayoutInflater.from(this).inflate(R.layout.image_goods, null);
                        ImageView iv_good = view.findViewById(R.id.iv_good);
                        ImageLoadUtil.loadHttpImage(obj.getString("img"), iv_good);
                        view.setTag(i);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int pos = (int) v.getTag();
                                setGoodsTypeInfo(goodsTypes, pos);
                            }
                        });
                        ll_goods_type.addView(view);
                    }
                }
                View viewNums = LayoutInflater.from(this).inflate(R.layout.textview_goods, null);
                tv_goots_type_size = viewNums.findViewById(R.id.textView);
                // This first count uses every array entry, so red/S, red/M and blue/S show 3;
                // setTagView then overwrites it with the distinct color count, 2.
                tv_goots_type_size.setText("共" + array.length() + "种颜色分类可选");
                viewNums.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setGoodsTypeInfo(goodsTypes, -1);
                    }
                });
                ll_goods_type.addView(viewNums);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // Runs after tv_goots_type_size exists, so the label can be corrected to the distinct
        // color count.
        setTagView();
    }

    void setTagView() {
        // The empty-list check keeps the pickers from being built twice if product data is loaded
        // again.
        if (listColor.size() == 0 && !TextUtils.isEmpty(goodsTypes)) {
            try {
                JSONArray array = new JSONArray(goodsTypes);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    int size = listColor.size();
                    // The first entry is added directly; later ones go through isHasGoods, which
                    // drops repeats of a color name already kept.
                    if (size > 0) {
                        isHasGoods(obj, size);
                    } else {
                        listColor.add(FlowTagBean.create("" + obj.getInt("id"), obj.getString("color"), obj.getString("img")));
                    }
                }
                if (tv_goots_type_size != null) {
                    tv_goots_type_size.setText("共" + listColor.size() + "种颜色分类可选");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


            // Fills listSize for the first color before the size adapter is made, so the size
            // picker opens with that color's sizes.
            if (listColor.size() > 0) {
                getGoodsSize(listColor.get(0).getName());
            }
            GoodsDetailFalgColorAdapter adapter = new GoodsDetailFalgColorAdapter(this, listColor);
            flg_color.setAdapter(adapter);
            GoodsDetailFalgSizeAdapter adapter1 = new GoodsDetailFalgSizeAdapter(this, listSize);
            flg_size.setAdapter(adapter1);
            flg_color.setItemClickListener(new FlowTagView.TagItemClickListener() {
                @Override
                public void itemClick(int pos) {
                    adapter.updateCheck(pos);
                    // Refills listSize for the new color and clears the size check and choice, so
                    // a size picked under another color can't be confirmed.
                    getGoodsSize(listColor.get(pos).getName());
                    adapter1.updateCheck(-1);
                    classifyId = "";
                    goodSize = "";
                }
            });
            flg_size.setItemClickListener(new FlowTagView.TagItemClickListener() {
                @Override
                public void itemClick(int pos) {
                    adapter1.updateCheck(pos);
                    // The tag's id becomes classifyId; goodSize holds its name for the payment
                    // label built in getOrderInfo.
                    classifyId = listSize.get(pos).getId();
                    goodSize = listSize.get(pos).getName();
                }
            });
        }
    }

    /**
     * Compares the entry's color with the names of the first size kept tags and adds a new tag,
     * using the entry's id and img, only when none matches; tags with empty names never match.
     */
    void isHasGoods(JSONObject obj, int size) {
        boolean hasColor = false;
        try {
            for (int j = 0; j < size; j++) {
                if (!TextUtils.isEmpty(listColor.get(j).getName()) && listColor.get(j).getName().equals(obj.getString("color"))) {
                    hasColor = true;
                }
            }
            if (!hasColor)
                listColor.add(FlowTagBean.create("" + obj.getInt("id"), obj.getString("color"), obj.getString("img")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_add_car, R.id.iv_back, R.id.iv_car, R.id.tv_show_type, R.id.tv_goods_check_type, R.id.tv_goods_num1, R.id.iv_close,
            R.id.iv_close_parameter, R.id.tv_goods_num2, R.id.btn_ok, R.id.iv_pay, R.id.iv_share, R.id.tv_goods_year, R.id.tv_service})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.tv_service://商家服务
                MyWebAc.gotoAct(getActivity(), 0);
                break;
            case R.id.iv_car:
                gotoActivity(ShopCarAc.class);
                break;
            case R.id.iv_add_car:
                showGoodsCheck(true);
                break;
            case R.id.iv_pay:
                showGoodsCheck(false);
                break;
            case R.id.iv_share:
                ShareUtils.getIntance().showShare(this);
                break;
            case R.id.tv_goods_check_type:
                setGoodsTypeInfo(goodsTypes, -1);
                break;
            case R.id.iv_close:
            case R.id.iv_close_parameter:
            case R.id.tv_show_type:
                showGoodTypeView(false);
                showGoodParameterView(false);
                break;
            case R.id.tv_goods_num1:
                goodsNum(false);
                break;
            case R.id.tv_goods_num2:
                goodsNum(true);
                break;
            case R.id.tv_goods_year://参数
                showGoodParameterView(true);
                break;
            case R.id.btn_ok:
                // Confirm closes the parameter panel when that is showing; only the type panel
                // posts to the cart.
                if (ll_good_parameter_view.getVisibility() == View.VISIBLE) {
                    showGoodParameterView(false);
                } else {
                    if (!StringUtils.isEmpty(classifyId, goodsId)) {
                        // The quantity is taken from the label text, which goodsNum keeps between
                        // 1 and the stock count.
                        addCarGoods(classifyId, goodsId, tv_goods_num.getText().toString(), isCar);
                        showGoodTypeView(false);
                    } else {
                        toast("请选择商品");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both panels share the rl_goods_view overlay, so hiding either one also hides it. The touch
     * listener is replaced on every call: while shown it returns true and consumes touches on the
     * overlay, and once hidden it returns false.
     */
    void showGoodTypeView(boolean isShow) {
        if (isShow) {
            findViewId(R.id.rl_goods_view).setVisibility(View.VISIBLE);
            ll_good_type_view.setVisibility(View.VISIBLE);
        } else {
            ll_good_type_view.setVisibility(View.GONE);
            findViewId(R.id.rl_goods_view).setVisibility(View.GONE);
        }
        findViewId(R.id.rl_goods_view).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isShow;
            }
        });
    }

    void showGoodParameterView(boolean isShow) {
        if (isShow) {
            findViewId(R.id.rl_goods_view).setVisibility(View.VISIBLE);
            ll_good_parameter_view.setVisibility(View.VISIBLE);
        } else {
            ll_good_parameter_view.setVisibility(View.GONE);
            findViewId(R.id.rl_goods_view).setVisibility(View.GONE);
        }
        findViewId(R.id.rl_goods_view).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isShow;
            }
        });
    }

    void goodsNum(boolean isAdd) {
        // Reads the shown quantity back from the label, since no separate counter field holds it.
        int curNum = StringUtils.parseInt(tv_goods_num.getText().toString());
        if (isAdd) {
            // Raising stops at the stock count: with stock 5 and 5 shown, a toast appears and the
            // text stays.
            if (curNum < goodsNum)
                tv_goods_num.setText("" + (curNum + 1));
            else {
                toast("商品库存不足");
            }
        } else {
            curNum--;
            // Lowering clamps at 1: "1" becomes 0 and then 1 again.
            curNum = (curNum < 1) ? 1 : curNum;
            tv_goods_num.setText("" + curNum);
        }
    }

    void setGoodsTypeInfo(String types, int pos) {
        showGoodTypeView(true);
    }

    /**
     * Keeps the chosen color for the payment label and rebuilds listSize from every entry whose
     * color matches; an empty color matches none, leaving the list empty.
     */
    void getGoodsSize(String color) {
        goodColor = color;
        try {
            listSize.clear();
            JSONArray array = new JSONArray(goodsTypes);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                if (!TextUtils.isEmpty(color) && color.equals(obj.getString("color"))) {
                    listSize.add(new FlowTagBean(obj.getString("size"), "" + obj.getInt("id")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only records which button opened the type panel; nothing is sent until the confirm button.
     */
    void showGoodsCheck(boolean isCar) {
        this.isCar = isCar;
        showGoodTypeView(true);
    }

    /**
     * The isCar parameter hides the field; it carries the value stored by showGoodsCheck at click
     * time.
     */
    void addCarGoods(String types, String id, String num, boolean isCar) {
        HttpHelp.joinCar(types, id, num, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                // The pay path opens ShopCarAc with an id read from the response; the add-to-cart
                // path only shows a toast.
                if (!isCar) {
                    String carId = StringUtils.getJsonString(data, "no_use");
                    Intent intent = new Intent(getContext(), ShopCarAc.class);
                    intent.putExtra("id", carId);
                    startActivity(intent);
                } else {
                    toast("加入购物车成功");
                }
            }
        });
    }

    void getOrderInfo() {
        if (TextUtils.isEmpty(classifyId)) {
            toast("请选择商品");
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("carIds", "");
        map.put("classifyId", classifyId);
        map.put("goodsId", goodsId);
        map.put("number", tv_goods_num.getText().toString());
        map.put("redId", "0");

        HttpHelp.operGoodsOrder(map, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                String orderId = StringUtils.getJsonString(data, "id");
                String price = StringUtils.getJsonString(data, "price");
                if (!TextUtils.isEmpty(orderId)) {
                    PayAc.gotoActGoods(getActivity(), tv_name.getText().toString(), goodColor + " : " + goodSize, price, "", orderId);
                } else {
                    toast("支付异常", ToastStatue.warning);
                }
            }
        });
    }

    @Override
    public void back() {
        // While the overlay is visible, back closes both panels instead of leaving the screen.
        if (findViewId(R.id.rl_goods_view).getVisibility() == View.VISIBLE) {
            showGoodTypeView(false);
            showGoodParameterView(false);
        } else {
            super.back();
        }
    }

    /**
     * Delivered on the main thread; a shop_pay_ok event finishes this screen and ignores the
     * others.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(EventBusType type) {
        if (type == EventBusType.shop_pay_ok) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is a shared instance, so it is destroyed here to stop callbacks into this
        // finished screen, and its tick goes back to the 1 s the other countdowns count on.
        TimerUtils.getIntance().setSleepTime(1).destroy();
        super.onDestroy();
    }

    @Override
    public int getHeadLayoutId() {
        return -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_goods_detail;
    }
}
