package com.obdemex.smt.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obdemex.smt.R;
import com.obdemex.smt.listen.ClickNextListen;
import com.rallerel.library.utils.StringUtils;

/**
 * Server message popup: a title, a text and one action button. The action calls next(type) and
 * the close calls dismis(), so each showing ends in exactly one of the two. The type only picks
 * the button text: "-1" claim, "2"/"6" open VIP, "3" go training, anything else a plain OK.
 */
public class HomeDialog extends BaseMyDialog {

    public static void show(FragmentActivity activity, String type, String title, String info, ClickNextListen listen) {
        HomeDialog dialog = new HomeDialog();
        dialog.setListen(listen);
        Bundle b = new Bundle();
        b.putString("type", type);
        b.putString("title", title);
        b.putString("info", info);
        dialog.setArguments(b);
        dialog.show(activity.getSupportFragmentManager(), "");
    }

    ClickNextListen listen;

    public void setListen(ClickNextListen listen) {
        this.listen = listen;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_home;
    }

    @Override
    public void initView() {
        setContainerWidth(R.id.ll_content, 8);
        final String type = getArguments().getString("type");
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_info = findViewById(R.id.tv_info);
        TextView tv_next = findViewById(R.id.tv_next);
        tv_title.setText(getArguments().getString("title"));
        String info = getArguments().getString("info");
        // "-2" (领取成功) comes with an empty text, so the text view is hidden then.
        if (TextUtils.isEmpty(info)) {
            tv_info.setVisibility(View.GONE);
        } else {
            tv_info.setText(StringUtils.fromHtml(info));
        }
        tv_next.setText(getNextText(type));
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed first, because the listener may open the next dialog.
                dismiss();
                if (listen != null) {
                    listen.next(type);
                }
            }
        });
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listen != null) {
                    listen.dismis();
                }
            }
        });
    }

    int getNextText(String type) {
        if ("-1".equals(type)) {
            return R.string.dialog_home_get;
        } else if ("2".equals(type) || "6".equals(type)) {
            return R.string.dialog_home_vip;
        } else if ("3".equals(type)) {
            return R.string.dialog_home_train;
        }
        return R.string.dialog_ok;
    }
}
