/*
 * Connects AccountSafetyAc's annotated fields and its click method to the layout. The constructor
 * looks up each required view in the source tree and stores the three TextViews in the activity's
 * fields. It gives five views a debouncing listener that forwards to target.click. The clickable
 * views are kept so unbind can detach their listeners; unbind clears the target, nulls the fields,
 * and throws if it is called a second time.
 */
package com.obdemex.smt.ui.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;

public class AccountSafetyAc_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private AccountSafetyAc target;

  /**
   * These references exist only so unbind can remove the listeners again.
   */
  private View tvUserNameView;
  private View tvUserBandWxView;
  private View tvResetPwdView;
  private View llBingTelView;
  private View tvCancellationView;

  public AccountSafetyAc_ViewBinding(AccountSafetyAc target) {
    // Binds against the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AccountSafetyAc_ViewBinding(final AccountSafetyAc target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView fail, and its message uses this description naming the
    // field and method.
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tv_name' and method 'click'");
    target.tv_name = Utils.castView(view, R.id.tv_user_name, "field 'tv_name'", TextView.class);
    tvUserNameView = view;
    // ButterKnife's debouncing listener collapses rapid repeated taps into one call of click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // tv_tel is bound as a field only, with no listener, so no view reference is kept for unbind.
    target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_user_tel, "field 'tv_tel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_band_wx, "field 'tv_wx' and method 'click'");
    target.tv_wx = Utils.castView(view, R.id.tv_user_band_wx, "field 'tv_wx'", TextView.class);
    tvUserBandWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // This view and the two after it have no field; only their clicks are wired, all into the same
    // click method.
    view = Utils.findRequiredView(source, R.id.tv_reset_pwd, "method 'click'");
    tvResetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bing_tel, "method 'click'");
    llBingTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancellation, "method 'click'");
    tvCancellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountSafetyAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what the null checks on tv_name and tv_wx in AccountSafetyAc's
    // callbacks depend on.
    target.tv_name = null;
    target.tv_tel = null;
    target.tv_wx = null;

    tvUserNameView.setOnClickListener(null);
    tvUserNameView = null;
    tvUserBandWxView.setOnClickListener(null);
    tvUserBandWxView = null;
    tvResetPwdView.setOnClickListener(null);
    tvResetPwdView = null;
    llBingTelView.setOnClickListener(null);
    llBingTelView = null;
    tvCancellationView.setOnClickListener(null);
    tvCancellationView = null;
  }
}
