/*
 * Fragment version of the paged list. onCreateView inflates the list shell; onActivityCreated
 * builds the request map, sets up the RecyclerView and refresh layout, adds the head and requests
 * the first page. Requests post the shared map to getServiceUrl(), parse the body with jsonData
 * and merge it into listData. Pull-to-refresh resets page, and each success advances it. The
 * fragment draws its own status view: loadView shows an error or empty state with an icon and
 * message, on error a tap retries the request, and loadSuccessView hides it.
 */
package com.rallerel.library.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.rallerel.library.R;
import com.rallerel.library.http.HttpUtils;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.recyclerview.BaseRecyclerAdapter;
import com.rallerel.library.recyclerview.RecyclerViewHolder;
import com.rallerel.library.recyclerview.RecylerViewItemClickListern;
import com.rallerel.library.recyclerview.RefreshMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseListFrg<T> extends BaseFragment implements RecylerViewItemClickListern<T> {
    public abstract RefreshMode getRefreshMode();
    public abstract void bindAdapterItemView(RecyclerViewHolder holder, T t);
    public abstract int getAdapterLayoutId();
    protected abstract void setServiceData(HashMap<String, Object> params);
    protected abstract String getServiceUrl();
    protected abstract List<T> jsonData(String data);
    protected String keyWord = "";
    /**
     * Rows the adapter is built with; page 1 replaces them, later pages append.
     */
    protected List<T> listData = new ArrayList<>();
    RecyclerView rcv;
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Status overlay looked up in initView; the load*View methods do nothing while it is null.
     */
    protected View loadView;

    protected View addHeadView() {
        return null;
    }

    protected View addFootView() {
        return null;
    }

    protected boolean isShowLoading() {
        return true;
    }

    protected void addData(T t) {
        listData.add(t);
        refreshOver();
    }

    protected void addALlData(List<T> list) {
        // Rows are appended if the page has any or the list is still empty; an empty page after
        // earlier rows shows the toast and stops load-more. The list is notified before the status
        // view is chosen, so the no-data view appears only when listData ends up empty.
        if (!(list == null || list.size() == 0) || listData.size() <= 0) {
            if (list != null) {
                listData.addAll(list);
            }
        } else {
            toast("没有更多数据了");
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        refreshOver();
        if (listData.size() == 0) {
            loadNoDataView();
        } else {
            loadSuccessView();
        }
    }

    protected void refreshOver() {
        rcv.getAdapter().notifyDataSetChanged();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lib_ui_base_list, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // page and pageSize go into the map first so setServiceData can adjust them. The request
        // comes last because its callbacks use rcv, smartRefreshLayout and loadView from initView.
        hashMap = new HashMap<>();
        hashMap.put("page", page);
        hashMap.put("pageSize", pageSize);
        initView();
        initHeadView();
        setServiceData(hashMap);
        getServiceData();
    }

    protected HashMap<String, Object> getHashMap(HashMap<String, Object> map) {
        return map;
    }

    public void initView() {
        rcv = findViewId(R.id.recyclerview);
        smartRefreshLayout = findViewId(R.id.refreshLayout);

        if (showLineItemView() > 1) {
            rcv.setLayoutManager(new GridLayoutManager(getContext(), showLineItemView()));
        } else {
            rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        // The adapter gets this fragment and listData, and leaves item layout and binding to the
        // subclass.
        BaseRecyclerAdapter ba = new BaseRecyclerAdapter<T>(this, listData) {

            @Override
            public int getViewId() {
                return getAdapterLayoutId();
            }

            @Override
            public void bindView(RecyclerViewHolder holder, T t) {
                bindAdapterItemView(holder, t);
            }
        };

        rcv.setAdapter(ba);
        ba.addHeadView(addHeadView());
        ba.addFootView(addFootView());
        // Pull-to-refresh restarts at page 1; load-more requests the current page, which the last
        // success has already advanced.
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> onTopRefresh());
        smartRefreshLayout.setOnLoadMoreListener(refreshlayout -> getServiceData());
        if (getRefreshMode() == RefreshMode.All) {
            smartRefreshLayout.setEnableRefresh(true);
            smartRefreshLayout.setEnableLoadMore(true);
        } else if (getRefreshMode() == RefreshMode.Down) {
            smartRefreshLayout.setEnableRefresh(false);
            smartRefreshLayout.setEnableLoadMore(true);
        } else if (getRefreshMode() == RefreshMode.Top) {
            smartRefreshLayout.setEnableRefresh(true);
            smartRefreshLayout.setEnableLoadMore(false);
        } else if (getRefreshMode() == RefreshMode.None) {
            smartRefreshLayout.setEnableRefresh(false);
            smartRefreshLayout.setEnableLoadMore(false);
        }
        // Looked up inside initView, which runs before the first request, so that request can
        // already show error or empty states.
        loadView=findViewId(R.id.loadView);
    }

    protected int showLineItemView() {
        return 1;
    }

    public int getHeadLayoutId() {
        return 0;
    }

    void initHeadView() {
        FrameLayout rl_lib_ui_list_head_container = findViewId(R.id.rl_lib_ui_list_head_container);

        // 0 adds the default title bar, a positive id adds that layout, a negative value leaves
        // the head empty.
        if (getHeadLayoutId() == 0) {
            rl_lib_ui_list_head_container.addView(LayoutInflater.from(getContext()).inflate(R.layout.lib_ui_title,null));
        } else if (getHeadLayoutId() > 0) {
            rl_lib_ui_list_head_container.addView(LayoutInflater.from(getContext()).inflate(getHeadLayoutId(), null));
        }
        TextView tvNetStatue = findViewId(R.id.tv_lib_ui_act_network_statue);
        if (tvNetStatue != null) {
            tvNetStatue.setVisibility(View.GONE);
        }
    }

    protected void clearAdatperNotifyDataSetChanged() {
        if (rcv.getAdapter() != null) {
            listData.clear();
            rcv.getAdapter().notifyDataSetChanged();
        }
    }

    protected void notifyDataSetChangedItem(int position) {
        if (rcv.getAdapter() != null) {

            rcv.getAdapter().notifyItemChanged(position);
        }
    }

    protected void notifyDataSetChanged() {
        if (rcv.getAdapter() != null) {
            rcv.getAdapter().notifyDataSetChanged();
        }
    }

    protected void getServiceData() {
        if (TextUtils.isEmpty(getServiceUrl())) {
            return;
        }
        hashMap.put("page", page);
        HttpUtils.requestPost(getServiceUrl(), hashMap, new StringCallBack() {

            @Override
            public boolean isShowLoadDialog() {
                return isShowLoading();
            }



            @Override
            public void onSuccess(String statusCode, String msg, String data) {
                loadSuccessView();
                // Clearing waits for the response, so a refresh keeps the old rows on screen until
                // new ones arrive. Example: pages 1 and 2 are loaded and page is 3; a refresh
                // sends page 1, the reply replaces all rows and page becomes 2.
                if (page == 1) {
                    listData.clear();
                }
                addALlData(jsonData(data));
                page++;

            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                super.onFail(errorCode, errorMessage);
                refreshOver();
                loadErrorView();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                refreshOver();
                loadErrorView();
            }

            @Override
            public void complete() {
                super.complete();
                refreshOver();
            }
        });
    }

    /**
     * Next page to send, starting at 1; pageSize is put into the map only once, in
     * onActivityCreated.
     */
    int page = 1;
    int pageSize = 20;
    HashMap<String, Object> hashMap=null;


    protected void onListLoadMore() {
        getServiceData();
    }

    public void search(String key, String value) {
        search(key, value, false);
    }

    protected void onTopRefresh() {
        page=1;
        getServiceData();


    }
    /**
     * The value always lands in the map. With isServiceGetData true it also becomes keyWord and a
     * fresh search from page 1 starts; otherwise it waits for the next request.
     */
    public void search(String key, String value, boolean isServiceGetData) {
        hashMap.put(key, value);
        if(isServiceGetData){
            keyWord=value;
            page=1;
            getServiceData();
        }
    }
    public void loadErrorView() {
        loadView(true);
    }

    public void loadNoDataView() {
        loadView(false,getNoDataMsg());
    }
    void loadView(boolean isError){
        loadView(isError,"");
    }
    /**
     * Shows msg as an error state, so tapping it retries the request.
     */
    protected void loadView(String msg) {
        loadView(true,msg);
    }
    protected void loadView(boolean isError, String msg) {
        if(loadView!=null){
            loadView.setVisibility(View.VISIBLE);
            ImageView ivLoad= loadView.findViewById(R.id.iv_load);
            TextView tvNoData= loadView.findViewById(R.id.tv_no_data);
            // isError picks both the icon and the default text. An error with no msg, as from
            // loadErrorView, shows the click-to-refresh string.
            ivLoad.setImageResource(isError?R.mipmap.lib_ui_icon_load_error:R.mipmap.lib_ui_icon_no_data);

            if(!TextUtils.isEmpty(msg)){
                tvNoData.setText(msg);
            }else{
                tvNoData.setText(isError?R.string.error_view_load_error_click_to_refresh:R.string.error_view_no_data);
            }
            // Only the error state is clickable: a tap re-requests the current page and then calls
            // errorDataClick. The empty state passes null and clears any earlier listener.
            loadView.setOnClickListener(isError?view -> {
                getServiceData();
                errorDataClick();
            }:null);
        }
    }

    public void loadSuccessView(){
        if(loadView!=null){
            loadView.setVisibility(View.GONE);
        }
    }

    public void errorDataClick(){

    };

    /**
     * 当数据为空需要显示的字段信息
     */
    protected String getNoDataMsg(){
        // loadNoDataView shows this text; returning an empty string makes loadView fall back to
        // the error_view_no_data resource.
        return "暂无数据";
    }

}
