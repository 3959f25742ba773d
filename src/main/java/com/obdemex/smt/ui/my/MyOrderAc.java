/*
 * Shows orders in two tabs, goods at index 0 and course at index 1, swapping fragments inside
 * rl_my_order through FragmentUtil. The intent extra isGoods picks the first tab, and the course
 * tab opens when the extra is absent.
 */
package com.obdemex.smt.ui.my;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obdemex.smt.R;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.utils.FragmentUtil;

public class MyOrderAc extends BaseAct {
    @Override
    public int getLayoutId() {
        return R.layout.ac_my_order;
    }

    FragmentUtil fragmentUtil;

    @Override
    public void initView() {
        initOnlyTitle("我的订单");
        // Fragments are added in tab order, so changTab's index also selects the fragment; both
        // fragments and the container id are set before changTab first calls showFrl.
        fragmentUtil = new FragmentUtil(this);
        fragmentUtil.addFragment(MyOrderGoodsFrg.create());
        fragmentUtil.addFragment(MyOrderCourseFrg.create());
        fragmentUtil.setFragmentResId(R.id.rl_my_order);
        changTab(getIntent().getBooleanExtra("isGoods", false) ? 0 : 1);
    }

    @OnClick({R.id.tv_goods, R.id.tv_course})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_goods:
                changTab(0);
                break;
            case R.id.tv_course:
                changTab(1);
                break;
        }
    }

    /**
     * Colors and underlines follow the index: 0 highlights goods and 1 highlights course, while
     * any other index grays both labels and hides both lines before showFrl receives it.
     */
    void changTab(int index) {
        tv_goods.setTextColor(getResources().getColor(index == 0 ? R.color.user_info_color_red : R.color.default_font_gray));
        tv_course.setTextColor(getResources().getColor(index == 1 ? R.color.user_info_color_red : R.color.default_font_gray));
        tv_goods_line.setVisibility(index == 0 ? View.VISIBLE : View.INVISIBLE);
        tv_course_line.setVisibility(index == 1 ? View.VISIBLE : View.INVISIBLE);
        fragmentUtil.showFrl(index);
    }

    @BindView(R.id.tv_goods)
    TextView tv_goods;
    @BindView(R.id.tv_course)
    TextView tv_course;
    @BindView(R.id.tv_course_line)
    TextView tv_course_line;
    @BindView(R.id.tv_goods_line)
    TextView tv_goods_line;

    @BindView(R.id.rl_my_order)
    FrameLayout rl_my_order;
}
