/*
 * Shows an advertisement image in a dialog and reports taps on it. show() packs the ad's id, image
 * url, type, title and target url into the fragment arguments and shows the dialog with the id as
 * its tag. initView() reads them back, so the dialog must be opened through show(). Closing the
 * dialog logs event 2 and tapping the image logs event 1 through HttpHelp.homeAdLog, ignoring both
 * the reply and any thrown exception. A tap on the image then opens ADWebView on the target url
 * and dismisses the dialog.
 */
package com.obdemex.smt.dialog

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.obdemex.smt.R
import com.obdemex.smt.http.HttpHelp
import com.obdemex.smt.ui.ADWebView
import com.rallerel.library.http.listern.StringCallBack
import com.rallerel.library.utils.AppTool

/**
 * 广告弹窗
 */
class ADDialog : BaseMyDialog() {
    /**
     * mUrl is the image url shown in the dialog, and mTo is the page ADWebView loads when the
     * image is tapped.
     */
    lateinit var mUrl: String
    lateinit var mType: String
    lateinit var mTitle: String
    lateinit var mTo: String
    var mId: Int? = null

    companion object {
        var spKey = "ADDialog"
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_ad
    }

    /**
     * Takes the fields from the arguments that show() sets, which a dialog recreated after a
     * rotation keeps too.
     */
    override fun initView() {
        mUrl = requireArguments().getString("url")!!
        mType = requireArguments().getString("type")!!
        mTitle = requireArguments().getString("title")!!
        mTo = requireArguments().getString("to")!!
        // getInt yields 0 when the key is absent, so mId is never null here and the null check on
        // the image tap always passes.
        mId = requireArguments().getInt("id")

        findViewById<View>(R.id.iv_close).setOnClickListener {
            try {
                HttpHelp.homeAdLog(mId!!, 2, object : StringCallBack() {
                    override fun onSuccess(code: String?, msg: String?, data: String?) {
                    }
                })
            } catch (e: Exception) {
            }
            closeDialog()
        }
        // The content width is nine tenths of the screen width; for example, 1080 px gives 972.
        findViewById<View>(R.id.ll_content).layoutParams.width = AppTool.getPhoneW(context!!) * 9 / 10

        view!!.findViewById<SimpleDraweeView>(R.id.iv_image).apply {
            setOnClickListener {
                mId?.let {
                    try {
                        HttpHelp.homeAdLog(mId!!, 1, object : StringCallBack() {
                            override fun onSuccess(code: String?, msg: String?, data: String?) {
                            }
                        })
                    } catch (e: Exception) {
                    }
                }
                var intent = Intent(this@ADDialog.context, ADWebView::class.java)
                intent.putExtra("title", mTitle)
                intent.putExtra("url", mTo)
                startActivity(intent)
                dismiss()
            }
            setImageURI(mUrl)
        }
    }

    fun show(activity: FragmentActivity, id: Int, url: String, type: String, title: String, to: String) {
        arguments = Bundle().apply {
            putString("url", url)
            putString("type", type)
            putString("title", title)
            putString("to", to)
            putInt("id", id)
        }
        show(activity.supportFragmentManager, id.toString())
    }
}
