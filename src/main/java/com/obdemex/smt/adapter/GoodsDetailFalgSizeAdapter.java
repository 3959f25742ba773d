/*
 * Adapter for a size picker, built the same way as the colour adapter but using the
 * flag_goods_size layout. Each FlowTagBean supplies a name and an image URL. updateCheck records
 * one selected position and refreshes every view. getView gives the selected position the "true"
 * shape and red text and every other position the default look, so at most one item appears chosen
 * at a time.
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

public class GoodsDetailFalgSizeAdapter extends BaseAdapter {

    Context context;
    List<FlowTagBean> list;
    /**
     * The starting value -1 equals no position, so every item starts unselected.
     */
    int checkIndex=-1;


    public GoodsDetailFalgSizeAdapter(Context context, List<FlowTagBean> list){
        this.context=context;
        this.list=list;
    }

    /**
     * No bounds check is made; an index outside the list leaves all items in the default look.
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
        // A holder caches the three child views on first inflation, and later binds read it back
        // from the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.flag_goods_size, null);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            // In this layout the image view has the id iv_color, although the holder calls it
            // iv_flag.
            holder.iv_flag= convertView.findViewById(R.id.iv_color);
            holder.ll_flag = convertView.findViewById(R.id.ll_flag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        holder.tv_name.setText(getItem(position).getName());
        ImageLoadUtil.loadHttpImage(getItem(position).getImgPath(),holder.iv_flag);
        // Both highlight properties are reset on every bind, since recycled views keep whatever
        // state their last item left.
        holder.ll_flag.setBackgroundResource(position==checkIndex ? R.drawable.shape_good_flag_true :R.drawable.shape_good_flag_false);
        holder.tv_name.setTextColor(context.getResources().getColor(position==checkIndex ? R.color.app_font_red : R.color.default_font));
        return convertView;
    }

    private final class ViewHolder {
        TextView tv_name;
        LinearLayout ll_flag;
        ImageView iv_flag;
    }



}
