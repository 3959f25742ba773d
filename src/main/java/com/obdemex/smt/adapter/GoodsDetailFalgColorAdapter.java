/*
 * Adapter for a colour picker. It shows each FlowTagBean's name and a remotely loaded image in the
 * flag_goods_color layout and highlights at most one item. A caller marks the chosen entry with
 * updateCheck, which stores the position and redraws every visible view. getView then gives the
 * item at that position the "true" background shape and red text, and every other item the default
 * shape and font colour.
 */
package com.obdemex.smt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdemex.smt.R;
import com.lib.lib_ui.view.flowtag.FlowTagBean;
import com.rallerel.library.bitmap.ImageLoadUtil;

import java.util.List;

public class GoodsDetailFalgColorAdapter extends BaseAdapter {

    Context context;
    List<FlowTagBean> list;
    /**
     * -1 matches no position, so nothing is highlighted until updateCheck is called.
     */
    int checkIndex=-1;


    public GoodsDetailFalgColorAdapter(Context context, List<FlowTagBean> list){
        this.context=context;
        this.list=list;
    }

    /**
     * The index is not range-checked; a value outside 0..size-1 simply leaves every item
     * unhighlighted.
     */
    public void updateCheck(int index){
        this.checkIndex=index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FlowTagBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // New views are inflated and their child lookups cached in a holder; recycled views reuse
        // the holder kept in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout root's own layout params are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.flag_goods_color, null);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.ll_flag = convertView.findViewById(R.id.ll_flag);
            holder.iv_color = convertView.findViewById(R.id.iv_color);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_name.setText(getItem(position).getName());
        ImageLoadUtil.loadHttpImage(getItem(position).getImgPath(),holder.iv_color);
        // Background and text colour are set on every bind, because a recycled view may still
        // carry the highlight of the item it showed before.
        holder.ll_flag.setBackgroundResource(position==checkIndex ? R.drawable.shape_good_flag_true :R.drawable.shape_good_flag_false);
        holder.tv_name.setTextColor(context.getResources().getColor(position==checkIndex ? R.color.app_font_red : R.color.default_font));
        return convertView;
    }

    private final class ViewHolder {
        TextView tv_name;
        LinearLayout ll_flag;
        ImageView iv_color;
    }





}
