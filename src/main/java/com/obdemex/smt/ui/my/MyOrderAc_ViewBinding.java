/*
 * Butterknife view binding for MyOrderAc. The constructor looks up the goods and course tabs,
 * their two underline views and the rl_my_order container in the given root view, and assigns them
 * to the activity's fields. Both tabs route clicks to target.click through a
 * DebouncingOnClickListener. The two tab views are kept here so that unbind can later detach their
 * listeners and drop all references.
 */
package com.obdemex.smt.ui.my;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;

public class MyOrderAc_ViewBinding implements Unbinder {
    private MyOrderAc target;

    private View view7f0802f7;
    private View view7f0802de;

    public MyOrderAc_ViewBinding(MyOrderAc target) {
        // Uses the window's decor view as the lookup root, so the activity's content must already
        // be set when this is called.
        this(target, target.getWindow().getDecorView());
    }

    public MyOrderAc_ViewBinding(final MyOrderAc target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout. The message names both the
        // field and the click method it feeds.
        view = Utils.findRequiredView(source, R.id.tv_goods, "field 'tv_goods' and method 'click'");
        target.tv_goods = Utils.castView(view, R.id.tv_goods, "field 'tv_goods'", TextView.class);
        // The reference is kept only so that unbind can remove this listener again.
        view7f0802f7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_course, "field 'tv_course' and method 'click'");
        target.tv_course = Utils.castView(view, R.id.tv_course, "field 'tv_course'", TextView.class);
        view7f0802de = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        target.tv_course_line = Utils.findRequiredViewAsType(source, R.id.tv_course_line, "field 'tv_course_line'", TextView.class);
        target.tv_goods_line = Utils.findRequiredViewAsType(source, R.id.tv_goods_line, "field 'tv_goods_line'", TextView.class);
        target.rl_my_order = Utils.findRequiredViewAsType(source, R.id.rl_my_order, "field 'rl_my_order'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MyOrderAc target = this.target;
        // A second unbind fails here, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_goods = null;
        target.tv_course = null;
        target.tv_course_line = null;
        target.tv_goods_line = null;
        target.rl_my_order = null;

        // Listeners are cleared before the references are dropped, so the tab views no longer hold
        // the activity through target.click.
        view7f0802f7.setOnClickListener(null);
        view7f0802f7 = null;
        view7f0802de.setOnClickListener(null);
        view7f0802de = null;
    }
}
