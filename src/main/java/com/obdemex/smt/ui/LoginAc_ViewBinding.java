/*
 * Binds the views of a LoginAc layout to the activity's fields and sends the clicks of twelve
 * views to the activity's single onClick method, then undoes both in unbind. The constructor looks
 * up each id under the source view, casts it to the field's type, and for clickable views keeps
 * the view in its own field and attaches a listener. unbind reads those kept views to detach their
 * listeners and nulls the activity's fields. Call the constructor once the layout is in place, and
 * call unbind at most once, since a second call throws.
 */
package com.obdemex.smt.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;

public class LoginAc_ViewBinding implements Unbinder {
    /**
     * Activity being bound; it is set to null in unbind, and a null here is how a repeated unbind
     * is detected.
     */
    private LoginAc target;

    /**
     * Each view that gets a click listener is kept in one of these fields so unbind can detach it;
     * the last three have no matching field on the target and are reachable only here.
     */
    private View btnLabourTelView;
    private View tvNameAccoutView;
    private View tvNameCodeView;
    private View tvLoginTelTypeView;
    private View tvSendCodeView;
    private View tvPrivacyPolicyView;
    private View tvUserAgreementView;
    private View tvLoginView;
    private View loginBtnView;
    private View tvForgetPwdView;
    private View ivWeichatView;
    private View tvRegisterView;

    /**
     * Searches the whole window through the decor view, so the activity's content layout must
     * already be set or the required lookups below fail.
     */
    public LoginAc_ViewBinding(LoginAc target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each description string names the field and method a lookup serves and is used in the error
     * raised when an id is absent or its view has the wrong type.
     */
    public LoginAc_ViewBinding(final LoginAc target, View source) {
        this.target = target;

        View view;
        // Clickable views follow one pattern: find as plain View, cast into the target field, keep
        // the raw view for unbind, then attach the listener.
        view = Utils.findRequiredView(source, R.id.btn_labour_tel, "field 'btn_labour_tel' and method 'onClick'");
        target.btn_labour_tel = Utils.castView(view, R.id.btn_labour_tel, "field 'btn_labour_tel'", TextView.class);
        btnLabourTelView = view;
        // Every listener forwards the clicked view to the same target.onClick, so that method must
        // tell the twelve views apart by id; the debouncing base class lets a rapid double tap
        // reach it once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a click handler are found and type-checked in one call and need no kept
        // reference.
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_name1 = Utils.findRequiredViewAsType(source, R.id.tv_name1, "field 'tv_name1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_name_accout, "field 'tv_name_accout' and method 'onClick'");
        target.tv_name_accout = Utils.castView(view, R.id.tv_name_accout, "field 'tv_name_accout'", TextView.class);
        tvNameAccoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_name_accout_line = Utils.findRequiredViewAsType(source, R.id.tv_name_accout_line, "field 'tv_name_accout_line'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_name_code, "field 'tv_name_code' and method 'onClick'");
        target.tv_name_code = Utils.castView(view, R.id.tv_name_code, "field 'tv_name_code'", TextView.class);
        tvNameCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_name_code_line = Utils.findRequiredViewAsType(source, R.id.tv_name_code_line, "field 'tv_name_code_line'", TextView.class);
        target.rl_account_view = Utils.findRequiredViewAsType(source, R.id.rl_account_view, "field 'rl_account_view'", RelativeLayout.class);
        // The field and the id differ here: et_name is bound to R.id.et_login_name, and et_pwd on
        // the next lines to R.id.et_login_pwd.
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_login_name, "field 'et_name'", EditText.class);
        target.rl_pwd_view = Utils.findRequiredViewAsType(source, R.id.rl_pwd_view, "field 'rl_pwd_view'", RelativeLayout.class);
        target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'et_pwd'", EditText.class);
        target.rl_phone_view = Utils.findRequiredViewAsType(source, R.id.rl_phone_view, "field 'rl_phone_view'", RelativeLayout.class);
        target.et_login_tel = Utils.findRequiredViewAsType(source, R.id.et_login_tel, "field 'et_login_tel'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_login_tel_type, "field 'tv_login_tel_type' and method 'onClick'");
        target.tv_login_tel_type = Utils.castView(view, R.id.tv_login_tel_type, "field 'tv_login_tel_type'", TextView.class);
        tvLoginTelTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll_login_code = Utils.findRequiredViewAsType(source, R.id.ll_login_code, "field 'll_login_code'", LinearLayout.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tv_send_code' and method 'onClick'");
        target.tv_send_code = Utils.castView(view, R.id.tv_send_code, "field 'tv_send_code'", TextView.class);
        tvSendCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll_register_view = Utils.findRequiredViewAsType(source, R.id.ll_register_view, "field 'll_register_view'", LinearLayout.class);
        target.ll_buttom_view = Utils.findRequiredViewAsType(source, R.id.ll_buttom_view, "field 'll_buttom_view'", LinearLayout.class);
        // Left as a plain View with no cast, so any view type at this id is accepted.
        target.ll_buttom_view_one = Utils.findRequiredView(source, R.id.ll_buttom_view_one, "field 'll_buttom_view_one'");
        target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
        // The field tv_login_info is bound to the view with id tv_privacy_policy; the same view's
        // listener is tracked as tvPrivacyPolicyView.
        view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'tv_login_info' and method 'onClick'");
        target.tv_login_info = Utils.castView(view, R.id.tv_privacy_policy, "field 'tv_login_info'", TextView.class);
        tvPrivacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tv_user_agreement' and method 'onClick'");
        target.tv_user_agreement = Utils.castView(view, R.id.tv_user_agreement, "field 'tv_user_agreement'", TextView.class);
        tvUserAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // rl_rigister_view and et_rigister_pwd take the ids rl_pwd_rigister_view and
        // et_login_rigister_pwd, not ids spelled like the fields.
        target.rl_rigister_view = Utils.findRequiredViewAsType(source, R.id.rl_pwd_rigister_view, "field 'rl_rigister_view'", RelativeLayout.class);
        target.et_rigister_pwd = Utils.findRequiredViewAsType(source, R.id.et_login_rigister_pwd, "field 'et_rigister_pwd'", EditText.class);
        target.ll_login_view = Utils.findRequiredViewAsType(source, R.id.ll_login_view, "field 'll_login_view'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onClick'");
        target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
        tvLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_btn, "field 'login_btn' and method 'onClick'");
        target.login_btn = Utils.castView(view, R.id.login_btn, "field 'login_btn'", Button.class);
        loginBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Only a listener is bound here, with no target field; the view is still kept so unbind
        // can remove that listener.
        view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onClick'");
        tvForgetPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_weichat, "method 'onClick'");
        ivWeichatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
        tvRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field cleared before any other work, so a second
        // call hits the null check even if something below fails.
        LoginAc target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All 28 bound fields are nulled so the activity no longer holds views after unbinding.
        target.btn_labour_tel = null;
        target.tv_name = null;
        target.tv_name1 = null;
        target.tv_name_accout = null;
        target.tv_name_accout_line = null;
        target.tv_name_code = null;
        target.tv_name_code_line = null;
        target.rl_account_view = null;
        target.et_name = null;
        target.rl_pwd_view = null;
        target.et_pwd = null;
        target.rl_phone_view = null;
        target.et_login_tel = null;
        target.tv_login_tel_type = null;
        target.ll_login_code = null;
        target.et_code = null;
        target.tv_send_code = null;
        target.ll_register_view = null;
        target.ll_buttom_view = null;
        target.ll_buttom_view_one = null;
        target.cb_agree = null;
        target.tv_login_info = null;
        target.tv_user_agreement = null;
        target.rl_rigister_view = null;
        target.et_rigister_pwd = null;
        target.ll_login_view = null;
        target.tv_login = null;
        target.login_btn = null;

        // Removing each listener drops the anonymous classes that hold the target, then the kept
        // view reference is released too.
        btnLabourTelView.setOnClickListener(null);
        btnLabourTelView = null;
        tvNameAccoutView.setOnClickListener(null);
        tvNameAccoutView = null;
        tvNameCodeView.setOnClickListener(null);
        tvNameCodeView = null;
        tvLoginTelTypeView.setOnClickListener(null);
        tvLoginTelTypeView = null;
        tvSendCodeView.setOnClickListener(null);
        tvSendCodeView = null;
        tvPrivacyPolicyView.setOnClickListener(null);
        tvPrivacyPolicyView = null;
        tvUserAgreementView.setOnClickListener(null);
        tvUserAgreementView = null;
        tvLoginView.setOnClickListener(null);
        tvLoginView = null;
        loginBtnView.setOnClickListener(null);
        loginBtnView = null;
        tvForgetPwdView.setOnClickListener(null);
        tvForgetPwdView = null;
        ivWeichatView.setOnClickListener(null);
        ivWeichatView = null;
        tvRegisterView.setOnClickListener(null);
        tvRegisterView = null;
    }
}
