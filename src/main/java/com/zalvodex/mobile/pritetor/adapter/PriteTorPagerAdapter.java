/*
 * Feeds a ViewPager with the root views of a list of BasePage objects, with optional tab titles.
 * When the pager calls instantiateItem, a page's view is attached and that same view is returned
 * as the page key, which isViewFromObject compares by identity. destroyItem detaches the view
 * again, and pages are never created here.
 */
package com.zalvodex.mobile.pritetor.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalvodex.mobile.pritetor.page.BasePage;

import java.util.LinkedList;

public class PriteTorPagerAdapter extends PagerAdapter {
	public LinkedList<? extends BasePage> pages;

	public PriteTorPagerAdapter(LinkedList<? extends BasePage>  pages) {
		this.pages = pages;
	}
	public String[] titles;
	public PriteTorPagerAdapter(LinkedList<? extends BasePage>  pages, String[] titles) {
		this.pages = pages;
		this.titles = titles;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		// Skips removal when the list has shrunk below this position, which avoids an index error.
		if (position >= pages.size()) {
			return;
		}
		((ViewPager) container).removeView(pages.get(position).getRootView());
	}

	@Override
	public int getCount() {
		return pages.size();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// With no titles, or a titles array shorter than the page list, the tab label is empty.
		if (titles != null && position < titles.length) {
			return titles[position];
		}
		return "";
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View itemView = pages.get(position).getRootView();
		((ViewPager) container).addView(itemView,0);
		return itemView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return object == view;
	}

}
