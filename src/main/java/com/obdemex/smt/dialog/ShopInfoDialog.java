/*
 * Shows a shop's details from a JSON string passed to create, filling the name, creation time,
 * address and phone texts and loading the logo image. The argument string is read in initView
 * through StringUtils.getJsonString, one key per view. onStart styles the dialog window with a
 * transparent background, a dim level and the gravity from getDailogGravity.
 */
package com.obdemex.smt.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdemex.smt.R;
import com.lib.lib_ui.dialog.BaseDialogFragment;
import com.rallerel.library.bitmap.ImageLoadUtil;
import com.rallerel.library.utils.AppTool;
import com.rallerel.library.utils.StringUtils;

public class ShopInfoDialog extends BaseDialogFragment {
    /**
     * The JSON is kept in the fragment arguments as a string and parsed only when initView runs.
     */
    public static ShopInfoDialog create(String data){
        ShopInfoDialog dialog=new ShopInfoDialog();
        Bundle b=new Bundle();
        b.putString("data",data);
        dialog.setArguments(b);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window w=getDialog().getWindow();
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        w.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params=w.getAttributes();
        params.dimAmount=getDimAmount();//背景透明度
        params.dimAmount=0.6f;
        params.gravity=getDailogGravity();
        // The attributes are changed on a copy from getAttributes and only take effect when set
        // back here.
        w.setAttributes(params);
    }

    @Override
    public void initView() {
        LinearLayout ll=findViewById(R.id.rl_content);
        // Sizes the container from the screen, e.g. a 1080 by 2340 screen gives 972 wide and 1638
        // high.
        ll.getLayoutParams().width=AppTool.getPhoneW(getContext())*9/10;
        ll.getLayoutParams().height=AppTool.getPhoneH(getContext())*7/10;
        TextView tv_shop_name,tv_shop_time,tv_shop_address,tv_shop_tel;
        tv_shop_name=findViewById(R.id.tv_shop_name);
        tv_shop_time=findViewById(R.id.tv_shop_time);
        tv_shop_address=findViewById(R.id.tv_shop_address);
        tv_shop_tel=findViewById(R.id.tv_shop_tel);
        ImageView iv_shop_info=findViewById(R.id.iv_shop);
        String data=getArguments().getString("data");
        tv_shop_name.setText(StringUtils.getJsonString(data,"name"));
        // The "createTime" value goes into the view named tv_shop_time.
        tv_shop_time.setText(StringUtils.getJsonString(data,"createTime"));
        tv_shop_address.setText(StringUtils.getJsonString(data,"address"));
        tv_shop_tel.setText(StringUtils.getJsonString(data,"phone"));
        ImageLoadUtil.loadHttpImage(StringUtils.getJsonString(data,"logo"),iv_shop_info);

        // Only this button closes the dialog in the code shown.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_shop_info;
    }
}
