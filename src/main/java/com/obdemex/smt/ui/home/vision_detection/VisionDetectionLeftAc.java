/*
 * Runs the left-eye stage of the vision test by cycling through chart pictures and then requesting
 * the final result. getService fetches the list for index "1", and timer starts a background
 * thread that posts message 18 every 4 seconds. The handler, on the activity's thread, shows the
 * next picture and keeps its "number" as the view tag. When the button is pressed, submmit joins
 * that tag with the year, rightValue and isYes carried in the "data" extra and opens
 * ChildVisionInfoAc. onStop ends the cycling, and onResume starts it again once the list has
 * loaded.
 */
package com.obdemex.smt.ui.home.vision_detection;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.R;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.ui.home.vision_norm.ChildVisionInfoAc;
import com.lib.lib_ui.factory.DialogFactory;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.bitmap.ImageLoadUtil;
import com.rallerel.library.config.ToastStatue;
import com.rallerel.library.http.listern.StringCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：视力检测开始测试左眼视力
 */
public class VisionDetectionLeftAc extends BaseAct {
    /**
     * Starts the screen with "data" as JSON text, from which submmit later reads year, rightValue
     * and isYes.
     */
    public static void gotoAct(FragmentActivity activity, String data){
        Intent intent = new Intent(activity, VisionDetectionLeftAc.class);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    @BindView(R.id.tv_vision_index)
    TextView tv_vision_index;
    /**
     * Shows the picture's "du" text, while its tag holds the picture's "number", which becomes the
     * left-eye value sent by submmit.
     */
    @BindView(R.id.tv_vision_num)
    TextView tv_vision_num;
    @BindView(R.id.tv_csjs)
    Button tv_csjs;
    @BindView(R.id.iv_vision)
    ImageView iv_vision;

    @Override
    public int getLayoutId() {
        return R.layout.ac_vision_detection;
    }

    @Override
    public void initView() {
        initOnlyTitle("正在测试左眼视力");
        tv_csjs.setBackgroundResource(R.mipmap.vision_btn);


        // The loading dialog stays up until the first picture is shown, because setImgView
        // dismisses it, or until onStop dismisses it.
        DialogFactory.loadDialog(this);
        getService();
    }

    @OnClick({R.id.tv_csjs})
    public void click(View v){
        switch (v.getId()){
            case R.id.tv_csjs:
                // curObj stays null until a picture has been shown, so pressing the button before
                // then only gives the warning. A missing key in data makes getString throw, which
                // lands in the catch below.
                String data = getIntent().getStringExtra("data");
                if(curObj!=null&&!TextUtils.isEmpty(data)){
                    try {
                        submmit(new JSONObject(data));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        toast("数据异常", ToastStatue.warning);
                    }
                }else{
                    toast("数据异常", ToastStatue.warning);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts cycling after onStop. A null list means the request has not returned yet, and
        // its callback will start the timer itself. curNum is kept, so cycling resumes from the
        // same picture.
        if(arrayData!=null&&!isRun){
            timer();
        }
    }

    /**
     * size is the list length saved by timer. curNum counts the 4-second steps and is never reset,
     * so the index wraps by modulo.
     */
    JSONArray arrayData;
    int size, curNum;
    JSONObject curObj;

    /**
     * Set by timer and cleared by onStop and onDestroy. Both the loop and the handler check it
     * before going on.
     */
    boolean isRun;
    /**
     * The cycling thread now running; one left from before a stop ends instead of cycling too.
     */
    volatile Thread thread;
    /**
     * Requests the picture list for index "1". If the response does not parse as a JSON array,
     * arrayData stays null and nothing cycles.
     */
    @Override
    public void getService() {
        super.getService();
        final String index = "1";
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
     * curNum here is the 1-based number shown to the user. The early return covers views that are
     * no longer bound.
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
     * An empty or missing list starts nothing. Each call makes a new thread and stores it in
     * thread, so an older loop fails its identity check and ends.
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
                        // Skipped when the sleep is interrupted, so a stop does not advance the
                        // picture. The loop then rechecks isRun.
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
     * Runs on the thread that created the activity, so views can be touched here. Messages
     * arriving after isRun is cleared are ignored.
     */
    Handler handler= new Handler(){
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if(msg.what == 18){
                if(isRun){
                    if(arrayData!=null&&arrayData.length()>0){
                        try {
                            // This walks the list from the end. With 5 items, curNum 0, 1, 2 and 3
                            // pick indexes 4, 3, 2 and 1.
                            curObj = arrayData.getJSONObject(size - 1 - curNum%arrayData.length());

                            setImgView(curObj.getString("img"), curNum + 1, curObj.getString("du"), curObj.getString("number"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onStop() {
        // The flag is cleared before the interrupt, so the woken thread sees it and leaves its
        // loop.
        isRun = false;
        // Cuts the sleep short, so the stopped thread ends without moving on a picture.
        if(thread!=null){
            thread.interrupt();
        }
        super.onStop();
        DialogFactory.dismiss();
    }

    /**
     * Checks the year, the left value (the tag) and the right value in that order, stopping at the
     * first one missing with a warning. A missing key or a non-boolean isYes throws to the caller.
     */
    void submmit(JSONObject object) throws JSONException {
        String year = object.getString("year");
        String rightValue = object.getString("rightValue");
        final boolean isYes = object.getBoolean("isYes");
        if(TextUtils.isEmpty(year)){
            toast("年龄为空了", ToastStatue.warning);
            return ;
        }
        if(tv_vision_num.getTag()==null){
            toast("左眼视力值为空了", ToastStatue.warning);
            return ;
        }
        if(TextUtils.isEmpty(rightValue)){
            toast("右眼视力值为空了", ToastStatue.warning);
            return ;
        }
        String leftValue = tv_vision_num.getTag().toString();

        // The suffix is stripped from the year, for example "7岁" becomes "7", and isYes is sent as
        // "1" for true and "2" for false.
        HttpHelp.getVisualResult(year.replace("岁",""), isYes?"1":"2", leftValue, rightValue, new StringCallBack() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                // The result data goes on with the unstripped year and isYes, and this screen
                // closes so the user cannot return to the test.
                Intent intent = new Intent(getContext(), ChildVisionInfoAc.class);
                intent.putExtra("data",data);
                intent.putExtra("year",year);
                intent.putExtra("isYes", isYes);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // With the list cleared, any message 18 still queued finds nothing to show.
        arrayData = null;
        isRun = false;
        super.onDestroy();
    }
}
