/*
 * Shows one image full screen in a zoomable PhotoView. gotoAct puts the path into the launching
 * Intent under PATH, and onCreate inflates the layout before initview reads that extra back.
 */
package com.lib.lib_ui.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.lib.lib_ui.R;

public class LookImageAc extends AppCompatActivity {
    /**
     * Extra key shared by gotoAct and initview; the path arrives only if both use it.
     */
    public final static String PATH="imagePath";
    public static void gotoAct(Context context,String imagePath){
        Intent intent=new Intent(context,LookImageAc.class);
        intent.putExtra(PATH,imagePath);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_ui_ac_look_image);
        initview();
    }

    void initview(){
       findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               finish();
           }
       });
       PhotoView photoView =findViewById(R.id.photoview);     // 可以缩放的图片
       String impath=getIntent().getStringExtra(PATH);
        // A missing or empty extra shows the bundled placeholder without calling Glide.
        if(TextUtils.isEmpty(impath)){
            photoView.setImageResource(R.mipmap.lib_ui_empty);
        }else{
            // Glide loads whatever string was passed, with the request bound to this activity's
            // lifecycle.
            Glide.with(LookImageAc.this).load(impath).into(photoView);
        }

    }
}
