/*
 * Wires ResetPwdOkAc's tv_info field and its click method to views in the given source, and undoes
 * both in unbind. The one-argument constructor searches the window's decor view, so it only finds
 * the views once the layout has been set; a missing view makes the constructor throw.
 */
package com.obdemex.smt.ui.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;

public class ResetPwdOkAc_ViewBinding implements Unbinder {
    private ResetPwdOkAc target;

    private View tvResetPwdOkView;

    public ResetPwdOkAc_ViewBinding(ResetPwdOkAc target) {
        this(target, target.getWindow().getDecorView());
    }

    public ResetPwdOkAc_ViewBinding(final ResetPwdOkAc target, View source) {
        this.target = target;

        target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_reset_pwd_ok, "method 'click'");
        tvResetPwdOkView = view;
        // The debouncing listener ignores rapid repeat taps, so click and the EventBus post do not
        // run twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ResetPwdOkAc target = this.target;
        // unbind works only once: target is cleared first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_info = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        tvResetPwdOkView.setOnClickListener(null);
        tvResetPwdOkView = null;
    }
}
