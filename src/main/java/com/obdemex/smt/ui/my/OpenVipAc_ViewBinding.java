/*
 * Connects OpenVipAc's view fields to their layout ids. It routes clicks on the red pack label,
 * pay button, agreement checkbox and privacy link to OpenVipAc.click. The clickable views are also
 * kept in private fields, so unbind can remove their listeners and drop the references.
 */
package com.obdemex.smt.ui.my;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class OpenVipAc_ViewBinding implements Unbinder {
  private OpenVipAc target;

  private View tvUserRedPackView;

  private View tvPayView;

  private View cbAgreeView;

  private View tvPrivacyPolicyView;

  @UiThread
  public OpenVipAc_ViewBinding(OpenVipAc target) {
    // Uses the window's decor view as the search root, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenVipAc_ViewBinding(final OpenVipAc target, View source) {
    this.target = target;

    View view;
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundedImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_name'", TextView.class);
    target.tv_vip = Utils.findRequiredViewAsType(source, R.id.tv_user_vip, "field 'tv_vip'", TextView.class);
    target.rcv_card = Utils.findRequiredViewAsType(source, R.id.rcv_card, "field 'rcv_card'", RecyclerView.class);
    // tv_user_red_pack is both a bound field and a click source. It is looked up once, cast for
    // the field and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_user_red_pack, "field 'tv_user_red_pack' and method 'click'");
    target.tv_user_red_pack = Utils.castView(view, R.id.tv_user_red_pack, "field 'tv_user_red_pack'", TextView.class);
    tvUserRedPackView = view;
    // The debouncing listener drops a click that comes right after another, so a fast double tap
    // reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.tv_all_price = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tv_all_price'", TextView.class);
    target.tv_red_pack_price = Utils.findRequiredViewAsType(source, R.id.tv_red_pack_price, "field 'tv_red_pack_price'", TextView.class);
    // tv_pay, cb_agree and tv_privacy_policy only need listeners, so no target field is assigned
    // for them.
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'click'");
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_agree, "method 'click'");
    cbAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'click'");
    tvPrivacyPolicyView = view;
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
    OpenVipAc target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_name = null;
    target.tv_vip = null;
    target.rcv_card = null;
    target.tv_user_red_pack = null;
    target.tv_all_price = null;
    target.tv_red_pack_price = null;

    // Removing the listeners stops later clicks from calling click on a screen whose fields are
    // now null.
    tvUserRedPackView.setOnClickListener(null);
    tvUserRedPackView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    cbAgreeView.setOnClickListener(null);
    cbAgreeView = null;
    tvPrivacyPolicyView.setOnClickListener(null);
    tvPrivacyPolicyView = null;
  }
}
