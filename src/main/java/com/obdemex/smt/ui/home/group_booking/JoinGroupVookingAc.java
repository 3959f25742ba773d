package com.obdemex.smt.ui.home.group_booking;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.R;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.EventBusType;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Shown after a paid group-buy order: the user's latest group, its state and how many have joined.
 */
public class JoinGroupVookingAc extends BaseAct {

    /**
     * type 0 after buying alone or joining a group, 1 after opening a new group (PayAc.payOk).
     */
    public static void gotoAct(FragmentActivity ac, int type) {
        Intent intent = new Intent(ac, JoinGroupVookingAc.class);
        intent.putExtra("type", type);
        ac.startActivity(intent);
    }

    @BindView(R.id.tv_join_state)
    TextView tv_state;
    @BindView(R.id.tv_join_title)
    TextView tv_name;
    @BindView(R.id.tv_join_count)
    TextView tv_count;

    /**
     * The group record id, for MyGroupVookingResultAc.
     */
    String id;

    @Override
    public int getLayoutId() {
        return R.layout.ac_join_group_vooking;
    }

    @Override
    public void initView() {
        initOnlyTitle(getIntent().getIntExtra("type", 0) == 1 ? "开团成功" : "支付成功");
        // The group list, the detail and the my-group screens close on group_ok, so Back from here
        // skips them.
        EventBus.getDefault().post(EventBusType.group_ok);
        getService();
    }

    @Override
    public void getService() {
        super.getService();
        HttpHelp.getJoinGroupInfo(new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                // The answer can come after the screen closed.
                if (isDestroyed())
                    return;
                id = StringUtils.getJsonString(data, "id");
                tv_name.setText(StringUtils.getJsonString(data, "groupTitle"));
                // groupType as in MyGroupVookAc: 1 success, 3 running, anything else failed.
                String gType = StringUtils.getJsonString(data, "groupType");
                if ("1".equals(gType))
                    tv_state.setText("拼团成功");
                else if ("3".equals(gType))
                    tv_state.setText("拼团中");
                else
                    tv_state.setText("拼团失败");
                int joined = 0;
                try {
                    joined = new JSONArray(StringUtils.getJsonString(data, "groupUserList")).length();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                tv_count.setText("已参团" + joined + "/" + StringUtils.getJsonString(data, "groupNumber") + "人");
            }
        });
    }

    @OnClick({R.id.tv_look_group})
    public void click(View v) {
        MyGroupVookingResultAc.gotoAct(this, id);
        finish();
    }
}
