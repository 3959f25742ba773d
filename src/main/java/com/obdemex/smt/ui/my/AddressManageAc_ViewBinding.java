/*
 * Connects AddressManageAc's five annotated views and its click method to the layout. The
 * constructor finds each required view in the source tree and casts it into the matching activity
 * field. It gives four views a debouncing listener that forwards to target.click, and keeps
 * references to those four so unbind can take their listeners off again. unbind nulls the target
 * and every field, and a second call throws.
 */
package com.obdemex.smt.ui.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;

public class AddressManageAc_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which makes any later unbind call fail.
   */
  private AddressManageAc target;

  /**
   * Held only for clearing listeners in unbind; the views with only a field binding need no
   * reference here.
   */
  private View tvCityView;
  private View ivDelView;
  private View btnSaveView;
  private View tvGetBookView;

  public AddressManageAc_ViewBinding(AddressManageAc target) {
    // Uses the window's decor view as the root, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddressManageAc_ViewBinding(final AddressManageAc target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view is not an EditText; the
    // string names the field for that error.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'et_name'", EditText.class);
    target.et_tel = Utils.findRequiredViewAsType(source, R.id.et_user_tel, "field 'et_tel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'click'");
    target.tv_city = Utils.castView(view, R.id.tv_city, "field 'tv_city'", TextView.class);
    tvCityView = view;
    // The debouncing listener collapses rapid repeated taps into one click call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'iv_del' and method 'click'");
    target.iv_del = Utils.castView(view, R.id.iv_del, "field 'iv_del'", ImageView.class);
    ivDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The save and contact-book buttons have no field; they are bound only to click.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'click'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_book, "method 'click'");
    tvGetBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressManageAc target = this.target;
    // Stops a second unbind from running after the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, AddressManageAc's callbacks must not touch these fields, since they are now
    // null.
    target.et_name = null;
    target.et_tel = null;
    target.tv_city = null;
    target.et_address = null;
    target.iv_del = null;

    tvCityView.setOnClickListener(null);
    tvCityView = null;
    ivDelView.setOnClickListener(null);
    ivDelView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    tvGetBookView.setOnClickListener(null);
    tvGetBookView = null;
  }
}
