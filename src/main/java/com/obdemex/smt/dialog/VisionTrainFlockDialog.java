/*
 * Shows a teacher's contact card, with avatar, QR code, name and WeChat ID, loaded from the server
 * when the dialog's view is set up. create gives the dialog an empty arguments Bundle; initView
 * binds the views and then calls getTeachInfo, whose success callback fills them from the returned
 * JSON.
 */
package com.obdemex.smt.dialog;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdemex.smt.R;
import com.obdemex.smt.http.HttpHelp;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rallerel.library.bitmap.ImageLoadUtil;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.StringUtils;

public class VisionTrainFlockDialog extends BaseMyDialog {

    RoundedImageView iv_head;
    ImageView iv_code;
    TextView tv_name,tv_wx_num;

    /**
     * Nothing is passed in; all content comes from the request in getTeachInfo.
     */
    public static VisionTrainFlockDialog create(){
        VisionTrainFlockDialog dialog=new VisionTrainFlockDialog();
        dialog.setArguments(new Bundle());
        return dialog;
    }
    @Override
    public void initView() {
        setCloseDialog(R.id.iv_close);
        setContainerWidth(R.id.ll_content,8);
        iv_head=findViewById(R.id.iv_head);
        tv_name=findViewById(R.id.tv_teacher_name);
        tv_wx_num=findViewById(R.id.tv_wx_num);
        iv_code=findViewById(R.id.iv_code);
        // Called after the views are found, because the callback writes into these fields.
        getTeachInfo();
    }

    void getTeachInfo(){
        // Only onSuccess is overridden, so the views change only on a successful reply.
        HttpHelp.teacher(new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                // The avatar uses loadBigImage while the QR code uses loadHttpImage, each given
                // the URL read from its JSON key.
                ImageLoadUtil.loadBigImage(StringUtils.getJsonString(data,"img"),iv_head);
                ImageLoadUtil.loadHttpImage(StringUtils.getJsonString(data,"qrCode"),iv_code);
                tv_name.setText(StringUtils.getJsonString(data,"userName"));
                // The WeChat ID is shown after the literal prefix "微信号 : ".
                tv_wx_num.setText("微信号 : "+StringUtils.getJsonString(data,"wx"));
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_vision_train_flock;
    }
}
