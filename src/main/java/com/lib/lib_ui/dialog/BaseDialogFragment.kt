/*
 * Provides an abstract dialog fragment base. A subclass supplies a layout id and an initView hook;
 * the base inflates that layout, runs initView once the host activity is created, then applies the
 * cancelable flag. On start, the dialog window is made transparent and gets the dim amount and
 * gravity from the overridable properties. Helpers show the dialog from an activity or fragment,
 * find views and look up strings by resource name.
 */
package com.lib.lib_ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.lib.lib_ui.R

abstract class BaseDialogFragment : DialogFragment() {
    abstract fun getLayoutId(): Int
    abstract fun initView()
    /**
     * Defaults to false, so the back key and touches outside the dialog are ignored unless a
     * subclass overrides it.
     */
    open val cancelable: Boolean
        //是否可以取消Dialog
        get() = false
    val windowAnimations: Int
        get() = 0

    /**
     * 透明度
     */
    open val dimAmount: Float
        get() = 0.6f

    /**
     * dailog显示的位置
     */
    open val dailogGravity: Int
        get() = Gravity.CENTER
    val stypeId: Int
        get() = R.style.dialogFragment_bg_transparent_style

    /**
     * The cast is unchecked, so a wrong T fails only where the result is used; requireView throws
     * before the view exists, so call this from initView or later.
     */
    fun <T : View?> findViewById(id: Int): T {
        return requireView().findViewById<View>(id) as T
    }

    /**
     * Prefers the activity's fragment manager and falls back to the fragment's; when both are null
     * it only logs and nothing is shown.
     */
    fun show(
        activity: FragmentActivity?,
        fragment: Fragment?,
        tag: String?
    ) {
        if (activity != null) {
            show(activity.supportFragmentManager, tag)
        } else if (null != fragment) {
            show(fragment.requireFragmentManager(), tag)
        } else {
            Log.e(
                "BaseDialogFragment",
                "==========showStatueDialog 当前上下文对象都为空============="
            )
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
    }

    /**
     * Both arguments are ignored; no-frame style with the transparent background style is applied
     * instead.
     */
    override fun setStyle(
        style: Int,
        theme: Int
    ) {
        super.setStyle(DialogFragment.STYLE_NO_FRAME, stypeId)
    }

    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState:Bundle?):Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A non-positive layout id falls back to the superclass view.
        return if (getLayoutId() > 0) {
            inflater.inflate(getLayoutId(), container)
        } else super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initView runs after onCreateView, so findViewById lookups inside it see the inflated
        // layout.
        initView()
        dialog?.setCancelable(cancelable)
        dialog?.setCanceledOnTouchOutside(cancelable)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start; a null dialog or window makes each step a no-op.
        val window = dialog?.window
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        if (windowAnimations > 0 && window != null) {
            window.setWindowAnimations(windowAnimations)
        }
        val params = window?.attributes
        params?.dimAmount = dimAmount
        params?.gravity = dailogGravity
        window?.attributes = params
    }

    /**
     * 根据资源名称 获取到对应的国际化字符串
     *
     * @param resId   国际化名称的标识
     * @param defalut 如果没有获取到默认值的处理
     */
    fun getStringMsg(
        resId: String?,
        defalut: String
    ): String {
        var result = defalut
        // getIdentifier returns 0 for an unknown name, so a missing entry such as "no_such_key",
        // or an empty string value, both return defalut.
        val stringId = resources.getIdentifier(resId, "string", requireActivity().packageName)
        if (stringId > 0) {
            if (!TextUtils.isEmpty(getString(stringId)))
                result = getString(stringId)
        }

        return result
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
