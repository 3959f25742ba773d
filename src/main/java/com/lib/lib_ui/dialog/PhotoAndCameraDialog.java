/*
 * A bottom-anchored dialog whose three buttons all go through click(int). It always closes first
 * and then reports a fixed code to the optional listener.
 */
package com.lib.lib_ui.dialog;

import android.view.Gravity;

import com.lib.lib_ui.R;

/**
 * 底部弹出的选择框：拍照、从相册选择、取消。回调的 i：0 取消，1 拍照，2 相册。
 */
public class PhotoAndCameraDialog extends BaseDialogFragment {

    /**
     * Receives the code chosen in initView: 0, 1 or 2.
     */
    public interface PhotoClickListern {
        void listern(int i);
    }

    PhotoClickListern listern;

    @Override
    public int getLayoutId() {
        return R.layout.lib_ui_dialog_photo_camera;
    }

    @Override
    public int getDailogGravity() {
        // Overrides the base gravity so that this dialog sits at the bottom of the screen.
        return Gravity.BOTTOM;
    }

    @Override
    public void initView() {
        findViewById(R.id.btn_lib_ui_dialog_cancle).setOnClickListener(v -> click(0));
        findViewById(R.id.btn_lib_ui_dialog_camera).setOnClickListener(v -> click(1));
        findViewById(R.id.btn_lib_ui_dialog_photo).setOnClickListener(v -> click(2));
    }

    /**
     * Shared by all three buttons, so the close-then-notify order is the same for every choice; a
     * null listener just closes.
     */
    void click(int i) {
        dismiss();
        if (listern != null) {
            listern.listern(i);
        }
    }

    public void setOnClickListener(PhotoClickListern listern) {
        this.listern = listern;
    }
}
