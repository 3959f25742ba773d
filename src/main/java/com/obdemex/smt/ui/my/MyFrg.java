/*
 * Shows the user's account page. setUserInfo fills the name, score, membership text, avatar and
 * two row visibilities from a JSON string that the caller passes in. getMsgNum fetches four counts
 * and draws them as badges on four TextViews that initView first hides; it runs on every onResume
 * and on each updage_notic_num event delivered on the main thread. click sends each bound view id
 * to an activity, a MyWebAc page index, a dialog, the QQ join flow or logout. The QQ flow shares
 * the "app_qq" entry in SharePreUtils between getQQ and the dialog callback.
 */
package com.obdemex.smt.ui.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.R;
import com.obdemex.smt.dialog.CooperationDialog;
import com.obdemex.smt.dialog.LoginAgreementDialog;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.EventBusType;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.ui.LoginAc;
import com.obdemex.smt.ui.home.group_booking.MyGroupVookAc;
import com.obdemex.smt.ui.home.invite.InviteAc;
import com.lib.lib_ui.factory.DialogFactory;
import com.lib.lib_ui.listener.OkOrCancleClickListener;
import com.lib.lib_ui.view.BadgeHelper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rallerel.library.base.BaseFrg;
import com.rallerel.library.bitmap.ImageLoadUtil;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.AppTool;
import com.rallerel.library.utils.StringUtils;
import com.rallerel.library.view.ViewUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFrg extends BaseFrg {
    @Override
    public int getHeadLayoutId() {
        return -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_my;
    }

    public static MyFrg create() {
        return new MyFrg();
    }

    @BindView(R.id.tv_user_name)
    TextView tv_name;
    @BindView(R.id.tv_user_vip_info)
    TextView tv_vip;
    @BindView(R.id.tv_user_score)
    TextView tv_score;
    @BindView(R.id.tv_user_pay)
    TextView tv_user_pay;
    @BindView(R.id.iv_head)
    RoundedImageView iv_head;
    @BindView(R.id.tv_my_order_num)
    TextView tv_order_num;
    @BindView(R.id.tv_my_code_num)
    TextView tv_code_num;
    @BindView(R.id.tv_notic_num)
    TextView tv_notic_num;
    /**
     * Bound to R.id.tv_code_num, not R.id.tv_my_code_num, which tv_code_num holds; the lqNumber
     * badge attaches here.
     */
    @BindView(R.id.tv_code_num)
    TextView tv_code_num1;

    @Override
    public void initView() {
        // INVISIBLE hides each count view's own text but keeps its space in the layout; getMsgNum
        // later binds a badge to each one.
        tv_order_num.setVisibility(View.INVISIBLE);
        tv_code_num.setVisibility(View.INVISIBLE);
        tv_notic_num.setVisibility(View.INVISIBLE);
        tv_code_num1.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume keeps the badge counts current after the user returns from
        // the order, code or message screens that click opens.
        getMsgNum();
    }

    @OnClick({R.id.tv_user_info, R.id.btn_exit, R.id.iv_head, R.id.tv_user_agreement,
            R.id.tv_privacy_policy, R.id.tv_my_roll, R.id.tv_cooperation,
            R.id.tv_my_notic, R.id.tv_teacher, R.id.tv_my_order,
            R.id.tv_my_code, R.id.tv_my_get_code, R.id.tv_my_score,
            R.id.tv_about_me, R.id.tv_help, R.id.tv_accout_safe,
            R.id.iv_user_add_qq, R.id.tv_user_score, R.id.tv_user_pay
    })
    public void click(View v) {
        // Ids sharing a case open the same target: tv_user_info and iv_head both open UserInfoAc,
        // and tv_user_score and tv_my_score both open MyWebAc index 1; an id with no case does
        // nothing.
        switch (v.getId()) {
            case R.id.tv_user_info:
            case R.id.iv_head:
                gotoActivity(UserInfoAc.class);
                break;
            case R.id.tv_user_score:
            case R.id.tv_my_score:
                MyWebAc.gotoAct(getActivity(), 1);
                break;
            case R.id.tv_user_pay://会员中心
                gotoActivity(OpenVipAc.class);
                break;
            case R.id.tv_accout_safe://账号安全
                gotoActivity(AccountSafetyAc.class);
                break;
            case R.id.tv_help://帮助
                gotoActivity(ServiceHelpAc.class);
                break;
            case R.id.tv_my_roll:
                gotoActivity(MyGroupVookAc.class);
                break;
            case R.id.iv_user_add_qq:
                // getQQ only starts an async request and the dialog appears at once, so the
                // callback reads whatever "app_qq" value is stored when the user answers; on a
                // first tap before the response lands, that value can be empty and the toast
                // shows.
                getQQ();
                DialogFactory.showTwoBtnDialog(getActivity(), "提示", "是否打开QQ", "取消", "打开", new OkOrCancleClickListener() {
                    @Override
                    public void callBack(boolean isOk) {
                        // The QQ group join runs only in the branch where isOk is false.
                        if (!isOk) {
                            String valueInfo = SharePreUtils.getValueInfo(getContext(), "app_qq");
                            if (!TextUtils.isEmpty(valueInfo)) {
                                AppTool.joinQQGroup(getActivity(), valueInfo);
                            } else {
                                toast("QQ号码错误");
                            }
                        }
                    }
                });
                break;
            case R.id.btn_exit://退出
                exit();
                break;
            case R.id.tv_my_order://我的订单
                gotoActivity(MyOrderAc.class);
                break;
            case R.id.tv_my_code:
                gotoActivity(RedPackAndCodeAc.class);
                break;
            case R.id.tv_my_get_code:
                gotoActivity(InviteAc.class);
                break;
            case R.id.tv_cooperation:
                CooperationDialog.show(this);
                break;
            case R.id.tv_teacher://讲师介绍
                MyWebAc.gotoAct(getActivity(), 0);
                break;
            case R.id.tv_about_me://关于我们
                MyWebAc.gotoAct(getActivity(), 5);
                break;
            case R.id.tv_my_notic://消息
                gotoActivity(NoticAc.class);
                break;
            case R.id.tv_user_agreement://用户协议

                LoginAgreementDialog.create(1).show(getFragmentManager(), "");
                break;
            case R.id.tv_privacy_policy://隐私政策
                LoginAgreementDialog.create(2).show(getFragmentManager(), "");
                break;
        }
    }

    /**
     * Acts only after confirmation: it clears the stored user info, opens LoginAc, then finishes
     * the host activity so this screen does not stay underneath the login screen.
     */
    void exit() {
        DialogFactory.showTwoBtnDialog(this, "确定退出吗", new OkOrCancleClickListener() {
            @Override
            public void callBack(boolean isOk) {
                if (isOk) {
                    SharePreUtils.clearUserInfo(getContext());
                    gotoActivity(LoginAc.class);
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Only the exact string "1" for isVip counts as a member, so "0", "true" or a missing key all
     * take the non-member branch, which also rewrites tv_user_pay.
     */
    public void setUserInfo(String data) {
        tv_score.setText(StringUtils.getJsonString(data, "score"));
        tv_name.setText(StringUtils.getJsonString(data, "userNick"));
        if ("1".equals(StringUtils.getJsonString(data, "isVip"))) {
            // The member text is vipTime converted by time2YMD followed by the expiry suffix, with
            // the VIP icon drawn on its left.
            tv_vip.setText(StringUtils.time2YMD(StringUtils.getJsonString(data, "vipTime")) + "课程到期");
            ViewUtil.setDrawableLeft(getContext(), tv_vip, R.mipmap.vip_icon1);
        } else {
            tv_vip.setText("您还未开通会员");
            tv_user_pay.setText("立即开通");
        }
        String imgUrl = StringUtils.getJsonString(data, "headImg");
        // An empty headImg skips loading, so iv_head keeps whatever image it already shows.
        if (!TextUtils.isEmpty(imgUrl))
            ImageLoadUtil.loadRoundImageView(imgUrl, iv_head);
        String androidIsRed = StringUtils.getJsonString(data, "androidIsRed");
        String androidCdk = StringUtils.getJsonString(data, "androidIsCdk");
        // Each row shows only when its flag is exactly "1": androidIsCdk drives rl_red_pack and
        // androidIsRed drives rl_get_red_pack; any other value, such as "0" or an absent key, sets
        // GONE so the row takes no space.
        findViewId(R.id.rl_red_pack).setVisibility("1".equals(androidCdk) ? View.VISIBLE : View.GONE);
        findViewId(R.id.rl_get_red_pack).setVisibility(!"1".equals(androidIsRed) ? View.GONE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsgEvent(EventBusType type) {
        if (type == EventBusType.updage_notic_num) {
            getMsgNum();
        }
    }

    //获取消息数量
    BadgeHelper badgeHelper1;
    BadgeHelper badgeHelper2;
    BadgeHelper badgeHelper3;
    BadgeHelper badgeHelper4;

    public void getMsgNum() {
        // Returns before any request when the fragment has no context, for example when the event
        // arrives while it is detached.
        if (getContext() == null) return;
        HttpHelp.getMyInitData(new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                String orderNumber = StringUtils.getJsonString(data, "orderNumber");
                String redNumber = StringUtils.getJsonString(data, "redNumber");
                String msgNumber = StringUtils.getJsonString(data, "msgNumber");
                String lqNumber = StringUtils.getJsonString(data, "lqNumber");
                // Each helper is built and bound to its view only on the first response, and later
                // responses just change its number, so repeated refreshes never stack a second
                // badge on a view. The pairs are orderNumber to tv_order_num, redNumber to
                // tv_code_num, msgNumber to tv_notic_num and lqNumber to tv_code_num1.
                if (badgeHelper1 == null) {
                    // The context is checked again here because the response can arrive after the
                    // fragment has detached.
                    if (getContext() == null) return;
                    badgeHelper1 = new BadgeHelper(getContext()).setBadgeType(1).setBadgeOverlap(true);
                    badgeHelper1.bindToTargetView(tv_order_num);
                }
                badgeHelper1.setBadgeNumber(StringUtils.parseInt(orderNumber));
                if (badgeHelper2 == null) {
                    badgeHelper2 = new BadgeHelper(getContext()).setBadgeType(1).setBadgeOverlap(true);
                    badgeHelper2.bindToTargetView(tv_code_num);
                }
                badgeHelper2.setBadgeNumber(StringUtils.parseInt(redNumber));
                if (badgeHelper3 == null) {
                    badgeHelper3 = new BadgeHelper(getContext()).setBadgeType(1).setBadgeOverlap(true);
                    badgeHelper3.bindToTargetView(tv_notic_num);
                }
                badgeHelper3.setBadgeNumber(StringUtils.parseInt(msgNumber));
                if (badgeHelper4 == null) {
                    badgeHelper4 = new BadgeHelper(getContext()).setBadgeType(1).setBadgeOverlap(true);
                    badgeHelper4.bindToTargetView(tv_code_num1);
                }
                badgeHelper4.setBadgeNumber(StringUtils.parseInt(lqNumber));
            }
        });
    }

    /**
     * Requests agreement type "5" and stores its content field under "app_qq"; only onSuccess
     * writes that value.
     */
    void getQQ() {
        HttpHelp.agreement("5", new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                String qq = StringUtils.getJsonString(data, "content");
                SharePreUtils.putValueInfo(getContext(), "app_qq", qq);
            }
        });
    }
}
