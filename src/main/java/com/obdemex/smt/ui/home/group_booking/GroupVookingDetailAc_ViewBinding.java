/*
 * Wires GroupVookingDetailAc to its layout. Seven display views go into the activity's fields.
 * Both buy buttons get a debouncing listener that calls click with the tapped view. unbind clears
 * those fields and listeners once and throws on a second call.
 */
package com.obdemex.smt.ui.home.group_booking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;

/**
 * Binds GroupVookingDetailAc's views; both buy buttons go to click.
 */
public class GroupVookingDetailAc_ViewBinding implements Unbinder {
  private GroupVookingDetailAc target;

  private View tv_buy_aloneView;

  private View tv_buy_groupView;

  public GroupVookingDetailAc_ViewBinding(GroupVookingDetailAc target) {
    // For an activity the whole decor view is searched, so the ids must exist in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public GroupVookingDetailAc_ViewBinding(final GroupVookingDetailAc target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, so the activity never
    // runs with a null view after binding.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_group_img, "field 'iv_img'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_group_title, "field 'tv_name'", TextView.class);
    target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_group_des, "field 'tv_des'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_group_price, "field 'tv_price'", TextView.class);
    target.tv_price_old = Utils.findRequiredViewAsType(source, R.id.tv_group_price_old, "field 'tv_price_old'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_group_num, "field 'tv_num'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_group_time, "field 'tv_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy_alone, "method 'click'");
    tv_buy_aloneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons share click, which tells them apart by the view's id.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_group, "method 'click'");
    tv_buy_groupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupVookingDetailAc target = this.target;
    // The null target check makes a second unbind fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.tv_name = null;
    target.tv_des = null;
    target.tv_price = null;
    target.tv_price_old = null;
    target.tv_num = null;
    target.tv_time = null;

    // Removing the listeners means the buttons no longer call into the activity after unbind.
    tv_buy_aloneView.setOnClickListener(null);
    tv_buy_aloneView = null;
    tv_buy_groupView.setOnClickListener(null);
    tv_buy_groupView = null;
  }
}
