/*
 * Pages a ViewPager through a list of Fragments the caller supplies, with optional tab titles, on
 * top of FragmentStatePagerAdapter. The constructors pick the FragmentManager: a fragment's child
 * manager, an activity's support manager, or one passed in directly. Apart from getItem, getCount
 * and getPageTitle, the overrides only delegate to the base class.
 */
package com.rallerel.library.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentPageAdapter extends FragmentStatePagerAdapter {

    List<Fragment> listFg = new ArrayList<>();
    /**
     * Optional: a null array gives an empty title for every page.
     */
    String[] titles;

    public FragmentPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public FragmentPageAdapter(FragmentManager fm, List<Fragment> listFg) {
        super(fm);
        this.listFg = listFg;
    }

    public FragmentPageAdapter(FragmentManager fm, List<Fragment> listFg, String[] titles) {
        super(fm);
        this.listFg = listFg;
        this.titles = titles;
    }

    public FragmentPageAdapter(Fragment fragment, List<Fragment> listFg) {
        // Uses the child FragmentManager, so the pages are nested inside the given fragment and
        // follow its lifecycle, not the activity's.
        this(fragment.getChildFragmentManager(), listFg);
    }

    public FragmentPageAdapter(FragmentActivity activity, List<Fragment> listFg) {
        this(activity.getSupportFragmentManager(), listFg);
    }

    public FragmentPageAdapter(FragmentActivity activity, List<Fragment> listFg, String[] titles) {
        this(activity, listFg);
        this.listFg = listFg;
        this.titles = titles;
    }

    /**
     * 返回对应位置的 Fragment，由 instantiateItem 调用
     */
    @Override
    public Fragment getItem(int position) {
        // Returns the instance stored in the list and never creates a new one. A position outside
        // the list throws IndexOutOfBoundsException.
        return listFg.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager shows nothing instead of throwing.
        return listFg == null ? 0 : listFg.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public Parcelable saveState() {
        return super.saveState();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A titles array shorter than the fragment list gives empty titles for the extra pages.
        // For example, with three fragments and two titles, position 2 fails the length check (2 >
        // 2 is false) and returns "".
        return (titles != null && titles.length > position) ? titles[position] : "";
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }
}
