/*
 * Binds EditAc's et_name field and routes debounced clicks on tv_ok to click(). unbind clears both
 * and throws if called twice.
 */
package com.obdemex.smt.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;

public class EditAc_ViewBinding implements Unbinder {
  private EditAc target;

  private View tvOkView;

  public EditAc_ViewBinding(EditAc target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditAc_ViewBinding(final EditAc target, View source) {
    this.target = target;

    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    View view;
    // tv_ok is looked up only for its listener and is not stored on the activity. It is kept here
    // so unbind can detach that listener.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'click'");
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    EditAc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;

    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
