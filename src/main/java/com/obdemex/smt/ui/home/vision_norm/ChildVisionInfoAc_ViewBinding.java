/*
 * Connects ChildVisionInfoAc's annotated view fields and its click handler to views in the
 * activity's layout. The constructor looks up each view by id and fails at once if one is missing
 * or has the wrong type. It then attaches a debouncing listener to tv_inquire that forwards to
 * click. unbind must run exactly once; afterwards the activity's view fields are null and the
 * listener is removed.
 */
package com.obdemex.smt.ui.home.vision_norm;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ChildVisionInfoAc_ViewBinding implements Unbinder {
  private ChildVisionInfoAc target;

  /**
   * Kept so unbind can detach the listener from the same view it was set on.
   */
  private View view7f080316;

  public ChildVisionInfoAc_ViewBinding(ChildVisionInfoAc target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChildVisionInfoAc_ViewBinding(final ChildVisionInfoAc target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not a RoundedImageView; the string names the field
    // in that error.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundedImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_chirld_year = Utils.findRequiredViewAsType(source, R.id.tv_chirld_year, "field 'tv_chirld_year'", TextView.class);
    target.tv_chirld_glasses = Utils.findRequiredViewAsType(source, R.id.tv_chirld_glasses, "field 'tv_chirld_glasses'", TextView.class);
    target.tv_right_value = Utils.findRequiredViewAsType(source, R.id.tv_right_value, "field 'tv_right_value'", TextView.class);
    target.tv_right_statue = Utils.findRequiredViewAsType(source, R.id.tv_right_statue, "field 'tv_right_statue'", TextView.class);
    target.tv_left_value = Utils.findRequiredViewAsType(source, R.id.tv_left_value, "field 'tv_left_value'", TextView.class);
    target.tv_left_statue = Utils.findRequiredViewAsType(source, R.id.tv_left_statue, "field 'tv_left_statue'", TextView.class);
    target.tv_right_value1 = Utils.findRequiredViewAsType(source, R.id.tv_right_value1, "field 'tv_right_value1'", TextView.class);
    target.tv_left_value1 = Utils.findRequiredViewAsType(source, R.id.tv_left_value1, "field 'tv_left_value1'", TextView.class);
    // This view gets only a listener, not a field, so findRequiredView is used without a cast.
    view = Utils.findRequiredView(source, R.id.tv_inquire, "method 'click'");
    view7f080316 = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a fast double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChildVisionInfoAc target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated call hit the check above.
    this.target = null;

    // Nulling the fields stops the activity from holding on to views after teardown.
    target.iv_head = null;
    target.tv_name = null;
    target.tv_chirld_year = null;
    target.tv_chirld_glasses = null;
    target.tv_right_value = null;
    target.tv_right_statue = null;
    target.tv_left_value = null;
    target.tv_left_statue = null;
    target.tv_right_value1 = null;
    target.tv_left_value1 = null;

    // Removing the listener drops the anonymous class's reference back to the activity.
    view7f080316.setOnClickListener(null);
    view7f080316 = null;
  }
}
