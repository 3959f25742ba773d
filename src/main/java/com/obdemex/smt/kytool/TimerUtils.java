/*
 * Runs a countdown through one shared instance. A worker thread lowers second once per sleepTime
 * and posts what-codes to a Handler, which updates an optional view and a TimerCallback on the
 * Handler's thread. Callers set the time, view, text and callback with the chained setters, then
 * call run. stop ends the count, re-enables the view and calls end(); destroy drops the callback
 * and view without calling end(). While the count runs, the view stays disabled and shows info
 * followed by the remaining count whenever info is set.
 */
package com.obdemex.smt.kytool;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class TimerUtils {
    static TimerUtils timerUtils;
    /**
     * Remaining count: the worker thread lowers it, and the Handler reads it when it shows each
     * tick.
     */
    int second;
    View view;
    String info;
    TimerCallback callback;
    boolean isRun;
    Thread thread;
    /**
     * Milliseconds between ticks; setSleepTime takes seconds, so 2 becomes 2000.
     */
    int sleepTime = 1000;

    /**
     * Handler() binds to the looper of the thread that creates the instance. The first getIntance
     * call therefore has to run on a thread with a looper, such as the main thread, and every
     * callback and view update runs there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 16) {
                setViewInfo(0);
                if (callback != null) {
                    callback.start();
                }
            } else if (msg.what == 18) {
                // Clearing isRun and interrupting the worker makes it leave its loop, or wake from
                // its sleep and return at once.
                isRun = false;
                setViewInfo(1);
                if (thread != null && thread.isAlive()) {
                   thread.interrupt();
                }
                if (callback != null) {
                    callback.end();
                }
            } else if (msg.what == 21) {
                setViewInfo(0);
                if (callback != null) {
                    callback.run(second);
                }
            }else if(msg.what== 19){
                // Unlike the end message, this leaves the view disabled and never calls end().
                isRun = false;
                callback=null;
                view = null;
                if (thread != null) {
                    thread.interrupt();
                }
            }
        }
    };

    public static TimerUtils getIntance() {
        if (timerUtils == null) {
            timerUtils = new TimerUtils();
        }
        return timerUtils;
    }

    public TimerUtils setTime(int second) {
        this.second = second;
        return timerUtils;
    }

    public TimerUtils setView(View view) {
        this.view = view;
        return timerUtils;
    }

    public TimerUtils setViewInfo(String info) {
        this.info = info;
        return timerUtils;
    }

    public TimerUtils setSleepTime(int seconds) {
        sleepTime = seconds * 1000;
        return timerUtils;
    }

    public TimerUtils setCallback(TimerCallback callback) {
        this.callback = callback;
        return timerUtils;
    }

    /**
     * Each call starts a new worker in place of the running one, whose queued stop or destroy is
     * dropped. For example, setTime(3) posts ticks while second is 3, 2, 1 and 0, then posts end.
     */
    public void run() {
        handler.removeMessages(18);
        handler.removeMessages(19);
        if (thread != null) {
            thread.interrupt();
        }
        isRun = true;
        thread =new Thread(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(16);
                while (isRun) {
                    // isRun is cleared here as well, so the loop exits without waiting for the end
                    // message to be handled.
                    if (second <= 0) {
                        isRun = false;
                        handler.sendEmptyMessage(21);
                        handler.sendEmptyMessage(18);
                    } else {
                        handler.sendEmptyMessage(21);
                        try {
                            Thread.sleep(sleepTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // Stopped, or replaced by a newer worker: the count is left as it is.
                            return;
                        }
                        second--;
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Type 1 enables the view and any other value disables it. Text is written only when info is
     * non-empty, as info followed by second; for example, "Retry " and 42 give "Retry 42".
     */
    void setViewInfo(int type) {
        if (view != null) {
            view.setEnabled(type == 1 ? true : false);
            if (!TextUtils.isEmpty(info)) {
                if (view instanceof TextView) {
                    ((TextView) view).setText(info + second);
                } else if (view instanceof EditText) {
                    ((EditText) view).setText(info + second);
                }else if(view instanceof Button){
                    ((Button) view).setText(info + second);
                }
            }
        }
    }

    /**
     * Posted rather than handled directly, so ticks already in the queue are shown before the
     * count ends.
     */
    public void stop(){
        handler.sendEmptyMessage(18);
    }


    public void destroy(){
        handler.sendEmptyMessage(19);
    }

    /**
     * Each method runs on the Handler's thread: start before the first tick, run with the
     * remaining count on each tick, and end once the count finishes or stop is handled. destroy
     * clears the callback, so none of them is called again until setCallback sets a new one.
     */
    public interface TimerCallback {
        void run(int second);

        void start();

        void end();
    }
}
