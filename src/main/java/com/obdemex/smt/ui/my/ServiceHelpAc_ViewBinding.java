/*
 * Fills ServiceHelpAc's three view fields from the source view and sends taps on tv_tel and
 * ll_leave_msg to its click method. unbind clears the fields and detaches both listeners. Each
 * clickable View is kept in its own field only so unbind can remove its listener.
 */
package com.obdemex.smt.ui.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;

public class ServiceHelpAc_ViewBinding implements Unbinder {
    private ServiceHelpAc target;

    private View tvTelView;
    private View llLeaveMsgView;

    public ServiceHelpAc_ViewBinding(ServiceHelpAc target) {
        this(target, target.getWindow().getDecorView());
    }

    public ServiceHelpAc_ViewBinding(final ServiceHelpAc target, View source) {
        this.target = target;

        target.ll_problem = Utils.findRequiredViewAsType(source, R.id.ll_nomal_problem, "field 'll_problem'", LinearLayout.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        View view;
        // tv_tel is looked up once and then cast, so the field and the click source are the same
        // object and click's v == tv_tel check matches.
        view = Utils.findRequiredView(source, R.id.tv_tel, "field 'tv_tel' and method 'click'");
        target.tv_tel = Utils.castView(view, R.id.tv_tel, "field 'tv_tel'", TextView.class);
        tvTelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // ll_leave_msg has no field in the activity, so only the View is kept for unbind.
        view = Utils.findRequiredView(source, R.id.ll_leave_msg, "method 'click'");
        llLeaveMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ServiceHelpAc target = this.target;
        // A second unbind throws, because target is set to null before anything is released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_problem = null;
        target.tv_time = null;
        target.tv_tel = null;

        tvTelView.setOnClickListener(null);
        tvTelView = null;
        llLeaveMsgView.setOnClickListener(null);
        llLeaveMsgView = null;
    }
}
