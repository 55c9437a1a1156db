/*
 * Shows a trip report one day per ViewPager page, keeping the pages in a LinkedList of
 * TripDayPage. setupPagesForDate resets the pager to two pages with the chosen date on index 1.
 * onPageSelected then loads each page lazily, passing it the date of the page just left and a
 * direction code so it can work out its own day. Reaching the last page either appends another
 * page or, when arriving from startDate's day, rebuilds the pages. Day-navigation callbacks from
 * the pages move the pager or jump to a date, and dates after now are refused with a toast.
 * initPages depends on the views found in createContentView.
 */
package com.zalvodex.mobile.tripreport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.pritetor.adapter.PriteTorPagerAdapter;
import com.zalvodex.mobile.pritetor.listener.PriteTorNavListener;
import com.zalvodex.mobile.pritetor.page.BasePage;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

/**
 * 报告首页
 */
public class TripReportHomePage extends BasePage implements ViewPager.OnPageChangeListener, PriteTorNavListener {

	ViewPager viewPager;
	LinearLayout noDataLayout;
	LinearLayout dataLayout;

	/**行程开始时间*/
	Date startDate;
	boolean noBindNoData;

	/**
	 * 0 after a reset; after that it is set from the direction of the last swipe and passed to
	 * each page's setDate.
	 */
	private int scrollDirection;
	/**
	 * False right after the pages are rebuilt, so the next selection counts as the initial one: it
	 * gets a refresh listener and leaves scrollDirection alone.
	 */
	boolean hasScrolled;
	/** 首页显示时间*/
	private Date selectedDate;
	Date currentDate;
	/**
	 * Index of the page holding the selected date; it is 1 after a rebuild, which is the last of
	 * the two pages created.
	 */
	int currentIndex = 1;
	TripDayPage currentPage;
	LinkedList<TripDayPage> pages = new LinkedList<>();

	public TripReportHomePage(Context context, Bundle bundle) {
		super(context, bundle);
	}

	private void jumpToDate(Date date) {
		if (date != null) {
			if (date.getTime() > new Date().getTime()) {
				ToastUtils.show("已经超过最后一天");
			} else {
				MobclickAgent.onEvent(context, "5traveldate");
				// A past day later than startDate is replaced by startDate, so no jump goes beyond
				// it.
				if (startDate != null && date.getTime() > startDate.getTime()) {
					date = startDate;
				}
				setupPagesForDate(date);
			}
		}
	}

	private void setupPagesForDate(Date date){
		// Views, pages and the scroll flag are reset before the new two-page list is built.
		viewPager.removeAllViews();
		pages.clear();
		hasScrolled=false;
		if (isStartDate(date)) {

		}
		currentIndex = 1;
		selectedDate = date;
		addPages(true, 2);
		scrollDirection = 0;
		// Only the page at index 1 gets a date here, with direction 0; the other page gets its
		// date when it is selected.
		pages.get(currentIndex).setDate(selectedDate,scrollDirection);
		viewPager.setAdapter(new PriteTorPagerAdapter(pages));
		viewPager.setCurrentItem(currentIndex);
	}


	private boolean isStartDate(Date date) {
		try {
			// Returns true only when compareDay reports the same day; any exception from the
			// comparison is printed and counted as not the start day.
			if (0 == TimeUtils.compareDay(date, startDate)) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	@SuppressLint("InflateParams")
	protected View createContentView(LayoutInflater inflater) {
		View contentView = inflater.inflate(R.layout.tripreport_home, null);
		viewPager = (ViewPager) contentView.findViewById(R.id.view_pager);
		noDataLayout = (LinearLayout) contentView.findViewById(R.id.noDataLayout);
		dataLayout = (LinearLayout) contentView.findViewById(R.id.dataLayout);
		return contentView;
	}

	public void initPages() {
		viewPager.setOnPageChangeListener(this);

		if (arguments != null) {
			// startDate changes only when StartTime parses to a date; otherwise it keeps its
			// value, which may still be null.
			Date date = TimeUtils.parseDate(arguments.getString("StartTime"));
			noBindNoData = arguments.getBoolean("NoBindNoData", true);

			// When NoBindNoData is false and the network is available, the no-data layout replaces
			// the data layout.
			if (!noBindNoData) {
				if (NetworkUtils.isAvailable()) {
					noDataLayout.setVisibility(View.VISIBLE);
					dataLayout.setVisibility(View.GONE);
				}
			}
			if (date != null){
				startDate = date;
			}
		}
		setupPagesForDate(startDate);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPreviousDay(Date date) {
		MobclickAgent.onEvent(context, "5travelturn");
		// The date argument is not used; the pager simply moves one page toward index 0.
		viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
	}

	@Override
	public void onDatePick(Date date, boolean isSingle) {
		if (isSingle) {
			DatePickerDialog dialog = new DatePickerDialog();
			dialog.setStartYear(2000);
			// Picking is limited to the years from 2000 to the current year, and a null date opens
			// on today.
			dialog.setEndYear(Calendar.getInstance().get(Calendar.YEAR));
			dialog.show(context, date == null ? new Date() : date, new DatePickCallback(this));
		} else {
			jumpToDate(date);
		}
	}

	@Override
	public void onNextDay(Date date) {
		// The page's own date is compared with now; a future date keeps the current page and shows
		// a toast.
		if (date.getTime() > new Date().getTime()){
			ToastUtils.show("已是最后一天");
		}else{
			MobclickAgent.onEvent(context, "5travelturn");
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
		}
	}

	protected void addPages(boolean isFirst, int count) {
		for (int i = 0; i < count; i++) {
			if (isFirst) {
				// New pages start without a date and get one when setupPagesForDate or
				// onPageSelected calls setDate.
				pages.addFirst(new TripDayPage(context,TripReportHomePage.this));
			} else {
				pages.addLast(new TripDayPage(context,TripReportHomePage.this));
			}
		}
	}

	public Date getCurrentDate() {
		// currentPage is null until onPageSelected has run once.
		currentDate = currentPage.getDate();
		return currentDate;
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = pages.get(position);
		// Read before currentIndex is updated, so this is the date of the page being left; the new
		// page combines it with scrollDirection to derive its own day.
		final Date lastDate = pages.get(currentIndex).getDate();
		currentDate = currentPage.getDate();

		TripReportActivity activity = (TripReportActivity) context;
		// Casts the context to TripReportActivity; the title bar's right action can be used only
		// once the page has loaded.
		activity.getTitleBar().setRightClickable(currentPage.loaded);

		// Selecting the current page again after a swipe does nothing more.
		if (hasScrolled && (currentIndex == position)) {
			return;
		}

		// 标记位移方向，只参考左右滑动为准
		if (hasScrolled && position>currentIndex) {
			scrollDirection = 2;		// 下一天
		}
		if (hasScrolled && position < currentIndex) {
			scrollDirection = 1;		// 上一天
		}

		// Index 0 gets a load listener and loads if idle, but currentIndex and hasScrolled stay
		// unchanged.
		if (position == 0) {
			currentPage.setLoadListener(new PageLoadCallback(this));
			if (!currentPage.loaded && !currentPage.loading) {
				currentPage.setDate(lastDate, scrollDirection);
				currentPage.load();
			}
		} else {
			if (position == pages.size() - 1) {
				// Arriving at the last page from startDate's day rebuilds the pages around
				// startDate and stops here.
				if (hasScrolled && isStartDate(lastDate)) {
					setupPagesForDate(startDate);
					return;
				} else if (startDate != null && ((currentDate != null && !isStartDate(currentDate))
						|| (currentDate == null && !isStartDate(lastDate)))) {
					// Otherwise one page is appended at the end, and the adapter is replaced so
					// the pager sees the new count; the return to the same position is not
					// animated.
					addPages(false, 1);
					if (pages.size() - 1 >= position) {

						viewPager.setAdapter(new PriteTorPagerAdapter(pages));
						currentIndex = position;
						viewPager.setCurrentItem(currentIndex, false);
					}
				}
			}

			if (!currentPage.loaded && !currentPage.loading) {
				// When either date is null a FirstPageCallback is set; on the first selection
				// after a rebuild a PageRefreshCallback is set after it.
				if (startDate == null || currentDate == null) {
					currentPage.setLoadListener(new FirstPageCallback(this));
				}
				if (!hasScrolled) {
					currentPage.setLoadListener(new PageRefreshCallback(this));
				}
				currentPage.setDate(lastDate, scrollDirection);
				currentPage.load();
			}

			// Only non-zero positions update currentIndex and mark the pager as scrolled.
			currentIndex = position;
			hasScrolled = true;
		}
	}
}
