/*
 * Connects VipPayResultAc to its layout. Four text views are stored in the activity's fields, and
 * the go-home view forwards clicks to the activity's click method. unbind reverses this: it nulls
 * the fields and the listener, and it throws if called a second time.
 */
package com.obdemex.smt.ui.my;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;

public class VipPayResultAc_ViewBinding implements Unbinder {
  private VipPayResultAc target;

  /**
   * The go-home view, held only so unbind can remove its listener.
   */
  private View view7f0802f1;

  @UiThread
  public VipPayResultAc_ViewBinding(VipPayResultAc target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipPayResultAc_ViewBinding(final VipPayResultAc target, View source) {
    this.target = target;

    View view;
    target.tv_pay_result = Utils.findRequiredViewAsType(source, R.id.tv_pay_result, "field 'tv_pay_result'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_pay_red_pack = Utils.findRequiredViewAsType(source, R.id.tv_pay_red_pacj, "field 'tv_pay_red_pack'", TextView.class);
    target.tv_pay_info = Utils.findRequiredViewAsType(source, R.id.tv_pay_info, "field 'tv_pay_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_home, "method 'click'");
    view7f0802f1 = view;
    // Debouncing keeps a quick double tap from posting the event and opening the order list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipPayResultAc target = this.target;
    // target is null only after an earlier unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_pay_result = null;
    target.tv_price = null;
    target.tv_pay_red_pack = null;
    target.tv_pay_info = null;

    view7f0802f1.setOnClickListener(null);
    view7f0802f1 = null;
  }
}
