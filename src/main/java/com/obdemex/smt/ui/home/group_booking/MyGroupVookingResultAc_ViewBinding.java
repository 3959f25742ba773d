/*
 * ButterKnife view binding for the group detail screen: the constructor looks up nine views under
 * a root view and stores them in the activity's fields. unbind nulls those fields and forgets the
 * activity. Clearing tv_time_h is what ends that screen's countdown thread and handler updates.
 */
package com.obdemex.smt.ui.home.group_booking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdemex.smt.R;

public class MyGroupVookingResultAc_ViewBinding implements Unbinder {

    private MyGroupVookingResultAc target;

    public MyGroupVookingResultAc_ViewBinding(MyGroupVookingResultAc target) {
        // With no root given, lookups start from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public MyGroupVookingResultAc_ViewBinding(MyGroupVookingResultAc target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // quoted text names the field in that error.
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_card_time, "field 'tv_time'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tv_name'", TextView.class);
        target.tv_time_h = Utils.findRequiredViewAsType(source, R.id.tv_time_h, "field 'tv_time_h'", TextView.class);
        target.tv_time_m = Utils.findRequiredViewAsType(source, R.id.tv_time_m, "field 'tv_time_m'", TextView.class);
        target.tv_time_d = Utils.findRequiredViewAsType(source, R.id.tv_time_d, "field 'tv_time_d'", TextView.class);
        target.tv_group_succes = Utils.findRequiredViewAsType(source, R.id.tv_group_succes, "field 'tv_group_succes'", TextView.class);
        target.iv_ok = Utils.findRequiredViewAsType(source, R.id.iv_ok, "field 'iv_ok'", ImageView.class);
        target.ll_group_time = Utils.findRequiredViewAsType(source, R.id.ll_group_time, "field 'll_group_time'", LinearLayout.class);
        target.ll_add_user = Utils.findRequiredViewAsType(source, R.id.ll_add_user, "field 'll_add_user'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied and then cleared first, so a second unbind call throws instead of
        // clearing the fields twice.
        MyGroupVookingResultAc target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_time = null;
        target.tv_name = null;
        // Once tv_time_h is null, the countdown loop exits and the handler skips its updates.
        target.tv_time_h = null;
        target.tv_time_m = null;
        target.tv_time_d = null;
        target.tv_group_succes = null;
        target.iv_ok = null;
        target.ll_group_time = null;
        target.ll_add_user = null;
    }
}
