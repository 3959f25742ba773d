/*
 * Lets ViewPager listeners implement only onPageSelected; the scroll and scroll-state callbacks
 * get empty bodies here.
 */
package com.obdemex.smt.listen;

import androidx.viewpager.widget.ViewPager;

public abstract class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public abstract void onPageSelected(int position);

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
