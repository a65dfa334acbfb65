/*
 * Feeds a ViewPager from a replaceable list of fragments. Page titles come from each fragment's
 * "text" argument. Item ids derive from each fragment's hashCode, and getItemPosition reports
 * POSITION_NONE for fragments no longer in the list. Because of this, a refreshData call followed
 * by notifyDataSetChanged makes the pager drop pages that were removed.
 */
package com.talvaro.reader.ui.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * @action: 首页fragment页面适配器
 */

public class HomePageFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public HomePageFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Stays empty when the fragment has no arguments; getString can still return null if the
        // key is absent.
        String title = "";
        Bundle args = getItem(position).getArguments();
        if (args != null) {
            title = args.getString("text");
        }
        return title;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A fragment replaced at the same index gets a different id, so FragmentPagerAdapter does
        // not reuse the old cached fragment.
        return fragments.get(position).hashCode();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = fragments.indexOf(object);
        if (index == -1) {
            return POSITION_NONE;
        } else {
            return index;
        }
    }


    /**
     * The given list is stored by reference, not copied.
     */
    public void refreshData(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

}
