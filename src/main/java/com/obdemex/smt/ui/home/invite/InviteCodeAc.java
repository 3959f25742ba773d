/*
 * Shows the signed-in user's stored name and, when one is stored, their head image.
 */
package com.obdemex.smt.ui.home.invite;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obdemex.smt.R;
import com.obdemex.smt.kytool.SharePreUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.bitmap.ImageLoadUtil;

public class InviteCodeAc extends BaseAct {

    @BindView(R.id.tv_user_name)
    TextView tv_name;
    @BindView(R.id.iv_head)
    RoundedImageView iv_head;
    @BindView(R.id.iv_code)
    ImageView iv_code;

    @Override
    public void initView() {
        initOnlyTitle("邀请好友");
        // The name comes from local preferences, not from a network request.
        tv_name.setText(SharePreUtils.getValueInfo(this, "userName"));
        String value = SharePreUtils.getValueInfo(this, "headImg");
        // An empty stored image value skips loading, so the layout's default image stays.
        if (!TextUtils.isEmpty(value)) {
            ImageLoadUtil.loadHttpImage(value, iv_head);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_invite_code;
    }

}
