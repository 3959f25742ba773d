/*
 * Assigns TeacherAc's six view fields and routes taps on tv_weix, tv_tel and iv_back to its click
 * method. Views that are both a field and a click source are looked up once and cast; the others
 * are found with findRequiredViewAsType. A view missing from the layout makes construction throw.
 * Each clicked View is also kept in its own field so unbind can detach its listener.
 */
package com.obdemex.smt.ui.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class TeacherAc_ViewBinding implements Unbinder {
    private TeacherAc target;

    private View weixView;
    private View telView;
    private View backView;

    /**
     * Searches the window's decor view, so the activity's layout must already be set.
     */
    public TeacherAc_ViewBinding(TeacherAc target) {
        this(target, target.getWindow().getDecorView());
    }

    public TeacherAc_ViewBinding(final TeacherAc target, View source) {
        this.target = target;

        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_teacher_head, "field 'iv_head'", RoundedImageView.class);
        target.tv_teacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tv_teacher'", TextView.class);
        target.tv_my_teacher = Utils.findRequiredViewAsType(source, R.id.tv_my_teacher, "field 'tv_my_teacher'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_weix, "field 'tv_weix' and method 'click'");
        target.tv_weix = Utils.castView(view, R.id.tv_weix, "field 'tv_weix'", TextView.class);
        weixView = view;
        // Every listener is debounced and forwards to the same click method, which decides by view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tel, "field 'tv_tel' and method 'click'");
        target.tv_tel = Utils.castView(view, R.id.tv_tel, "field 'tv_tel'", TextView.class);
        telView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", ImageView.class);
        // iv_back has no field in the activity; only its View is kept so its listener can be
        // removed later.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TeacherAc target = this.target;
        // Clearing target first makes a second unbind throw instead of repeating the release.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_head = null;
        target.tv_teacher = null;
        target.tv_my_teacher = null;
        target.tv_weix = null;
        target.tv_tel = null;
        target.iv_code = null;

        // Detaching the three listeners releases the references to the activity held by the
        // anonymous listener classes.
        weixView.setOnClickListener(null);
        weixView = null;
        telView.setOnClickListener(null);
        telView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
