/*
 * Holds either a statistics object or a no-data text with icon and draws whichever applies;
 * setStatistics clears the text and showNoData clears the statistics. Data items are spaced evenly
 * across the width, their points joined into one path over a baseline. The height is half the
 * width unless the layout fixes it.
 */
package com.zalvodex.mobile.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.zalvodex.mobile.pritetor.entity.PriteTorStatistics;
import com.zalvodex.mobile.pritetor.entity.StatisticsItem;

import java.util.Calendar;

/**
 * Line chart of one statistic: a point per item scaled between 0 and maxvalue, the item's date
 * under it. Without data it shows the icon and a "no data" line naming the statistic and period
 * (1 week, 2 month, 3 year).
 */
public class PriteTorLineChart extends View {

	private PriteTorStatistics statistics;
	/**
	 * Picks the prefix of the no-data text and is read when showNoData builds it, so it must be
	 * set before that call.
	 */
	private boolean naturalCycle;
	private Calendar dataCalendar;
	private String emptyText;
	private Bitmap emptyIcon;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PriteTorLineChart(Context context) {
		this(context, null);
	}

	public PriteTorLineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setNaturalCycle(boolean naturalCycle) {
		this.naturalCycle = naturalCycle;
	}

	public void setDataCalendar(Calendar calendar) {
		this.dataCalendar = calendar;
	}

	public void setStatistics(PriteTorStatistics statistics) {
		this.statistics = statistics;
		this.emptyText = null;
		invalidate();
	}

	public void showNoData(String title, int iconRes, int period) {
		statistics = null;
		emptyIcon = BitmapFactory.decodeResource(getResources(), iconRes);
		emptyText = (naturalCycle ? "本" : "近") + periodName(period) + "暂无" + title + "数据";
		invalidate();
	}

	public void showEmpty(String title, int iconRes, int period) {
		showNoData(title, iconRes, period);
	}

	private static String periodName(int period) {
		// Only 1 and 3 are tested, so any other value, 2 included, gives the month name.
		return period == 1 ? "周" : period == 3 ? "年" : "月";
	}

	public String getEmptyText() {
		return emptyText;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Without an exact height the view takes half its width: 1080 px wide gives 540 px high.
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.getSize(heightMeasureSpec) : width / 2;
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		paint.setTextSize(h / 14);
		// Any of these shows the empty state; without an icon only the text is drawn, and without
		// text an empty string.
		if (emptyText != null || statistics == null || statistics.statistics == null
				|| statistics.statistics.length == 0) {
			if (emptyIcon != null) {
				canvas.drawBitmap(emptyIcon, (w - emptyIcon.getWidth()) / 2, h / 3, paint);
			}
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.GRAY);
			canvas.drawText(emptyText != null ? emptyText : "", w / 2, h * 2 / 3, paint);
			return;
		}
		StatisticsItem[] items = statistics.statistics;
		// A maxvalue of 0 or less counts as 1, so the scale never divides by zero.
		float max = statistics.maxvalue > 0 ? statistics.maxvalue : 1;
		float top = h / 10;
		float bottom = h - h / 6;
		// Each item gets an equal slot with its point in the middle: 4 items on 400 px give x =
		// 50, 150, 250 and 350.
		float step = w / items.length;
		Path line = new Path();
		for (int i = 0; i < items.length; i++) {
			float x = step * (i + 0.5f);
			// A value of 0 or below sits on the baseline and a value equal to maxvalue at top.
			float y = bottom - (bottom - top) * Math.max(0, items[i].value) / max;
			if (i == 0) {
				line.moveTo(x, y);
			} else {
				line.lineTo(x, y);
			}
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xFF1E88E5);
			canvas.drawCircle(x, y, h / 50, paint);
			paint.setColor(Color.GRAY);
			if (items[i].datetime != null) {
				canvas.drawText(items[i].datetime, x, h - h / 20, paint);
			}
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(h / 100);
		paint.setColor(0xFF1E88E5);
		canvas.drawPath(line, paint);
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, bottom, w, bottom, paint);
	}
}
