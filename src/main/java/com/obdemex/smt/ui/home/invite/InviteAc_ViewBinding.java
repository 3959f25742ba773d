/*
 * Connects InviteAc to its layout. It finds the count label and invitee grid and assigns them to
 * the activity's fields. It also routes taps on the poster, invite and QR-code views to
 * InviteAc.click. unbind reverses all of this.
 */
package com.obdemex.smt.ui.home.invite;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;

public class InviteAc_ViewBinding implements Unbinder {
  private InviteAc target;

  private View tvPosterView;
  private View btnNowInviteView;
  private View tvQrCodeView;

  /**
   * Uses the window's decor view as the search root, so it only works once the activity's content
   * view is set.
   */
  public InviteAc_ViewBinding(InviteAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteAc_ViewBinding(final InviteAc target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the layout lacks that id or the
    // view has the wrong type.
    target.tv_friend_num = Utils.findRequiredViewAsType(source, R.id.tv_friend_num, "field 'tv_friend_num'", TextView.class);
    target.rcv_user = Utils.findRequiredViewAsType(source, R.id.rcv_user, "field 'rcv_user'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_poster, "method 'click'");
    tvPosterView = view;
    // All three views share one click method, and InviteAc.click tells them apart by view id. The
    // debouncing listener filters rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_now_invite, "method 'click'");
    btnNowInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qr_code, "method 'click'");
    tvQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InviteAc target = this.target;
    // A second unbind throws. The first unbind clears the views and listeners so they stop holding
    // on to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_friend_num = null;
    target.rcv_user = null;

    tvPosterView.setOnClickListener(null);
    tvPosterView = null;
    btnNowInviteView.setOnClickListener(null);
    btnNowInviteView = null;
    tvQrCodeView.setOnClickListener(null);
    tvQrCodeView = null;
  }
}
