/*
 * Builds each screen into a shared container layout, in a fixed order: optional full screen, the
 * container, the status bar colour, then the head and content inflated from the subclass's layout
 * ids, then ButterKnife binding and finally initView. Binding has to come after the inflation so
 * that bound fields can find the subclass's views. The network-status bar starts hidden and is
 * toggled through isShowNetWorkStatueView.
 */
package com.rallerel.library.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rallerel.library.R;
import com.rallerel.library.view.ViewUtil;

public abstract class BaseAct extends BaseActivity implements Subject {

    /**
     * Set in onCreate and released in onDestroy; it stays null if onCreate stops before binding.
     */
    Unbinder bind;
    /**
     * 是否全屏
     */
    public boolean isFullScreen() {
        return false;
    }

    /**
     * 内容区域的布局
     */
    @Override
    public abstract int getLayoutId();

    @Override
    public int getHeadLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or Android throws, so this
        // check must stay above the container inflation.
        if(isFullScreen()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.lib_ui_container_view);
        ViewUtil.setStatusBarColor(this,R.color.lib_ui_default_font_black);
        initLibView();
        // Binding after initLibView lets ButterKnife find the views inflated from getLayoutId and
        // the head layout.
        bind = ButterKnife.bind(this);
        initView();
    }

    void initLibView(){
        RelativeLayout rl_lib_ui_head_container = findViewId(R.id.rl_lib_ui_head_container);
        // A head id of 0 inflates the default title bar and wires it through initTitleView, and a
        // positive id inflates a custom head. A negative id leaves the head area empty, and then
        // the title helpers in BaseActivity do nothing.
        if (getHeadLayoutId() == 0){
            rl_lib_ui_head_container.addView(LayoutInflater.from(this).inflate(R.layout.lib_ui_title,null));
            initTitleView();
        }else if (getHeadLayoutId()>0){
            rl_lib_ui_head_container.addView(LayoutInflater.from(this).inflate(getHeadLayoutId(),null));
        }
        // A content id of 0 or less leaves the content frame empty.
        if (getLayoutId()>0){
            FrameLayout flt_lib_ui_container = findViewId(R.id.flt_lib_ui_container);
            flt_lib_ui_container.addView(LayoutInflater.from(this).inflate(getLayoutId(),null));
        }
        TextView tv_lib_ui_act_network_statue = findViewId(R.id.tv_lib_ui_act_network_statue);
        if (tv_lib_ui_act_network_statue!=null){ tv_lib_ui_act_network_statue.setVisibility(View.GONE); }
    }

    /**
     * 初始化view
     */
    @Override
    public abstract void initView();

    @Override
    public void isShowNetWorkStatueView(boolean isShow){
        TextView textView = findViewId(R.id.tv_lib_ui_act_network_statue);
        if (textView!=null){
            textView.setVisibility(isShow?View.VISIBLE:View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an onCreate that ended before ButterKnife.bind ran.
        if (bind != null) {
            bind.unbind();
        }
    }
}
