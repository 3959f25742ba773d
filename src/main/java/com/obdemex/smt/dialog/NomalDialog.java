/*
 * Shows a popup with a title and an optional text passed through StringUtils.fromHtml. show puts
 * both strings into the fragment arguments under "title" and "info", and the initView hook reads
 * them back under the same keys.
 */
package com.obdemex.smt.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.obdemex.smt.R;
import com.rallerel.library.utils.StringUtils;

/**
 * Plain popup with a title and a text. The close and the OK button both just dismiss it.
 */
public class NomalDialog extends BaseMyDialog {

    /**
     * The keys put here must match the ones initView reads; the empty tag means the
     * FragmentManager tags this dialog with the empty string.
     */
    public static void show(FragmentManager fm, String title, String info) {
        NomalDialog dialog = new NomalDialog();
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("info", info);
        dialog.setArguments(b);
        dialog.show(fm, "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_nomal;
    }

    @Override
    public void initView() {
        setCloseDialog(R.id.tv_close);
        setContainerWidth(R.id.ll_content, 8);
        ((TextView) findViewById(R.id.tv_title)).setText(getArguments().getString("title"));
        String info = getArguments().getString("info");
        // A null or empty info skips the setText, so tv_info keeps whatever text the layout gives
        // it.
        if (!TextUtils.isEmpty(info)) {
            ((TextView) findViewById(R.id.tv_info)).setText(StringUtils.fromHtml(info));
        }
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
