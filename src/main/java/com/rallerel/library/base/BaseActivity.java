/*
 * Base activity that locks the screen to portrait and, from onCreate to onDestroy, keeps itself
 * registered both in ActivityUtil and on the default EventBus. It offers helpers for toasts,
 * logging, navigation and hiding the keyboard. An overlay with id loadView, found in onResume,
 * covers the screen for empty or error states; a clickable overlay calls getService and then
 * errorDataClick. The title bar helpers only work after initTitleView has found the default title
 * layout.
 */
package com.rallerel.library.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rallerel.library.R;
import com.rallerel.library.config.ToastStatue;
import com.rallerel.library.utils.ActivityUtil;
import com.rallerel.library.utils.AppTool;
import com.rallerel.library.utils.LogUtils;
import com.rallerel.library.utils.StringUtils;
import com.rallerel.library.view.ToastUtil;
import com.rallerel.library.view.ViewUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity基类
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Stays null when the layout has no R.id.loadView, and then every load*View method does
     * nothing.
     */
    protected View loadView;
    /**
     * Set only by initTitleView. While tv_title is null, each initTitle* method returns without
     * doing anything.
     */
    TextView tv_title, tv_title_right;
    ImageView iv_title_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Paired with killActivity in onDestroy, so ActivityUtil holds only activities that have
        // not been destroyed.
        ActivityUtil.getInstance().addActivity(this);
        EventBus.getDefault().register(this);
    }


    public <E extends View> E findViewId(int id) {
        return ViewUtil.findViewId(this, id);
    }


    public void log(String tag) {
        LogUtils.d(tag);
    }

    public void toast(String msg) {
        toast(msg, ToastStatue.normal);
    }

    public void toast(String msg, ToastStatue statue) {
        ToastUtil.toast(this, msg, statue);
    }

    public int getScreemHeight(boolean isHeight) {
        // true returns the screen height and false returns the width.
        return isHeight ? AppTool.getPhoneH(this) : AppTool.getPhoneW(this);
    }

    public boolean isEmpty(String... args) {
        return StringUtils.isEmpty(args);
    }

    public void gotoActivity(Class jumpActivity) {
        gotoActivity(jumpActivity, null, null, -1);
    }

    public void gotoActivity(Class jumpActivity, Bundle bundle) {
        gotoActivity(jumpActivity, bundle, null, -1);
    }

    public void gotoActivity(Class jumpActivity, Intent intent) {
        gotoActivity(jumpActivity, null, intent, -1);
    }

    public void gotoActivity(Class jumpActivity, Intent intent, int requestCode) {
        gotoActivity(jumpActivity, null, intent, requestCode);
    }

    public void gotoActivity(Class jumpActivity, Bundle bundle, int requestCode) {
        gotoActivity(jumpActivity, bundle, null, requestCode);
    }

    public void gotoActivity(Class jumpActivity, Bundle bundle, Intent intent) {
        gotoActivity(jumpActivity, bundle, intent, -1);
    }

    /**
     * @param bundle      需要传递的值
     * @param intent      intent.putExtra("key",share),bundle.putString
     * @param jumpFlags   -1,默认不设置标记
     */
    public void gotoActivity(Class jumpActivty, Bundle bundle, Intent intent, int jumpFlags) {
        // A caller's intent is reused and changed in place: the target class and the extras are
        // added to it.
        Intent jumpIntent = intent == null ? new Intent() : intent;
        if (jumpActivty != null) jumpIntent.setClass(this, jumpActivty);
        if (bundle != null) jumpIntent.putExtras(bundle);
        // -1 means no result is wanted. Any other value, including 0, becomes the request code;
        // for example, gotoActivity(X, bundle, 5) calls startActivityForResult(intent, 5).
        if (jumpFlags != -1)
            startActivityForResult(jumpIntent, jumpFlags);
        else startActivity(jumpIntent);
    }

    public void hideKeyboard() {
        // The keyboard is hidden through the focused view's window token, so nothing happens when
        // no view has focus.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The lookup is repeated on each resume until the view is found, and then it is kept.
        if (loadView == null) {
            loadView = findViewById(R.id.loadView);
        }
    }

    public void loadDataView(List list) {
        // A null or empty list shows the no-data overlay, which cannot be clicked, while any
        // element hides the overlay.
        if (list == null || list.size() == 0) {
            loadNoDataView();
        } else {
            loadSuccessView();
        }

    }

    /**
     * 加载成功_没有遮罩界面
     */
    public void loadSuccessView() {
        if (loadView != null) {
            loadView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载错误_遮罩界面，重写 {@link #getNoDateInfo()}，设置你想要显示的文字信息
     */
    public void loadErrorView() {
        // Error overlays can be clicked to refresh, but the no-data overlay built by
        // loadNoDataView cannot.
        loadView(true);
    }

    /**
     * 加载失败_遮罩界面，重写 {@link #getNoDateInfo()}，设置你想要显示的文字信息
     */
    public void loadNoDataView() {
        loadView(false);
    }

    /**
     * 显示遮罩界面，是否可点击刷新
     */
    void loadView(boolean isCanClickRefresh) {
        // The text comes from getNoDateInfo, so a subclass changes it by overriding that method.
        loadView(isCanClickRefresh, getNoDateInfo());
    }
    /**
     * 可点击界面
     */
    protected void loadView(String nodateInfo) {
        loadView(true, nodateInfo);
    }
    /**
     * 设置要显示的内容，是否可点击刷新
     */
    protected void loadView(boolean isCanClickRefresh, String nodateInfo) {
        if (loadView != null) {
            loadView.setVisibility(View.VISIBLE);
            ImageView iv_load = loadView.findViewById(R.id.iv_load);
            TextView tv_no_data = loadView.findViewById(R.id.tv_no_data);
            iv_load.setImageResource(R.mipmap.lib_ui_icon_no_data);
            // Null or empty text falls back to the string resource error_view_no_data.
            if (!TextUtils.isEmpty(nodateInfo)) {
                tv_no_data.setText(nodateInfo);
            } else {
                tv_no_data.setText(R.string.error_view_no_data);
            }
            // The listener is replaced on every call. Passing false sets it to null, which removes
            // a refresh left over from an earlier error overlay. On a click, getService runs
            // before errorDataClick.
            loadView.setOnClickListener(isCanClickRefresh ? v -> {
                getService();
                errorDataClick();
            } : null);
        }
    }


    public String getNoDateInfo() {
        return "没有更多数据了";
    }

    void initTitleView() {
        // Runs only when the default title layout is present, which BaseAct arranges when
        // getHeadLayoutId returns 0.
        if (findViewId(R.id.rl_lib_title_view) != null) {
            tv_title = findViewId(R.id.tv_lib_title_view);
            tv_title_right = findViewId(R.id.tv_base_title_right_view);
            iv_title_right = findViewId(R.id.iv_base_title_right_view);
            findViewId(R.id.iv_lib_title_left_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key and the title's left arrow both go through back(), so overriding back()
        // changes both. The key event is consumed here and not passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 返回上一界面
     */
    public void back() {
        finish();
    }

    protected void initOnlyTitle(String title) {
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    /**
     * Shows only the right-hand text and hides the icon.
     */
    protected void initTitleRightView(String title, String thirdTitle) {
        if (tv_title != null) {
            tv_title.setText(title);
            findViewId(R.id.ll_base_title_right_view).setVisibility(View.VISIBLE);
            iv_title_right.setVisibility(View.GONE);
            tv_title_right.setText(thirdTitle);
            tv_title_right.setOnClickListener(v -> {
                clickRightTextView(v);
            });
        }
    }

    /**
     * Shows both the right-hand text and the icon, and each gets its own click callback.
     */
    protected void initTitleRightView(String title, String thirdTitle, int thirdImg) {
        if (tv_title != null) {
            tv_title.setText(title);
            findViewId(R.id.ll_base_title_right_view).setVisibility(View.VISIBLE);
            tv_title_right.setText(thirdTitle);
            iv_title_right.setImageResource(thirdImg);
            iv_title_right.setOnClickListener(v -> {
                clickRightImageView(v);
            });
            tv_title_right.setOnClickListener(v -> {
                clickRightTextView(v);
            });
        }
    }

    /**
     * Shows only the right-hand icon and hides the text.
     */
    protected void initTitleRightView(String title, int thirdImg) {
        if (tv_title != null) {
            tv_title.setText(title);
            findViewId(R.id.ll_base_title_right_view).setVisibility(View.VISIBLE);
            tv_title_right.setVisibility(View.GONE);
            iv_title_right.setImageResource(thirdImg);
            iv_title_right.setOnClickListener(v -> {
                clickRightImageView(v);
            });
        }
    }

    //标题栏，右侧TextView点击时触发
    protected void clickRightTextView(View v) {

    }

    //标题栏，右侧ImageView点击时触发
    protected void clickRightImageView(View v) {

    }

    //点击可刷新的遮罩界面时触发这个方法
    public void errorDataClick() {

    }
    //点击可刷新的遮罩界面时触发，子类重写以重新请求数据
    public void getService() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onCreate.
        ActivityUtil.getInstance().killActivity(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsgEvent(String msgEvent) {

    }

    public Context getContext() {
        return this;
    }

    public AppCompatActivity getActivity() {
        return this;
    }
}
