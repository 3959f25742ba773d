/*
 * Binds UpdatePwdAc's three password fields and its update button to views found under a source
 * view. Unbind clears those references and the listener.
 */
package com.obdemex.smt.ui.my;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;

public class UpdatePwdAc_ViewBinding implements Unbinder {
    private UpdatePwdAc target;

    private View btnUpdatePwd;

    @UiThread
    public UpdatePwdAc_ViewBinding(UpdatePwdAc ac) {
        // Binding from an activity alone uses its window's decor view as the search root.
        this(ac, ac.getWindow().getDecorView());
    }

    @UiThread
    public UpdatePwdAc_ViewBinding(final UpdatePwdAc target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the view is missing; the quoted name labels that
        // error.
        target.et_pwd_old = Utils.findRequiredViewAsType(source, R.id.et_pwd_old, "field 'et_pwd_old'", EditText.class);
        target.et_pwd_new = Utils.findRequiredViewAsType(source, R.id.et_pwd_new, "field 'et_pwd_new'", EditText.class);
        target.et_pwd_new1 = Utils.findRequiredViewAsType(source, R.id.et_pwd_new1, "field 'et_pwd_new1'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_update_pwd, "method 'click'");
        btnUpdatePwd = view;
        // The debouncing listener drops rapid repeated taps, so one burst triggers at most one
        // submission.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdatePwdAc target = this.target;
        // Clearing target first makes a second unbind fail here instead of touching already
        // cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_pwd_old = null;
        target.et_pwd_new = null;
        target.et_pwd_new1 = null;

        btnUpdatePwd.setOnClickListener(null);
        btnUpdatePwd = null;
    }
}
