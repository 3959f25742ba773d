/*
 * Connects VisionNormLookAc's view fields and its click handler to views in the activity's layout.
 * tv_year, tv_vision_right and tv_vision_left are both fields and click targets, so each is found
 * once, cast to TextView and given a listener. tv_look_vision is only a click target and rgp is
 * only a field. Every listener forwards to click, which switches on the view id. unbind nulls the
 * fields, detaches all four listeners and throws if called twice.
 */
package com.obdemex.smt.ui.home.vision_norm;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;

public class VisionNormLookAc_ViewBinding implements Unbinder {
  private VisionNormLookAc target;

  /**
   * Holds each of the four clickable views so unbind can remove its listener.
   */
  private View view7f0803bd;

  private View view7f0803b8;

  private View view7f0803b6;

  private View view7f080328;

  public VisionNormLookAc_ViewBinding(VisionNormLookAc target) {
    // Searching from the decor view requires the content view to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public VisionNormLookAc_ViewBinding(final VisionNormLookAc target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the id is missing and the cast fails if the view is not a TextView; the
    // message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'tv_year' and method 'click'");
    target.tv_year = Utils.castView(view, R.id.tv_year, "field 'tv_year'", TextView.class);
    view7f0803bd = view;
    // The debouncing listener drops repeat taps, so one quick double tap opens the age picker
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Id tv_vision_right fills the field tv_right; tv_vision_left fills tv_left the same way.
    view = Utils.findRequiredView(source, R.id.tv_vision_right, "field 'tv_right' and method 'click'");
    target.tv_right = Utils.castView(view, R.id.tv_vision_right, "field 'tv_right'", TextView.class);
    view7f0803b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vision_left, "field 'tv_left' and method 'click'");
    target.tv_left = Utils.castView(view, R.id.tv_vision_left, "field 'tv_left'", TextView.class);
    view7f0803b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // rgp gets no listener here; initView sets its checked-change listener.
    target.rgp = Utils.findRequiredViewAsType(source, R.id.rgp, "field 'rgp'", RadioGroup.class);
    // The submit view is only a click target and is not stored in any activity field.
    view = Utils.findRequiredView(source, R.id.tv_look_vision, "method 'click'");
    view7f080328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VisionNormLookAc target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_year = null;
    target.tv_right = null;
    target.tv_left = null;
    target.rgp = null;

    // Each listener is removed before its reference is dropped, so the views no longer reach the
    // activity.
    view7f0803bd.setOnClickListener(null);
    view7f0803bd = null;
    view7f0803b8.setOnClickListener(null);
    view7f0803b8 = null;
    view7f0803b6.setOnClickListener(null);
    view7f0803b6 = null;
    view7f080328.setOnClickListener(null);
    view7f080328 = null;
  }
}
