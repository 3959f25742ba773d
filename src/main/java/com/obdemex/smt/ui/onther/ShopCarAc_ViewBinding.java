/*
 * Connects the cart screen's views to ShopCarAc. The constructor looks up four views by id, stores
 * them in the activity's fields, and attaches debounced click listeners to the red-packet and pay
 * views, both calling click. unbind reverses this once, clearing fields and listeners; a second
 * call throws.
 */
package com.obdemex.smt.ui.onther;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;

public class ShopCarAc_ViewBinding implements Unbinder {
  private ShopCarAc target;

  /**
   * Kept so unbind can detach the listener from the red-packet view.
   */
  private View view7f0803aa;

  /**
   * Kept so unbind can detach the listener from the pay view.
   */
  private View view7f080355;

  public ShopCarAc_ViewBinding(ShopCarAc target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ShopCarAc_ViewBinding(final ShopCarAc target, View source) {
    this.target = target;

    View view;
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_price'", TextView.class);
    target.tv_red_pack = Utils.findRequiredViewAsType(source, R.id.tv_red_pack, "field 'tv_red_pack'", TextView.class);
    target.iv_all = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'iv_all'", ImageView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rcv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_red_pack, "method 'click'");
    view7f0803aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'click'");
    view7f080355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopCarAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before anything else is cleared, so any later unbind fails at the check
    // above.
    this.target = null;

    target.tv_price = null;
    target.tv_red_pack = null;
    target.iv_all = null;
    target.rcv = null;

    view7f0803aa.setOnClickListener(null);
    view7f0803aa = null;
    view7f080355.setOnClickListener(null);
    view7f080355 = null;
  }
}
