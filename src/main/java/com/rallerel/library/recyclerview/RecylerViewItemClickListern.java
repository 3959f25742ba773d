package com.rallerel.library.recyclerview;

import android.view.View;

/**
 * 清单点击监听
 */
public interface RecylerViewItemClickListern<T> {

    /**
     * @param view     被点击的条目
     * @param item     条目数据
     * @param position 数据在清单里的位置（不含头部）
     */
    void clickListern(View view, T item, int position);
}
