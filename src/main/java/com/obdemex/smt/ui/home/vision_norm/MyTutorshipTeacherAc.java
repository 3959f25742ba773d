/*
 * Shows the user's tutoring teacher. initView sets the title and calls getService, which requests
 * the teacher record through HttpHelp.teacher. On success it fills the name, 'wx' and phone text
 * views and loads the avatar and the 'qrCode' card image. Tapping the phone row opens a call
 * dialog with whatever phone text is showing.
 */
package com.obdemex.smt.ui.home.vision_norm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.R;
import com.obdemex.smt.http.HttpHelp;
import com.lib.lib_ui.factory.DialogFactory;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.bitmap.ImageLoadUtil;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.StringUtils;

/**
 * 我的辅导老师
 */

public class MyTutorshipTeacherAc extends BaseAct {

    @BindView(R.id.iv_head)
    RoundedImageView iv_head;

    @BindView(R.id.iv_teach_card)
    ImageView iv_teach_card;

    /**
     * The field name differs from its view id, tv_teacher_name; the binding maps one to the other.
     */
    @BindView(R.id.tv_teacher_name)
    TextView tv_name;

    @BindView(R.id.tv_teacher_wx)
    TextView tv_teacher_wx;

    @BindView(R.id.tv_teacher_tel)
    TextView tv_teacher_tel;
    @Override
    public void initView() {
        initOnlyTitle("我的辅导老师");


        getService();

    }

    @Override
    public void getService() {
        // Keeps BaseAct's getService behaviour ahead of the request.
        super.getService();

        HttpHelp.teacher(new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                // 'qrCode' goes to the card image and 'img' to the round avatar.
                String cardImg =StringUtils.getJsonString(data, "qrCode");
                String url =StringUtils.getJsonString(data, "img");

                // Each key is read as text from the same JSON object.
                tv_name.setText(StringUtils.getJsonString(data, "userName"));
                tv_teacher_wx.setText(StringUtils.getJsonString(data, "wx"));
                tv_teacher_tel.setText(StringUtils.getJsonString(data, "phone"));

                ImageLoadUtil.loadHttpImage(url,iv_head);
                ImageLoadUtil.loadHttpImage(cardImg,iv_teach_card);
            }
        });


    }

    @OnClick({R.id.ll_tel})
    public void click(View v) {
        switch (v.getId()) {

            case R.id.ll_tel:

                // The number is read from the text view at tap time, so before the response
                // arrives the dialog gets whatever text the layout holds.
                DialogFactory.showCallPhoneDialog(getActivity(),tv_teacher_tel.getText().toString());
                break;

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_my_tutorship_teacher;
    }
}
