/*
 * Connects ResetPwdAct's annotated fields and its click handler to views in the layout. The
 * constructor looks up the two password fields and their underline views, then wires
 * btn_reset_next to target.click. unbind clears all of it again, and a second unbind throws
 * IllegalStateException because target is nulled on the first call.
 */
package com.obdemex.smt.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;

public class ResetPwdAct_ViewBinding implements Unbinder {
  private ResetPwdAct target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View btnResetNextView;

  /**
   * Searches from the window's decor view, so the content layout must already be set or the
   * required lookups throw.
   */
  public ResetPwdAct_ViewBinding(ResetPwdAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResetPwdAct_ViewBinding(final ResetPwdAct target, View source) {
    this.target = target;

    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_reset_pwd, "field 'et_pwd'", EditText.class);
    target.et_pwd1 = Utils.findRequiredViewAsType(source, R.id.et_reset_pwd1, "field 'et_pwd1'", EditText.class);
    target.tv_line = Utils.findRequiredViewAsType(source, R.id.tv_line_pwd, "field 'tv_line'", TextView.class);
    target.tv_line1 = Utils.findRequiredViewAsType(source, R.id.tv_line_pwd1, "field 'tv_line1'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_reset_next, "method 'click'");
    btnResetNextView = view;
    // A debouncing listener drops rapid repeat taps, which limits duplicate resetPwd or
    // setPassword requests from double clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPwdAct target = this.target;
    // Guards against a second unbind, which would otherwise clear an activity that is already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_pwd = null;
    target.et_pwd1 = null;
    target.tv_line = null;
    target.tv_line1 = null;

    btnResetNextView.setOnClickListener(null);
    btnResetNextView = null;
  }
}
