/*
 * Shows the signed-in user's group-buying list by giving the base list class a URL, request
 * parameters, a JSON parser, a row layout and a row binder. Each bound row records its time view
 * in timeViews under its adapter position. A background thread posts message 17 once a second to a
 * main-thread handler. On each tick the handler rewrites the remaining time of every in-progress
 * row (group type 3) as the bean's cha minus the tick count num. onResume starts the thread once,
 * onDestroy stops it, and a group_ok event closes the screen.
 */
package com.obdemex.smt.ui.home.group_booking;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.obdemex.smt.R;
import com.obdemex.smt.http.ApiService;
import com.obdemex.smt.kytool.EventBusType;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.mode.MyGroupVooBean;
import com.obdemex.smt.third.ShareUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rallerel.library.base.BaseListAc;
import com.rallerel.library.bitmap.ImageLoadUtil;
import com.rallerel.library.recyclerview.RecyclerViewHolder;
import com.rallerel.library.recyclerview.RefreshMode;
import com.rallerel.library.utils.StringUtils;
import com.rallerel.library.utils.json.JsonUtils;
import com.rallerel.library.view.ViewUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyGroupVookAc extends BaseListAc<MyGroupVooBean> {
   
    @Override
    public RefreshMode getRefreshMode() {
        return RefreshMode.None;
    }
    
    /**
     * Maps an adapter position to the time view last bound there; the handler looks entries up by
     * listData index, so the two must line up.
     */
    HashMap<Integer,TextView> timeViews = new HashMap<>();
    
    @Override
    public void bindAdapterItemView(RecyclerViewHolder viewHolder, MyGroupVooBean bean) {
        TextView tv_time = viewHolder.getView(R.id.tv_time);//时间
        TextView tv_result = viewHolder.getView(R.id.tv_result);//交易结果
        TextView tv_name = viewHolder.getView(R.id.tv_name);//商品名称
        TextView tv_o_price = viewHolder.getView(R.id.tv_price_old);//原价
        TextView tv_n_price = viewHolder.getView(R.id.tv_price);//拼团价
        TextView tv_group_num = viewHolder.getView(R.id.tv_group_num);//拼团人数
        TextView tv_look = viewHolder.getView(R.id.tv_look);//查看
        RoundedImageView iv = viewHolder.getView(R.id.iv);//图标

        // A recycled view leaves the position it showed before, so each position keeps the view
        // last bound at it.
        timeViews.values().remove(tv_time);
        timeViews.put(viewHolder.getAdapterPosition(),tv_time);
        // Group type 1 is success, 2 is failed and refunded, and 3 is in progress. Any other value
        // leaves tv_time and tv_result as they were, so a recycled row keeps the previous row's
        // text.
        if (bean.getGroupType()==1) {
            tv_time.setText("拼团成功时间: " + bean.getSuccessTime());
            tv_result.setText("已成功");
            tv_result.setTextColor(getResources().getColor(R.color.login_color_yellow));
        }else if(bean.getGroupType()==2){
            tv_time.setText("结束时间: " + bean.getEndTime());
            tv_result.setText("拼团失败,已退款");
            tv_result.setTextColor(getResources().getColor(R.color.default_font_gray));
        }else if(bean.getGroupType()==3){
            // Shows cha as the starting number of seconds left; later ticks subtract num from it,
            // so with cha 3600, tick 10 shows 3590 seconds.
            tv_time.setText("剩余时间: " + StringUtils.second2time(bean.getCha()));
            tv_result.setText("拼团中");
            tv_result.setTextColor(getResources().getColor(R.color.app_font_red));
        }
        // Clearing the text, rather than skipping it, stops a recycled row from showing another
        // item's original price.
        if(StringUtils.isEmpty(bean.getOrigPrice())) {
            tv_o_price.setText("");
        }else {
            tv_o_price.setText("原价" + bean.getOrigPrice());
        }
        tv_n_price.setText(bean.getPrice());
        tv_name.setText(bean.getGroupTitle());
        tv_group_num.setText(bean.getGroupNumber() + "人团");
        ImageLoadUtil.loadHttpImage(bean.getGroupLogo(), iv);
        ViewUtil.setTextFlags(tv_o_price);

        // The listener is replaced on every bind, so a recycled row opens the detail screen for
        // the bean it shows now, passing its id as a string.
        tv_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyGroupVookingResultAc.gotoAct(getActivity(),""+bean.getId());
            }
        });
        
    }

    @Override
    protected String getServiceUrl() {
        // Sets the screen title and its share icon as a side effect of supplying the list URL.
        initTitleRightView("我的拼团", R.drawable.icon_share);
        return ApiService.GET_MY_GROUP_LIST;
    }

    @Override
    protected void setServiceData(HashMap<String, Object> mapData) {
        // Each list request carries the stored user id and token.
        mapData.put("_uid_",SharePreUtils.getUserId(this));
        mapData.put("_token_",SharePreUtils.getToken(this));
    }

    @Override
    protected List<MyGroupVooBean> jsonData(String list) {
        // Turns the list part of the response into beans with fastjson.
        return JsonUtils.getInstance().buildFastJson().jsonToList(list, MyGroupVooBean.class);
    }

    /**
     * Row taps do nothing; only the tv_look view opens the detail screen.
     */
    @Override
    public void clickListern(View view, MyGroupVooBean bean, int position) {
        
    }
    
    @Override
    public int getAdapterLayoutId() {
        return R.layout.rcv_my_group_vook;
    }

    @Override
    protected void clickRightImageView(View content) {
        super.clickRightImageView(content);
        // Tapping the share icon that getServiceUrl sets opens the share panel.
        ShareUtils.getIntance().showShare(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The thread is created only once per activity instance, so later resumes reuse it and num
        // keeps counting from the first start.
        if(threadGroup==null){
            thread();
        }
        
    }
    
    /**
     * threadGroup is the ticking thread, groupRun keeps its loop and the handler active, and num
     * is the number of ticks completed since the start.
     */
    Thread threadGroup;
    boolean groupRun;
    int num=0;
    // Ticks once a second so the remaining time of running groups counts down
    void thread(){
        if(threadGroup!=null){
            threadGroup.interrupt();
        }
        groupRun=true;
        threadGroup=new Thread(new Runnable() {
            @Override
            public void run() {
                while (groupRun){
                    // The message goes out before the sleep, and num rises after it, so tick k
                    // shows cha minus k, starting with cha itself.
                    handler.obtainMessage(17).sendToTarget();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    num++;
                }

            }
        });
        threadGroup.start();
    }

    /**
     * Built during construction on the main thread, so its messages run there and may touch views.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==17){
                // Ticks still queued after onDestroy clears groupRun are ignored.
                if(groupRun){
                    int count=listData.size();
                    // Every list item is checked, but only positions that still map to a bound
                    // view are updated; a position whose view moved elsewhere has already been
                    // removed from the map.
                    for(int i=0;i<count;i++){
                        MyGroupVooBean bean=listData.get(i);
                        if(bean.getGroupType()==3){
                            if(timeViews.get(i)!=null){
                                // With cha 125 and num 5, this shows the text for 120 seconds.
                                timeViews.get(i).setText("剩余时间: "+StringUtils.second2time(bean.getCha()-num));
                            }
                        }
                    }
                }

            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsgEvent(EventBusType type) {
        // The same group_ok event also closes the detail screen.
        if (type == EventBusType.group_ok) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the flag ends the loop after its current sleep and stops the handler from
        // updating rows.
        groupRun=false;
        if(threadGroup!=null){
            threadGroup.interrupt();
        }
        super.onDestroy();
    }

}
