/*
 * Form that checks whether a child's eyesight is in range. The user picks an age, a value for each
 * eye from a list fetched through HttpHelp.getVisionEDu, and a yes/no radio choice kept in isYes.
 * Each eye's list is fetched once, cached in arrLeft or arrRight, and reused afterwards. A picked
 * value is shown as the view's text, while its 'number' is stored in the view's tag, and that
 * number is what gets sent. submmit checks that all choices are set, calls
 * HttpHelp.getVisualResult and opens ChildVisionInfoAc with the response.
 */
package com.obdemex.smt.ui.home.vision_norm;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.R;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.AppStringTools;
import com.lib.lib_ui.factory.DialogFactory;
import com.lib.lib_ui.listener.CheckItemsCallBack;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.config.ToastStatue;
import com.rallerel.library.http.listern.StringCallBack;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 视力的标准
 */

public class VisionNormLookAc extends BaseAct {

    @BindView(R.id.tv_year)
    TextView tv_year;
    @BindView(R.id.tv_vision_right)
    TextView tv_right;
    @BindView(R.id.tv_vision_left)
    TextView tv_left;

    @BindView(R.id.rgp)
    RadioGroup rgp;
    /**
     * Starts true, so '1' is sent if the radio group never fires; the listener in initView keeps
     * it in step with rbt_yes and rbt_no.
     */
    boolean isYes=true;

    @Override
    public void initView() {
        initOnlyTitle("查看孩子视力是否正常");

        rgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int id) {
                if(id==R.id.rbt_yes){
                    isYes=true;
                }else if(id==R.id.rbt_no){
                    isYes=false;
                }
            }
        });
    }

    @OnClick({R.id.tv_year,R.id.tv_vision_right,R.id.tv_vision_left, R.id.tv_look_vision})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_year:
                showYearDialog();
                break;

            case R.id.tv_vision_right:
                getRightVisionInfo();
                break;

            case R.id.tv_vision_left:
                getLeftVisionInfo();
                break;

            case R.id.tv_look_vision:
                submmit();
                break;
        }
    }

    void showYearDialog(){
        // Only the chosen text is kept, not its index; submmit later strips 岁 from it.
        DialogFactory.showCheckItemsDialog(this, AppStringTools.getChilrYear(), new CheckItemsCallBack() {
            @Override
            public void callBack(int index, String str) {
                tv_year.setText(str);
            }
        });
    }

    /**
     * Each stays null until that eye's first successful fetch and is then reused. The two eyes
     * fetch separately even though they use the same request.
     */
    JSONArray arrLeft;
    JSONArray arrRight;
    void getLeftVisionInfo() {
        // A cached list opens the picker without a network call.
        if(arrLeft!=null){
            showVisionInfo(1);
        }else{
            HttpHelp.getVisionEDu(new StringCallBack() {
                @Override
                public void onSuccess(String code, String msg, String data) {
                    // If the response is not a JSON array, the exception is only printed. arrLeft
                    // stays null, no dialog opens, and the next tap retries.
                    try {
                        arrLeft=new JSONArray(data);
                        showVisionInfo(1);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }


    }

    void getRightVisionInfo() {
        if(arrRight!=null){
            showVisionInfo(2);
        }else{
            HttpHelp.getVisionEDu(new StringCallBack() {
                @Override
                public void onSuccess(String code, String msg, String data) {
                    try {
                        arrRight=new JSONArray(data);
                        showVisionInfo(2);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * type 1 means left and any other value means right; the picker lists each element's 'du'
     * string in array order.
     */
    void showVisionInfo(final int type){
        ArrayList<String> info=new ArrayList<>();
        if(type==1){
            for (int i = 0; i < arrLeft.length(); i++) {
                try {
                    // An element without a 'du' string is left out of the list.
                    info.add(arrLeft.getJSONObject(i).getString("du"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }else{
            for (int i = 0; i < arrRight.length(); i++) {

                try {
                    info.add(arrRight.getJSONObject(i).getString("du"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        DialogFactory.showCheckItemsDialog(this, info, new CheckItemsCallBack() {
            @Override
            public void callBack(int position, String str) {
                // position indexes the array the list was built from, so picking the third entry
                // stores element 2's 'number' in the tag.
                try {
                    if(type==1){
                        tv_left.setText(str);
                        // The '""+' makes the tag a String, which submmit reads back with
                        // toString.
                        tv_left.setTag(""+arrLeft.getJSONObject(position).getString("number"));
                    }else {
                        tv_right.setText(str);
                        tv_right.setTag(""+arrRight.getJSONObject(position).getString("number"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }


    void submmit() {
        // An empty text means no age was picked yet.
        final String year=tv_year.getText().toString();

        if(TextUtils.isEmpty(year)){
            toast("请选择年龄", ToastStatue.warning);
            return;
        }
        // A null tag means no value was picked for that eye; the tag, not the text, carries the
        // number sent.
        if(tv_left.getTag()==null){
            toast("请选择左眼视力值", ToastStatue.warning);
            return;
        }
        if(tv_right.getTag()==null){
            toast("请选择右眼视力值", ToastStatue.warning);
            return;
        }

        String left=tv_left.getTag().toString();
        String right=tv_right.getTag().toString();


        // Strips 岁 so '7岁' is sent as '7'; the glasses choice is sent as '1' for yes and '2' for
        // no.
        HttpHelp.getVisualResult(year.replace("岁",""), isYes?"1":"2", left, right, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {

                // isYes is read when the response arrives, so a radio change made while waiting is
                // what the result screen shows.
                Intent childInfo=new Intent(getContext(),ChildVisionInfoAc.class);
                childInfo.putExtra("data",data);
                // year still has its 岁 suffix here, unlike the value sent in the request.
                childInfo.putExtra("year",year);
                childInfo.putExtra("isYes",isYes);
                startActivity(childInfo);

            }
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_vision_norm_look;
    }
}
