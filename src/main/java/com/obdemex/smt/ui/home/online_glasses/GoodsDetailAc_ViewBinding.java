/*
 * Connects the views of GoodsDetailAc's layout to the activity's fields and routes their clicks to
 * the activity. The constructor looks up each view by id under a root view, checks its type, and
 * writes it into a field of the activity. Fourteen of the views also get a debounced click
 * listener, and every one of those listeners calls the same target.click(View), which has to tell
 * them apart by the view it receives. Those fourteen views are also kept in this object's own
 * fields, because unbind needs them to detach the listeners after it has nulled the activity's
 * view fields.
 */
package com.obdemex.smt.ui.home.online_glasses;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;
import com.lib.lib_ui.view.flowtag.FlowTagView;

public class GoodsDetailAc_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here marks the bindings as already
   * released.
   */
  private GoodsDetailAc target;

  /**
   * Each View field below holds a view that has a click listener, only so that unbind can remove
   * the listener; the views that have no activity field can be reached only through these.
   */
  private View tvShowTypeView;

  private View ivCloseParameterView;

  private View tvServiceView;

  private View tvGoodsCheckTypeView;

  private View tvGoodsYearView;

  private View tvGoodsNum1View;

  private View tvGoodsNum2View;

  private View ivCloseView;

  private View btnOkView;

  private View ivBackView;

  private View ivShareView;

  private View ivCarView;

  private View ivAddCarView;

  private View ivPayView;

  /**
   * Uses the activity window's decor view as the search root, so it finds the views only once the
   * activity's content view has been set.
   */
  public GoodsDetailAc_ViewBinding(GoodsDetailAc target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id makes Utils.findRequiredView throw an IllegalStateException whose message
   * includes the description string, for example "field 'tv_name'". A view of another class fails
   * the cast in the same way, so the layout must hold every id below with the expected view type.
   */
  public GoodsDetailAc_ViewBinding(GoodsDetailAc target, View source) {
    this.target = target;

    View view;
    target.tv_page_index = Utils.findRequiredViewAsType(source, R.id.tv_page_index, "field 'tv_page_index'", TextView.class);
    target.vp_goods = Utils.findRequiredViewAsType(source, R.id.vp_goods, "field 'vp_goods'", ViewPager.class);
    // Field names don't always follow the ids: tv_name takes tv_good_name, while tv_name1 takes
    // tv_goods_name, so renaming an id or a field must be matched here.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tv_name'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_good_info, "field 'tv_info'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_goods_money, "field 'tv_money'", TextView.class);
    target.tv_money_old = Utils.findRequiredViewAsType(source, R.id.tv_goods_money_old, "field 'tv_money_old'", TextView.class);
    target.tv_sell_num = Utils.findRequiredViewAsType(source, R.id.tv_goods_sell_num, "field 'tv_sell_num'", TextView.class);
    target.tv_goods_intrude = Utils.findRequiredViewAsType(source, R.id.tv_goods_intrude, "field 'tv_goods_intrude'", WebView.class);
    target.ll_goods_type = Utils.findRequiredViewAsType(source, R.id.ll_goods_type, "field 'll_goods_type'", LinearLayout.class);
    target.ll_good_type_view = Utils.findRequiredViewAsType(source, R.id.ll_good_type_view, "field 'll_good_type_view'", LinearLayout.class);
    target.iv_goods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'iv_goods'", ImageView.class);
    target.tv_name1 = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_name1'", TextView.class);
    target.tv_money1 = Utils.findRequiredViewAsType(source, R.id.tv_goods_price1, "field 'tv_money1'", TextView.class);
    target.tv_money1_old = Utils.findRequiredViewAsType(source, R.id.tv_goods_price1_old, "field 'tv_money1_old'", TextView.class);
    target.tv_goods_num = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tv_goods_num'", TextView.class);
    target.ll_good_parameter_view = Utils.findRequiredViewAsType(source, R.id.ll_good_parameter_view, "field 'll_good_parameter_view'", LinearLayout.class);
    target.tv_goods_parameter = Utils.findRequiredViewAsType(source, R.id.tv_goods_parameter, "field 'tv_goods_parameter'", TextView.class);
    // tv_show_type is both a field and a click target, so the view is found untyped first, then
    // cast for the field, then kept for its listener.
    view = Utils.findRequiredView(source, R.id.tv_show_type, "field 'tv_show_type' and method 'click'");
    target.tv_show_type = Utils.castView(view, R.id.tv_show_type, "field 'tv_show_type'", TextView.class);
    tvShowTypeView = view;
    // Each listener captures the constructor's target parameter rather than the field, so nulling
    // this.target in unbind does not stop it; only removing the listener does.
    // DebouncingOnClickListener drops a click that comes too soon after an earlier one before
    // calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.flg_color = Utils.findRequiredViewAsType(source, R.id.flg_color, "field 'flg_color'", FlowTagView.class);
    target.flg_size = Utils.findRequiredViewAsType(source, R.id.flg_size, "field 'flg_size'", FlowTagView.class);
    // From here on the views are bound for clicks only; the activity gets no field for them and
    // sees them only as the argument of click.
    view = Utils.findRequiredView(source, R.id.iv_close_parameter, "method 'click'");
    ivCloseParameterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'click'");
    tvServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_check_type, "method 'click'");
    tvGoodsCheckTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_year, "method 'click'");
    tvGoodsYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_num1, "method 'click'");
    tvGoodsNum1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_num2, "method 'click'");
    tvGoodsNum2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'click'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'click'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'click'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_car, "method 'click'");
    ivCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_car, "method 'click'");
    ivAddCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pay, "method 'click'");
    ivPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsDetailAc target = this.target;
    // A second call to unbind throws here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field that the constructor filled, 20 in all, so the activity no longer
    // holds the views after unbinding.
    target.tv_page_index = null;
    target.vp_goods = null;
    target.tv_name = null;
    target.tv_info = null;
    target.tv_money = null;
    target.tv_money_old = null;
    target.tv_sell_num = null;
    target.tv_goods_intrude = null;
    target.ll_goods_type = null;
    target.ll_good_type_view = null;
    target.iv_goods = null;
    target.tv_name1 = null;
    target.tv_money1 = null;
    target.tv_money1_old = null;
    target.tv_goods_num = null;
    target.ll_good_parameter_view = null;
    target.tv_goods_parameter = null;
    target.tv_show_type = null;
    target.flg_color = null;
    target.flg_size = null;

    // Detaches each of the fourteen listeners before dropping the view reference; otherwise the
    // views would still hold listeners that call target.click.
    tvShowTypeView.setOnClickListener(null);
    tvShowTypeView = null;
    ivCloseParameterView.setOnClickListener(null);
    ivCloseParameterView = null;
    tvServiceView.setOnClickListener(null);
    tvServiceView = null;
    tvGoodsCheckTypeView.setOnClickListener(null);
    tvGoodsCheckTypeView = null;
    tvGoodsYearView.setOnClickListener(null);
    tvGoodsYearView = null;
    tvGoodsNum1View.setOnClickListener(null);
    tvGoodsNum1View = null;
    tvGoodsNum2View.setOnClickListener(null);
    tvGoodsNum2View = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivCarView.setOnClickListener(null);
    ivCarView = null;
    ivAddCarView.setOnClickListener(null);
    ivAddCarView = null;
    ivPayView.setOnClickListener(null);
    ivPayView = null;
  }
}
