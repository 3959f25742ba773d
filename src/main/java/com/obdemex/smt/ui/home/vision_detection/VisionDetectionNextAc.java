/*
 * Shows a 5-second countdown between the right-eye and left-eye tests, updating tv_time on each
 * tick. When it ends, it opens VisionDetectionLeftAc with the unchanged "data" extra and closes
 * itself.
 */
package com.obdemex.smt.ui.home.vision_detection;

import android.widget.TextView;

import butterknife.BindView;

import com.obdemex.smt.R;
import com.obdemex.smt.kytool.TimerUtils;
import com.rallerel.library.base.BaseAct;

/**
 * 功能描述：视力检测 倒计时5秒
 */
public class VisionDetectionNextAc extends BaseAct {

    @BindView(R.id.tv_time)
    TextView tv_time;

    @Override
    public int getLayoutId() {
        return R.layout.ac_left_vision_detection;
    }

    @Override
    public void initView() {
        initOnlyTitle("进入下一步");

        // TimerUtils is a shared instance, so this screen sets the time and callback and then runs
        // it. onDestroy tears it down again.
        TimerUtils.getIntance().setTime(5)
                .setCallback(new TimerUtils.TimerCallback() {
                    @Override
                    public void start() {

                    }

                    @Override
                    public void run(int time) {
                        tv_time.setText(time+"");
                    }

                    @Override
                    public void end() {
                        // The "data" JSON, which already holds rightValue, is passed on unchanged
                        // to the left-eye screen.
                        VisionDetectionLeftAc.gotoAct(getActivity(), getIntent().getStringExtra("data"));
                        finish();
                    }
                })
                .run();
    }

    @Override
    protected void onDestroy() {
        // Tears down the shared timer this screen configured when the screen is destroyed.
        TimerUtils.getIntance().destroy();
        super.onDestroy();
    }
}
