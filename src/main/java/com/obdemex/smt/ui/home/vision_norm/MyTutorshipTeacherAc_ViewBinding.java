/*
 * Connects MyTutorshipTeacherAc's view fields and its click handler to views in the activity's
 * layout. Five views are looked up as typed fields. The ll_tel row gets a debouncing listener that
 * forwards to click. unbind nulls the fields and removes that listener, and it throws if called a
 * second time.
 */
package com.obdemex.smt.ui.home.vision_norm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MyTutorshipTeacherAc_ViewBinding implements Unbinder {
  private MyTutorshipTeacherAc target;

  /**
   * Holds the phone row so unbind can remove its listener.
   */
  private View view7f0801b3;

  public MyTutorshipTeacherAc_ViewBinding(MyTutorshipTeacherAc target) {
    // Searching from the decor view requires the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public MyTutorshipTeacherAc_ViewBinding(final MyTutorshipTeacherAc target, View source) {
    this.target = target;

    View view;
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RoundedImageView.class);
    // Maps view id tv_teacher_name onto the field tv_name.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tv_name'", TextView.class);
    target.tv_teacher_wx = Utils.findRequiredViewAsType(source, R.id.tv_teacher_wx, "field 'tv_teacher_wx'", TextView.class);
    target.tv_teacher_tel = Utils.findRequiredViewAsType(source, R.id.tv_teacher_tel, "field 'tv_teacher_tel'", TextView.class);
    target.iv_teach_card = Utils.findRequiredViewAsType(source, R.id.iv_teach_card, "field 'iv_teach_card'", ImageView.class);
    // ll_tel has no field and is used only as a click target.
    view = Utils.findRequiredView(source, R.id.ll_tel, "method 'click'");
    view7f0801b3 = view;
    // Debouncing stops a quick double tap from opening two call dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyTutorshipTeacherAc target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_name = null;
    target.tv_teacher_wx = null;
    target.tv_teacher_tel = null;
    target.iv_teach_card = null;

    // Removing the listener releases the anonymous class's hold on the activity.
    view7f0801b3.setOnClickListener(null);
    view7f0801b3 = null;
  }
}
