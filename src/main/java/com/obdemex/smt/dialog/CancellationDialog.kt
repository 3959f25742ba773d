/*
 * Confirmation dialog for cancelling the account, drawn at nine tenths of the screen width. Only
 * when HttpHelp.cancel reports success does it close, clear the stored user info through
 * SharePreUtils and open LoginAc with the extra type set to the string "null".
 */
package com.obdemex.smt.dialog

import android.content.Intent
import android.view.View
import com.obdemex.smt.R
import com.obdemex.smt.http.HttpHelp
import com.obdemex.smt.kytool.SharePreUtils
import com.obdemex.smt.ui.LoginAc
import com.rallerel.library.http.listern.StringCallBack
import com.rallerel.library.utils.AppTool

class CancellationDialog : BaseMyDialog() {
    override fun getLayoutId(): Int = R.layout.dialog_cancellation

    override fun initView() {
        findViewById<View>(R.id.dialog_cancellation_close).setOnClickListener {
            closeDialog()
        }
        findViewById<View>(R.id.dialog_cancellation_bg).layoutParams.width = AppTool.getPhoneW(context!!) * 9 / 10
        findViewById<View>(R.id.dialog_cancellation_sure).setOnClickListener {
            HttpHelp.cancel(object : StringCallBack() {
                override fun onSuccess(code: String?, msg: String?, data: String?) {
                    closeDialog()
                    // The user info is cleared before LoginAc starts, so the login screen opens
                    // with no saved user.
                    SharePreUtils.clearUserInfo(context)
                    startActivity(Intent(activity, LoginAc::class.java).apply { putExtra("type","null") })

                }
            })
        }
    }
}
