/*
 * Shows the home tab. The header starts from stored name and VIP values. setUserInfo, or the reply
 * fetched on an update_user_info event, then refills it from the server's user object. A tap on
 * any entry row goes through click, which opens the matching screen. For the vision test it first
 * shows a dialog and passes the dialog's answer on. initView also calls showAd, which skips the
 * request when the stored ad key is set and otherwise marks the key before showing the ad.
 */
package com.obdemex.smt.ui.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.R;
import com.obdemex.smt.dialog.ADDialog;
import com.obdemex.smt.dialog.VisionDetectionDialog;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.EventBusType;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.listen.ClickNextListen;
import com.obdemex.smt.ui.home.group_booking.GroupVookingAc;
import com.obdemex.smt.ui.home.invite.InviteAc;
import com.obdemex.smt.ui.home.invite.InviteCodeAc;
import com.obdemex.smt.ui.home.invite.InvitePosterAc;
import com.obdemex.smt.ui.home.online_glasses.OnlineGlassesAc;
import com.obdemex.smt.ui.home.vision_detection.VisionDetectionRightAc;
import com.obdemex.smt.ui.home.vision_norm.MyTutorshipTeacherAc;
import com.obdemex.smt.ui.home.vision_norm.VisionNormLookAc;
import com.rallerel.library.base.BaseFrg;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home tab (page 0 of MainActivity): the user's name and VIP state on top, then one row per
 * screen of the ui.home package.
 */
public class HomeFrg extends BaseFrg {

    @BindView(R.id.tv_user_name)
    TextView tv_name;
    @BindView(R.id.tv_home_vip)
    TextView tv_vip;

    public static HomeFrg create() {
        return new HomeFrg();
    }

    @Override
    public int getHeadLayoutId() {
        // Returns -1 rather than a layout id, so no separate head layout is given for this tab.
        return -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_home;
    }

    @Override
    public void initView() {
        // Stored values until MainActivity's getUserInfo reply reaches setUserInfo.
        tv_name.setText(SharePreUtils.getValueInfo(getContext(), "userName"));
        // Any value but "1" shows the not-a-member text, including a missing value.
        setVip(SharePreUtils.getValueInfo(getContext(), "isVip"));
        // Runs after the header is filled; showAd itself decides whether a request is needed at
        // all.
        showAd();
    }

    /**
     * Fills the header from the getUserInfo data object.
     */
    public void setUserInfo(String userJson) {
        // Reads userNick here, while the stored fallback in initView uses the userName key.
        tv_name.setText(StringUtils.getJsonString(userJson, "userNick"));
        setVip(StringUtils.getJsonString(userJson, "isVip"));
    }

    void setVip(String isVip) {
        // Only the exact string "1" counts; for example "0", "true" or null all show 您还未开通会员.
        tv_vip.setText("1".equals(isVip) ? "VIP会员" : "您还未开通会员");
    }

    @OnClick({R.id.tv_home_vision_test, R.id.tv_home_vision_norm, R.id.tv_home_teacher,
            R.id.tv_home_online_glasses, R.id.tv_home_group_vooking, R.id.tv_home_invite,
            R.id.tv_home_invite_code, R.id.tv_home_invite_poster})
    public void click(View v) {
        // Each case matches one of the eight ids in @OnClick; any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.tv_home_vision_test://视力检测
                // The dialog hands on {"isYes":bool,"year":"N岁"}, which the right-eye test reads.
                VisionDetectionDialog.show(getActivity().getSupportFragmentManager(), new ClickNextListen() {
                    @Override
                    public void next(String value) {
                        VisionDetectionRightAc.gotoAct(getActivity(), value);
                    }
                });
                break;
            case R.id.tv_home_vision_norm:
                gotoActivity(VisionNormLookAc.class);
                break;
            case R.id.tv_home_teacher:
                gotoActivity(MyTutorshipTeacherAc.class);
                break;
            case R.id.tv_home_online_glasses:
                gotoActivity(OnlineGlassesAc.class);
                break;
            case R.id.tv_home_group_vooking:
                gotoActivity(GroupVookingAc.class);
                break;
            case R.id.tv_home_invite:
                gotoActivity(InviteAc.class);
                break;
            case R.id.tv_home_invite_code:
                gotoActivity(InviteCodeAc.class);
                break;
            case R.id.tv_home_invite_poster:
                gotoActivity(InvitePosterAc.class);
                break;
        }
    }

    /**
     * The ad shows once per login: LoginAc removes the ADDialog key on every login, and the key is
     * set here when the ad is shown. A reply without an image shows nothing.
     */
    void showAd() {
        // A non-empty stored key means the ad was already shown since the last login, so no
        // request is sent.
        if (!TextUtils.isEmpty(SharePreUtils.getValueInfo(getContext(), ADDialog.Companion.getSpKey())))
            return;
        HttpHelp.getHomeAd(new StringCallBack() {
            @Override
            public boolean isShowLoadDialog() {
                // No load dialog, so the ad request runs without blocking the home tab.
                return false;
            }

            @Override
            public void onSuccess(String code, String msg, String data) {
                String url = StringUtils.getJsonString(data, "url");
                // The reply can arrive after the fragment has detached. An empty url also leaves
                // the key unset, so the next initView asks again.
                if (getActivity() == null || TextUtils.isEmpty(url))
                    return;
                // The key is written before the dialog opens, so the ad won't be requested again
                // this login even if showing fails.
                SharePreUtils.putValueInfo(getContext(), ADDialog.Companion.getSpKey(), "1");
                // Only id goes through parseInt; type, title and to are passed to ADDialog as the
                // raw strings.
                new ADDialog().show(getActivity(), StringUtils.parseInt(StringUtils.getJsonString(data, "id")), url,
                        StringUtils.getJsonString(data, "type"), StringUtils.getJsonString(data, "title"),
                        StringUtils.getJsonString(data, "to"));
            }
        });
    }

    /**
     * update_user_info follows a payment or a profile change; the header is reloaded then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsgEvent(EventBusType type) {
        if (type == EventBusType.update_user_info) {
            // Fetches fresh data rather than reading the stored values, with no load dialog so the
            // refresh is silent.
            HttpHelp.getUserInfo(new StringCallBack() {
                @Override
                public boolean isShowLoadDialog() {
                    return false;
                }

                @Override
                public void onSuccess(String code, String msg, String data) {
                    // The reply can arrive after the views are unbound.
                    if (tv_name != null)
                        setUserInfo(data);
                }
            });
        }
    }
}
