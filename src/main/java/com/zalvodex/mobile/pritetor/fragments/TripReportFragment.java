/*
 * Trip-report home fragment that hosts a TripReportHomePage. initView creates the page and returns
 * its content view; initData then calls initPages on it, so initView must run first. The options
 * menu adds an "all-day track" button. It is clickable when the page is not built yet or already
 * has a current date. The button opens TripTrackMapActivity for that date, formatted as a
 * four-digit year, month and day joined by hyphens.
 */
package com.zalvodex.mobile.pritetor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.zalvodex.mobile.LosBaseFragment;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.activity.TripTrackMapActivity;
import com.zalvodex.mobile.tripreport.TripReportActivity;
import com.zalvodex.mobile.tripreport.TripReportHomePage;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 行程报告的首页
 */
public class TripReportFragment extends LosBaseFragment {
	TripReportHomePage homePage;
	protected Bundle args;

	@Override
	protected void initData(Bundle savedInstanceState) {
		homePage.initPages();
	}

	@Override
	protected View initView(LayoutInflater inflater) {
		homePage = new TripReportHomePage(context, getArguments());
		return homePage.getContentView();
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		// args is cached from getArguments on first use only.
		if(args == null) args = getArguments();
		actionBar.setTitle(R.string.tabbar_driving_data);
		actionBar.setRightClickable(homePage == null || homePage.getCurrentDate() != null);
		actionBar.setRightText("全天轨迹", new View.OnClickListener() {
			public void onClick(View v) {
				Date currentDate = homePage == null ? null : homePage.getCurrentDate();

				// homePage为空时，需要直接返回。
				if (null == homePage || null == currentDate) {
					// Without a page or a date, the host's title-bar button is disabled instead.
					// If the host is not a TripReportActivity, the cast fails and is only printed.
					try {
						((TripReportActivity)context).getTitleBar().setRightClickable(false);
					} catch(Exception ex) {
						ex.printStackTrace();
					}
					return;
				}
				
				Intent intent = new Intent(getActivity(), TripTrackMapActivity.class);
				intent.putExtra("fromAllDay", true);
				intent.putExtra("date", new SimpleDateFormat("yyyy-MM-dd").format(currentDate));
				startActivity(intent);
			}
		});
	}
	
}
