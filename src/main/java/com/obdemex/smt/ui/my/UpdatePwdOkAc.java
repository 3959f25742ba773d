/*
 * Success screen whose initView only sets the title 修改成功 (changed successfully).
 */
package com.obdemex.smt.ui.my;

import com.rallerel.library.base.BaseAct;

public class UpdatePwdOkAc extends BaseAct {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {

        initOnlyTitle("修改成功");


    }
}
