/*
 * Base fragment that builds each screen from a shared container layout. onViewCreated fills the
 * head slot with a default title bar or a subclass layout and the body slot with getLayoutId(),
 * then binds ButterKnife, calls the subclass initView() and registers with EventBus. The title
 * helpers depend on views cached by initTitleView. back() pops the back stack that openFrg pushes
 * onto, and onDestroyView undoes the EventBus registration and the binding.
 */
package com.rallerel.library.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rallerel.library.R;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFrg<T> extends BaseFragment implements Subject {
    Unbinder bind;
    TextView tv_title;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The shell is inflated without a parent, so it takes no layout params from container; its
        // head and body slots are filled later in initLibView.
        return inflater.inflate(R.layout.lib_ui_container_view, null);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The head and body views are added before ButterKnife.bind so that subclass bindings
        // pointing into getLayoutId() or a custom head can find their views; initView runs after
        // the binding so it can use them.
        initLibView();
        bind=ButterKnife.bind(this, view);

        initView();

        // Paired with the unregister in onDestroyView; a fragment's view can be created again, so
        // both calls must stay in these two callbacks.
        EventBus.getDefault().register(this);
    }

    void initLibView() {
        RelativeLayout rl_lib_ui_head_container = findViewId(R.id.rl_lib_ui_head_container);

        // 0 inflates the default title bar and caches its views, a positive id inflates that
        // layout, and a negative value leaves the head empty. Only the 0 case runs initTitleView,
        // so with a custom head tv_title stays null and the initTitle* helpers do nothing.
        if (getHeadLayoutId() == 0) {
            rl_lib_ui_head_container.addView(LayoutInflater.from(getContext()).inflate(R.layout.lib_ui_title,null));
            initTitleView();
        }else if(getHeadLayoutId()>0){
            rl_lib_ui_head_container.addView(LayoutInflater.from(getContext()).inflate(getHeadLayoutId(),null));
        }

        if(getLayoutId()>0){
            FrameLayout fl_lib_ui_container = findViewId(R.id.flt_lib_ui_container);
            fl_lib_ui_container.addView(LayoutInflater.from(getContext()).inflate(getLayoutId(),null));
        }
        findViewId(R.id.rl_error_netword_view).setVisibility(View.GONE);
    }

    void initTitleView(){
        // When rl_lib_title_view is absent the cached title views stay null.
        if(findViewId(R.id.rl_lib_title_view)!=null){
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

    protected void initOnlyTitle(String title) {
        if(tv_title!=null){
            tv_title.setText(title);
        }
    }

    TextView tv_title_right;
    /**
     * Text-only variant: shows the right-side group, hides its image and sends taps on the text to
     * clickRightTextView.
     */
    protected void initTitleRightView(String title,String text){
        if(tv_title!=null){
            tv_title.setText(title);
            findViewId(R.id.ll_base_title_right_view).setVisibility(View.VISIBLE);
            iv_title_right.setVisibility(View.GONE);
            tv_title_right.setText(text);
            tv_title_right.setOnClickListener(v -> {
                clickRightTextView(v);
            });
        }
    }
    protected void clickRightTextView(View v){

    }
    protected void clickRightImageView(View v){

    }
    ImageView iv_title_right;

    /**
     * Text and image variant: both right-side views stay visible and each forwards taps to its own
     * hook.
     */
    protected void initTitleRightView(String title, String text, int imgid) {
        if(tv_title!=null){
            tv_title.setText(title);
            findViewId(R.id.ll_base_title_right_view).setVisibility(View.VISIBLE);
            tv_title_right.setText(text);
            iv_title_right.setImageResource(imgid);
            iv_title_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickRightImageView(v);
                }
            });
            tv_title_right.setOnClickListener(v -> {
                clickRightTextView(v);
            });
        }
    }

    protected void initTitleRightView(String title, int imgid) {
        if(tv_title!=null){
            tv_title.setText(title);
            findViewId(R.id.ll_base_title_right_view).setVisibility(View.VISIBLE);
            tv_title_right.setVisibility(View.GONE);
            iv_title_right.setImageResource(imgid);
            iv_title_right.setOnClickListener(view -> {
                clickRightImageView(view);
            });
        }
    }
    @Override
    public int getHeadLayoutId() {
        return 0;
    }

    @Override
    public abstract int getLayoutId();
    public abstract void initView();

    public ImageView getDefaultTitleLeftView(){
       return findViewId(R.id.iv_lib_title_left_view);
    }
    public TextView getDefaultTitleView() {
        return findViewId(R.id.tv_lib_title_view);
    }
    public LinearLayout getDefaultTitleRightView(){
        return findViewId(R.id.ll_base_title_right_view);
    }
    public TextView getDefaultTitleRightTextView(){
        return findViewId(R.id.tv_base_title_right_view);
    }

    public ImageView getDefaultTitleRightImageView(){
        return findViewId(R.id.iv_base_title_right_view);
    }
    @Override
    public void isShowNetWorkStatueView(boolean isShow) {
        TextView tvNetStatue= findViewId(R.id.tv_lib_ui_act_network_statue);
        if(tvNetStatue!=null){
            tvNetStatue.setVisibility(isShow?View.VISIBLE:View.GONE);
        }
    }






    @Override
    public void back() {
        getFragmentManager().popBackStack();
    }
    /**
     * Adds frg on top of what is already in container and records the transaction under fname, so
     * a later back() pops it and reveals the previous fragment.
     */
    public void openFrg(int container, Fragment frg, String fname) {
        getFragmentManager().beginTransaction().add(container, frg).addToBackStack(fname).commit();

    }


    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        // The unbind is skipped when onViewCreated never bound any views.
        if(bind!=null){
            bind.unbind();
        }
    }
}
