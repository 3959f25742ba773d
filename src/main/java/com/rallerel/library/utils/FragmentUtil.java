/*
 * Switches one container between several fragments by showing one and hiding the others, so every
 * fragment that has been added stays alive. Call setFragmentResId and addFragment first. showFrl
 * then runs one transaction that adds the chosen fragment the first time it is shown and hides
 * every other fragment already added.
 */
package com.rallerel.library.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * 在一个容器里切换多个 Fragment，只显示一个，其余隐藏
 */
public class FragmentUtil {

    FragmentActivity activity;
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Container view id; it stays 0 until setFragmentResId is called.
     */
    int resId;

    public FragmentUtil(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 添加的顺序就是 showFrl 的下标
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    /**
     * Fragment 放在哪个容器里
     */
    public void setFragmentResId(int resId) {
        this.resId = resId;
    }

    /**
     * 显示第 index 个，第一次显示时才加入容器
     */
    public void showFrl(int index) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == index) {
                if (!fragment.isAdded()) {
                    // Adding only when not yet added keeps a single copy in the container, and
                    // later calls just show it, so its state survives switching.
                    transaction.add(resId, fragment);
                }
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                // A fragment that was never shown was never added and needs no hide. An index
                // outside the list hides all fragments and shows none.
                transaction.hide(fragment);
            }
        }
        // commit() runs later, not at once, and throws IllegalStateException once the activity has
        // saved its state, so call showFrl only while the activity is active.
        transaction.commit();
    }
}
