/*
 * Pages a ViewPager through a list of Views built in advance. A page's View is added to the
 * container when it is instantiated and removed when it is destroyed, and the View itself serves
 * as the page's key object.
 */
package com.rallerel.library.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseViewPageAdapter extends PagerAdapter {

    List<View> listView = new ArrayList<>();

    public BaseViewPageAdapter(List<View> listView) {
        this.listView = listView;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return listView == null ? 0 : listView.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works only because instantiateItem returns the View itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(listView.get(position));
        return listView.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(listView.get(position));
    }

}
