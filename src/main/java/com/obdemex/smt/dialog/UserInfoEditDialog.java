/*
 * Provides one edit dialog whose content depends on an integer type: 1 a three-way sex choice, 2 a
 * yes/no glasses choice on the same radio group, 3 five checkboxes, 4 a date picker, and any other
 * type a text field. initView shows the matching controls and records choices in fields as the
 * user acts; setOkOver, run by the OK button, reads those fields for the same type and sends a
 * name and id pair to the CallBack. Changes to the date picker also call the callback at once,
 * before OK.
 */
package com.obdemex.smt.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obdemex.smt.R;
import com.lib.lib_ui.dialog.BaseDialogFragment;
import com.rallerel.library.utils.AppTool;
import com.rallerel.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UserInfoEditDialog extends BaseDialogFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Title and msg are optional; empty values keep the layout's text. msg only prefills the text
     * field, used for types other than 1 to 4.
     */
    public static UserInfoEditDialog create(String title,String msg,int type){
        UserInfoEditDialog dialog=new UserInfoEditDialog();
        Bundle b=new Bundle();
        b.putString("title",title);
        b.putString("msg",msg);
        b.putInt("type",type);
        dialog.setArguments(b);
        return dialog;
    }
    @Override
    public int getLayoutId() {
        return R.layout.dialog_user_info_edit;
    }

    EditText et_name;
    DatePicker date_pick;
    /**
     * Filled only by radio selection; if OK is pressed before any choice, types 1 and 2 pass null
     * for both.
     */
    String checkName,checkId;
    @Override
    public void initView() {
        TextView tv_title,tv_info;
        tv_title=findViewById(R.id.tv_title);
        tv_info=findViewById(R.id.tv_info);
        et_name=findViewById(R.id.et_name);
        final RadioGroup rgp_sex=findViewById(R.id.rgp_sex);
        final RadioButton rb_sex_girl=findViewById(R.id.rb_sex_girl);
        final RadioButton rb_sex_boy=findViewById(R.id.rb_sex_boy);
        date_pick=findViewById(R.id.date_pick);


        String title=getArguments().getString("title");
        String msg=getArguments().getString("msg");
        final int type=getArguments().getInt("type");
        rgp_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId==R.id.rb_sex_boy) {
                    checkName = rb_sex_boy.getText().toString();
                    // Type 1 maps boy to id "1", girl to "2" and the third button to "0"; for type
                    // 2 the ids are empty and only the label ("是" or "否") matters.
                    checkId=type==1?"1":"";
                }else if(checkedId==R.id.rb_sex_girl){
                    checkName=rb_sex_girl.getText().toString();
                    checkId=type==1?"2":"";
                }else if(checkedId==R.id.rb_sex){
                    checkName="保密";
                    checkId="0";
                }
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                setOkOver();
                dismiss();
            }
        });

        findViewById(R.id.ll_content).getLayoutParams().width= AppTool.getPhoneW(getContext())*7/10;
        Calendar cal=Calendar.getInstance();
        date_pick.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
                if (callBack != null){
                    // Reports each date change right away with an empty id, so a caller may
                    // receive several dates before the one sent on OK.
                    callBack.callBack(StringUtils.getTimes(year,month,day),"");
                }
            }
        });
        // Each branch only changes visibility and labels; the stored choices are collected in
        // setOkOver, which branches on the same type values.
        if(type == 1){
            et_name.setVisibility(View.GONE);
            findViewById(R.id.rb_sex).setVisibility(View.VISIBLE);
            rgp_sex.setVisibility(View.VISIBLE);
        }else if(type == 2){
            et_name.setVisibility(View.GONE);
            rgp_sex.setVisibility(View.VISIBLE);
            tv_info.setText("是否戴镜");
            rb_sex_boy.setText("是");
            rb_sex_girl.setText("否");
        }else if(type == 3){
            et_name.setVisibility(View.GONE);
            findViewById(R.id.ll_mblyopia).setVisibility(View.VISIBLE);
            // Must run for type 3 before any checkbox changes, since onCheckedChanged writes into
            // the lists created there.
            setCheckView();
        }else if(type == 4){
            et_name.setVisibility(View.GONE);
            date_pick.setVisibility(View.VISIBLE);
        }else{
            if(!TextUtils.isEmpty(msg)){
                et_name.setText(msg);
            }
        }
        if(!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }
    }

    void setOkOver(){
        int type=getArguments().getInt("type");
        if(callBack != null){
            if(type == 1){
                callBack.callBack(checkName,checkId);
            }else if (type == 2){
                callBack.callBack(checkName,checkId);
            }else if(type == 3){
                callBack.callBack(getNames(),getIds());
            }else if(type == 4){
                // Month is passed as DatePicker reports it, zero-based, so March arrives as 2.
                callBack.callBack(StringUtils.getTimes(date_pick.getYear(),date_pick.getMonth(),date_pick.getDayOfMonth()),"");
            }else{
                callBack.callBack(et_name.getText().toString(),"");
            }
        }
    }
    /**
     * Joins the checked labels in the order they were checked, e.g. checking boxes 3 then 1 gives
     * "label3/label1".
     */
    String getNames(){
        String names="";
        for(String n:listCheckNames){
            names+=(TextUtils.isEmpty(names)?n:("/"+n));
        }
        return names;
    }
    /**
     * Same order as getNames but comma-joined, e.g. "3,1" for the case above, so names and ids
     * line up position by position.
     */
    String getIds(){
        String ids="";
        for(String n:listCheckIds){
            ids+=(TextUtils.isEmpty(ids)?n:(","+n));
        }
        return ids;
    }

    /**
     * Only created for type 3; other types never touch them.
     */
    List<String> listCheckNames,listCheckIds;
    void setCheckView(){
        listCheckNames=new ArrayList<>();
        listCheckIds=new ArrayList<>();
        ((CheckBox)findViewById(R.id.cb_mb1)).setOnCheckedChangeListener(this);
        ((CheckBox)findViewById(R.id.cb_mb2)).setOnCheckedChangeListener(this);
        ((CheckBox)findViewById(R.id.cb_mb3)).setOnCheckedChangeListener(this);
        ((CheckBox)findViewById(R.id.cb_mb4)).setOnCheckedChangeListener(this);
        ((CheckBox)findViewById(R.id.cb_mb5)).setOnCheckedChangeListener(this);
    }

    CallBack callBack;
    public UserInfoEditDialog setListern(CallBack callBack){
        this.callBack=callBack;
        return this;
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Labels are matched by text, so unchecking removes the first entry equal to this box's
        // label.
        String name=compoundButton.getText().toString();
        if(isChecked){
            listCheckNames.add(name);
        }else{
            listCheckNames.remove(name);
        }
        String id="";
        // Maps each of the five checkbox ids to "1" through "5"; any other button would add an
        // empty id.
        if(compoundButton.getId()==R.id.cb_mb1){
            id="1";
        }else if(compoundButton.getId()==R.id.cb_mb2){
            id="2";
        }else if(compoundButton.getId()==R.id.cb_mb3){
            id="3";
        }else if(compoundButton.getId()==R.id.cb_mb4){
            id="4";
        }else if(compoundButton.getId()==R.id.cb_mb5){
            id="5";
        }
        if(isChecked){
            listCheckIds.add(id);
        }else{
            listCheckIds.remove(id);
        }
    }

    public interface CallBack{
        void callBack(String name,String checkId);
    }
}
