/*
 * Connects a MyFrg to the views inside a given root view. The constructor looks up nine views by
 * id into the fragment's fields and gives nineteen views a click listener that forwards to
 * MyFrg.click. Three views, tv_user_score, tv_user_pay and iv_head, are both fields and click
 * targets, so each is found once and then cast. unbind nulls those fields, removes every listener,
 * and throws if it is called a second time.
 */
package com.obdemex.smt.ui.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MyFrg_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here marks the bindings as already
   * cleared.
   */
  private MyFrg target;

  /**
   * Each View field below holds one click-bound view (this one is the tv_user_score view) only so
   * that unbind can remove its listener again.
   */
  private View view7f0803ab;

  private View view7f0803a8;

  private View view7f080140;

  private View view7f0803a1;

  private View view7f080367;

  private View view7f080333;

  private View view7f0802db;

  private View view7f080330;

  private View view7f080173;

  private View view7f080069;

  private View view7f0802c3;

  private View view7f080331;

  private View view7f08032d;

  private View view7f08032f;

  private View view7f080334;

  private View view7f080389;

  private View view7f0802c1;

  private View view7f0803a4;

  private View view7f080313;

  /**
   * target is final so the anonymous listeners can call target.click; they keep a reference to the
   * fragment until unbind removes them.
   */
  public MyFrg_ViewBinding(final MyFrg target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the field name in its message when the id is absent from
    // source or has another view type, so a layout mismatch fails at bind time.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_name'", TextView.class);
    target.tv_vip = Utils.findRequiredViewAsType(source, R.id.tv_user_vip_info, "field 'tv_vip'", TextView.class);
    View view;
    // Found as a plain View first because this one view both fills tv_score and gets the click
    // listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_user_score, "field 'tv_score' and method 'click'");
    target.tv_score = Utils.castView(view, R.id.tv_user_score, "field 'tv_score'", TextView.class);
    view7f0803ab = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled, then passes the view to doClick; click branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_pay, "field 'tv_user_pay' and method 'click'");
    target.tv_user_pay = Utils.castView(view, R.id.tv_user_pay, "field 'tv_user_pay'", TextView.class);
    view7f0803a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'click'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", RoundedImageView.class);
    view7f080140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The four count views are fields only and get no listener; MyFrg hides them and attaches
    // badges to them.
    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_my_order_num, "field 'tv_order_num'", TextView.class);
    target.tv_code_num = Utils.findRequiredViewAsType(source, R.id.tv_my_code_num, "field 'tv_code_num'", TextView.class);
    target.tv_notic_num = Utils.findRequiredViewAsType(source, R.id.tv_notic_num, "field 'tv_notic_num'", TextView.class);
    // tv_code_num1 takes R.id.tv_code_num, while the field named tv_code_num took
    // R.id.tv_my_code_num just above.
    target.tv_code_num1 = Utils.findRequiredViewAsType(source, R.id.tv_code_num, "field 'tv_code_num1'", TextView.class);
    // From here on, views are bound for clicks only and are not assigned to any fragment field; a
    // missing id still throws through findRequiredView.
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'click'");
    view7f0803a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'click'");
    view7f080367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_roll, "method 'click'");
    view7f080333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cooperation, "method 'click'");
    view7f0802db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_notic, "method 'click'");
    view7f080330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_add_qq, "method 'click'");
    view7f080173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'click'");
    view7f080069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_accout_safe, "method 'click'");
    view7f0802c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_order, "method 'click'");
    view7f080331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_code, "method 'click'");
    view7f08032d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_get_code, "method 'click'");
    view7f08032f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_score, "method 'click'");
    view7f080334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_teacher, "method 'click'");
    view7f080389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_me, "method 'click'");
    view7f0802c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_info, "method 'click'");
    view7f0803a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'click'");
    view7f080313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so that the check and the field clearing below work on one reference after
    // this.target is nulled.
    MyFrg target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding these views after unbinding.
    target.tv_name = null;
    target.tv_vip = null;
    target.tv_score = null;
    target.tv_user_pay = null;
    target.iv_head = null;
    target.tv_order_num = null;
    target.tv_code_num = null;
    target.tv_notic_num = null;
    target.tv_code_num1 = null;

    // Removing each listener drops that listener's reference to the fragment; the field is then
    // cleared so the binding holds no views.
    view7f0803ab.setOnClickListener(null);
    view7f0803ab = null;
    view7f0803a8.setOnClickListener(null);
    view7f0803a8 = null;
    view7f080140.setOnClickListener(null);
    view7f080140 = null;
    view7f0803a1.setOnClickListener(null);
    view7f0803a1 = null;
    view7f080367.setOnClickListener(null);
    view7f080367 = null;
    view7f080333.setOnClickListener(null);
    view7f080333 = null;
    view7f0802db.setOnClickListener(null);
    view7f0802db = null;
    view7f080330.setOnClickListener(null);
    view7f080330 = null;
    view7f080173.setOnClickListener(null);
    view7f080173 = null;
    view7f080069.setOnClickListener(null);
    view7f080069 = null;
    view7f0802c3.setOnClickListener(null);
    view7f0802c3 = null;
    view7f080331.setOnClickListener(null);
    view7f080331 = null;
    view7f08032d.setOnClickListener(null);
    view7f08032d = null;
    view7f08032f.setOnClickListener(null);
    view7f08032f = null;
    view7f080334.setOnClickListener(null);
    view7f080334 = null;
    view7f080389.setOnClickListener(null);
    view7f080389 = null;
    view7f0802c1.setOnClickListener(null);
    view7f0802c1 = null;
    view7f0803a4.setOnClickListener(null);
    view7f0803a4 = null;
    view7f080313.setOnClickListener(null);
    view7f080313 = null;
  }
}
