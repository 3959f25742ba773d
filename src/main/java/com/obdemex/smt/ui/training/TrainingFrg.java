/*
 * Shows the training tab: the user's profile, two grids of games, a training status panel and
 * optional notice dialogs. getService fetches the game list, fills in the profile, splits the
 * games by type into list and list1 for the two grids, and stores the message fields that
 * showDialog uses later. getGameData fetches the training state separately. For the running and
 * waiting states it stores the remaining seconds in endtime and starts a one-second Handler loop,
 * in which secToTime counts endtime down and fetches the state again once it reaches zero. Event
 * bus messages, pull to refresh, the refresh icon and results from the web game all trigger
 * reloads.
 */
package com.obdemex.smt.ui.training;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.R;
import com.obdemex.smt.adapter.TrainingAdapter;
import com.obdemex.smt.dialog.AddQQDialog;
import com.obdemex.smt.dialog.HomeDialog;
import com.obdemex.smt.dialog.NomalDialog;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.EventBusType;
import com.obdemex.smt.listen.ClickNextListen;
import com.obdemex.smt.mode.TrainingBean;
import com.obdemex.smt.ui.my.MyWebAc;
import com.obdemex.smt.ui.my.OpenVipAc;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rallerel.library.base.BaseFrg;
import com.rallerel.library.bitmap.ImageLoadUtil;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.StringUtils;
import com.rallerel.library.utils.json.JsonUtils;
import com.rallerel.library.view.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrainingFrg extends BaseFrg {


    @BindView(R.id.srmar)
    SmartRefreshLayout smart;
    @BindView(R.id.rcv_train)
    RecyclerView rcv;
    @BindView(R.id.rcv_train1)
    RecyclerView rcv1;

    @BindView(R.id.iv_user_head)
    RoundedImageView iv_user_head;
    @BindView(R.id.tv_user_name)
    TextView tv_name;
    @BindView(R.id.tv_user_vip)
    TextView tv_vip;
    @BindView(R.id.tv_vip_pay)
    TextView tv_vip_pay;
    @BindView(R.id.tv_user_ranking)
    TextView tv_ranking;
    @BindView(R.id.tv_user_score)
    TextView tv_score;
    @BindView(R.id.tv_show_hide)
    TextView tv_show_hide;
    @BindView(R.id.tv_train_info_show_hide)
    TextView tv_train_info_show;
    @BindView(R.id.tv_train_info_title)
    TextView tv_train_info_title;
    @BindView(R.id.tv_train_info)
    TextView tv_train_info;
    @BindView(R.id.tv_train_info1)
    TextView tv_train_info1;
    @BindView(R.id.tv_train_info2)
    TextView tv_train_info2;
    @BindView(R.id.rl_train_info_view)
    RelativeLayout rl_train_info_view;
    /**
     * list holds games whose type is 1 and feeds rcv, while list1 holds every other type and feeds
     * rcv1. getService clears and refills these same instances, then notifies the adapters.
     */
    List<TrainingBean> list = new ArrayList<>();
    List<TrainingBean> list1 = new ArrayList<>();


    public static TrainingFrg create() {
        return new TrainingFrg();
    }


    @Override
    public void initView() {
        // The status panel is loaded independently of the game list. The refresh listener below
        // reloads only the list.
        getGameData();
        smart.setEnableRefresh(true);
        smart.setEnableLoadMore(false);
        smart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getService();
            }
        });
        rcv.setLayoutManager(new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        });
        // Both grids use two columns and are given the list instances that getService refills
        // later.
        rcv.setAdapter(new TrainingAdapter(this, list));
        rcv1.setLayoutManager(new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        });
        rcv1.setAdapter(new TrainingAdapter(this, list1));
        getService();


    }

    /**
     * Called only for status type "0". It fills the notice title and body through setTrainInfo and
     * shows no loading dialog.
     */
    void getTrainInfo() {
        HttpHelp.agreement("23", new StringCallBack() {
            @Override
            public boolean isShowLoadDialog() {
                return false;
            }

            @Override
            public void onSuccess(String code, String msg, String data) {
                String title = StringUtils.getJsonString(data, "title");
                String content = StringUtils.getJsonString(data, "content");
                setTrainInfo(title, content);
            }
        });
    }

    /**
     * data is the nested userInfo JSON string. tv_vip_pay text is set only in the non-VIP branch.
     * A VIP user sees the expiry text with the VIP icon. An empty headImg leaves the current
     * avatar untouched.
     */
    public void setUserInfo(String data) {
        tv_name.setText(StringUtils.getJsonString(data, "userNick"));
        String isVip = StringUtils.getJsonString(data, "isVip");
        String vipTime = StringUtils.getJsonString(data, "vipTime");
        tv_score.setText(StringUtils.getJsonString(data, "score"));
        tv_ranking.setText(StringUtils.getJsonString(data, "ranking"));
        if ("1".equals(isVip)) {
            tv_vip.setText(vipTime + "课程到期");
            ViewUtil.setDrawableLeft(getContext(), tv_vip, R.mipmap.vip_icon);
        } else {
            tv_vip.setText("您还未开通会员");
            tv_vip_pay.setText("立即开通");
        }
        String headImg = StringUtils.getJsonString(data, "headImg");
        if (!TextUtils.isEmpty(headImg))
            ImageLoadUtil.loadRoundImageView(headImg, iv_user_head);

    }


    @OnClick({R.id.iv_qq, R.id.tv_show_hide, R.id.tv_vip_pay, R.id.tv_score_names,
            R.id.tv_score_record, R.id.iv_refresh})
    public void click(View v) {
        if (v.getId() == R.id.iv_qq) {
            AddQQDialog.show(TrainingFrg.this); //联系QQ
        } else if (v.getId() == R.id.tv_show_hide) { //展开/隐藏
            if (rcv1.getVisibility() == View.VISIBLE) {
                ViewUtil.setDrawableRight(getContext(), tv_show_hide, R.mipmap.arrow_gray_right);
                rcv1.setVisibility(View.GONE);
                tv_show_hide.setText("展开");
            } else {
                ViewUtil.setDrawableRight(getContext(), tv_show_hide, R.mipmap.arrow_gray_down1);
                rcv1.setVisibility(View.VISIBLE);
                tv_show_hide.setText("隐藏");
            }
        } else if (v.getId() == R.id.tv_vip_pay)
            gotoActivity(OpenVipAc.class);
        else if (v.getId() == R.id.tv_score_names)
            MyWebAc.gotoAct(getActivity(), 2);
        else if (v.getId() == R.id.tv_score_record)
            MyWebAc.gotoAct(getActivity(), 1);
        else if (v.getId() == R.id.iv_refresh) {
            // autoRefresh starts the refresh, which reloads the game list through onRefresh.
            // getGameData is called alongside it because that listener does not reload the status
            // panel.
            smart.autoRefresh();
            getGameData();
        }
    }

    /**
     * Called from initView, pull to refresh, event bus messages and activity results.
     */
    public void getService() {
        HttpHelp.getGamesList(new StringCallBack() {

            @Override
            public void onSuccess(String code, String msg, String data) {
                // The reply can arrive after the views are unbound or the fragment is detached, so
                // both cases return before any view is touched.
                if (smart == null)
                    return;
                if (getContext() == null)
                    return;
                smart.finishRefresh();
                // These are saved for showDialog, not shown here.
                type = StringUtils.getJsonString(data, "msgType");
                title = StringUtils.getJsonString(data, "msgTitle");
                info = StringUtils.getJsonString(data, "msgContent");

                setUserInfo(StringUtils.getJsonString(data, "userInfo"));
                String gameList = StringUtils.getJsonString(data, "gameList");
                List<TrainingBean> list0 = JsonUtils.getInstance().buildFastJson().jsonToList(gameList, TrainingBean.class);

                list.clear();
                list1.clear();
                // Games are split by type. With types [1, 2, 1, 3], list receives two games and
                // list1 receives the other two.
                for (TrainingBean bean : list0) {

                    if (bean.getType() == 1) {
                        list.add(bean);
                    } else {
                        list1.add(bean);
                    }
                }
                // rcv1's adapter receives list.size(), the count of type-1 games, through update.
                rcv.getAdapter().notifyDataSetChanged();
                ((TrainingAdapter) rcv1.getAdapter()).update(list.size());
            }
        });
    }

    @Override
    public int getHeadLayoutId() {
        return -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_training;
    }


    /**
     * This one-shot flag makes showDialog show a dialog at most once for each fragment instance.
     */
    boolean isShow = true;
    /**
     * These hold the message fields from the last getService reply. If showDialog runs before any
     * reply, they are null, no branch matches, and isShow is still used up.
     */
    String type, title, info;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsgEvent(EventBusType type) {
        // Only the user-info and game update events reload the list. Any other event type is
        // ignored.
        if (type == EventBusType.update_user_info || type == EventBusType.updage_game) {
            getService();
        }
    }

    public void showDialog() {
        if (isShow) {
            isShow = false;
            showGameInfoDialog(type, title, info);
        }
    }


    /**
     * "4" uses NomalDialog. "3" and "1" show HomeDialog style "5" with a next action that does
     * nothing. "2" shows style "6", and its next action opens OpenVipAc. Any other type shows
     * nothing.
     */
    void showGameInfoDialog(String type, String title, String info) {
        if ("4".equals(type)) {
            NomalDialog.show(getFragmentManager(), title, info);
        } else if ("3".equals(type)) {
            HomeDialog.show(getActivity(), "5", title, info, new ClickNextListen() {
                @Override
                public void next(String value) {

                }
            });

        } else if ("2".equals(type)) { //开通会员
            HomeDialog.show(getActivity(), "6", title, info, new ClickNextListen() {
                @Override
                public void next(String value) {
                    gotoActivity(OpenVipAc.class);
                }
            });
        } else if ("1".equals(type)) {
            HomeDialog.show(getActivity(), "5", title, info, new ClickNextListen() {
                @Override
                public void next(String value) {

                }
            });
        }
    }


    /**
     * Called from a network callback, so it returns if the views have already been unbound.
     */
    void setTrainInfo(String title, String content) {
        if (tv_train_info_title == null)
            return;
        if (tv_train_info == null)
            return;
        tv_train_info_title.setText(StringUtils.getDefaultMsg(title, "训练须知"));
        tv_train_info.setText(StringUtils.fromHtml(content));
    }

    @OnClick({R.id.tv_train_info_show_hide})
    public void clickView(View v) { //训练须知
        if (v.getId() == R.id.tv_train_info_show_hide) { //展开/隐藏
            // Toggles only the notice text. The surrounding panel stays visible.
            tv_train_info.setVisibility(tv_train_info.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    void getGameData() {
        HttpHelp.getGameData(new StringCallBack() {
            @Override
            public boolean isShowLoadDialog() {
                return false;
            }

            @Override
            public void onSuccess(String code, String msg, String data) {
                // The reply can arrive after the view is unbound or the fragment is detached, so
                // it returns early in that case, before any countdown is posted.
                if (rl_train_info_view == null)
                    return;
                if (getContext() == null)
                    return;
                //0 = 介绍; 1 = 训练中, 2 = 等待下一组, 3 = 今日训练已完成
                String type = StringUtils.getJsonString(data, "type");
                // Pending ticks are cleared before any new loop starts, so each reply runs at most
                // one countdown. Otherwise repeated calls from refresh, countdown end or activity
                // results would stack loops, and each loop would decrement endtime again, speeding
                // the countdown up.
                handler.removeMessages(1);
                handler.removeMessages(2);
                if ("0".equals(type)) {
                    rl_train_info_view.setVisibility(View.VISIBLE);
                    tv_train_info.setVisibility(View.VISIBLE);
                    tv_train_info1.setVisibility(View.GONE);
                    tv_train_info2.setVisibility(View.GONE);
                    getTrainInfo();
                } else {
                    // endtime holds the remaining seconds as a string. secToTime counts it down in
                    // place once per tick.
                    endtime = StringUtils.getJsonString(data, "endtime");
                    String group = StringUtils.getJsonString(data, "group");
                    syTrainNumber = StringUtils.getJsonString(data, "syTrainNumber");
                    trainNumber = StringUtils.getJsonString(data, "trainNumber");
                    tv_train_info.setVisibility(View.GONE);
                    rl_train_info_view.setVisibility(View.GONE);
                    tv_train_info1.setVisibility(View.VISIBLE);
                    tv_train_info2.setVisibility(View.VISIBLE);
                    if ("1".equals(type)) {
                        tv_train_info1.setText("第" + group + "组训练进行中");
                        tv_train_info1.setTextColor(getResources().getColor(R.color.app_font_red));
                        tv_train_info2.setTextColor(getResources().getColor(R.color.default_font_gray));
                        // The second line for the running state stays empty until the first tick,
                        // one second later, fills it in through font(1).
                        handler.sendEmptyMessageDelayed(1, 1000);
                    } else if ("2".equals(type)) {
                        tv_train_info1.setText("今日已进行" + group + "组训练");
                        tv_train_info2.setText("下一组训练即将开始,倒计时" + endtime);
                        tv_train_info1.setTextColor(getResources().getColor(R.color.app_font_red));
                        tv_train_info2.setTextColor(getResources().getColor(R.color.default_font_gray));
                        handler.sendEmptyMessageDelayed(2, 1000);
                    } else if ("3".equals(type)) {
                        tv_train_info1.setText("今日训练已全部完成");
                        tv_train_info2.setText("你很棒,请坚持下去!");
                        tv_train_info1.setTextColor(getResources().getColor(R.color.default_font_gray));
                        tv_train_info2.setTextColor(getResources().getColor(R.color.app_font_red));
                    }
                }
            }
        });
    }

    /**
     * Each message redraws the second status line and posts itself again after 1000 ms. The loop
     * ends only when removeMessages runs, in getGameData or onDestroy.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 2) {
                font(2);
                handler.sendEmptyMessageDelayed(2, 1000);
            } else if (msg.what == 1) {
                font(1);
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };
    String endtime, syTrainNumber, trainNumber;

    /**
     * Builds an HTML string with highlighted numbers and the countdown, and renders it with
     * fromHtml. Type 1 shows trained and remaining counts, type 2 shows only the countdown, and
     * any other value changes nothing.
     */
    void font(int type) {
        if (type == 1) {
            String font = "已训练<font color = #FE4D93>" + trainNumber + "</font>次  还需要训练<font color = #FE4D93>" + syTrainNumber + "</font>次  请于<font color = #FE4D93>" + secToTime() + "</font>内完成本组训练";
            tv_train_info2.setText(StringUtils.fromHtml(font));
        } else if (type == 2) {
            String font = "下一组训练即将开始,倒计时<font color = #FE4D93>" + secToTime() + "</font>";
            tv_train_info2.setText(StringUtils.fromHtml(font));
        }


    }

    /**
     * Each call consumes one second by writing the decremented value back to endtime. For example,
     * "3725" becomes 3724, which gives hours 1, minutes 2 and seconds 4, shown as "01:02:04". At
     * zero or below, the display shows 00:00:00 and the state is fetched again. Ticks keep running
     * until that reply clears them, and each of those ticks fetches again.
     */
    String secToTime() {
        long endT = StringUtils.parseLong(endtime) - 1;
        endtime = endT + "";
        if (endT <= 0) {
            endT = 0;
            getGameData();
        }
        return dd(endT / 3600) + ":" + dd((endT / 60) % 60) + ":" + dd(endT % 60);
    }

    /**
     * Pads values to two digits: 1 to 9 get a leading zero, and 0 or a negative value gives "00".
     * Values above 99 are printed in full, so 100 hours show as "100".
     */
    String dd(long t) {
        if (t > 9) {
            return t + "";
        } else if (t > 0) {
            return "0" + t;
        } else
            return "00";
    }


    @Override
    public void onDestroy() {
        // Stops the self-posting tick loop so it no longer touches the views after the fragment is
        // destroyed.
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 19 and result 20 are the pair GameAc uses. The game list is always reloaded. A
        // dialog and a status reload follow only when data is present, which happens when the game
        // page sends something other than "exit".
        if (requestCode == 19 && resultCode == 20) { //web游戏页面
            getService();
            if (data != null) {
                String title = data.getStringExtra("title");
                String info = data.getStringExtra("info");
                if ("游戏结束".equals(title)) {
                    showGameInfoDialog("4", title, info);
                }
                getGameData();
            }
        }
    }
}
