/*
 * Screen that shows a RefactoringAnalysisFragment for one trip report. launch packs the vehicle
 * id, the report id under rtripid, an entry type and an optional parcelable TripAnalysisResponse
 * into the intent, and onCreate unpacks them. When the parcelable response is present the fragment
 * is built from it; otherwise it is built from the report id alone. A non-zero entry type
 * additionally hands the fragment the intent's extras as its arguments.
 */
package com.zalvodex.mobile.pritetor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zalvodex.mobile.BaseFragmentActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.analysis.fragments.RefactoringAnalysisFragment;
import com.zalvodex.mobile.api.response.TripAnalysisResponse;

/**
 * 行程报告详情
 */
public class TripReportDetailActivity extends BaseFragmentActivity {
	public String reportId;
	public String vehicleId;

	public static void launch(Context mContext, String vehicleId,
			String reportId, TripAnalysisResponse responseBean, int enter) {
		Intent intent = new Intent(mContext, TripReportDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("vehicleid", vehicleId);
		bundle.putString("rtripid", reportId);
		bundle.putInt("enter", enter);
		bundle.putParcelable("TripAnalysisResponse", responseBean);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		reportId = getIntent().getStringExtra("rtripid");
		vehicleId = getIntent().getStringExtra("vehicleid");
		// A missing enter extra reads as 0, which leaves the fragment's arguments as newInstance
		// set them.
		int enterType = getIntent().getIntExtra("enter", 0);
		setContentView(R.layout.activity_tripreport_detail);
		Fragment fragment = null;

		TripAnalysisResponse responseBean = (TripAnalysisResponse) getIntent().getParcelableExtra(
				"TripAnalysisResponse");

		// Null when launch was given no response bean, or when the activity was started without
		// that extra.
		if (null == responseBean) {
			fragment = RefactoringAnalysisFragment.newInstance(reportId);
		} else {
			fragment = RefactoringAnalysisFragment.newInstance(responseBean);
		}
		// For a non-zero entry type the whole extras bundle, still holding rtripid and the
		// response, gets index set to false and vehicleid and enter written again, then replaces
		// any arguments newInstance may have set.
		if (enterType != 0) {
			Bundle bundle = getIntent().getExtras();
			bundle.putBoolean("index", false);
			bundle.putString("vehicleid", vehicleId);
			bundle.putInt("enter", enterType);
			fragment.setArguments(bundle);
		}
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.layout_content, fragment).commitAllowingStateLoss();
	}
}
