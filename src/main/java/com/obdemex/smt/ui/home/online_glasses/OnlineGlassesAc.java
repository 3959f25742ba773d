/*
 * Shows a paged two-column grid of goods fetched from the server, with pull to refresh and load
 * more, and opens a detail screen for a tapped item. initView sizes the item images, builds the
 * refresh layout and grid in initRcvView, then requests the first page. getService sends the
 * current page and a flag taken from the previous reply. Refresh sets page back to 1 and load more
 * increments it, and both then call getService again. A shop_pay_ok event closes the screen.
 */
package com.obdemex.smt.ui.home.online_glasses;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obdemex.smt.R;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.EventBusType;
import com.obdemex.smt.mode.OnlineGlassesBean;
import com.obdemex.smt.ui.onther.ShopCarAc;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.bitmap.ImageLoadUtil;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.recyclerview.BaseRecyclerAdapter;
import com.rallerel.library.recyclerview.RecyclerViewHolder;
import com.rallerel.library.recyclerview.RecylerViewItemClickListern;
import com.rallerel.library.utils.AppTool;
import com.rallerel.library.utils.StringUtils;
import com.rallerel.library.utils.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnlineGlassesAc extends BaseAct implements RecylerViewItemClickListern {

    @BindView(R.id.rcv_glasses_discounts)
    RecyclerView rcv;
    /**
     * Not bound by annotation like rcv. initRcvView assigns it, and getService's callback uses it,
     * so initRcvView must run first.
     */
    SmartRefreshLayout smartRefreshLayout;
    List<OnlineGlassesBean> listData = new ArrayList<>();
    /**
     * The page requested next; a value of 1 makes the response replace listData instead of adding
     * to it.
     */
    int page = 1;
    String imgPth;//图片地址
    /**
     * Starts false, so the first request sends "0". Each reply sets it to whether its des value
     * equals "0", and the next request then sends "1" if so.
     */
    boolean isGrass;
    int item_w;


    @Override
    public void initView() {
        initTitleRightView("弱视用品商城", R.mipmap.icon_car);
        // Side of each square item image in pixels, computed once: screen width minus 36dp, halved
        // for the two columns, minus 20dp. If getPhoneW gives 1080 and dp2px gives 108 and 60, the
        // side is (1080 - 108) / 2 - 60 = 426, using integer division.
        item_w = (AppTool.getPhoneW(this) - AppTool.dp2px(this, 36)) / 2 - AppTool.dp2px(this, 20);
        initRcvView();
        // Runs after initRcvView, because the reply handler needs the adapter and the refresh
        // layout that it sets up.
        getService();
    }

    @Override
    public void getService() {
        super.getService();
        HttpHelp.getGoodsList(isGrass ? "1" : "0", page, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String response) {
                String des = StringUtils.getJsonString(response, "des");
                isGrass = "0".equals(des);
                String items = StringUtils.getJsonString(response, "items");
                List<OnlineGlassesBean> list = JsonUtils.getInstance().buildFastJson().jsonToList(items, OnlineGlassesBean.class);
                // Page 1 (first load or pull to refresh) replaces the list; later pages are
                // appended to it. Then the whole list is redrawn.
                if (page == 1) listData.clear();
                listData.addAll(list);
                rcv.getAdapter().notifyDataSetChanged();
                // Both indicators are finished whichever gesture started the request, so one
                // callback serves both refresh and load more.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void clickRightImageView(View v) {
        super.clickRightImageView(v);
        // The right title image is the cart icon set in initView, and tapping it opens ShopCarAc.
        gotoActivity(ShopCarAc.class);
    }

    void initRcvView() {
        smartRefreshLayout = findViewId(R.id.refreshLayout);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshListener((refreshLayout) -> {
            page = 1;
            getService();
        });
        smartRefreshLayout.setOnLoadMoreListener((refreshLayout) -> {
            page++;
            getService();
        });
        // Two items per row; the override only returns true, so vertical scrolling stays on.
        rcv.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter(this, listData) {
            @Override
            public void bindView(RecyclerViewHolder viewHolder, Object item) {
                OnlineGlassesBean entity = (OnlineGlassesBean) item;
                ImageView iv_pic = viewHolder.getView(R.id.iv_goods);
                TextView tv_name = viewHolder.getView(R.id.tv_goods_name);
                TextView tv_info = viewHolder.getView(R.id.tv_goods_info);
                TextView tv_money = viewHolder.getView(R.id.tv_price_new);
                TextView tv_moneyOld = viewHolder.getView(R.id.tv_price_old);
                // Draws the old price struck through.
                tv_moneyOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // An item with no image URL shows glasses_img1 directly; otherwise the same image
                // serves as the placeholder while the URL loads.
                if (TextUtils.isEmpty(entity.getImg())) {
                    iv_pic.setImageResource(R.mipmap.glasses_img1);
                } else {
                    ImageLoadUtil.loadImageView(entity.getImg(), iv_pic, R.mipmap.glasses_img1);
                }
                tv_name.setText(entity.getTitle());
                tv_info.setText(entity.getDes());
                tv_money.setText(entity.getPrice());
                // The old price gets the money_tag string and a space in front of it, while the
                // new price is shown exactly as given.
                tv_moneyOld.setText(OnlineGlassesAc.this.getString(R.string.money_tag) + " " + entity.getOrigPrice());
                // Sets the image to item_w square on every bind, so recycled cells keep the same
                // size.
                iv_pic.getLayoutParams().height = item_w;
                iv_pic.getLayoutParams().width = item_w;
            }

            @Override
            public int getViewId() {
                return R.layout.page_rcv_online_glasses;
            }
        };
        rcv.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(EventBusType type) {
        // Only shop_pay_ok closes this screen; other event types are ignored.
        if (type == EventBusType.shop_pay_ok) {
            finish();
        }
    }

    @Override
    public void clickListern(View v, Object item, int position) {
        OnlineGlassesBean entity = (OnlineGlassesBean) item;
        Intent intent = new Intent(this, GoodsDetailAc.class);
        // The id goes out as a String extra under "id", with the "" + turning whatever getId
        // returns into text.
        intent.putExtra("id", "" + entity.getId());
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_online_glasses;
    }
}
