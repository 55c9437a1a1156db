/*
 * Shows average fuel consumption for one chart page, either for a rolling period (kind 0, chosen
 * by period) or for a calendar year or month (kind 1). reloadData sends a TripApi request with
 * statsCallback, which the constructor builds once. On success the callback fills two comparison
 * bars, a trip count, the line chart and a strip of per-item bars; on failure it shows the network
 * error view. createView must run first, because the callback draws into chart.
 */
package app.pritetor.analyze;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.AvgOilStatisticsResponse;
import com.zalvodex.mobile.pritetor.entity.AvgOilStatistics;
import com.zalvodex.mobile.pritetor.entity.StatisticsItem;
import com.zalvodex.mobile.pritetor.fragments.PriteTorChartPage;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.view.PriteTorLineChart;
import com.zalvodex.mobile.view.LosProgressView;
import com.zalvodex.mobile.view.StripProgressBar;

import api.TripApi;
import app.network.ApiResponseListener;

import java.util.Calendar;

@SuppressLint("InflateParams")
public class AvgOilFragment extends PriteTorChartPage {
	public LinearLayout stripArea;
	/**
	 * Rolling-period code for kind 0: 1 selects the weekly cycle, 2 monthly labels, 3 yearly
	 * labels and date trimming; it is -1 until the two-argument constructor sets it.
	 */
	public int period;
	public int kind;
	public int year;
	/**
	 * One-based month for kind 1; zero or less means the whole year.
	 */
	public int month;
	public ApiResponseListener<AvgOilStatisticsResponse> statsCallback;

	/**
	 * month is left at 0 here, so kind 0 pages set Calendar.MONTH to January below.
	 */
	public AvgOilFragment(Context c) {
		super(c);
		this.period = -1;
		initCallback();
	}

	public AvgOilFragment(Context c, int period) {
		this(c);
		this.period = period;
		this.kind = 0;
	}

	public AvgOilFragment(Context c, int year, int month) {
		this(c);
		this.kind = 1;
		this.year = year;
		this.month = month;
	}

	@Override
	public View createView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.oil_loss_layout, null);
		chart = (PriteTorLineChart) v.findViewById(R.id.line_char);
		return v;
	}

	@Override
	public void reloadData() {
		if (kind == 0) {
			TripApi.getAvgOilStatistics(this.period, statsCallback, this);
		} else if (kind == 1) {
			// The first argument is 2 for a whole year and 1 for a single month, and the raw month
			// is still passed after the year; e.g. month 0 sends 2, year, 0.
			int month = this.month;
			if (month <= 0) {
				month = 2;
			}else{
				month = 1;
			}
			TripApi.getNaturalAvgOilStatistics(month, year,
					this.month, statsCallback, this);
		}
	}

	public final void initCallback() {
		statsCallback = new ApiResponseListener<AvgOilStatisticsResponse>(
				context) {

			@Override
			public void onDataReceived(int what,
					AvgOilStatisticsResponse response) {
				selected = true;
				// The strip is looked up and emptied on every response, so a reload replaces the
				// bars instead of appending to them.
				stripArea = (LinearLayout) findView(R.id.ll_strip_progress_area);
				stripArea.removeAllViews();
				AvgOilStatistics statis = response.statistics;
				// Both comparison bars share one scale, the largest of the current average, the
				// history average and the statistics total; e.g. 7.2 and 8.1 give 8.1, and a
				// statistics total of 9.0 raises it to 9.0.
				float max = response.avgoil > response.totalavgoil ? response.avgoil
						: response.totalavgoil;
				if (statis != null && !(max > statis.totalavgoil)) {
					max = statis.totalavgoil;
				}
				int lossLabelRes = R.string.oil_loss_week;
				int countRes = R.string.let_out_week_count;
				// The cycle stays 2 unless a weekly period (1) or a whole year (3) is chosen
				// below, and the labels default to the weekly strings.
				int cycle = 2;
				chart.setNaturalCycle(kind == 1);
				Calendar c = Calendar.getInstance();
				c.set(Calendar.YEAR, year);
				// Calendar months are zero-based, so month 3 becomes index 2.
				c.set(Calendar.MONTH, month > 0 ? month - 1 : 0);
				chart.setDataCalendar(c);
				if (kind == 0) {
					if (period == 1) {
						cycle = 1;
					} else if (period == 2) {
						lossLabelRes = R.string.oil_loss_month;
						countRes = R.string.let_out_month_count;
					} else if (period == 3) {
						lossLabelRes = R.string.oil_loss_year;
						countRes = R.string.let_out_year_count;
						cycle = 3;
					}
				}

				if (kind == 1) {
					if (month > 0) {
						lossLabelRes = R.string.oil_loss_month;
						countRes = R.string.let_out_month_count_current;
					} else {
						lossLabelRes = R.string.oil_loss_year;
						countRes = R.string.let_out_year_count;
						cycle = 3;
					}
				}

				// The bars and the count are bound before the no-data check, so they still show
				// when the chart is empty.
				bindProgress(
						R.id.ll_oil_loss_week,
						context.getResources().getColor(
								R.color.blue4),
						response.avgoil, max, lossLabelRes);
				setTextById(countRes, response.drivingtimes + "",
						R.id.tv_oil_loss_count, Color.BLUE);
				bindProgress(
						R.id.ll_oil_loss_history,
						context.getResources().getColor(
								R.color.suntan2),
						response.totalavgoil, max, R.string.oil_loss_history);
				if (statis == null || statis.maxvalue == 0) {
					chart.showNoData("油耗", R.mipmap.ic_dd_fuel, cycle);
					return;
				}
				chart.setStatistics(statis);
				StatisticsItem[] statistics = statis.statistics;
				// Walks the array backwards, so the last element is added first; only that bar
				// gets the true flag and no top margin.
				for (int i = statistics.length - 1; i >= 0; i--) {
					StatisticsItem item = statistics[i];
					String date = item.getDatetime();
					// On yearly periods the datetime is cut before its last dash and written back
					// into the item, e.g. "a-b-c" becomes "a-b".
					if(period == 3){
						date = date.substring(0, date.lastIndexOf("-"));
						item.setDatetime(date);
					}
					StripProgressBar tsilProgress = new StripProgressBar(
							context, item.value, statis.maxvalue, " 升/百公里",
							i == statistics.length - 1,item.datetime,item.value);

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							context.getResources().getDimensionPixelSize(
									R.dimen.progress_heigth));
					if (i != statistics.length - 1) {
						params.topMargin = 12;
					}
					stripArea.addView(tsilProgress, params);
				}
			}

			@Override
			public void onFailed(int what,
					Response<AvgOilStatisticsResponse> response) {
				super.onFailed(what, response);
				showNetworkError();
			}
		};
	}

	/**
	 * The LosProgressView inside the block shows vc against total in the given color and is
	 * redrawn. For zero or negative vc the value text shows "-L/100Km" instead of a formatted
	 * number.
	 */
	public final void bindProgress(int id, int color, float vc, float total, int labelRes) {
		View v = this.findView(id);
		LosProgressView progress = (LosProgressView) v
				.findViewById(R.id.lpv_aver_progress);
		TextView tvLabel = v.findViewById(R.id.tv_aver_desc);
		tvLabel.setText(context.getString(labelRes));
		progress.setProgress(vc, total, color);
		progress.invalidate();

		TextView tvVc = v.findViewById(R.id.tv_aver_value);
		tvVc.setText(vc <= 0 ? "-L/100Km"
				: NumberFormatUtils.formatFloatTrimmed(vc) + "L/100Km");
	}
}
