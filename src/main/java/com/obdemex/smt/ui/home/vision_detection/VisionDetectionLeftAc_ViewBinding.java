/*
 * Connects VisionDetectionLeftAc's three display views and its button from a root view, and sends
 * button clicks to its click method. unbind clears those fields and removes the listener.
 */
package com.obdemex.smt.ui.home.vision_detection;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;

public class VisionDetectionLeftAc_ViewBinding implements Unbinder {
  private VisionDetectionLeftAc target;

  private View tv_csjsView;

  public VisionDetectionLeftAc_ViewBinding(VisionDetectionLeftAc target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole screen.
    this(target, target.getWindow().getDecorView());
  }

  public VisionDetectionLeftAc_ViewBinding(final VisionDetectionLeftAc target, View source) {
    this.target = target;

    View view;
    target.tv_vision_index = Utils.findRequiredViewAsType(source, R.id.tv_vision_index, "field 'tv_vision_index'", TextView.class);
    target.tv_vision_num = Utils.findRequiredViewAsType(source, R.id.tv_vision_num, "field 'tv_vision_num'", TextView.class);
    // A single lookup serves both the button field and the click handler. The view is kept so
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_csjs, "field 'tv_csjs' and method 'click'");
    target.tv_csjs = Utils.castView(view, R.id.tv_csjs, "field 'tv_csjs'", Button.class);
    tv_csjsView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // one tap cannot call submmit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.iv_vision = Utils.findRequiredViewAsType(source, R.id.iv_vision, "field 'iv_vision'", ImageView.class);
  }

  @Override
  public void unbind() {
    VisionDetectionLeftAc target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_vision_index = null;
    target.tv_vision_num = null;
    target.tv_csjs = null;
    target.iv_vision = null;

    tv_csjsView.setOnClickListener(null);
    tv_csjsView = null;
  }
}
