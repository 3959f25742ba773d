/*
 * Assigns InviteCodeAc's name label, head image and code image from its layout. unbind clears them
 * again.
 */
package com.obdemex.smt.ui.home.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdemex.smt.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class InviteCodeAc_ViewBinding implements Unbinder {
  private InviteCodeAc target;

  public InviteCodeAc_ViewBinding(InviteCodeAc target) {
    // Searches from the window's decor view, which requires the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public InviteCodeAc_ViewBinding(InviteCodeAc target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes the lookup fail with the quoted field name in the
    // message.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_name'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundedImageView.class);
    target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Throws if called twice. Otherwise it drops the activity reference before clearing the
    // fields.
    InviteCodeAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.iv_head = null;
    target.iv_code = null;
  }
}
