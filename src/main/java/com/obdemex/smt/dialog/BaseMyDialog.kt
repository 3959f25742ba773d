/*
 * Base for the app's dialogs, with helpers that bind a close button and size a container as a
 * share of the screen.
 */
package com.obdemex.smt.dialog

import android.view.View
import com.lib.lib_ui.dialog.BaseDialogFragment
import com.rallerel.library.utils.AppTool

abstract class BaseMyDialog : BaseDialogFragment() {
    fun setCloseDialog(resId: Int) {
        findViewById<View>(resId).setOnClickListener {
            closeDialog()
        }
    }

    /**
     * This is open so subclasses can add work on closing, and the close helpers all go through it.
     */
    open fun closeDialog() {
        dismiss()
    }

    /**
     * 设置内容布局与手机屏幕等比的 7/10 占比
     */
    fun setContainerWidth(resId: Int) {
        val lp = findViewById<View>(resId).layoutParams
        lp.width = AppTool.getPhoneW(context!!) * 7 / 10
    }

    fun setContainerWidth(resId: Int, percent: Int) {
        val lp = findViewById<View>(resId).layoutParams
        // percent counts tenths, not hundredths: 1080 px with percent 7 gives 7560 / 10 = 756.
        lp.width = AppTool.getPhoneW(context!!) * percent / 10
    }

    fun setContainerHeight(resId: Int, percent: Int) {
        val lp = findViewById<View>(resId).layoutParams
        lp.height = AppTool.getPhoneH(context!!) * percent / 10
    }
}
