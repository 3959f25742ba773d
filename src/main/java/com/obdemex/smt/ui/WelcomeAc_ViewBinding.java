/*
 * Fills WelcomeAc's annotated view fields from the layout and clears them on unbind. The
 * constructor looks up each required view by id and type. unbind nulls every field, so the null
 * checks in WelcomeAc's timer code see the views as gone. No listeners are wired here, because
 * WelcomeAc sets its own in initView.
 */
package com.obdemex.smt.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdemex.smt.R;

public class WelcomeAc_ViewBinding implements Unbinder {
  private WelcomeAc target;

  /**
   * Searches from the window's decor view, so this must run after the content layout is set.
   */
  public WelcomeAc_ViewBinding(WelcomeAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeAc_ViewBinding(WelcomeAc target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the view is missing or has another type.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_name_en = Utils.findRequiredViewAsType(source, R.id.tv_wel_name_en, "field 'tv_name_en'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_wel_name, "field 'tv_name'", TextView.class);
    target.rl_first_view = Utils.findRequiredViewAsType(source, R.id.rl_first_view, "field 'rl_first_view'", RelativeLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    target.tv_no_use = Utils.findRequiredViewAsType(source, R.id.tv_no_use, "field 'tv_no_use'", TextView.class);
  }

  @Override
  public void unbind() {
    WelcomeAc target = this.target;
    // A second unbind throws instead of silently clearing an activity that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.tv_name_en = null;
    target.tv_name = null;
    target.rl_first_view = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv_ok = null;
    target.tv_no_use = null;
  }
}
