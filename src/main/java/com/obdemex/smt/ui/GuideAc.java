/*
 * Builds a three-page swipeable intro from the image resources in ids, each inflated into its own
 * ImageView and handed to a pager adapter. The go button appears only on the last page and opens
 * the login screen.
 */
package com.obdemex.smt.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.obdemex.smt.R;
import com.rallerel.library.adapter.BaseViewPageAdapter;
import com.rallerel.library.base.BaseAct;
import com.rallerel.library.interfaces.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

//引导页
public class GuideAc extends BaseAct{
    /**
     * Array order sets page order. onPageSelected hard-codes index 2 as the last page, so adding
     * or removing an image here also means changing that index.
     */
    int[] ids = new int[]{R.mipmap.guide1,R.mipmap.guide2,R.mipmap.guide3};
    @Override
    public void initView() {
        ViewPager viewPage = findViewId(R.id.viewpage);
        final View btn = findViewId(R.id.btn_go);
        List<View> views = new ArrayList<>();
        ImageView mImageView;
        for (int i = 0; i <ids.length ; i++) {
            // Inflated with a null parent so each ImageView is detached and the adapter can attach
            // it. One view is made per resource.
            mImageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.imageview,null);
            mImageView.setImageResource(ids[i]);
            views.add(mImageView);
        }
        viewPage.setAdapter(new BaseViewPageAdapter(views));

        viewPage.addOnPageChangeListener(new OnPageChangeListener(){
            @Override
            public void onPageSelected(int i) {
                // Index 2 is the third and last page. On earlier pages the button is INVISIBLE,
                // which keeps its layout space. ViewPager does not report the first page on start,
                // so the layout sets the button's initial state.
                btn.setVisibility(i==2? View.VISIBLE:View.INVISIBLE);
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(LoginAc.class);
            }
        });
    }

    @Override
    public int getHeadLayoutId() {
        return -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

}
