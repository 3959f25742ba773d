/*
 * Connects InvitePosterAc to its layout. It assigns the four bound views and routes taps on the
 * train label to InvitePosterAc.click. The label view is kept so unbind can remove its listener.
 */
package com.obdemex.smt.ui.home.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class InvitePosterAc_ViewBinding implements Unbinder {
  private InvitePosterAc target;

  private View tvTrainView;

  public InvitePosterAc_ViewBinding(InvitePosterAc target) {
    // The decor view is the lookup root, so this constructor needs the content view to be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public InvitePosterAc_ViewBinding(final InvitePosterAc target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a mismatched type fails with the quoted field or
    // method name in the message.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_name'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundedImageView.class);
    target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", ImageView.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    // The train label is looked up as a plain View because only its click listener is needed, not
    // a field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_train, "method 'click'");
    tvTrainView = view;
    // The debouncing listener filters rapid repeated taps before passing the view to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvitePosterAc target = this.target;
    // Unbinding twice throws. Otherwise the fields are nulled and the listener is removed, so the
    // label no longer refers to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.iv_head = null;
    target.iv_code = null;
    target.rl_content = null;

    tvTrainView.setOnClickListener(null);
    tvTrainView = null;
  }
}
