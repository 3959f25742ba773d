/*
 * Shows the result screen that VisionNormLookAc opens after a successful check. initView fills a
 * header with the user name and avatar stored in shared preferences. It then reads the 'data' JSON
 * string and the 'year' and 'isYes' extras from the launching Intent, and writes each eye's value,
 * its min–max range and a status badge. setView turns each eye's status code into a label and a
 * background. click opens MyWebAc.
 */
package com.obdemex.smt.ui.home.vision_norm;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.R;
import com.obdemex.smt.kytool.SharePreUtils;
import com.obdemex.smt.ui.my.MyWebAc;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.bitmap.ImageLoadUtil;
import com.rallerel.library.utils.StringUtils;

/**
 * 查看儿童最终结果页
 */

public class ChildVisionInfoAc extends BaseAct {

    @BindView(R.id.iv_head)
    RoundedImageView iv_head;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_chirld_year)
    TextView tv_chirld_year;

    @BindView(R.id.tv_chirld_glasses)
    TextView tv_chirld_glasses;

    /**
     * Right-eye value, taken as text from the 'right' key of the result JSON.
     */
    @BindView(R.id.tv_right_value)
    TextView tv_right_value;

    /**
     * Right-eye status badge; setView sets both its text and its background.
     */
    @BindView(R.id.tv_right_statue)
    TextView tv_right_statue;

    @BindView(R.id.tv_left_value)
    TextView tv_left_value;

    @BindView(R.id.tv_left_statue)
    TextView tv_left_statue;

    /**
     * Right-eye range, shown as 'rightMin - rightMax' from the nested visionScope object.
     */
    @BindView(R.id.tv_right_value1)
    TextView tv_right_value1;

    @BindView(R.id.tv_left_value1)
    TextView tv_left_value1;


    @Override
    public void initView() {
        initOnlyTitle("查看孩子视力是否正常");

        // The header comes from preferences, not the Intent, so it is filled even when no result
        // data arrived.
        tv_name.setText(SharePreUtils.getValueInfo(this,"userName"));
        String head=SharePreUtils.getValueInfo(ChildVisionInfoAc.this, "headImg");
        // With no stored avatar URL, no load is started and the layout's own image stays.
        if(!TextUtils.isEmpty(head)){
            ImageLoadUtil.loadHttpImage(head, iv_head);
        }

        final String data=getIntent().getStringExtra("data");

        // Without a 'data' extra every result view keeps its layout text; only the title and
        // header are set.
        if(!TextUtils.isEmpty(data)){
            tv_chirld_year.setText(" : "+getIntent().getStringExtra("year"));
            // isYes defaults to false when the extra is missing, so the line then reads ' : 否'.
            tv_chirld_glasses.setText(getIntent().getBooleanExtra("isYes",false)?" : 是":" : 否");
            tv_right_value.setText(StringUtils.getJsonString(data,"right"));
            tv_left_value.setText(StringUtils.getJsonString(data,"left"));

            // visionScope is a nested object whose string is parsed again for the four bounds;
            // rightMin '0.8' and rightMax '1.0' give '0.8 - 1.0'.
            String subData=StringUtils.getJsonString(data,"visionScope");
            tv_right_value1.setText(StringUtils.getJsonString(subData,"rightMin")+" - "+StringUtils.getJsonString(subData,"rightMax"));
            tv_left_value1.setText(StringUtils.getJsonString(subData,"leftMin")+" - "+StringUtils.getJsonString(subData,"leftMax"));


            final String leftStatues=StringUtils.getJsonString(data,"leftStatus");
            final String rightStatues=StringUtils.getJsonString(data,"rightStatus");
            setView(tv_left_statue,leftStatues);
            setView(tv_right_statue,rightStatues);

        }



    }

    /**
     * 1为偏高，2为偏低，其他为正常
     */
    void setView(TextView tv_statue,String value){
        // Compares against the string constants, so null or any code other than '1' or '2' falls
        // through to 正常 (normal) with the red badge. Both 偏高 (high) and 偏低 (low) share the gray
        // badge.
        if("1".equals(value)){
            tv_statue.setText("偏高");
            tv_statue.setBackgroundResource(R.drawable.lib_ui_shape_bg_radio10_gray);

        }else if("2".equals(value)){
            tv_statue.setText("偏低");
            tv_statue.setBackgroundResource(R.drawable.lib_ui_shape_bg_radio10_gray);

        }else{
            tv_statue.setText("正常");
            tv_statue.setBackgroundResource(R.drawable.shape_bg_red_radio10);
        }
    }

    @OnClick({R.id.tv_inquire})
    public void click(View v) {
        if (v.getId()==R.id.tv_inquire) {
            // tv_inquire is the only view bound to this handler, so the id check passes on every
            // bound click.
            MyWebAc.gotoAct(getActivity(),0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_child_vision_info;
    }
}
