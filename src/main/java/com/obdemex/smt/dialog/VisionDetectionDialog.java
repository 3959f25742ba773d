/*
 * Asks whether the user's vision is affected, through a yes/no radio group, and for an age picked
 * from a list dialog, then sends both to a ClickNextListen as JSON. The chosen age is kept only as
 * the text of tv_time, and the Next button checks that text before building {"isYes":…,"year":…}.
 * The radio listener keeps isYes in step with the selection.
 */
package com.obdemex.smt.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.obdemex.smt.R;
import com.obdemex.smt.kytool.AppStringTools;
import com.obdemex.smt.listen.ClickNextListen;
import com.lib.lib_ui.factory.DialogFactory;
import com.lib.lib_ui.listener.CheckItemsCallBack;
import com.rallerel.library.config.ToastStatue;
import com.rallerel.library.utils.AppTool;
import com.rallerel.library.view.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class VisionDetectionDialog extends BaseMyDialog {

    @Override
    public void initView() {
        setCloseDialog(R.id.iv_close);
        // Sizes the content to 80 percent of screen height and 90 percent of width, e.g. 2000 by
        // 1000 gives 1600 by 900.
        findViewById(R.id.ll_content).getLayoutParams().height = AppTool.getPhoneH(getContext()) * 8 / 10;
        findViewById(R.id.ll_content).getLayoutParams().width = AppTool.getPhoneW(getContext()) * 9 / 10;
        tv_time = findViewById(R.id.tv_time);

        findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String time = tv_time.getText().toString();
                // An empty age blocks submission with a warning toast and keeps the dialog open.
                if (TextUtils.isEmpty(time)) {
                    ToastUtil.toast(getContext(), "请选择年龄", ToastStatue.warning);
                    return;
                }
                JSONObject answer = new JSONObject();
                try {
                    // isYes is sent as a JSON boolean and the year as the picked text.
                    answer.put("isYes", isYes);
                    answer.put("year", time);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (listen != null) {
                    listen.next(answer.toString());
                }
                // Dismisses even when no listener is set, so Next always closes the dialog once an
                // age is chosen.
                dismiss();
            }

        });
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showYearDialog();
            }
        });
        RadioGroup rgp = findViewById(R.id.rgp_vision);
        rgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == R.id.rgp_yes) {
                    isYes = true;
                } else {
                    // Any checked id other than rgp_yes counts as no; with nothing checked the
                    // field keeps its default false.
                    isYes = false;
                }
            }
        });
    }

    boolean isYes;

    void showYearDialog() {
        // The picked item's text becomes tv_time's text, which is the value the Next handler later
        // reads.
        DialogFactory.showCheckItemsDialog(this, AppStringTools.getChilrYear(), new CheckItemsCallBack() {
            @Override
            public void callBack(int index, String content) {
                tv_time.setText(content);
            }
        });
    }

    ClickNextListen listen;

    public void setListen(ClickNextListen listen) {
        this.listen = listen;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_vision_detection;
    }

    TextView tv_time;

    /**
     * No arguments Bundle is set here; the dialog reads none.
     */
    public static void show(FragmentManager fm, ClickNextListen listen) {
        VisionDetectionDialog dialog = new VisionDetectionDialog();
        dialog.setListen(listen);
        dialog.show(fm, "");
    }
}
