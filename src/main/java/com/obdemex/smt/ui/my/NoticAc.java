/*
 * Shows the user's notices in a refreshable list screen, with one row per NoticBean parsed from
 * the "items" array of the message-list response. Each request carries the stored user id and
 * token. Each row shows the time, the title, the HTML content and a read marker. Tapping a row
 * changes its isRead from 1 to 2 locally and opens NoticDetailAc with the notice id.
 */
package com.obdemex.smt.ui.my;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdemex.smt.R;
import com.obdemex.smt.http.ApiService;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.mode.NoticBean;
import com.rallerel.library.base.BaseListAc;
import com.rallerel.library.recyclerview.RecyclerViewHolder;
import com.rallerel.library.recyclerview.RefreshMode;
import com.rallerel.library.utils.StringUtils;
import com.rallerel.library.utils.json.JsonUtils;

import java.util.HashMap;
import java.util.List;

public class NoticAc extends BaseListAc<NoticBean> {

    @Override
    public RefreshMode getRefreshMode() {
        return RefreshMode.All;
    }

    @Override
    public void bindAdapterItemView(RecyclerViewHolder holder, NoticBean bean) {
        TextView look=holder.getView(R.id.tv_notic_look);
        TextView info=holder.getView(R.id.tv_notic_info);
        ImageView iv_is_read=holder.getView(R.id.iv_is_read);
        holder.setViewValue(R.id.tv_notic_time,bean.getCreateTime());
        holder.setViewValue(R.id.tv_notic_title,bean.getTitle());
        info.setText(StringUtils.fromHtml(bean.getContent()));
        // An isRead of 1 shows the marker and colors the "look" label red. Any other value, such
        // as 2 after a tap, hides the marker (INVISIBLE, so it keeps its space) and uses gray.
        iv_is_read.setVisibility(bean.getIsRead()==1?View.VISIBLE:View.INVISIBLE);
        look.setTextColor(getResources().getColor(bean.getIsRead()==1?R.color.user_info_color_red:R.color.default_font_gray));

    }

    @Override
    protected String getServiceUrl() {
        return ApiService.GET_MSG_LIST;
    }

    @Override
    protected void setServiceData(HashMap<String, Object> data) {
        // Both values are read from shared preferences each time this method fills the parameter
        // map. The screen title is also set in this method rather than in a separate setup step.
        data.put("_uid_", SharePreUtils.getUserId(this));
        data.put("_token_", SharePreUtils.getToken(this));
        initOnlyTitle("消息通知");
    }

    @Override
    protected List<NoticBean> jsonData(String json) {
        // Only the "items" field of the response becomes beans; the other fields are not read
        // here.
        return JsonUtils.getInstance().buildFastJson().jsonToList(StringUtils.getJsonString(json, "items"), NoticBean.class);
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.rcv_notic;
    }

    @Override
    public void clickListern(View view, NoticBean object,int position) {
        Intent intent=new Intent();
        intent.setClass(this,NoticDetailAc.class);
        // The list item is changed before the detail screen starts, so the row already shows the
        // other state on return without a reload. Only the value 1 is changed.
        if (object.getIsRead()==1){
            listData.get(position).setIsRead(2);
            notifyDataSetChanged();
        }

        intent.putExtra("id",object.getId());
        startActivity(intent);
    }
}
