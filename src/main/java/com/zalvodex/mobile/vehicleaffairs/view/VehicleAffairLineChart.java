/*
 * Draws a cost statistics card: a title, the total cost, an average line, min and max labels, and
 * a filled white line chart with its own rows of x-axis labels. setStatistics sets pointCount to
 * 12 for timeType 0 or 6 for timeType 1, fills the texts, runs configureChart, sets both y-axes
 * from minval to maxval, and then plots through setChartValue. setChartValue draws the points and
 * picks the year label row (12 points, filled by setChartXvalue) or the history row (6 points).
 * resetView puts back the placeholders, clears the data and writes month labels counted back from
 * today. pointCount, maxValue and minValue are the state shared between these steps.
 */
package com.zalvodex.mobile.vehicleaffairs.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.GradientLineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.vehicleaffairs.entity.AffairsItem;
import com.zalvodex.mobile.vehicleaffairs.entity.AffairsStatistics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class VehicleAffairLineChart extends RelativeLayout {

	public Context context;

	public TextView titleView;
	public TextView costView;
	public TextView totalView;
	public TextView averageView;
	public TextView maxValueView;
	public TextView minValueView;
	public TextView noDataView;

	public GradientLineChart chart;
	/**
	 * The y-axis bounds come from the last setStatistics call, and resetView sets them to 0.
	 * minValue keeps a negative minval even though the min label shows 0.
	 */
	public float maxValue;
	public float minValue;

	/**
	 * The number of points to plot. It is 0 until setStatistics sets it to 12 or 6, and it also
	 * decides which label row is shown.
	 */
	public int pointCount;
	public TextView xLabel1, xLabel2, xLabel3, xLabel4, xLabel5, xLabel6, xLabel7;
	public TextView historyLabel1, historyLabel2, historyLabel3, historyLabel4, historyLabel5, historyLabel6;
	public View averageLine;
	public LinearLayout yearXValues, historyXValues;

	public AffairsStatistics statistics;

	public VehicleAffairLineChart(Context context) {
		super(context);
		this.context = context;
		initViews(context);
	}

	public VehicleAffairLineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews(context);
	}

	/**
	 * 设置图标数据
	 *
	 * @param items
	 */
	private void setChartValue(AffairsItem[] items) {
		// Null or empty input plots empty data, hides both label rows and shows noDataView instead
		// of the library's own no-data text.
		if (items == null || items.length == 0) {
			chart.setData(new LineData(new ArrayList<String>(), new ArrayList<LineDataSet>()));
			chart.invalidate();
			yearXValues.setVisibility(View.GONE);
			historyXValues.setVisibility(View.GONE);
			setNoDataVisible(true);
			return;
		}

		ArrayList<Entry> entries = new ArrayList<Entry>();
		ArrayList<String> labels = new ArrayList<String>();
		// Reads items 0 to pointCount-1. The array must hold at least pointCount entries, and each
		// point's x index equals its array index.
		for (int i = 0; i < pointCount; i++) {
			AffairsItem e = items[i];
			entries.add(new Entry(e.value, i));
			labels.add(e.xname);
		}

		setNoDataVisible(false);

		LineDataSet d1 = new LineDataSet(entries, "");
		d1.setColor(Color.WHITE);
		d1.setCircleColor(Color.WHITE);
		d1.setDrawCircleHole(false);
		d1.setLineWidth(1.f);
		d1.setCircleSize(2f);
		d1.setFillColor(Color.WHITE);
		d1.setDrawFilled(true);
		d1.setDrawValues(false);

		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(d1);

		LineData data = new LineData(labels, dataSets);

		chart.setData(data);
		chart.invalidate();

		// With 12 points the year row gets its labels from the data. With 6 points the history row
		// shows each item's xname. Any other count leaves both rows as they were.
		if (pointCount == 12) {
			yearXValues.setVisibility(View.VISIBLE);
			historyXValues.setVisibility(View.GONE);
			try {
				setChartXvalue(labels);
			} catch (ParseException ex) {
				ex.printStackTrace();
			}
		} else if (pointCount == 6) {
			historyXValues.setVisibility(View.VISIBLE);
			yearXValues.setVisibility(View.GONE);
			// Pairs each history child with the item at the same index, so the row must not have
			// more children than items has entries.
			for (int i = 0; i < historyXValues.getChildCount(); i++) {
				if (items[i] != null) {
					((TextView) historyXValues.getChildAt(i)).setText(items[i].xname);
				}
			}
		}
	}

	/**
	 * 设置图表下方的标签
	 *
	 * @throws ParseException
	 */
	private void setChartXvalue(List<String> labels) throws ParseException {
		if (labels == null) {
			return;
		}

		int size = labels.size();

		Calendar c = Calendar.getInstance();

		// xLabel7 gets half weight and a fixed current-month text, whatever the data holds.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) xLabel7.getLayoutParams();
		layoutParams.weight = 0.5f;
		xLabel7.setLayoutParams(layoutParams);
		xLabel7.setText("本月");
		xLabel1.setText(labels.get(0) + "月");

		// For 12 labels, dividerNum is 2, so i runs 2, 4, 6, 8, 10 while count runs 2 to 6.
		// xLabel2 to xLabel6 get labels 2, 4, 6, 8 and 10, and xLabel1 and xLabel4 get the month
		// suffix.
		int dividerNum = size / 6;
		int num = dividerNum;
		int count = 2;
		for (int i = dividerNum; i < size; i += num) {
			switch (count) {
				case 2:
					xLabel2.setText(labels.get(i));
					break;
				case 3:
					xLabel3.setText(labels.get(i));
					break;
				case 4:
					xLabel4.setText(labels.get(i) + "月");
					break;
				case 5:
					xLabel5.setText(labels.get(i));
					break;
				case 6:
					xLabel6.setText(labels.get(i));
					break;
			}
			count++;
		}
	}

	public final void resetChartText() {
		// Blanks the library's default description and no-data texts, since noDataView shows the
		// empty state instead.
		chart.setDescription("");
		chart.setNoDataText("");
		chart.setNoDataTextDescription("");
	}

	public void setNoDataVisible(boolean isVisible) {
		if (isVisible) {
			noDataView.setVisibility(View.VISIBLE);
		} else {
			noDataView.setVisibility(View.GONE);
		}
	}

	/**
	 * Mutates and returns the same Calendar. Going back past January moves into the previous year,
	 * and the day is clamped to the length of the target month.
	 */
	public final Calendar rollMonthsBack(Calendar c, int num) {
		c.add(Calendar.MONTH, -num);
		return c;
	}

	public final void initViews(Context context) {
		// Inflating with this as the root attaches the layout's children to this RelativeLayout,
		// so every view below is found inside it.
		View v = View.inflate(context, R.layout.item_vehicle_affair_line_chart, this);

		titleView = v.findViewById(R.id.txt_ivalc_title);
		costView = v.findViewById(R.id.txt_ivalc_cost);
		totalView = v.findViewById(R.id.txt_ivalc_total);
		averageView = v.findViewById(R.id.txt_ivalc_average);

		chart = v.findViewById(R.id.lic_ivalc_line_chart);

		maxValueView = v.findViewById(R.id.txt_ivalc_max_value);
		minValueView = v.findViewById(R.id.txt_ivalc_min_value);
		noDataView = v.findViewById(R.id.txt_ivalc_nodata_view);
		yearXValues = v.findViewById(R.id.lil_ivalc_x_values_year);
		historyXValues = (LinearLayout) v.findViewById(R.id.lil_ivalc_x_values_history);

		xLabel1 = v.findViewById(R.id.txt_ivalc_x_value1);
		xLabel2 = (TextView) v.findViewById(R.id.txt_ivalc_x_value2);
		xLabel3 = (TextView) v.findViewById(R.id.txt_ivalc_x_value3);
		xLabel4 = (TextView) v.findViewById(R.id.txt_ivalc_x_value4);
		xLabel5 = (TextView) v.findViewById(R.id.txt_ivalc_x_value5);
		xLabel6 = (TextView) v.findViewById(R.id.txt_ivalc_x_value6);
		xLabel7 = (TextView) v.findViewById(R.id.txt_ivalc_x_value7);

		historyLabel1 = v.findViewById(R.id.txt_ivalc_x_value_history_1);
		historyLabel2 = (TextView) v.findViewById(R.id.txt_ivalc_x_value_history_2);
		historyLabel3 = (TextView) v.findViewById(R.id.txt_ivalc_x_value_history_3);
		historyLabel4 = (TextView) v.findViewById(R.id.txt_ivalc_x_value_history_4);
		historyLabel5 = (TextView) v.findViewById(R.id.txt_ivalc_x_value_history_5);
		historyLabel6 = (TextView) v.findViewById(R.id.txt_ivalc_x_value_history_6);

		averageLine = v.findViewById(R.id.viw_ivalc_average_line);

		setPadding(ScreenUtils2.dpToPixels(12f), ScreenUtils2.dpToPixels(6f), ScreenUtils2.dpToPixels(12f), ScreenUtils2.dpToPixels(6f));
		setBackgroundResource(R.drawable.bg_driving_data_item);
		resetChartText();
	}

	/**
	 * Turns off both y-axes, the x-axis, the legend, touch and highlighting, so only the line
	 * shows. The visible labels are separate TextViews. This runs again on every setStatistics and
	 * resetView.
	 */
	public final void configureChart() {
		// 重设chart
		resetChartText();

		YAxis rightAxis = chart.getAxisRight();
		YAxis leftAxis = chart.getAxisLeft();
		rightAxis.setStartAtZero(false);

		rightAxis.setDrawGridLines(false);
		rightAxis.setDrawAxisLine(false);
		leftAxis.setStartAtZero(false);

		leftAxis.setEnabled(false);
		rightAxis.setEnabled(false);

		chart.setDrawBorders(false);
		chart.setTouchEnabled(false);
		chart.setDrawGridBackground(false);
		chart.setHighlightEnabled(false);
		chart.setBackgroundColor(Color.TRANSPARENT);

		// 设置图例
		chart.getLegend().setEnabled(false);
		// 设置x轴
		chart.getXAxis().setEnabled(false);
	}

	/**
	 * 设置
	 *
	 * @param statistics
	 * @param timeType
	 */
	public void setStatistics(AffairsStatistics statistics, int timeType) {
		// A timeType other than 0 or 1 keeps the previous pointCount and average text.
		if (timeType == 0) {
			this.pointCount = 12;
			this.averageView.setText("月平均值：" + statistics.avgcost);
		} else if (timeType == 1) {
			this.pointCount = 6;
			this.averageView.setText("年平均值：" + statistics.avgcost);
		}
		this.statistics = statistics;

		totalView.setText("累计");
		costView.setText(NumberFormatUtils.trimTrailingZeroes("" + statistics.totalcost) + "元");

		// Only the displayed minimum is clamped. For example, minval -3.5 shows as 0, while the
		// axis minimum below stays at -3.5.
		float minVal = statistics.minval;
		if (minVal < 0) {
			minVal = 0;
		}

		maxValue = statistics.maxval;
		minValue = statistics.minval;
		minValueView.setText(NumberFormatUtils.trimTrailingZeroes(NumberFormatUtils.formatWithScale(minVal, 2)));
		maxValueView.setText(NumberFormatUtils.trimTrailingZeroes(NumberFormatUtils.formatWithScale(statistics.maxval, 2)));

		configureChart();

		// The axis bounds are set after configureChart and before the data, so the plot uses them
		// when it is drawn.
		chart.getAxisRight().setAxisMinValue(minValue);
		chart.getAxisLeft().setAxisMinValue(minValue);

		chart.getAxisRight().setAxisMaxValue(maxValue);
		chart.getAxisLeft().setAxisMaxValue(maxValue);

		averageLine.setVisibility(VISIBLE);
		// setChartValue relies on the pointCount chosen above.
		setChartValue(statistics.affairs);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void resetView() {
		averageLine.setVisibility(GONE);
		titleView.setText("");
		averageView.setText("--");
		costView.setText("--");
		costView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		maxValueView.setText("");
		minValueView.setText("");

		maxValue = 0;
		minValue = 0;

		titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		totalView.setText("累计");
		chart.getAxisRight().setAxisMinValue(minValue);
		chart.getAxisLeft().setAxisMinValue(minValue);

		chart.getAxisRight().setAxisMaxValue(maxValue);
		chart.getAxisLeft().setAxisMaxValue(maxValue);

		configureChart();
		// Clears the plot and hides both label rows. The year-row texts below are still written,
		// ready for when the row is shown again.
		setChartValue(null);

		List<String> labels = new ArrayList<String>();

		SimpleDateFormat sdf = new SimpleDateFormat("M月");
		SimpleDateFormat sdfm = new SimpleDateFormat("M");
		Calendar c = Calendar.getInstance();
		labels.add("本月");
		// Steps back 1 month, then 2 months each time, giving 1, 3, 5, 7, 9, 11 and 13 months ago.
		// Only i == 2 (5 months back) and i == 5 (11 months back) get the "月" suffix. In March
		// this gives 本月, 2, 12, 10月, 8, 6, 4月, 2.
		for (int i = 0; i < 7; i++) {
			if (i == 0) {
				c = rollMonthsBack(c, 1);
			} else {
				c = rollMonthsBack(c, 2);
			}
			if (i == 2 || i == 5) {
				labels.add(sdf.format(c.getTime()));
			} else {
				labels.add(sdfm.format(c.getTime()));
			}
		}
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) xLabel7.getLayoutParams();
		layoutParams.weight = 0.5f;
		xLabel7.setLayoutParams(layoutParams);
		// Fills right to left: label 0 goes to xLabel7 and label 6 goes to xLabel1. The eighth
		// label, 13 months back, hits default and is dropped.
		for (int i = 0; i < labels.size(); i++) {
			switch (i) {
				case 0:
					xLabel7.setText(labels.get(i));
					break;
				case 1:
					xLabel6.setText(labels.get(i));
					break;
				case 2:
					xLabel5.setText(labels.get(i));
					break;
				case 3:
					xLabel4.setText(labels.get(i));
					break;
				case 4:
					xLabel3.setText(labels.get(i));
					break;
				case 5:
					xLabel2.setText(labels.get(i));
					break;
				case 6:
					xLabel1.setText(labels.get(i));
					break;
				default:
					break;
			}
		}
	}
}
