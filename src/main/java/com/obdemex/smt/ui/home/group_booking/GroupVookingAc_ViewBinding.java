/*
 * Binds GroupVookingAc's views for ButterKnife: the constructor looks up smart and rcv and routes
 * debounced clicks on ll_my_pt to click, and unbind undoes both. The one-argument form searches
 * the activity window's decor view.
 */
package com.obdemex.smt.ui.home.group_booking;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GroupVookingAc_ViewBinding implements Unbinder {
  private GroupVookingAc target;

  /**
   * Kept so unbind can detach the listener set in the constructor.
   */
  private View view7f0801a7;

  public GroupVookingAc_ViewBinding(GroupVookingAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupVookingAc_ViewBinding(final GroupVookingAc target, View source) {
    this.target = target;

    View view;
    // Required lookups fail, naming the quoted field or method, if the view is missing.
    target.smart = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smart'", SmartRefreshLayout.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rcv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_pt, "method 'click'");
    view7f0801a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GroupVookingAc target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smart = null;
    target.rcv = null;

    view7f0801a7.setOnClickListener(null);
    view7f0801a7 = null;
  }
}
