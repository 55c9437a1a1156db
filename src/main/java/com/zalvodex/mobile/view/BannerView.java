/*
 * Shows a banner of swipeable pages in a CustomMultifunctionalViewPager, with a row of indicator
 * dots centred along the bottom. setPagerViews hands the pages to BannerAdapter, which copies
 * them, rebuilds the dots and forces every page to be recreated. PageChangeListener keeps the
 * highlighted dot in step with the selected page. In loop mode the page list is treated as having
 * one extra page at each end, and the pager jumps from an end page to the matching inner page.
 * setLoop must be called before setPagerViews, because setViews reads loop to size the dots and
 * choose the starting page.
 */
package com.zalvodex.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * BannerView, uses with CustomMultifunctionalViewPager, supports loop playing and auto carousel function.
 * */
public class BannerView extends RelativeLayout{

	public  CustomMultifunctionalViewPager viewPager;
	public BannerAdapter adapter;
	public boolean loop = false;
	public ImageView[] indicators;
	public LinearLayout indicatorContainer;

	public BannerView(Context context) {
		super(context);
		initViews();
	}

	public BannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	@Override
	public void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if(viewPager != null){
			switch (visibility) {
			case View.VISIBLE:
				viewPager.setLifeCycle(0);
				break;

			case View.GONE:
				viewPager.setLifeCycle(1);
				break;
			}
		}
	}

	public void setAutoCarousel(boolean auto){
		if(viewPager != null){
			viewPager.setCarousel(auto);
		}
	}

	/**
	 * Sets if the view pager can loop play.
	 */
	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	/**
	 * Sets pagers of this view pager.
	 */
	public void setPagerViews(List<View> views){
		if(adapter != null){
			adapter.setViews(views);
		}
	}

	/**
	 * The pager starts with carousel and scrolling switched on; the dot row sits 20 dp above the
	 * bottom edge.
	 */
	public final void initViews(){
		viewPager = new CustomMultifunctionalViewPager(getContext());
		viewPager.setCarousel(true);
		viewPager.setScrollable(true);
		adapter = new BannerAdapter();
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(new PageChangeListener());
		addView(viewPager);

		// add indicators
		indicatorContainer = new LinearLayout(getContext());
		RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 0, 0, ScreenUtils2.dp2px(20.0F));
		layoutParams.addRule(ALIGN_PARENT_BOTTOM);
		layoutParams.addRule(CENTER_HORIZONTAL);
		indicatorContainer.setLayoutParams(layoutParams);
		addView(indicatorContainer);
	}

	public class BannerAdapter extends PagerAdapter{

		public List<View> views;
		/**
		 * Holds how many upcoming getItemPosition calls must report pages as changed.
		 */
		public int refreshCount = 0;
		public BannerAdapter() {
			views = new ArrayList<>();
		}

		@Override
		public int getCount() {
			return views != null ? views.size() : 0;
		}

		/**
		 * A null or empty list is ignored and keeps the current pages. In loop mode with more than
		 * one page, the pager starts at index 1, the first inner page.
		 */
		public void setViews(List<View> views){
			if(views != null && views.size() > 0){
				this.views.clear();
				this.views.addAll(views);
				createIndicators(this.views.size());
				notifyDataSetChanged();
				if(loop && views.size() > 1)viewPager.setCurrentItem(1,false);
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			if (views == null) {
				return super.instantiateItem(container, position);
			}else {
				// Each view is added to the container as it is instantiated, and the view itself
				// is the key matched in isViewFromObject.
				container.addView(views.get(position));
				return views.get(position);
			}
		}

		@Override
		public void notifyDataSetChanged() {
			// After a data change, the next getCount() calls to getItemPosition return
			// POSITION_NONE, so the ViewPager destroys and re-instantiates its current pages.
			// Later calls fall back to the default result.
			refreshCount = getCount();
			super.notifyDataSetChanged();
		}

		@Override
		public int getItemPosition(Object object) {
			if (refreshCount>0) {
				refreshCount -- ;
				return POSITION_NONE;
			}
			return super.getItemPosition(object);
		}
	}


	public class PageChangeListener implements ViewPager.OnPageChangeListener{
		public int currentPage;
		@Override
		public void onPageScrollStateChanged(int state) {
			// Once scrolling stops in loop mode, the pager jumps without animation. From the last
			// page (count - 1) it goes to page 1, and from page 0 it goes to page count - 2.
			if(state == ViewPager.SCROLL_STATE_IDLE && loop){
				if(currentPage == viewPager.getAdapter().getCount() - 1){
					viewPager.setCurrentItem(1,false);
				}
				if(currentPage == 0){
					viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 2,false);
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
								   int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			this.currentPage = position;
			// In loop mode, page positions are shifted down by one to match the dots. Example with
			// 5 pages: position 3 lights dot 2. Position 4 maps to index 3, which is out of range,
			// so the dots stay unchanged until the jump to page 1 lights dot 0.
			if(!loop)
				setIndicaterIndex(position);
			else if(position == 0)
				setIndicaterIndex(position);
			else
				setIndicaterIndex(position-1);
		}
	}

	public final void createIndicators(int count) {
		indicatorContainer.removeAllViews();
		int indicatorCount = count;
		// Loop mode drops the two end pages from the dot count only when there are more than 3
		// pages. Example: 5 pages give 3 dots, but 3 pages still give 3 dots.
		if(loop&&indicatorCount>3){
			indicatorCount-=2;
		}
		indicators = new ImageView[indicatorCount];
		for (int i = 0; i < indicators.length; i++) {
			ImageView indicator = new ImageView(getContext());
			indicator.setImageResource(R.drawable.selector_viewpager_indicator_circle_white);
			indicator.setEnabled(false);
			indicator.setPadding(10, 5, 10, 5);
			indicators[i] = indicator;
			indicators[i].setTag(i);
			indicatorContainer.addView(indicator);
		}
		// The first dot starts highlighted; every other dot starts disabled.
		if(indicators.length>0)
			indicators[0].setEnabled(true);
	}


	/**
	 * 设定ViewPager的图标指示，高亮显示指定项
	 * 
	 * @param index
	 *            需要高亮的指示项
	 */
	private void setIndicaterIndex(int index) {
		// An index outside the dot array, or a call before any dots exist, leaves the dots
		// unchanged.
		if (index < 0 || indicators == null || index > indicators.length - 1) {
			return;
		}
		// 导航点组更新
		for (int i = 0; i < indicators.length; i++) {
			if (i == index) {
				indicators[i].setEnabled(true);
			} else {
				indicators[i].setEnabled(false);
			}
		}
	}

}
