/*
 * Base activity for paged lists fetched over HTTP. onCreate lays out a RecyclerView inside a
 * SmartRefreshLayout, builds the shared request map with page and pageSize, lets the subclass add
 * parameters, then requests the first page. Each request posts that map to getServiceUrl(). On
 * success, jsonData parses the body, the rows are merged into listData and page advances by one.
 * Pull-to-refresh resets page to 1, load-more requests the current page, and search writes extra
 * keys into the same map. Changes to listData are followed by a notify in refreshOver or the
 * notify helpers.
 */
package com.rallerel.library.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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

public abstract class BaseListAc<T> extends BaseActivity implements RecylerViewItemClickListern<T> {
    RecyclerView rcv;
    SmartRefreshLayout smartRefreshLayout;
    protected String keyWord = "";
    /**
     * Rows the adapter is built with; cleared when page 1 arrives and appended to for later pages.
     */
    protected List<T> listData = new ArrayList();
    /**
     * Next page to request, starting at 1; incremented only after a successful response.
     */
    int page = 1;
    int pageSize = 20;
    /**
     * Request parameters shared by every call: created in onCreate, page is rewritten before each
     * post, and search keys stay until overwritten.
     */
    HashMap<String, Object> hashMap = null;

    public abstract void bindAdapterItemView(RecyclerViewHolder recyclerViewHolder, T t);

    public abstract int getAdapterLayoutId();

    public abstract RefreshMode getRefreshMode();

    protected abstract String getServiceUrl();

    protected abstract List<T> jsonData(String str);

    protected abstract void setServiceData(HashMap<String, Object> hashMap);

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
        this.listData.add(t);
        refreshOver();
    }

    protected void addALlData(List<T> list) {
        // Rows are appended when the page has some, or when nothing is shown yet; only an empty
        // page after earlier rows counts as the end. Example: with 40 rows loaded, an empty page 3
        // shows the toast and stops load-more, while an empty page 1 (listData was just cleared)
        // falls through to the no-data view.
        if ((list != null && list.size() != 0) || this.listData.size() <= 0) {
            if (list != null) {
                this.listData.addAll(list);
            }
        } else {
            toast(getNoDateInfo());
            this.smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        if (this.listData.size() == 0) {
            loadNoDataView();
        } else {
            loadSuccessView();
        }
        refreshOver();
    }

    protected void refreshOver() {
        // Also ends both refresh and load-more animations, which is why it is called after
        // success, failure and completion alike.
        this.rcv.getAdapter().notifyDataSetChanged();
        if (this.smartRefreshLayout != null) {
            this.smartRefreshLayout.finishRefresh();
            this.smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_ui_base_list);
        // The map gets page and pageSize before setServiceData, so a subclass can read or override
        // them there. initView must run before getServiceData because the callbacks use rcv and
        // smartRefreshLayout.
        this.hashMap = new HashMap<>();
        this.hashMap.put("page", this.page);
        this.hashMap.put("pageSize", this.pageSize);
        initView();
        initHeadView();
        setServiceData(this.hashMap);
        getServiceData();
    }

    protected HashMap<String, Object> getHashMap(HashMap<String, Object> map) {
        return map;
    }

    void initView() {
        this.rcv = findViewById(R.id.recyclerview);
        this.smartRefreshLayout = findViewById(R.id.refreshLayout);
        // A value above 1 is the column count of a grid, e.g. 2 gives two columns; 1 or less gives
        // a single vertical list.
        if (showLineItemView() > 1) {
            this.rcv.setLayoutManager(new GridLayoutManager(this, showLineItemView()));
        } else {
            this.rcv.setLayoutManager(new LinearLayoutManager(this));
        }
        // The adapter is given listData and leaves item layout and binding to the subclass's
        // getAdapterLayoutId and bindAdapterItemView.
        BaseRecyclerAdapter<T> ba = new BaseRecyclerAdapter<T>(getActivity(), this.listData) {
            @Override

            public int getViewId() {
                return getAdapterLayoutId();
            }

            public void bindView(RecyclerViewHolder holder, T t) {
                bindAdapterItemView(holder, t);
            }
        };
        this.rcv.setAdapter(ba);
        ba.addHeadView(addHeadView());
        ba.addFootView(addFootView());
        this.smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                onTopRefresh();
            }
        });
        this.smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                BaseListAc.this.getServiceData();
            }
        });
        // All enables both gestures, Down only load-more, Top only pull-to-refresh, None neither.
        if (getRefreshMode() == RefreshMode.All) {
            this.smartRefreshLayout.setEnableRefresh(true);
            this.smartRefreshLayout.setEnableLoadMore(true);
        } else if (getRefreshMode() == RefreshMode.Down) {
            this.smartRefreshLayout.setEnableRefresh(false);
            this.smartRefreshLayout.setEnableLoadMore(true);
        } else if (getRefreshMode() == RefreshMode.Top) {
            this.smartRefreshLayout.setEnableRefresh(true);
            this.smartRefreshLayout.setEnableLoadMore(false);
        } else if (getRefreshMode() == RefreshMode.None) {
            this.smartRefreshLayout.setEnableRefresh(false);
            this.smartRefreshLayout.setEnableLoadMore(false);
        }
    }

    protected int showLineItemView() {
        return 1;
    }

    public int getHeadLayoutId() {
        return 0;
    }

    void initHeadView() {
        FrameLayout rl_lib_ui_list_head_container = findViewId(R.id.rl_lib_ui_list_head_container);
        // 0 inflates the default title bar, a positive id inflates that layout, a negative value
        // leaves the head empty.
        if (getHeadLayoutId() == 0) {
            rl_lib_ui_list_head_container.addView(LayoutInflater.from(this).inflate(R.layout.lib_ui_title, null));
            initTitleView();
        } else if (getHeadLayoutId() > 0) {
            rl_lib_ui_list_head_container.addView(LayoutInflater.from(this).inflate(getHeadLayoutId(), null));
        }
        TextView tvNetStatue = findViewId(R.id.tv_lib_ui_act_network_statue);
        if (tvNetStatue != null) {
            tvNetStatue.setVisibility(View.GONE);
        }
    }

    protected void clearAdatperNotifyDataSetChanged() {
        if (this.rcv.getAdapter() != null) {
            this.listData.clear();
            this.rcv.getAdapter().notifyDataSetChanged();
        }
    }

    protected void notifyDataSetChangedItem(int position) {
        if (this.rcv.getAdapter() != null) {
            this.rcv.getAdapter().notifyItemChanged(position);
        }
    }

    protected void notifyDataSetChanged() {
        if (this.rcv.getAdapter() != null) {
            this.rcv.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public String getNoDateInfo() {
        return "没有更多数据了";
    }

    protected void getServiceData() {
        // With no URL no request is made, so a subclass that fills listData by itself can return
        // an empty URL.
        if (TextUtils.isEmpty(getServiceUrl())) {
            return;
        }
        this.hashMap.put("page", this.page);
        HttpUtils.requestPost(getServiceUrl(), this.hashMap, new StringCallBack() {
            public boolean isShowLoadDialog() {
                return BaseListAc.this.isShowLoading();
            }

            public void onSuccess(String statusCode, String msg, String data) {
                BaseListAc.this.loadSuccessView();
                // Page 1 replaces the list, so a pull-to-refresh drops the old rows only once
                // fresh data has arrived.
                if (BaseListAc.this.page == 1) {
                    BaseListAc.this.listData.clear();
                }
                BaseListAc.this.addALlData(BaseListAc.this.jsonData(data));
                // Advanced after the merge: once page 1 succeeds page becomes 2, which the next
                // load-more sends.
                BaseListAc.this.page = BaseListAc.this.page + 1;
            }

            public void onFail(String errorCode, String errorMessage) {
                super.onFail(errorCode, errorMessage);
                BaseListAc.this.refreshOver();
                BaseListAc.this.loadErrorView();
            }

            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                BaseListAc.this.refreshOver();
                BaseListAc.this.loadErrorView();
            }

            public void complete() {
                super.complete();
                // Ends the refresh and load-more animations when the request finishes, in addition
                // to the calls in the failure branches.
                BaseListAc.this.refreshOver();
            }
        });
    }

    protected void onListLoadMore() {
        getServiceData();
    }

    protected void onTopRefresh() {
        this.page = 1;
        getServiceData();
    }

    public void search(String key, String keyWord) {
        search(key, keyWord, false);
    }

    /**
     * The value is stored in the request map either way. Only when isServiceGetData is true does
     * it also become keyWord, reset page to 1 and fetch; otherwise it is sent with the next
     * request.
     */
    public void search(String key, String keyWord, boolean isServiceGetData) {
        this.hashMap.put(key, keyWord);
        if (isServiceGetData) {
            this.keyWord = keyWord;
            this.page = 1;
            getServiceData();
        }
    }
}
