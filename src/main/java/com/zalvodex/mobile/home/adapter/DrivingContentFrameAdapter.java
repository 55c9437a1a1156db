/*
 * Feeds a ViewPager with fragments taken from a list of TitledIcon items, which serve both as
 * pages and as tab metadata. Each page takes its title from its item, and through
 * PositionConverter each position maps to the item's icon resource id.
 */
package com.zalvodex.mobile.home.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalvodex.mobile.view.TitledIcon;
import com.zalvodex.mobile.view.viewpageindicator.PositionConverter;

import java.util.ArrayList;

public class DrivingContentFrameAdapter extends FragmentPagerAdapter implements PositionConverter {
	public ArrayList<TitledIcon> items;

	public Context context;

	public DrivingContentFrameAdapter(FragmentManager fm, Context context, ArrayList<TitledIcon> items) {
		super(fm);
		this.items = items;
		this.context = context;
	}

	@Override
	public int convertPosition(int position) {
		// The result is a drawable resource id rather than another position, so the indicator can
		// draw an icon for each tab.
		return this.items.get(position).getIconResId();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Fragment getItem(int position) {
		TitledIcon titledIcon = this.items.get(position);
		// Items that are not fragments yield null.
		if (titledIcon instanceof Fragment) {
			return (Fragment) titledIcon;
		}
		return null;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return this.items.get(position).getTitle();
	}
}
