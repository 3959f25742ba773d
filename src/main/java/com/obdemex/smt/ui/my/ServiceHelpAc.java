/*
 * Customer service and help screen. initView calls getHelp("0", ...), and the response fills the
 * hours text, the phone number and a list of common questions. Each question row opens
 * ServiceHelpInfoAc with its id and its displayed text as the title. The dialable number lives in
 * tv_tel's tag, so tapping the phone does nothing until a response has arrived.
 */
package com.obdemex.smt.ui.my;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.R;
import com.obdemex.smt.dialog.LeaveMsgDialog;
import com.obdemex.smt.http.HttpHelp;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.http.listern.StringCallBack;
import com.rallerel.library.utils.IntentUtils;
import com.rallerel.library.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class ServiceHelpAc extends BaseAct {

    @BindView(R.id.ll_nomal_problem)
    LinearLayout ll_problem;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_tel)
    TextView tv_tel;

    @Override
    public void initView() {


        initOnlyTitle("客服/帮助");


        getService();

    }

    @Override
    public void getService()
    {
        super.getService();
        HttpHelp.getHelp("0", new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String content)
            {
                tv_time.setText(StringUtils.getJsonString(content,"leaveTime"));
                // The visible text shows phoneTime while the number to dial, linePhone, goes into
                // the tag that click reads.
                tv_tel.setTag(StringUtils.getJsonString(content,"linePhone"));
                tv_tel.setText(StringUtils.getJsonString(content,"phoneTime"));

                addViewData(StringUtils.getJsonString(content,"list"));
            }
        });
    }

    /**
     * Parses the list JSON array and appends one inflated row per entry to ll_problem; existing
     * rows are not removed first.
     */
    void addViewData(String list)
    {
        try 
        {
            JSONArray jsonArray = new JSONArray(list);
            for (int i = 0 ;i < jsonArray.length() ;i ++)
            {
                View view = LayoutInflater.from(this).inflate(R.layout.item_textview,null);
                TextView tv = view.findViewById(R.id.tv_name);
                // The row label is the title followed by the content in parentheses. For example,
                // title "Login" and content "3" show "Login(3)".
                tv.setText(jsonArray.getJSONObject(i).getString("title")+"("+jsonArray.getJSONObject(i).getString("content")+")");
                // The integer id in the tag becomes a string when passed on, matching
                // getStringExtra("id") in ServiceHelpInfoAc.
                tv.setTag(jsonArray.getJSONObject(i).getInt("id"));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(),ServiceHelpInfoAc.class);
                        intent.putExtra("id",v.getTag()+"");
                        intent.putExtra("title",((TextView)v).getText());
                        startActivity(intent);
                    }
                });
                ll_problem.addView(view);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.tv_tel, R.id.ll_leave_msg})
    public void click(View v) {

        // tv_tel is matched by reference to its bound field, while the leave-message area has no
        // field and is matched by id.
        if (v == tv_tel) {
            if (tv_tel.getTag() != null)
                IntentUtils.callPhone(getActivity(),tv_tel.getTag().toString());

        } else if (v.getId() == R.id.ll_leave_msg) {

            LeaveMsgDialog.show(this);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.ac_service_help;
    }
}
