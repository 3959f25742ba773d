/*
 * Wires TrainingFrg to its layout. The constructor looks up sixteen views into the fragment's
 * fields and puts debouncing listeners on seven click targets. Three of those targets are also
 * fields; the other four are held only here. Six clicks call click and one calls clickView, each
 * passing the tapped view. unbind nulls every field, removes every listener, and throws if the
 * binding was already released.
 */
package com.obdemex.smt.ui.training;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds TrainingFrg's views. tv_train_info_show_hide goes to clickView, the other click targets to
 * click. Each click target is kept only so unbind can detach its listener.
 */
public class TrainingFrg_ViewBinding implements Unbinder {
  /**
   * Non-null between the constructor and unbind; unbind uses null here to detect a repeat call.
   */
  private TrainingFrg target;

  private View tv_vip_payView;

  private View tv_show_hideView;

  private View tv_train_info_show_hideView;

  private View iv_qqView;

  private View tv_score_namesView;

  private View tv_score_recordView;

  private View iv_refreshView;

  public TrainingFrg_ViewBinding(final TrainingFrg target, View source) {
    this.target = target;

    View view;
    // The refresh layout's id is srmar; renaming that id in the layout breaks this lookup at bind
    // time.
    target.smart = Utils.findRequiredViewAsType(source, R.id.srmar, "field 'smart'", SmartRefreshLayout.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv_train, "field 'rcv'", RecyclerView.class);
    target.rcv1 = Utils.findRequiredViewAsType(source, R.id.rcv_train1, "field 'rcv1'", RecyclerView.class);
    target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'iv_user_head'", RoundedImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_name'", TextView.class);
    target.tv_vip = Utils.findRequiredViewAsType(source, R.id.tv_user_vip, "field 'tv_vip'", TextView.class);
    // A view that is both a field and a click target is found once with findRequiredView, then
    // cast to its type with castView, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_vip_pay, "field 'tv_vip_pay' and method 'click'");
    target.tv_vip_pay = Utils.castView(view, R.id.tv_vip_pay, "field 'tv_vip_pay'", TextView.class);
    tv_vip_payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_ranking = Utils.findRequiredViewAsType(source, R.id.tv_user_ranking, "field 'tv_ranking'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_user_score, "field 'tv_score'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_show_hide, "field 'tv_show_hide' and method 'click'");
    target.tv_show_hide = Utils.castView(view, R.id.tv_show_hide, "field 'tv_show_hide'", TextView.class);
    tv_show_hideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The field tv_train_info_show is bound to the id tv_train_info_show_hide, so the field name
    // and the id name differ here.
    view = Utils.findRequiredView(source, R.id.tv_train_info_show_hide, "field 'tv_train_info_show' and method 'clickView'");
    target.tv_train_info_show = Utils.castView(view, R.id.tv_train_info_show_hide, "field 'tv_train_info_show'", TextView.class);
    tv_train_info_show_hideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This one target goes to clickView, not click, so a case for it added to click would
        // never be reached.
        target.clickView(p0);
      }
    });
    target.tv_train_info_title = Utils.findRequiredViewAsType(source, R.id.tv_train_info_title, "field 'tv_train_info_title'", TextView.class);
    target.tv_train_info = Utils.findRequiredViewAsType(source, R.id.tv_train_info, "field 'tv_train_info'", TextView.class);
    target.tv_train_info1 = Utils.findRequiredViewAsType(source, R.id.tv_train_info1, "field 'tv_train_info1'", TextView.class);
    target.tv_train_info2 = Utils.findRequiredViewAsType(source, R.id.tv_train_info2, "field 'tv_train_info2'", TextView.class);
    target.rl_train_info_view = Utils.findRequiredViewAsType(source, R.id.rl_train_info_view, "field 'rl_train_info_view'", RelativeLayout.class);
    // From here on, the click targets have no field in TrainingFrg; only this binding keeps them.
    view = Utils.findRequiredView(source, R.id.iv_qq, "method 'click'");
    iv_qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score_names, "method 'click'");
    tv_score_namesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_score_record, "method 'click'");
    tv_score_recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh, "method 'click'");
    iv_refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TrainingFrg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; a field added to the constructor must be
    // cleared here too.
    target.smart = null;
    target.rcv = null;
    target.rcv1 = null;
    target.iv_user_head = null;
    target.tv_name = null;
    target.tv_vip = null;
    target.tv_vip_pay = null;
    target.tv_ranking = null;
    target.tv_score = null;
    target.tv_show_hide = null;
    target.tv_train_info_show = null;
    target.tv_train_info_title = null;
    target.tv_train_info = null;
    target.tv_train_info1 = null;
    target.tv_train_info2 = null;
    target.rl_train_info_view = null;

    // Listeners come off before the references are dropped, so the views stop calling into the
    // fragment.
    tv_vip_payView.setOnClickListener(null);
    tv_vip_payView = null;
    tv_show_hideView.setOnClickListener(null);
    tv_show_hideView = null;
    tv_train_info_show_hideView.setOnClickListener(null);
    tv_train_info_show_hideView = null;
    iv_qqView.setOnClickListener(null);
    iv_qqView = null;
    tv_score_namesView.setOnClickListener(null);
    tv_score_namesView = null;
    tv_score_recordView.setOnClickListener(null);
    tv_score_recordView = null;
    iv_refreshView.setOnClickListener(null);
    iv_refreshView = null;
  }
}
