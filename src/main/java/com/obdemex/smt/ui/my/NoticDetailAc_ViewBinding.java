/*
 * Connects NoticDetailAc's three TextView fields to the views with the matching ids, and clears
 * them again on unbind.
 */
package com.obdemex.smt.ui.my;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdemex.smt.R;

public class NoticDetailAc_ViewBinding implements Unbinder {
  private NoticDetailAc target;

  @UiThread
  public NoticDetailAc_ViewBinding(NoticDetailAc target) {
    // Without an explicit root, the window's decor view is searched. The activity's content view
    // must therefore already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticDetailAc_ViewBinding(NoticDetailAc target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_notic_info, "field 'tv_info'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticDetailAc target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_time = null;
    target.tv_info = null;
  }
}
