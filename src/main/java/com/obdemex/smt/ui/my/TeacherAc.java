/*
 * Shows the user's teacher. initView calls HttpHelp.teacher, and the response fills userName, wx,
 * phone and des into text views. The img and qrCode URLs are loaded into the avatar and QR-code
 * image views. Three views route taps to click, but only the back button does anything.
 */
package com.obdemex.smt.ui.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.R;
import com.obdemex.smt.http.HttpHelp;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.bitmap.ImageLoadUtil;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.StringUtils;

public class TeacherAc extends BaseAct {

    @BindView(R.id.iv_teacher_head)
    RoundedImageView iv_head;
    @BindView(R.id.tv_teacher_name)
    TextView tv_teacher;
    @BindView(R.id.tv_my_teacher)
    TextView tv_my_teacher;
    @BindView(R.id.tv_weix)
    TextView tv_weix;
    @BindView(R.id.tv_tel)
    TextView tv_tel;
    @BindView(R.id.iv_code)
    ImageView iv_code;

    @Override
    public int getHeadLayoutId()
    {
        return -1;
    }

    @Override
    public void initView()
    {
        getService();
    }

    @OnClick({R.id.iv_back, R.id.tv_weix, R.id.tv_tel})
    public void click(View v)
    {
        // Taps on tv_weix and tv_tel also arrive here and fall through with no action.
        if (v.getId() == R.id.iv_back)
            finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_teacher;
    }

    @Override
    public void getService()
    {
        super.getService();
        HttpHelp.teacher(new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String content) {

                String qrCodeUrl = StringUtils.getJsonString(content,"qrCode");
                String img = StringUtils.getJsonString(content,"img");
                tv_teacher.setText(StringUtils.getJsonString(content,"userName"));
                tv_weix.setText(StringUtils.getJsonString(content,"wx"));
                tv_tel.setText(StringUtils.getJsonString(content,"phone"));
                tv_my_teacher.setText(StringUtils.getJsonString(content,"des"));
                // Both images come from URLs in the response, so they stay empty until the request
                // succeeds.
                ImageLoadUtil.loadHttpImage(img,iv_head);
                ImageLoadUtil.loadHttpImage(qrCodeUrl,iv_code);
            }
        });
    }
}
