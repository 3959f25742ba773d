/*
 * Connects VisionDetectionRightAc's two text views and its image view from a root view, and routes
 * button clicks to its click method. unbind clears those fields and removes the listener.
 */
package com.obdemex.smt.ui.home.vision_detection;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;

public class VisionDetectionRightAc_ViewBinding implements Unbinder {
  private VisionDetectionRightAc target;

  private View tv_csjsView;

  public VisionDetectionRightAc_ViewBinding(VisionDetectionRightAc target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public VisionDetectionRightAc_ViewBinding(final VisionDetectionRightAc target, View source) {
    this.target = target;

    View view;
    target.tv_vision_index = Utils.findRequiredViewAsType(source, R.id.tv_vision_index, "field 'tv_vision_index'", TextView.class);
    target.tv_vision_num = Utils.findRequiredViewAsType(source, R.id.tv_vision_num, "field 'tv_vision_num'", TextView.class);
    target.iv_vision = Utils.findRequiredViewAsType(source, R.id.iv_vision, "field 'iv_vision'", ImageView.class);
    // The button is only looked up for its click listener, since the activity keeps no field for
    // it. The view is stored so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_csjs, "method 'click'");
    tv_csjsView = view;
    // The debouncing listener ignores repeat taps until the current click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VisionDetectionRightAc target = this.target;
    // Calling unbind a second time throws, since target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_vision_index = null;
    target.tv_vision_num = null;
    target.iv_vision = null;

    tv_csjsView.setOnClickListener(null);
    tv_csjsView = null;
  }
}
