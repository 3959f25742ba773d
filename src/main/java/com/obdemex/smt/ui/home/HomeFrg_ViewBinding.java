/*
 * Wires HomeFrg to its layout. The constructor finds the two header TextViews and eight entry
 * views. It gives each entry a debouncing listener that calls HomeFrg.click with the tapped view.
 * unbind undoes this once, clearing the fragment's view fields and detaching every listener, and
 * throws if called a second time.
 */
package com.obdemex.smt.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;

/**
 * Binds HomeFrg's header fields and sends each entry row's click to HomeFrg.click.
 */
public class HomeFrg_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null target marks this binding as
   * already released.
   */
  private HomeFrg target;

  /**
   * The eight entry views are kept only so unbind can remove their listeners; HomeFrg has no
   * fields for them.
   */
  private View visionTestView;

  private View visionNormView;

  private View teacherView;

  private View onlineGlassesView;

  private View groupVookingView;

  private View inviteView;

  private View inviteCodeView;

  private View invitePosterView;

  public HomeFrg_ViewBinding(final HomeFrg target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // TextView, so a layout change shows up at bind time.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_name'", TextView.class);
    target.tv_vip = Utils.findRequiredViewAsType(source, R.id.tv_home_vip, "field 'tv_vip'", TextView.class);
    // The same local view is reused for each entry: it is found, stored in its field, then given a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_home_vision_test, "method 'click'");
    visionTestView = view;
    // DebouncingOnClickListener drops a click that comes right after one it just passed on, so a
    // quick double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the view itself, so HomeFrg.click tells the entries apart by v.getId().
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_vision_norm, "method 'click'");
    visionNormView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_teacher, "method 'click'");
    teacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_online_glasses, "method 'click'");
    onlineGlassesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_group_vooking, "method 'click'");
    groupVookingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_invite, "method 'click'");
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_invite_code, "method 'click'");
    inviteCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_invite_poster, "method 'click'");
    invitePosterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFrg target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what lets HomeFrg's late network reply test tv_name for null.
    target.tv_name = null;
    target.tv_vip = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the fragment.
    visionTestView.setOnClickListener(null);
    visionTestView = null;
    visionNormView.setOnClickListener(null);
    visionNormView = null;
    teacherView.setOnClickListener(null);
    teacherView = null;
    onlineGlassesView.setOnClickListener(null);
    onlineGlassesView = null;
    groupVookingView.setOnClickListener(null);
    groupVookingView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    inviteCodeView.setOnClickListener(null);
    inviteCodeView = null;
    invitePosterView.setOnClickListener(null);
    invitePosterView = null;
  }
}
