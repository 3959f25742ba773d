/*
 * Wires BingAndPwdAc's views and clicks. The constructor finds each bound view in the source tree
 * and assigns it to the activity's field. It also attaches debounced click listeners that all
 * forward to click(View), which dispatches on the view id. unbind undoes this by clearing fields
 * and listeners, and it can run only once.
 */
package com.obdemex.smt.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;

public class BingAndPwdAc_ViewBinding implements Unbinder {
  private BingAndPwdAc target;

  private View tvSendCodeView;

  private View tvPhoneTypeView;

  private View btnBindView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set.
   */
  public BingAndPwdAc_ViewBinding(BingAndPwdAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public BingAndPwdAc_ViewBinding(final BingAndPwdAc target, View source) {
    this.target = target;

    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_bing_pwd_info, "field 'tv_info'", TextView.class);
    View view;
    // findRequiredView throws if the id is missing from the layout; the view is also kept so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tv_send_code' and method 'click'");
    target.tv_send_code = Utils.castView(view, R.id.tv_send_code, "field 'tv_send_code'", TextView.class);
    tvSendCodeView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // triggers click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_line_code = Utils.findRequiredViewAsType(source, R.id.tv_line_code, "field 'tv_line_code'", TextView.class);
    target.tv_line_tel = Utils.findRequiredViewAsType(source, R.id.tv_line_tel, "field 'tv_line_tel'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_tel = Utils.findRequiredViewAsType(source, R.id.et_bind_tel, "field 'et_tel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_phone_type, "field 'tv_phone_type' and method 'click'");
    target.tv_phone_type = Utils.castView(view, R.id.tv_phone_type, "field 'tv_phone_type'", TextView.class);
    tvPhoneTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btn_bind' and method 'click'");
    target.btn_bind = Utils.castView(view, R.id.btn_bind, "field 'btn_bind'", TextView.class);
    btnBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BingAndPwdAc target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these are nulled, code still holding the activity, such as the timer callbacks, finds
    // null views.
    target.tv_info = null;
    target.tv_send_code = null;
    target.tv_line_code = null;
    target.tv_line_tel = null;
    target.et_code = null;
    target.et_tel = null;
    target.tv_phone_type = null;
    target.btn_bind = null;

    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;
    tvPhoneTypeView.setOnClickListener(null);
    tvPhoneTypeView = null;
    btnBindView.setOnClickListener(null);
    btnBindView = null;
  }
}
