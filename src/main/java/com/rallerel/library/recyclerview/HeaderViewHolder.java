/*
 * A separate holder type for the header row; it adds nothing to RecyclerViewHolder.
 */
package com.rallerel.library.recyclerview;

import android.view.View;

/**
 * 清单头部
 */
public class HeaderViewHolder extends RecyclerViewHolder {

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }
}
