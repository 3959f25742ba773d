/*
 * Fragment base that offers the same helpers as BaseActivity: view lookup in the fragment's root
 * view, toasts, logging, navigation to activities and hiding the keyboard. getContext is
 * overridden to return the host activity, and toast, gotoActivity and hideKeyboard all go through
 * it, so they need the fragment to be attached. The lifecycle, permission and startActivity
 * overrides only call the Fragment versions.
 */
package com.rallerel.library.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.rallerel.library.config.ToastStatue;
import com.rallerel.library.utils.LogUtils;
import com.rallerel.library.utils.StringUtils;
import com.rallerel.library.view.ToastUtil;
import com.rallerel.library.view.ViewUtil;

public class BaseFragment extends Fragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public <E extends View> E findViewId(int id) {
        // Searches the view from getView, which exists only between onCreateView and
        // onDestroyView.
        return ViewUtil.findViewId(getView(), id);
    }

    public void log(String tag) {
        LogUtils.d(tag);
    }

    public void toast(String msg) {
        toast(msg, ToastStatue.normal);
    }

    public void toast(String msg, ToastStatue statue) {
        ToastUtil.toast(getContext(), msg, statue);
    }

    public boolean isEmpty(String... args) {
        return StringUtils.isEmpty(args);
    }

    @Override
    public Context getContext() {
        // getActivity is null while the fragment is not attached, so in that state every helper
        // that uses the context gets null.
        return getActivity();
    }

    public void gotoActivity(Class jumpActivity) {
        gotoActivity(jumpActivity, null, null, -1);
    }

    public void gotoActivity(Class jumpActivity, Bundle bundle) {
        gotoActivity(jumpActivity, bundle, null, -1);
    }

    public void gotoActivity(Class jumpActivity, Intent intent) {
        gotoActivity(jumpActivity, null, intent, -1);
    }

    public void gotoActivity(Class jumpActivity, Intent intent, int requestCode) {
        gotoActivity(jumpActivity, null, intent, requestCode);
    }

    public void gotoActivity(Class jumpActivity, Bundle bundle, int requestCode) {
        gotoActivity(jumpActivity, bundle, null, requestCode);
    }

    public void gotoActivity(Class jumpActivity, Bundle bundle, Intent intent) {
        gotoActivity(jumpActivity, bundle, intent, -1);
    }

    /**
     * @param bundle      需要传递的值
     * @param intent      intent.putExtra("key",share),bundle.putString
     * @param jumpFlags   -1,默认不设置标记
     */
    public void gotoActivity(Class jumpActivty, Bundle bundle, Intent intent, int jumpFlags) {
        // Without an intent, a new one is created and pointed at jumpActivty. A supplied intent
        // with a null class is started unchanged; for example, gotoActivity(null, null,
        // actionIntent, -1) starts actionIntent exactly as given.
        Intent jumpIntent = intent;
        if (jumpIntent == null) {
            jumpIntent = new Intent();
            jumpIntent.setClass(getContext(), jumpActivty);
        }
        if (jumpActivty != null) jumpIntent.setClass(getContext(), jumpActivty);
        if (bundle != null) jumpIntent.putExtras(bundle);
        // -1 means no result is wanted. Any other value is used as the request code, and because
        // Fragment.startActivityForResult is used, the result comes back to this fragment's
        // onActivityResult.
        if (jumpFlags != -1)
            startActivityForResult(jumpIntent, jumpFlags);
        else startActivity(jumpIntent);
    }

    /**
     * A fragment cannot use its activity's current focus here, so the caller passes the view whose
     * window token is used; a null view does nothing.
     */
    public void hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * This override and the ones after it forward unchanged to Fragment and add no behaviour.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        return super.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
