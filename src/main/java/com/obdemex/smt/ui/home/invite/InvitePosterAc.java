/*
 * Shows an invitation poster screen with a blank title. The content panel's background is made
 * partly transparent, and a tap on the train label shows a toast.
 */
package com.obdemex.smt.ui.home.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rallerel.library.base.BaseAct;

public class InvitePosterAc extends BaseAct {

    @BindView(R.id.tv_user_name)
    TextView tv_name;
    @BindView(R.id.iv_head)
    RoundedImageView iv_head;
    @BindView(R.id.iv_code)
    ImageView iv_code;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;

    @Override
    public void initView() {
        initOnlyTitle("");
        // Alpha runs from 0 to 255, so 150 leaves the background about 59% opaque and lets what
        // lies behind it show through.
        rl_content.getBackground().setAlpha(150);
    }

    @OnClick({R.id.tv_train})
    public void click(View v) {
        int id = v.getId();
        if (id == R.id.tv_train) {
            toast("1111111111");
        }
    }

    @Override
    public int getHeadLayoutId() {
        return -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_invite_poster;
    }

}
