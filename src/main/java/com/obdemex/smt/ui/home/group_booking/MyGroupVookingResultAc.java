/*
 * Shows one group-buying record fetched by the id extra that gotoAct sets. initView sets the title
 * and calls getService. On success, getService picks a status variant from the response's type and
 * groupType, fills the title, creation time and participant avatars, and starts a countdown from
 * cha. The countdown thread posts message 18 with the seconds left once a second, and the handler
 * splits that value into hour, minute and second views. The loop runs until tv_time_h is nulled by
 * the binding's unbind. Tapping the title opens GroupVookingDetailAc for the response's groupId.
 */
package com.obdemex.smt.ui.home.group_booking;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.obdemex.smt.R;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.EventBusType;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.bitmap.ImageLoadUtil;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyGroupVookingResultAc extends BaseAct {

    @BindView(R.id.tv_card_time)
    TextView tv_time;
    @BindView(R.id.tv_card_name)
    TextView tv_name;
    @BindView(R.id.tv_time_h)
    TextView tv_time_h;
    @BindView(R.id.tv_time_m)
    TextView tv_time_m;
    @BindView(R.id.tv_time_d)
    TextView tv_time_d;
    @BindView(R.id.tv_group_succes)
    TextView tv_group_succes;
    @BindView(R.id.iv_ok)
    ImageView iv_ok;
    @BindView(R.id.ll_group_time)
    LinearLayout ll_group_time;
    @BindView(R.id.ll_add_user)
    LinearLayout ll_add_user;

    @Override
    public void initView() {
        initOnlyTitle("拼团详情");
        getService();
    }


    /**
     * Puts the id in the "id" extra, which getService reads back as the record to request.
     */
    public static void gotoAct(FragmentActivity activity, String id) {
        Intent intent = new Intent(activity, MyGroupVookingResultAc.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    @Override
    public void getService() {
        super.getService();

        HttpHelp.getMyGroupInfo(getIntent().getStringExtra("id"), new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String info) {
                String type = StringUtils.getJsonString(info, "type");
                String gType = StringUtils.getJsonString(info, "groupType");
                // Type "1" maps to the joined-group variants (2 or 3), type "2" maps to the
                // opened-group variants (0 or 1), and groupType "3" maps to in-progress (4) under
                // either type. Type "0" always maps to 0, and any other type leaves the status
                // views unchanged; for example, type "2" with groupType "2" gives 1.
                if ("1".equals(type)) {
                    if ("1".equals(gType)) {//团成功
                        setViewInfo(2);
                    } else if("3".equals(gType)){
                        setViewInfo(4);
                    }else {
                        setViewInfo(3);
                    }
                } else if ("2".equals(type)) {
                    if ("1".equals(gType)) {//团成功
                        setViewInfo(0);
                    } else if("3".equals(gType)){
                        setViewInfo(4);
                    }else {
                        setViewInfo(1);
                    }
                } else if ("0".equals(type)) {
                    setViewInfo(0);
                }

                tv_name.setText(StringUtils.getJsonString(info, "groupTitle"));
                tv_time.setText(StringUtils.getJsonString(info, "createTime"));
                String userinfo = StringUtils.getJsonString(info, "groupUserList");
                setGroupUserInfo(userinfo, StringUtils.parseInt(StringUtils.getJsonString(info, "groupNumber")));
                int cha = StringUtils.parseInt(StringUtils.getJsonString(info, "cha"));
                // Each successful response starts its own countdown thread.
                setTimer(cha);

                // The listener reads groupId from this same response when tapped.
                tv_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), GroupVookingDetailAc.class);
                        intent.putExtra("id", StringUtils.getJsonString(info, "groupId"));
                        startActivity(intent);
                    }
                });
            }
        });
    }


    /**
     * Variants 0 and 1 hide the whole time row, and variants 2 to 4 keep it but hide the iv_ok
     * icon. Success and in-progress use red text, and failures use the default font color.
     */
    void setViewInfo(int type) {
        if (type == 0) {//开团成功
            tv_group_succes.setText("开团成功");
            tv_group_succes.setTextColor(getResources().getColor(R.color.red));
            ll_group_time.setVisibility(View.GONE);
        } else if (type == 1) {//开团失败
            tv_group_succes.setText("开团失败");
            tv_group_succes.setTextColor(getResources().getColor(R.color.default_font));
            ll_group_time.setVisibility(View.GONE);
        } else if (type == 2) {//参团成功
            tv_group_succes.setText("参团成功");
            tv_group_succes.setTextColor(getResources().getColor(R.color.red));
            iv_ok.setVisibility(View.GONE);
        } else if (type == 3) {//参团失败
            tv_group_succes.setText("参团失败");
            tv_group_succes.setTextColor(getResources().getColor(R.color.default_font));
            iv_ok.setVisibility(View.GONE);
        } else if (type == 4) {//拼团中
            tv_group_succes.setText("拼团中");
            tv_group_succes.setTextColor(getResources().getColor(R.color.red));
            iv_ok.setVisibility(View.GONE);
        }
    }

    /**
     * Appends one avatar row per participant to ll_add_user without clearing it first. The first
     * row's tag is visible, and the rest are INVISIBLE, so they keep their space.
     */
    void setGroupUserInfo(String userinfo, int num) {
        try {
            JSONArray jsonArray = new JSONArray(userinfo);
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                // Inflating with a null parent drops the layout parameters on the item layout's
                // root.
                View v = LayoutInflater.from(this).inflate(R.layout.item_my_group_result, null);
                RoundedImageView iv = v.findViewById(R.id.iv_head);
                ImageView tag = v.findViewById(R.id.iv_tag);
                if (i == 0) {
                    tag.setVisibility(View.VISIBLE);
                } else {
                    tag.setVisibility(View.INVISIBLE);
                }
                JSONObject jsbean = jsonArray.getJSONObject(i);
                // A missing headImg throws JSONException, which ends the loop; rows already added
                // stay.
                String url = jsbean.getString("headImg").toString();
                ImageLoadUtil.loadBigImage(url, iv);
                ll_add_user.addView(v);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // Counts down once a second until the views are unbound
    void setTimer(final int time) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each value is sent after a one-second sleep and before the decrement, so the
                // first update shows cha itself one second after the response arrives.
                int secondsLeft = time;
                // The loop stops only once the binding's unbind has nulled tv_time_h.
                while (tv_time_h != null) {
                    try {
                        Thread.sleep(1000);
                        // The value is boxed as a Long so the handler can cast msg.obj back to
                        // long.
                        handler.obtainMessage(18, (long) secondsLeft).sendToTarget();
                        secondsLeft--;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 18) {
                // Messages can still arrive after unbind, when the views are null.
                if (tv_time_h != null) {
                    long secondsLeft = (long) msg.obj;
                    // Zero or negative values show 00 in all three fields.
                    if (secondsLeft > 0) {
                        // For 3725 seconds this gives 1 hour (3725/3600), 2 minutes (62 % 60) and
                        // 5 seconds. Values are not zero-padded, so the seconds field shows "5".
                        tv_time_h.setText(secondsLeft / 3600 % 60 + "");
                        tv_time_m.setText(secondsLeft / 60 % 60 + "");
                        tv_time_d.setText(secondsLeft % 60 + "");
                    } else {
                        tv_time_d.setText("00");
                        tv_time_m.setText("00");
                        tv_time_h.setText("00");
                    }

                }

            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.ac_my_group_vooking;
    }

    /**
     * A group_ok event closes this screen as well as the list screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsgEvent(EventBusType type) {
        if (type == EventBusType.group_ok) {
            finish();
        }
    }
}
