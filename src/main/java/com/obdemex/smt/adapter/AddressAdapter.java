/*
 * Binds a list of AddressBean items to rows of the textview_address layout, putting each item's
 * cname into the tv_name view. The four constructors only pass an activity or fragment, the list
 * and an optional item-click listener to the base adapter, which handles inflating rows and
 * calling bindView.
 */
package com.obdemex.smt.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obdemex.smt.R;
import com.obdemex.smt.mode.AddressBean;
import com.rallerel.library.recyclerview.BaseRecyclerAdapter;
import com.rallerel.library.recyclerview.RecyclerViewHolder;
import com.rallerel.library.recyclerview.RecylerViewItemClickListern;

import java.util.List;

public class AddressAdapter extends BaseRecyclerAdapter<AddressBean> {

    public AddressAdapter(FragmentActivity act, List<AddressBean> list) {
        super(act, list);
    }

    public AddressAdapter(Fragment frag, List<AddressBean> list) {
        super(frag, list);
    }


    public AddressAdapter(FragmentActivity act, List<AddressBean> list, RecylerViewItemClickListern listern) {
        super(act, list,listern);
    }

    public AddressAdapter(Fragment frag, List<AddressBean> list, RecylerViewItemClickListern listern) {
        super(frag, list,listern);
    }

    @Override
    public void bindView(RecyclerViewHolder holder, AddressBean o) {
        // The cname is the only field shown; every other field of the bean is ignored.
        holder.setViewValue(R.id.tv_name, o.getCname());
    }

    @Override
    public int getViewId() {
        // The base adapter inflates this layout for every row.
        return R.layout.textview_address;
    }
}
