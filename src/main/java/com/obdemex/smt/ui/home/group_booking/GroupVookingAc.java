/*
 * Shows a paged list of group-buy offers, each with a live countdown, plus a notice marquee in a
 * header and a rules list in a footer. initView builds the adapter, header and footer, then
 * requests the first page and the rules; getService fills list and, once, the marquee. onResume
 * starts a background thread that each second posts message 0x11 to handler and bumps num, and
 * handler rewrites every countdown TextView that bindView recorded in timeViews. isRun is shared
 * by that thread and handler, and clearing it in onDestroy stops both.
 */
package com.obdemex.smt.ui.home.group_booking;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.R;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.EventBusType;
import com.obdemex.smt.mode.GroupVookingBean;
import com.obdemex.smt.third.ShareUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.bitmap.ImageLoadUtil;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.recyclerview.BaseRecyclerAdapter;
import com.rallerel.library.recyclerview.RecyclerViewHolder;
import com.rallerel.library.utils.AppTool;
import com.rallerel.library.utils.StringUtils;
import com.rallerel.library.utils.json.JsonUtils;
import com.rallerel.library.view.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class GroupVookingAc extends BaseAct {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smart;
    @BindView(R.id.recyclerview)
    RecyclerView rcv;
    BaseRecyclerAdapter adapter;
    List<GroupVookingBean> list =new ArrayList<>();
    /**
     * Page number sent to getGroupList; a refresh resets it to 1, where onSuccess replaces the
     * list instead of appending to it.
     */
    int page=1;
    /**
     * Seconds counted by the ticker thread since it started; each countdown shows getCha() minus
     * this, e.g. getCha() of 3600 after 10 ticks is shown as 3590 seconds.
     */
    int num=0;
     Thread threadGroup;
    /**
     * Maps an adapter position to the countdown TextView last bound there, so the handler can
     * update visible rows without rebinding them.
     */
    HashMap<Integer,TextView> timeViews =new HashMap<>();
    boolean isRun;
    /**
     * Created in a field initializer on the main thread, so handleMessage runs there and may touch
     * views.
     */
    Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ticks still queued after onDestroy clears isRun are dropped here.
            if(msg.what==0x11&&isRun){
                int size =list.size();
                for (int i=0;i<size;i++){
                    GroupVookingBean bean=list.get(i);
                  // Bean i is looked up under key i+1, one past its list index, in line with the
                  // header view added ahead of the rows; rows never bound have no entry and are
                  // skipped.
                  if(timeViews.get(i+1)!=null){
                      timeViews.get(i+1).setText(StringUtils.second2time(bean.getCha()-num));
                  }
               }

            }

        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.ac_group_vooking;
    }

    @Override
    public void initView() {
        initTitleRightView("超值拼团", R.drawable.icon_share);
        // Both gestures are off, so the listeners below stay idle and only the call at the end of
        // initView loads data, with page 1.
        smart.setEnableRefresh(false);
        smart.setEnableLoadMore(false);
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getService();
            }
        });
        smart.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getService();
            }
        });
        rcv.setLayoutManager(new LinearLayoutManager(this));
        adapter =new BaseRecyclerAdapter(this,list) {
            @Override
            public int getViewId() {
                return R.layout.rcv_czpt;
            }

            @Override
            public void bindView(RecyclerViewHolder holder, Object model) {
                GroupVookingBean obj= (GroupVookingBean)model;
                holder.setViewValue(R.id.tv_name,obj.getTitle());
                holder.setViewValue(R.id.tv_info,obj.getDes());
                holder.setViewValue(R.id.tv_sell_num,"已拼"+obj.getSellNumber()+"件");
                holder.setViewValue(R.id.tv_price,obj.getPrice());
                TextView tv_group =  holder.getView(R.id.tv_group);
                TextView tv_group_time =  holder.getView(R.id.tv_group_time);
                // Uses the current num so a row bound mid-countdown shows the right value at once
                // rather than waiting for the next tick.
                tv_group_time.setText(StringUtils.second2time(obj.getCha()-num));
                TextView tv_group_num =  holder.getView(R.id.tv_group_num);
                tv_group_num.setText(obj.getTuanNumber()+"人团");
                TextView tv_price1_old =  holder.getView(R.id.tv_price1_old);
                tv_price1_old.setText(getString(R.string.money_tag)+obj.getOrigPrice());
                ViewUtil.setTextFlags(tv_price1_old);

                ImageView iv_goods =  holder.getView(R.id.iv);
                ImageLoadUtil.loadHttpImage(obj.getImg(),iv_goods);
                tv_group.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(getContext(), GroupVookingDetailAc.class);
                        // The detail screen receives the offer id as a string extra under "id".
                        intent.putExtra("id",""+obj.getId());
                        startActivity(intent);
                    }
                });
                // A recycled view leaves the position it showed before, so each position keeps
                // the view last bound for it.
                timeViews.values().remove(tv_group_time);
                timeViews.put(holder.getAdapterPosition(),tv_group_time);


            }
        };
        View mHeadView= LayoutInflater.from(this).inflate(R.layout.head_czpt,null);
        marquee_view=mHeadView.findViewById(R.id.marquee_view);
        // setAlpha takes 0 to 255, so 120 leaves the marquee background about half opaque.
        marquee_view.getBackground().setAlpha(120);
        adapter.addHeadView(mHeadView);
        View mFootView= LayoutInflater.from(this).inflate(R.layout.foot_czpt,null);
        ll_info = mFootView.findViewById(R.id.ll_group_info);

        int width = AppTool.getPhoneW(this);
        // Stretches the rules footer to the full screen width in pixels.
        ll_info.getLayoutParams().width = width;
        adapter.addFootView(mFootView);

        rcv.setAdapter(adapter);
        // The list and the rules are requested together; their callbacks fill separate views, so
        // their order does not matter.
        getService();
        getGroupVookInfo();


    }

    @Override
    protected void clickRightImageView(View v) {
        super.clickRightImageView(v);
        // Handles the share icon set in the title bar above.
        ShareUtils.getIntance().showShare(this);
    }

    @OnClick({R.id.ll_my_pt})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_my_pt:
                gotoActivity(MyGroupVookAc.class);
                break;

        }
    }




    @Override
    public void getService() {
        super.getService();
        HttpHelp.getGroupList(page,new StringCallBack(){

            @Override
            public boolean isShowLoadDialog() {
                // Shows the loading dialog only while nothing is listed yet, i.e. on the first
                // load.
                return list.size()==0;
            }

            @Override
            public void onSuccess(String code, String msg, String data) {
                String groupList = StringUtils.getJsonString(data,"groupList");
                // Stops both indicators on every success, whichever gesture started the request.
                smart.finishLoadMore();
                smart.finishRefresh();
                // Page 1 replaces the rows; later pages append to them.
                if(page==1){
                    list.clear();
                }
                // An empty string or one shorter than 10 characters counts as no data, e.g. "[]"
                // of length 2; the toast then says there are no offers on page 1, or no more data
                // on later pages.
                if(TextUtils.isEmpty(groupList)||groupList.length()<10){
                    toast(page==1?"暂无拼团活动":"没有更多数据了");
                }else {
                    List<GroupVookingBean> lists = JsonUtils.getInstance().buildFastJson().jsonToList(groupList,GroupVookingBean.class);
                    list.addAll(lists);
                    rcv.getAdapter().notifyDataSetChanged();
                }

                // The marquee is filled only while it has no children, so notices come once per
                // activity, from the first successful response.
                if(marquee_view.getChildCount()==0){
                    String msgList = StringUtils.getJsonString(data,"msgList");
                    setNotic(msgList);
                }

            }

            @Override
            public void complete() {
                // Runs after success or failure, so the indicators also stop when the request
                // fails.
                super.complete();
                smart.finishLoadMore();
                smart.finishRefresh();
            }
        });

    }


    ViewFlipper marquee_view;
    LinearLayout ll_info;
    /**
     * Parses list as a JSON array and adds one notice view per element, showing its "title"; a
     * JSONException ends the loop and keeps the notices added before it.
     */
    void setNotic(String list){
        try {
            JSONArray jsonArray=new JSONArray(list);
            for (int i=0;i<jsonArray.length();i++){
                View v= LayoutInflater.from(this).inflate(R.layout.textview_notic,null);
                TextView tv_notice= v.findViewById(R.id.tv_notic);
                tv_notice.setText(jsonArray.getJSONObject(i).getString("title"));
                marquee_view.addView(v);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    //玩法介绍
    void getGroupVookInfo(){
        // Clears earlier rules, then fetches them with key "8" and adds one row per element,
        // showing its "content" beside a 1-based index; a parse failure keeps the rows added so
        // far.
        ll_info.removeAllViews();
        HttpHelp.getSocreStrategy("8", new StringCallBack() {

            @Override
            public void onSuccess(String code, String msg, String data) {
                try {
                    JSONArray jsonArray=new JSONArray(data);
                    for (int i=0;i<jsonArray.length();i++){
                        View view= LayoutInflater.from(getContext()).inflate(R.layout.item_group_vooking_info,null);
                        TextView tv_index = view.findViewById(R.id.tv_index);
                        tv_index.setText((i+1)+"");
                        TextView tv_name = view.findViewById(R.id.tv_name);
                        String content = jsonArray.getJSONObject(i).getString("content");
                        tv_name.setText(content);
                        ll_info.addView(view);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }




    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume starts the ticker; it is not stopped when the screen is paused, so
        // num keeps counting while hidden.
        if(threadGroup==null){
            thread();
        }
    }

    void thread(){
        if(threadGroup!=null){
            threadGroup.interrupt();
        }
        isRun=true;
        threadGroup= new Thread(new Runnable() {
            @Override
            public void run() {
                // Posts a tick, sleeps one second, then counts it; an interrupt only cuts the
                // sleep short, so the loop ends only once isRun is false.
                while (isRun){
                    handler.obtainMessage(0x11).sendToTarget();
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



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsgEvent(EventBusType type) {
        // A group_ok event closes this screen; ThreadMode.MAIN delivers it on the main thread.
        switch (type) {
            case group_ok:
                finish();
                break;

        }

    }

    @Override
    protected void onDestroy() {
        // isRun is cleared before the interrupt so the woken thread leaves its loop instead of
        // sleeping again.
        isRun=false;
        if(threadGroup!=null){
            threadGroup.interrupt();
        }
        super.onDestroy();
    }


}
