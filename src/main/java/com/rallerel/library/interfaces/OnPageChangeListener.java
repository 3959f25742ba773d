/*
 * Adapts ViewPager.OnPageChangeListener so subclasses implement only onPageSelected; scroll and
 * scroll-state events do nothing.
 */
package com.rallerel.library.interfaces;

import androidx.viewpager.widget.ViewPager;

/**
 * viewpager 滑动监听
 */
public abstract class OnPageChangeListener implements ViewPager.OnPageChangeListener{


	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}
	@Override
	public abstract void onPageSelected(int position);
}
