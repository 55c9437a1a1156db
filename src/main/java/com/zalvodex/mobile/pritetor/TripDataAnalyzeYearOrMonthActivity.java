/*
 * Screen that shows one DataAnalyzeFragment with a monthly or yearly analysis of one metric.
 * Callers start it through startByMonth or startByYear, which write time_type 1 or 2, the metric
 * code under flag, and the year (and month) into the intent. onCreate reads them back, maps the
 * metric code to a toolbar title and a fragment data type, and picks the fragment factory by
 * time_type. onStart then applies the title, so onCreate has to set title before the screen is
 * shown.
 */
package com.zalvodex.mobile.pritetor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.pritetor.fragments.DataAnalyzeFragment;

/**
 * 油费，油耗，里程，时间，碳排放数据的按年或按月分析
 */
public class TripDataAnalyzeYearOrMonthActivity extends BaseNewActivity {
	public String title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// 1-月 2-年
		int type = intent.getIntExtra("time_type", 0);
		// 0-油费 1-油耗 2-里程 3-时间 4-碳排放
		int cmd = getIntent().getIntExtra("flag", -1);
		// 年
		int year = getIntent().getIntExtra("year", 0);
		// 月
		int month = getIntent().getIntExtra("month", 0);
		// time_type 0 means the extra was never written; the error view is shown and onCreate
		// returns before setContentView, so no fragment is added.
		if (type == 0) {
			view_network_err.setVisibility(View.VISIBLE);
			return;
		}
		int dataType = 0;
		// Example: startByMonth with dataType 2 gives time_type 1, title 里程 and newInstance(2,
		// year, month); a flag outside 0 to 4 leaves dataType 0 and title null.
		switch (cmd) {
			case 0:
				title = "油费";
				dataType = 0;
				break;
			case 1:
				title = "油耗";
				dataType = 1;
				break;
			case 2:
				title = "里程";
				dataType = 2;
				break;
			case 3:
				title = "时间";
				dataType = 3;
				break;
			case 4:
				title = "碳排放";
				dataType = 4;
				break;
			default:
				break;
		}
		DataAnalyzeFragment fragment = null;
		if (2 == type) {
			// 2-年
			fragment = DataAnalyzeFragment.newInstance(dataType, year);
		}
		if (1 == type) {
			// 1-月
			fragment = DataAnalyzeFragment
					.newInstance(dataType, year, month);
		}
		setContentView(R.layout.activity_frame);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fl_content, fragment, "DataAnalyzeFragment")
				.commitAllowingStateLoss();
	}

	public static void startByMonth(Context context, int year, int month,
			int dataType) {
		Intent intent = new Intent(context,
				TripDataAnalyzeYearOrMonthActivity.class);
		// 1 makes onCreate take the branch that passes both year and month to the three-argument
		// newInstance.
		int time_type = 1;
		intent.putExtra("time_type", time_type);
		intent.putExtra("flag", dataType);
		intent.putExtra("year", year);
		intent.putExtra("month", month);
		context.startActivity(intent);
	}

	public static void startByYear(Context context, int year, int dataType) {
		Intent intent = new Intent(context,
				TripDataAnalyzeYearOrMonthActivity.class);
		// 2 selects the year-only factory; no month extra is written, so onCreate reads month as 0
		// and never uses it.
		int time_type = 2;
		intent.putExtra("time_type", time_type);
		intent.putExtra("flag", dataType);
		intent.putExtra("year", year);
		context.startActivity(intent);
	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart runs after onCreate, so title already holds the value chosen from flag, or null
		// if no case matched.
		setToolbarTitle(title);
	}
}
