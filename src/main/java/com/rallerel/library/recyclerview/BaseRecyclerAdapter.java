/*
 * Base RecyclerView adapter for a list with an optional head view before it and foot view after
 * it, using view type 18 for the head, 19 for content rows and 20 for the foot. When a head is
 * set, positions shift by one, so adapter position 1 maps to list index 0. Content rows are
 * inflated from getViewId and filled by bindView, and each gets the click listener resolved in the
 * constructor. That listener comes from the argument, or else from the host screen when it
 * implements RecylerViewItemClickListern.
 */
package com.rallerel.library.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    FragmentActivity activity;

    /**
     * Held by reference and read at bind and click time, so the caller's changes to this list show
     * after the adapter is notified.
     */
    List<T> listData;

    protected LayoutInflater mInflater;
    //清单监听器
    RecylerViewItemClickListern listern;
    View headView;
    View footView;

    /**
     * adapter 初始化
     *
     * @param activity
     * @param listData
     */
    public BaseRecyclerAdapter(FragmentActivity activity, List<T> listData) {
        // Passing null as the listener makes the three-argument constructor look for one on the
        // activity.
        this(activity, listData, null);
    }

    /**
     * adapter 初始化
     *
     * @param fragment
     * @param listData
     */
    public BaseRecyclerAdapter(Fragment fragment, List<T> listData) {
        this(fragment, listData, null);
    }


    public boolean isHaveHeadView() {
        return headView != null;
    }

    public boolean isHaveFootView() {
        return footView != null;
    }

    /**
     * 初始化荏核组件
     *
     * @param activity
     * @param listData     数据集合
     * @param itemListener 是否添加点击事件
     */
    public BaseRecyclerAdapter(FragmentActivity activity, List<T> listData,
                               RecylerViewItemClickListern itemListener) {
        this.activity = activity;
        this.listData = listData;
        // activity must be non-null here, since the inflater is taken from it.
        this.mInflater = LayoutInflater.from(this.activity);


        if (itemListener == null) {
            if (activity instanceof RecylerViewItemClickListern) {
                this.listern = (RecylerViewItemClickListern) activity;
            }
        } else {
            this.listern = itemListener;
        }
    }

    /**
     * 初始化荏核组件
     *
     * @param fragment
     * @param listData    数据集合
     * @param itemClickListener 是否添加点击事件
     */
    public BaseRecyclerAdapter(Fragment fragment, List<T> listData,
                               RecylerViewItemClickListern itemClickListener) {
        // The activity is whatever the fragment is attached to at construction, while the inflater
        // uses the fragment's context.
        this.activity = fragment.getActivity();
        this.listData = listData;
        this.mInflater = LayoutInflater.from(fragment.getContext());

        // Both checks run in order, so when the fragment and its activity each implement the
        // listener, the activity's wins.
        if (itemClickListener == null) {
            if ((fragment instanceof RecylerViewItemClickListern)) {
                this.listern = ((RecylerViewItemClickListern) fragment);
            }
            if ((this.activity instanceof RecylerViewItemClickListern)) {
                this.listern = ((RecylerViewItemClickListern) this.activity);
            }
        } else {
            this.listern = itemClickListener;
        }
    }


    /**
     * 返回清单数据
     */
    public List<T> getListData() {
        return listData;
    }


    /**
     * 返回界面实例
     *
     * @return Activity/Fragment Activity 实例
     */
    protected FragmentActivity getActivity() {
        return activity;
    }


    /**
     * 初始化电荏核资源
     */
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Head and foot holders wrap the stored views; only type 19 inflates a new item view and
        // attaches the click listener.
        if (viewType == 18) {
            return new HeaderViewHolder(headView);
        } else if (viewType == 20) {
            return new FootViewHolder(footView);
        } else if (viewType == 19) {
            return new RecyclerViewHolder(mInflater.inflate(getViewId(), parent,
                    false), BaseRecyclerAdapter.this, listern);

        }
        return null;

    }


    /**
     * 给荏核资源赋值
     */
    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        //数据资源
        if (getItemViewType(position) == 19) {
            // Subtracting one skips the head row; e.g. with a head, position 1 binds list item 0.
            if (headView != null) {
                bindView(holder, listData.get(position - 1));
            } else {
                // Without a head the size check skips any position beyond the end of the list.
                if (listData.size() > position)
                    bindView(holder, listData.get(position));
            }

        }
    }


    @Override
    public int getItemCount() {
        // e.g. 5 items with both a head and a foot give 7 rows.
        int count = listData == null ? 0 : listData.size();
        if (headView != null) {
            count++;
        }
        if (footView != null) {
            count++;
        }
        return count;
    }

    public T getItemData(int position) {
        // With a head view, position 3 returns item 2, and the head's position 0 returns null.
        int index = headView != null ? position - 1 : position;
        if (index >= 0 && getListData().size() > index) {
            return listData.get(index);
        }
        return null;

    }

    /**
     * 获取正文数量
     * *@return 返回 0 代表没有数据 大于0代表 正常数据
     */
    public int getContentItemCount() {
        return listData == null ? 0 : listData.size();
    }


    // 18: 头部, 19: 正文, 20: 底部
    @Override
    public int getItemViewType(int position) {
        int count = getContentItemCount();
        // Only position 0 can be the head.
        if (headView != null && position < 1) {
            return 18;
        }

        // The foot starts right after the last content row. With 5 items and a head it is position
        // 6 and above, and without a head position 5 and above.
        if (footView != null && position >= (headView == null ? count : count + 1)) {
            return 20;
        }


        return 19;
    }

    public void addHeadView(View headView) {
        // Replaces any earlier head, and passing null removes it; the adapter is not notified of
        // the change.
        this.headView = headView;

    }

    public void addFootView(View footView) {
        this.footView = footView;

    }

    public abstract void bindView(RecyclerViewHolder holder, T content);

    public abstract int getViewId();

}
