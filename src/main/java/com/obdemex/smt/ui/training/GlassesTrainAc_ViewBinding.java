/*
 * Connects the GlassesTrainAc views and its click handler, and removes those links in unbind. The
 * constructor looks up each required view inside the source view and stores it on the target.
 * unbind clears those fields and the listener, and it may run only once.
 */
package com.obdemex.smt.ui.training;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;

public class GlassesTrainAc_ViewBinding implements Unbinder {
  private GlassesTrainAc target;

  private View ivOverClickView;

  public GlassesTrainAc_ViewBinding(GlassesTrainAc target) {
    // When no source is given, the activity's decor view is searched, so the lookups cover the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  public GlassesTrainAc_ViewBinding(final GlassesTrainAc target, View source) {
    this.target = target;

    target.tv_grain_info = Utils.findRequiredViewAsType(source, R.id.tv_grain_info, "field 'tv_grain_info'", TextView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv_glasses, "field 'rcv'", RecyclerView.class);
    View view;
    // iv_over is both a field and the click source. The view is kept in ivOverClickView so that
    // unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.iv_over, "field 'iv_over' and method 'click'");
    target.iv_over = Utils.castView(view, R.id.iv_over, "field 'iv_over'", ImageView.class);
    ivOverClickView = view;
    // The debouncing listener ignores clicks that arrive in quick succession and forwards the rest
    // to target.click().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    GlassesTrainAc target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_grain_info = null;
    target.rcv = null;
    target.iv_over = null;

    ivOverClickView.setOnClickListener(null);
    ivOverClickView = null;
  }
}
