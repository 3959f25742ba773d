/*
 * Runs the right-eye stage of the vision test, cycling through chart pictures much as the left-eye
 * screen does. getService fetches the list for index "2", and a background thread posts message 18
 * every 4 seconds. The handler shows the picture and keeps its "number" as the tag on
 * tv_vision_num. On the button press, that tag is added to the "data" JSON as rightValue and
 * passed to VisionDetectionNextAc, which counts down and then opens the left-eye screen. onStop
 * ends the cycling, and onResume starts it again.
 */
package com.obdemex.smt.ui.home.vision_detection;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.R;
import com.obdemex.smt.http.HttpHelp;
import com.lib.lib_ui.factory.DialogFactory;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.bitmap.ImageLoadUtil;
import com.rallerel.library.config.ToastStatue;
import com.rallerel.library.http.listern.StringCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：视力检测开始测试右眼视力
 */
public class VisionDetectionRightAc extends BaseAct {
    /**
     * Starts the screen with "data" as JSON text. Its fields are carried forward and rightValue is
     * added to them.
     */
    public static void gotoAct(FragmentActivity activity, String data){
        Intent intent = new Intent(activity, VisionDetectionRightAc.class);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }
    @BindView(R.id.tv_vision_index)
    TextView tv_vision_index;
    @BindView(R.id.tv_vision_num)
    TextView tv_vision_num;
    @BindView(R.id.iv_vision)
    ImageView iv_vision;
    @Override
    public int getLayoutId() {
        return R.layout.ac_vision_detection;
    }

    @Override
    public void initView() {
        initOnlyTitle("正在测试右眼视力");

        // The loading dialog is dismissed by the first setImgView call, or by onStop.
        DialogFactory.loadDialog(this);
        getService();
    }

    @OnClick({R.id.tv_csjs})
    public void click(View v){
        switch (v.getId()){
            case R.id.tv_csjs:
                // Before the first picture is shown, a press does nothing and gives no message.
                if(curObj==null){
                    return ;
                }
                try {
                    // Only rightValue is added to the incoming object. Its other fields, such as
                    // year and isYes, are kept for the left-eye step's submmit.
                    JSONObject object = new JSONObject(getIntent().getStringExtra("data"));
                    Object tag = tv_vision_num.getTag();
                    if(tag==null){
                        toast("视力值错误");
                        return ;
                    }
                    object.put("rightValue", tag.toString());
                    Intent intent = new Intent(getContext(), VisionDetectionNextAc.class);
                    intent.putExtra("data", object.toString());
                    startActivity(intent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    toast("数据异常", ToastStatue.warning);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null list means the request is still pending, and its callback will start the timer.
        // curNum is kept, so cycling resumes at the same picture.
        if(arrayData!=null&&!isRun){
            timer();
        }
    }

    /**
     * size is saved by timer, and curNum counts the 4-second steps. curNum is never reset, so the
     * index wraps.
     */
    JSONArray arrayData;
    int size, curNum;
    JSONObject curObj;

    /**
     * Set by timer and cleared by onStop and onDestroy. It controls the loop of the cycling
     * thread.
     */
    boolean isRun;
    /**
     * The cycling thread now running; one left from before a stop ends instead of cycling too.
     */
    volatile Thread thread;
    /**
     * Requests the picture list for index "2". If the response does not parse as a JSON array, no
     * cycling starts.
     */
    @Override
    public void getService() {
        super.getService();
        final String index = "2";
        HttpHelp.getVisionEList(index, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                try {
                    arrayData = new JSONArray(data);
                    timer();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Dismisses the loading dialog on every call. It returns early when the views are no longer
     * bound.
     */
    void setImgView(String imgUrl, int curNum, String num, String id){
        DialogFactory.dismiss();
        if(tv_vision_index==null){
            return ;
        }
        ImageLoadUtil.loadBigImage(imgUrl,iv_vision);
        tv_vision_index.setText("第" + curNum+"张");
        tv_vision_num.setText(num);
        tv_vision_num.setTag(id);
    }

    /**
     * An empty list starts nothing. A new thread replaces the stored one, so an older loop fails
     * its identity check and ends.
     */
    void timer(){
        if(arrayData==null||arrayData.length() <= 0){
            return ;
        }
        isRun = true;
        size = arrayData.length();
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRun && thread == Thread.currentThread()){

                    try {
                        handler.sendEmptyMessage(18);
                        Thread.sleep(4000); //暂停4秒
                        // Skipped when an interrupt cuts the sleep short. The loop then rechecks
                        // isRun.
                        curNum ++;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Handled on the thread that created the activity, where the views can be updated. Unlike the
     * left-eye screen, this handler does not check isRun.
     */
    Handler handler= new Handler(){
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if(msg.what == 18){
                if(arrayData!=null&&arrayData.length()>0){
                    try {
                        // Pictures are taken from the end of the list. With size 5, curNum 0, 1
                        // and 2 select indexes 4, 3 and 2.
                        curObj = arrayData.getJSONObject(size - 1 - curNum%size);
                        setImgView(curObj.getString("img"), curNum + 1, curObj.getString("du"), curObj.getString("number"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    @Override
    protected void onStop() {
        // The flag is cleared before the interrupt, so the woken thread leaves its loop.
        isRun = false;
        // Cuts the sleep short, so the stopped thread ends without moving on a picture.
        if(thread!=null){
            thread.interrupt();
        }
        super.onStop();
        DialogFactory.dismiss();
    }

    @Override
    protected void onDestroy() {
        isRun = false;
        super.onDestroy();
    }
}
