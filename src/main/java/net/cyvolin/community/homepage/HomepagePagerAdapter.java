/*
 * Supplies a view pager with a fixed set of fragments and their titles, taken from two parallel
 * arrays passed to the constructor. The page count comes from the title array, so the fragment
 * array must be at least as long, and each position reads the same slot in both arrays.
 */
package net.cyvolin.community.homepage;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class HomepagePagerAdapter extends FragmentPagerAdapter {

    public @StringRes final int titleResIds[];
    public final Fragment fragments[];
    public final Context context;

    public HomepagePagerAdapter(@NonNull Context context, @NonNull FragmentManager fm, @NonNull int[] titleResIds, @NonNull Fragment[] fragments) {
        super(fm);
        this.titleResIds = titleResIds;
        this.fragments = fragments;
        this.context = context;
    }

    @Override
    public int getCount() {
        return titleResIds.length;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Resolves the title string resource through the stored context each time the pager asks
        // for it.
        return context.getResources().getString(titleResIds[position]);
    }
}
