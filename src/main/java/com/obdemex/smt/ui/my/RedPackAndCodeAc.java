/*
 * Shows three red pack pages in a ViewPager under a row of tab labels, and lets the user redeem an
 * exchange code. The labels and the pager stay in step both ways: swiping calls chageTab, and
 * tapping a label calls chageTab and moves the pager. A successful redemption shows the server
 * message and posts update_user_info on the default EventBus.
 */
package com.obdemex.smt.ui.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.R;
import com.obdemex.smt.http.HttpHelp;
import com.obdemex.smt.kytool.EventBusType;
import com.obdemex.smt.listen.MyOnPageChangeListener;
import com.rallerel.library.adapter.FragmentPageAdapter;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.http.listern.StringCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RedPackAndCodeAc extends BaseAct {
    @BindView(R.id.ll_red_pack_view)
    LinearLayout ll_view;
    @BindView(R.id.ll_red_pack_line)
    LinearLayout ll_line;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.viewpage_red)
    ViewPager viewPager;
    List<Fragment>list=new ArrayList<>();
    @Override
    public void initView() {
        initOnlyTitle("红包/兑换码");
        // Clearing first keeps a repeated initView from adding a second set of pages.
        list.clear();
        list.add(RedPackAndCodeFrg.create(1));
        list.add(RedPackAndCodeFrg.create(2));
        list.add(RedPackAndCodeFrg.create(3));
        // A limit equal to the page count (3) keeps every page's fragment alive while switching.
        viewPager.setOffscreenPageLimit(list.size());
        viewPager.setAdapter(new FragmentPageAdapter(this,list));
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
           chageTab(position);
            }
        });
        for (int i=0;i<ll_view.getChildCount();i++){
            // Each label's tag is its child index, and it must equal the index of the page it
            // opens. For example, the second label carries 1 and shows the page made with
            // create(2).
            ll_view.getChildAt(i).setTag(i);
            ll_view.getChildAt(i).setOnClickListener(v -> {
                int index= (int) v.getTag();
                chageTab(index);
                viewPager.setCurrentItem(index);
            });
        }
    }

    /**
     * Highlights the label at index and shows the underline at the same index in ll_line. ll_line
     * needs at least as many children as ll_view, and every child of ll_view must be a TextView.
     */
    void chageTab(int index){
        for (int i=0;i<ll_view.getChildCount();i++){
            ((TextView)ll_view.getChildAt(i)).setTextColor(getColor(i==index?R.color.user_info_color_red:R.color.default_font));
            ll_line.getChildAt(i).setVisibility(i==index?View.VISIBLE:View.INVISIBLE);
        }
    }
    @OnClick({R.id.tv_send})
    public void click(View view){
        sendCode();
}
    void sendCode(){
        String code=et_code.getText().toString();
        // An empty code is rejected locally with a toast, and no request is made.
        if (TextUtils.isEmpty(code)){
            toast("请输入兑换码");
            return;
        }
        HttpHelp.exchangeCode(code, new StringCallBack() {
            @Override
            public void onSuccess(String statusCode, String msg, String json) {
                // The toast is shown only on success, and the entered code stays in the field.
                toast(msg);
                EventBus.getDefault().post(EventBusType.update_user_info);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_red_pack_and_code;
    }
}
