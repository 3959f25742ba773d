/*
 * View holder that caches child lookups by id in a SparseArray and forwards item clicks to the
 * listener with the list item and its index. getView searches the item view once per id and
 * returns the cached result afterwards. setViewValue writes text through getView when the found
 * view is a TextView. Only the adapter constructor sets the item view and cache that getView
 * reads, and only it installs the click handler.
 */
package com.rallerel.library.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private View view;
    private SparseArray<View> mViews;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public RecyclerViewHolder(View itemView, final BaseRecyclerAdapter adapter,
                              final RecylerViewItemClickListern listern) {
        super(itemView);
        this.view = itemView;
        mViews = new SparseArray<View>();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard compares the list size to the adapter position less the head offset.
                if (listern != null && adapter.getListData().size() > getAdapterPosition() - (adapter.getItemViewType(0) == 18 ? 1 : 0)) {
                    // Head presence is read from the type of position 0, which is 18 only when a
                    // head view is set; e.g. with a head, adapter position 3 reports list index 2.
                    if (adapter.getItemViewType(0) == 18) {

                        listern.clickListern(view, (adapter.getListData().get(getAdapterPosition() - 1)), getAdapterPosition() - 1);
                    } else {
                        listern.clickListern(view, (adapter.getListData().get(getAdapterPosition())), getAdapterPosition());
                    }

                }
            }
        });
    }

    /**
     * The cast is unchecked, so asking for a type that doesn't match the found view throws
     * ClassCastException at the caller's assignment. A missing id caches null, so the search is
     * repeated on the next call.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = this.view.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 设置荏核信息界面
     *
     * @param viewId 控件ID
     * @param value  显示界面信息
     */
    public void setViewValue(int viewId, String value) {

        View view = getView(viewId);
        if (view != null) {
            // Any TextView subclass, EditText and Button included, takes this first branch; views
            // of other types are left unchanged.
            if (view instanceof TextView)
                ((TextView) view).setText(value);
            else if (view instanceof EditText)
                ((EditText) view).setText(value);
            else if (view instanceof Button)
                ((Button) view).setText(value);

        }

    }

}
