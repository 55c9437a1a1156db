/*
 * Pages a fixed list of fragments owned by the caller, and each page's position is its index in
 * that list.
 */
package com.zalvodex.mobile.me.offline;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Desc:          Adapter
 */
public class OfflineFragmentAdapter extends FragmentPagerAdapter {

    public ArrayList<Fragment> fragments;

    public OfflineFragmentAdapter(FragmentManager fm,ArrayList<Fragment> fragments){
        super(fm);
        this.fragments=fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The pager calls this when it holds no fragment for a position, so the list order sets
        // the page order.
        return fragments.get(position);
    }

}
