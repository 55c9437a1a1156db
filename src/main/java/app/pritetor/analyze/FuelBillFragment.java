/*
 * Shows fuel cost totals for one chart page, for a rolling period (kind 0) or a calendar year or
 * month (kind 1). reloadData sends the request and statsCallback handles the reply. The callback
 * picks count and total label strings for the mode and writes the trip count and total cost. It
 * then either shows an empty chart and clears the strip, or passes the statistics to the chart and
 * rebuilds one bar per item. createView must run before any response, since the callback draws
 * into chart.
 */
package app.pritetor.analyze;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.FuelBillsStatisticsResponse;
import com.zalvodex.mobile.pritetor.entity.FuelBillsStatistics;
import com.zalvodex.mobile.pritetor.entity.StatisticsItem;
import com.zalvodex.mobile.pritetor.fragments.PriteTorChartPage;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.view.PriteTorLineChart;
import com.zalvodex.mobile.view.StripProgressBar;

import api.TripApi;
import app.network.ApiResponseListener;

import java.util.ArrayList;
import java.util.Calendar;

public class FuelBillFragment extends PriteTorChartPage {
	public int period;
	public int kind;
	public int year;
	public int month;
	public LinearLayout stripArea;
	public ApiResponseListener<FuelBillsStatisticsResponse> statsCallback;

	/**
	 * month starts at -1, so period pages map to calendar index 0 and never pass the month > 0
	 * tests.
	 */
	public FuelBillFragment(Context c) {
		super(c);
		this.period = -1;
		this.month = -1;
		initCallback();
	}

	public FuelBillFragment(Context c, int tabPeriod) {
		this(c);
		this.kind = 0;
		this.period = tabPeriod;
	}

	public FuelBillFragment(Context c, int year, int month) {
		this(c);
		this.kind = 1;
		this.year = year;
		this.month = month;
	}

	@Override
	@SuppressLint("InflateParams")
	public View createView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.oil_cost_layout, null);
		chart = (PriteTorLineChart) v.findViewById(R.id.line_char);
		return v;
	}

	@Override
	public void reloadData() {
		if (kind == 0) {
			TripApi.getFuelBillsStatistics(period, statsCallback, this);
		} else if (kind == 1) {
			// Sends 2 for a whole year and 1 for a single month as the first argument, with the
			// raw month after the year; e.g. month -1 sends 2, year, -1.
			int month = this.month;
			if (month <= 0) {
				month = 2;
			}else {
				month = 1;
			}
			TripApi.getNaturalFuelBillsStatistics(month, year,
					this.month, statsCallback, this);
		}
	}

	public final void initCallback() {
		statsCallback = new ApiResponseListener<FuelBillsStatisticsResponse>(
				context) {
			public ArrayList<Object> items;

			@Override
			public void onDataReceived(int what,
					FuelBillsStatisticsResponse response) {
				selected = true;
				FuelBillsStatistics statis = response.getStatistics();
				// When the statistics object is null, the total cost shown is 0.
				float totalCost = statis == null ? 0 : statis.totalfuelbills;
				// These defaults are the calendar-year strings, which the kind 1 whole-year branch
				// below keeps unchanged.
				int titleRes = R.string.let_out_year_count_current;
				int totalRes = R.string.oil_cost_year_yf_current;
				chart.setNaturalCycle(kind == 1);
				Calendar c = Calendar.getInstance();
				c.set(Calendar.YEAR, year);
				c.set(Calendar.MONTH, month > 0 ? month - 1 : 0);
				chart.setDataCalendar(c);
				// Each branch picks its label strings and, when there is no data, already shows
				// the empty chart with that branch's cycle.
				if (kind == 0) {
					if (period == 1) {
						titleRes = R.string.let_out_week_count;
						totalRes = R.string.oil_cost_week_yf;
						if (statis == null || statis.maxvalue == 0) {
							chart.showNoData("油费",
									R.mipmap.ic_dd_fuel_bill, 1);
						}
					} else if (period == 2) {
						titleRes = R.string.let_out_month_count;
						totalRes = R.string.oil_cost_month_yf;
						if (statis == null || statis.maxvalue == 0) {
							chart.showNoData("油费",
									R.mipmap.ic_dd_fuel_bill, 2);
						}
					} else if (period == 3) {
						titleRes = R.string.let_out_year_count;
						totalRes = R.string.oil_cost_year_yf;
						if (statis == null || statis.maxvalue == 0) {
							chart.showNoData("油费",
									R.mipmap.ic_dd_fuel_bill, 3);
						}
					}
				}
				if (kind == 1) {
					if (month > 0) {
						titleRes = R.string.let_out_month_count_current;
						totalRes = R.string.oil_cost_month_yf_current;
						if (statis == null || statis.maxvalue == 0) {
							chart.showNoData("油费",
									R.mipmap.ic_dd_fuel_bill, 2);
						}
					} else {
						if (statis == null || statis.maxvalue == 0) {
							chart.showNoData("油费",
									R.mipmap.ic_dd_fuel_bill, 3);
						}
					}
				}

				// The string holds the trip count from getDrivingtimes, not a cost.
				String oilCostStr = response.getDrivingtimes() + "";
				setTextById(titleRes, oilCostStr, R.id.tv_oil_cost_count,
						context.getResources().getColor(R.color.blue4));
				// The total is formatted by formatFloatTrimmed and shown with the label chosen
				// above.
				setTextById(totalRes, NumberFormatUtils.formatFloatTrimmed(totalCost) + "",
						R.id.tv_oil_cost_yf, context.getResources()
								.getColor(R.color.blue4));
				// cycle repeats the code used above: 1 for period 1, 3 for period 3 or a whole
				// natural year, otherwise 2.
				if (statis == null || statis.maxvalue == 0) {
					// no data: show the empty chart for the current cycle
					int cycle = 2;
					if (kind == 0) {
						if (period == 1) {
							cycle = 1;
						} else if (period == 3) {
							cycle = 3;
						}
					}
					if (kind == 1 && month <= 0) {
						cycle = 3;
					}
					chart.showNoData("油费", R.mipmap.ic_dd_fuel_bill, cycle);
					stripArea = (LinearLayout) findView(R.id.ll_strip_progress_area);
					stripArea.removeAllViews();
					return;
				}
				chart.setStatistics(statis);
				StatisticsItem[] statistics = statis.statistics;
				if (items == null) {
					items = new ArrayList<Object>();
				}
				// The strip is cleared on every response before rebuilding, so bars never pile up
				// across reloads.
				stripArea = (LinearLayout) findView(R.id.ll_strip_progress_area);
				stripArea.removeAllViews();
				// Walks the array backwards; only the first bar added, which is the last element,
				// gets the true flag and no top margin.
				for (int i = statistics.length - 1; i >= 0; i--) {
					StatisticsItem item = statistics[i];
					String date = item.getDatetime();
					// Dates are cut before their last dash on yearly periods and on calendar-year
					// pages. Period pages keep year at 0, so the second test holds only for kind 1
					// with no month.
					if(period == 3||(year>0&&month<= 0)){
						date = date.substring(0, date.lastIndexOf("-"));
						item.setDatetime(date);
					}
					StripProgressBar tsilProgress = new StripProgressBar(
							context, item.getValue(), statis.maxvalue, "元", i == statistics.length - 1,item.getDatetime(),item.getValue());
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							context.getResources().getDimensionPixelSize(
									R.dimen.progress_heigth));
					// Layout margins are in pixels, so this 12 is not scaled by screen density.
					if (i != statistics.length - 1) {
						params.topMargin = 12;
					}
					stripArea.addView(tsilProgress, params);
				}
			}

			@Override
			public void onFailed(int what,
					Response<FuelBillsStatisticsResponse> response) {
				// The base listener handles the failure first, then the page swaps in its network
				// error view.
				super.onFailed(what, response);
				showNetworkError();
			}
		};
	}
}
