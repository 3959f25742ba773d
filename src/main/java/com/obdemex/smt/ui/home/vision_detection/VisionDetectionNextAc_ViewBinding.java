/*
 * Binds the single tv_time TextView of VisionDetectionNextAc from its view tree and clears it in
 * unbind; calling unbind twice throws.
 */
package com.obdemex.smt.ui.home.vision_detection;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdemex.smt.R;

/**
 * Binds VisionDetectionNextAc's countdown label. There are no click bindings.
 */
public class VisionDetectionNextAc_ViewBinding implements Unbinder {
  private VisionDetectionNextAc target;

  public VisionDetectionNextAc_ViewBinding(VisionDetectionNextAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public VisionDetectionNextAc_ViewBinding(VisionDetectionNextAc target, View source) {
    this.target = target;

    // Throws at bind time if tv_time is missing or not a TextView, so the activity can rely on a
    // non-null field until unbind.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  public void unbind() {
    VisionDetectionNextAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
  }
}
