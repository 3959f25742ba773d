/*
 * Screen that only supplies its layout; initView does no setup.
 */
package com.obdemex.smt.ui.my;

import com.obdemex.smt.R;
import com.rallerel.library.base.BaseAct;

public class UpdateUserTelAc extends BaseAct{
    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_update_user_tel;
    }
}
