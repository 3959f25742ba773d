/*
 * Finds the goods RecyclerView under the root view and stores it in OnlineGlassesAc.rcv, throwing
 * if the view is missing; unbind clears it.
 */
package com.obdemex.smt.ui.home.online_glasses;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdemex.smt.R;

public class OnlineGlassesAc_ViewBinding implements Unbinder {
  private OnlineGlassesAc target;

  public OnlineGlassesAc_ViewBinding(OnlineGlassesAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public OnlineGlassesAc_ViewBinding(OnlineGlassesAc target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv_glasses_discounts, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OnlineGlassesAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind call throw.
    this.target = null;

    target.rcv = null;
  }
}
