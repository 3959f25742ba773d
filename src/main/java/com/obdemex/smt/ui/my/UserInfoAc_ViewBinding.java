/*
 * Connects UserInfoAc to its layout by looking up each view by id. It stores the seven text views
 * and the head image in the activity's fields, and it routes clicks on nine views, the head image
 * among them, to the activity's click method. Each clickable view is also kept in its own field so
 * that unbind can remove its listener later. After unbind, the activity's view fields are null,
 * which is the case setViewInfo guards against.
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
import com.makeramen.roundedimageview.RoundedImageView;

public class UserInfoAc_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is null once unbind has run, and that is how a second unbind is
   * detected.
   */
  private UserInfoAc target;

  /**
   * Views with click listeners, held only so unbind can detach them.
   */
  private View view7f080140;

  private View view7f08006b;

  private View view7f080241;

  private View view7f080240;

  private View view7f080249;

  private View view7f080232;

  private View view7f080230;

  private View view7f080238;

  private View view7f080231;

  @UiThread
  public UserInfoAc_ViewBinding(UserInfoAc target) {
    // With no root given, the activity's decor view is searched, so any id in the content layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoAc_ViewBinding(final UserInfoAc target, View source) {
    this.target = target;

    View view;
    // findRequiredView reports the given description if the id is missing from the layout. The
    // head image is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'click'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", RoundedImageView.class);
    view7f080140 = view;
    // The debouncing listener drops further clicks until it re-enables itself, so a fast double
    // tap opens one dialog or album, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These text views are only read and written by the activity, so they get no listener.
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_name'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_user_sex, "field 'tv_sex'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_user_birthday, "field 'tv_birthday'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tv_address'", TextView.class);
    target.tv_glasses = Utils.findRequiredViewAsType(source, R.id.tv_hava_glasses, "field 'tv_glasses'", TextView.class);
    target.tv_amblyopia = Utils.findRequiredViewAsType(source, R.id.tv_is_amblyopia, "field 'tv_amblyopia'", TextView.class);
    // The remaining views are looked up only to attach click forwarding; the activity keeps no
    // field for them.
    view = Utils.findRequiredView(source, R.id.btn_info_save, "method 'click'");
    view7f08006b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nickname, "method 'click'");
    view7f080241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_name, "method 'click'");
    view7f080240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'click'");
    view7f080249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_birthday, "method 'click'");
    view7f080232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address, "method 'click'");
    view7f080230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_glasses, "method 'click'");
    view7f080238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_amblyopia, "method 'click'");
    view7f080231 = view;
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
    UserInfoAc target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first and listeners removed after, so the activity no longer holds views
    // and the views no longer hold the activity.
    target.iv_head = null;
    target.tv_nickname = null;
    target.tv_name = null;
    target.tv_sex = null;
    target.tv_birthday = null;
    target.tv_address = null;
    target.tv_glasses = null;
    target.tv_amblyopia = null;

    view7f080140.setOnClickListener(null);
    view7f080140 = null;
    view7f08006b.setOnClickListener(null);
    view7f08006b = null;
    view7f080241.setOnClickListener(null);
    view7f080241 = null;
    view7f080240.setOnClickListener(null);
    view7f080240 = null;
    view7f080249.setOnClickListener(null);
    view7f080249 = null;
    view7f080232.setOnClickListener(null);
    view7f080232 = null;
    view7f080230.setOnClickListener(null);
    view7f080230 = null;
    view7f080238.setOnClickListener(null);
    view7f080238 = null;
    view7f080231.setOnClickListener(null);
    view7f080231 = null;
  }
}
