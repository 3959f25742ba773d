/*
 * A separate holder type for the footer row; it adds nothing to RecyclerViewHolder.
 */
package com.rallerel.library.recyclerview;

import android.view.View;

/**
 * 清单底部
 */
public class FootViewHolder extends RecyclerViewHolder {

    public FootViewHolder(View itemView) {
        super(itemView);
    }
}
