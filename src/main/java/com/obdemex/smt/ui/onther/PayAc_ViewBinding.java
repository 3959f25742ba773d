/*
 * Connects PayAc's view fields to views in a layout and sends taps on the two payment rows, the
 * address button and the pay button to PayAc.click. The constructor looks up every view once.
 * unbind later nulls those fields and detaches the listeners, and it may succeed only once per
 * binding.
 */
package com.obdemex.smt.ui.onther;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdemex.smt.R;

public class PayAc_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A null value means the bindings are already cleared.
     */
    private PayAc target;

    /**
     * These four views are kept only so unbind can detach their listeners.
     */
    private View zfbPayView;
    private View wxPayView;
    private View updateAddressView;
    private View nowPayView;

    public PayAc_ViewBinding(PayAc activity) {
        // Uses the window's decor view, so lookups search the whole activity layout.
        this(activity, activity.getWindow().getDecorView());
    }

    public PayAc_ViewBinding(final PayAc target, View view) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or has another type, naming the field
        // in the message.
        target.tv_price = Utils.findRequiredViewAsType(view, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_pack_price = Utils.findRequiredViewAsType(view, R.id.tv_pack_price, "field 'tv_pack_price'", TextView.class);
        target.tv_goods_name = Utils.findRequiredViewAsType(view, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
        target.tv_goods_info = Utils.findRequiredViewAsType(view, R.id.tv_goods_info, "field 'tv_goods_info'", TextView.class);
        target.tv_addres = Utils.findRequiredViewAsType(view, R.id.tv_addres, "field 'tv_addres'", TextView.class);
        target.iv_zfb = Utils.findRequiredViewAsType(view, R.id.iv_zfb_check, "field 'iv_zfb'", ImageView.class);
        target.iv_wx = Utils.findRequiredViewAsType(view, R.id.iv_wx_check, "field 'iv_wx'", ImageView.class);
        target.ll_address = Utils.findRequiredViewAsType(view, R.id.ll_address, "field 'll_address'", LinearLayout.class);
        View view2 = Utils.findRequiredView(view, R.id.ll_pay_zfb, "method 'click'");
        zfbPayView = view2;
        // DebouncingOnClickListener ignores a click that arrives before the previous one is reset,
        // so a double tap on pay does not call click twice.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.ll_pay_wx, "method 'click'");
        wxPayView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.tv_update_address, "method 'click'");
        updateAddressView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.tv_now_pay, "method 'click'");
        nowPayView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        PayAc target = this.target;
        // A second unbind throws instead of silently clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target first is what marks the bindings as cleared for later calls.
        this.target = null;

        target.tv_price = null;
        target.tv_pack_price = null;
        target.tv_goods_name = null;
        target.tv_goods_info = null;
        target.tv_addres = null;
        target.iv_zfb = null;
        target.iv_wx = null;
        target.ll_address = null;

        // Listeners are removed so these views no longer reach the activity through target.
        zfbPayView.setOnClickListener(null);
        zfbPayView = null;
        wxPayView.setOnClickListener(null);
        wxPayView = null;
        updateAddressView.setOnClickListener(null);
        updateAddressView = null;
        nowPayView.setOnClickListener(null);
        nowPayView = null;
    }
}
