/*
 * Wires JoinGroupVookingAc to its layout. Three text fields are set from the view tree, and
 * tv_look_group gets a debouncing listener that calls click. unbind nulls the fields, detaches
 * that listener and throws if run twice.
 */
package com.obdemex.smt.ui.home.group_booking;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;

/**
 * Binds JoinGroupVookingAc's views; tv_look_group has no field, only its click is wired.
 */
public class JoinGroupVookingAc_ViewBinding implements Unbinder {
  private JoinGroupVookingAc target;

  private View tv_look_groupView;

  public JoinGroupVookingAc_ViewBinding(JoinGroupVookingAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public JoinGroupVookingAc_ViewBinding(final JoinGroupVookingAc target, View source) {
    this.target = target;

    View view;
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_join_state, "field 'tv_state'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_join_title, "field 'tv_name'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_join_count, "field 'tv_count'", TextView.class);
    // The view is kept only in this binding, so unbind can take its listener off.
    view = Utils.findRequiredView(source, R.id.tv_look_group, "method 'click'");
    tv_look_groupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // click ignores the view it gets and opens the result screen for the stored group id.
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JoinGroupVookingAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.tv_state = null;
    target.tv_name = null;
    target.tv_count = null;

    tv_look_groupView.setOnClickListener(null);
    tv_look_groupView = null;
  }
}
