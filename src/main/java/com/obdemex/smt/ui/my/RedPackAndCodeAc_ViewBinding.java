/*
 * Connects RedPackAndCodeAc's pager, tab rows and code field to their layout ids. It routes
 * tv_send clicks to the activity's click method, which starts sendCode. unbind reverses both
 * steps, nulling the fields and removing the listener.
 */
package com.obdemex.smt.ui.my;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;

public class RedPackAndCodeAc_ViewBinding implements Unbinder {
  private RedPackAndCodeAc target;

  private View tvSendView;

  @UiThread
  public RedPackAndCodeAc_ViewBinding(RedPackAndCodeAc target) {
    // Searches the window's decor view, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPackAndCodeAc_ViewBinding(final RedPackAndCodeAc target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpage_red, "field 'viewPager'", ViewPager.class);
    target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_red_pack_view, "field 'll_view'", LinearLayout.class);
    target.ll_line = Utils.findRequiredViewAsType(source, R.id.ll_red_pack_line, "field 'll_line'", LinearLayout.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'click'");
    tvSendView = view;
    // The debouncing listener drops a click that follows another too closely, so a fast double tap
    // sends the code only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPackAndCodeAc target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of touching fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.ll_view = null;
    target.ll_line = null;
    target.et_code = null;

    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
