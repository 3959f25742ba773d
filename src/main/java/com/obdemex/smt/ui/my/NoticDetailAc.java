/*
 * Opens one notice by its int "id" extra, fetches its details on start and fills the title, time
 * and HTML content from the response. After a successful load it posts updage_notic_num on the
 * default EventBus.
 */
package com.obdemex.smt.ui.my;

import android.widget.TextView;

import butterknife.BindView;

import com.obdemex.smt.R;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.EventBusType;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class NoticDetailAc extends BaseAct {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_notic_info)
    TextView tv_info;

    @Override
    public void initView() {
        initOnlyTitle("消息详情");
        getService();
    }

    @Override
    public void getService() {
        super.getService();
        // A missing extra gives 0, which is sent as the string "0".
        HttpHelp.getNoticInfo(getIntent().getIntExtra("id",0)+"", new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String json) {
                tv_title.setText(StringUtils.getJsonString(json,"title"));
                tv_time.setText(StringUtils.getJsonString(json,"createTime"));
                tv_info.setText(StringUtils.fromHtml(StringUtils.getJsonString(json,"content")));
                // The event is posted only in onSuccess, so a failed load sends no event.
                EventBus.getDefault().post(EventBusType.updage_notic_num);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_notic_detail;
    }
}
