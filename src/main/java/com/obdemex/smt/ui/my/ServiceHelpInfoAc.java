/*
 * Lists the entries under one help topic. The base list activity requests GET_HELP with the topic
 * id that ServiceHelpAc passes in. jsonData keeps each element of the response's "list" array as
 * raw JSON text. bindAdapterItemView then reads title and content out of that text and renders
 * both as HTML.
 */
package com.obdemex.smt.ui.my;

import android.view.View;
import android.widget.TextView;

import com.obdemex.smt.R;
import com.obdemex.smt.http.ApiService;
import com.obdemex.smt.kytool.SharePreUtils;
import com.rallerel.library.base.BaseListAc;
import com.rallerel.library.recyclerview.RecyclerViewHolder;
import com.rallerel.library.recyclerview.RefreshMode;
import com.rallerel.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ServiceHelpInfoAc extends BaseListAc<String> {

    @Override
    public RefreshMode getRefreshMode() {
        return RefreshMode.None;
    }


    @Override
    public void bindAdapterItemView(RecyclerViewHolder holder, String s) {

        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvInfo = holder.getView(R.id.tv_info);
        tvName.setText(StringUtils.fromHtml(StringUtils.getJsonString(s,"title")));
        tvInfo.setText(StringUtils.fromHtml(StringUtils.getJsonString(s,"content")));


    }

    @Override
    public void clickListern(View view, String s, int position) {

    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.ac_service_help_info;
    }

    @Override
    protected String getServiceUrl() {
        // The title comes from the extra holding the tapped row's text, and is set each time the
        // base class asks for the URL.
        initOnlyTitle(getIntent().getStringExtra("title"));
        return ApiService.GET_HELP;
    }

    @Override
    protected void setServiceData(HashMap<String, Object> datas) {
        // The id arrives as a string extra, because ServiceHelpAc converted the row's numeric tag
        // with + "".
        datas.put("pid",getIntent().getStringExtra("id"));
        datas.put("_token_", SharePreUtils.getToken(this));
        datas.put("_uid_", SharePreUtils.getUserId(this));
    }

    @Override
    protected List<String> jsonData(String json) {
        // Items stay as JSON strings instead of beans. On a parse failure, the items gathered so
        // far are returned, possibly none.
        List<String> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(StringUtils.getJsonString(json,"list"));
            for (int i = 0 ;i < jsonArray.length() ;i ++)
            {
                list.add(jsonArray.getJSONObject(i).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
