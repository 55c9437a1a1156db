/*
 * Builds each page as a fresh center-cropped ImageView from a fixed table of three drawables, adds
 * it to the pager and returns the view itself as the page key.
 */
package com.zalvodex.mobile.vehiclelife;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.zalvodex.mobile.R;

/**
 * The buy-box banner: one picture a page.
 */
class BannerPagerAdapter extends PagerAdapter {

	private static final int[] BANNERS = { R.drawable.buy_box_banner_1, R.drawable.buy_box_banner_2, R.drawable.buy_box_banner_3 };

	private final Context context;
	final BuyBoxActivity activity;

	BannerPagerAdapter(Context context, BuyBoxActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return BANNERS.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This works because instantiateItem returns the view as its key object.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageResource(BANNERS[position]);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same view that instantiateItem added, since the key is that view.
		container.removeView((View) object);
	}
}
