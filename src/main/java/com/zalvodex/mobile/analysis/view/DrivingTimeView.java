/*
 * Draws an orange time bar: a filled rectangle with a white bracket near its bottom, the start
 * time at the left, the end time right-aligned, the duration centred, and AM or PM labels one text
 * line above the two times. Times and duration come from styled attributes or setters. Every
 * onDraw recomputes positions in layoutContent and then paints in drawContent, which picks each
 * AM/PM label by parsing the hour:minute time with isBeforeNoon. Setters only store values;
 * refreshAnimation is the call that requests a redraw.
 */
package com.zalvodex.mobile.analysis.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ScreenUtils2;

public class DrivingTimeView extends View {

	/** 距离父容器的边距 */
	public int marginLength;

	public Paint textPaint, linePaint, rectPaint;

	public int rectHeight;

	public float rectLeft;

	public float rectTop;

	public float rectRight;

	public float rectBottom;

	/**
	 * Bracket endpoints: two vertical ticks sideOffset in from the rectangle sides, joined by a
	 * horizontal line between their lower ends.
	 */
	public float lineOneX1, lineOneY1, lineOneX2, lineOneY2, lineTwoX1,
			lineTwoY1, lineTwoX2, lineTwoY2, lineThreeX1, lineThreeY1;

	public String startTime;

	public String endTime;

	public String timeDuration;

	public float startTimeX;

	public float startTimeY;

	public float endTimeX;

	public float endTimeY;

	public float durationX;

	public float durationY;

	public float amX;

	public float amY;

	public float pmX;

	public float pmY;

	/**
	 * Height of the bracket's base above the rectangle bottom, 20dp; sideOffset, 10dp, serves as
	 * both the tick inset and the tick height.
	 */
	public int bottomOffset;

	public int sideOffset;

	/** 间隔距离 */
	public int textSpacing;

	public String amLabel = "AM";

	public String pmLabel = "PM";

	public float lineThreeX2;

	public float lineThreeY2;

	public DrivingTimeView(Context context) {
		this(context, null);
	}

	public DrivingTimeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DrivingTimeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
		initPaints();
	}

	public final void drawContent(Canvas canvas) {

		canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom, rectPaint);

		// 线条 左底--左顶
		canvas.drawLine(lineOneX1, lineOneY1, lineOneX2, lineOneY2, linePaint);

		// 线条 右底--右顶
		canvas.drawLine(lineTwoX1, lineTwoY1, lineTwoX2, lineTwoY2, linePaint);

		// 线条 右底--左底
		canvas.drawLine(lineThreeX1, lineThreeY1, lineThreeX2, lineThreeY2,
				linePaint);

		// 绘制 开始时间
		canvas.drawText(startTime, startTimeX, startTimeY, textPaint);

		// 绘制 结束时间
		canvas.drawText(endTime, endTimeX, endTimeY, textPaint);

		// 绘制 时间差
		canvas.drawText(timeDuration, durationX, durationY, textPaint);

		// amX
		amLabel = "AM";
		// Without a colon the label stays AM; a time later than 12:00 turns it to PM.
		if (startTime != null && startTime.indexOf(":") > -1) {
			if (!isBeforeNoon(startTime))
				amLabel = "PM";
		}

		canvas.drawText(amLabel, amX, amY, textPaint);

		// pmX
		pmLabel = "PM";
		// The end label defaults to PM and becomes AM for any time up to and including 12:00.
		if (endTime != null && endTime.indexOf(":") > -1) {
			if (isBeforeNoon(endTime))
				pmLabel = "AM";
		}
		pmX = endTimeX + textPaint.measureText(endTime)
				- textPaint.measureText(pmLabel);
		canvas.drawText(pmLabel, pmX, pmY, textPaint);
	}

	/**
	 * 布局
	 */
	public final void layoutContent() {

		// 布局结构
		rectLeft = rectTop = marginLength;
		// Example: marginLength 10dp and rectHeight 80dp give a rectangle from 10 to 90dp down.
		// The bracket base sits at 70dp and the tick tops at 60dp. The time baselines fall at
		// 55dp, and the AM/PM baselines one text height higher.
		rectRight = getWidth() - marginLength;
		rectBottom = marginLength + rectHeight;

		lineOneX1 = rectLeft + sideOffset;
		lineOneY1 = rectBottom - bottomOffset;
		lineOneX2 = lineOneX1;
		lineOneY2 = lineOneY1 - sideOffset;

		lineTwoX1 = rectRight - sideOffset;
		lineTwoY1 = lineOneY1;
		lineTwoX2 = lineTwoX1;
		lineTwoY2 = lineOneY2;

		lineThreeX1 = lineOneX1;
		lineThreeY1 = lineOneY1;
		lineThreeX2 = lineTwoX2;
		lineThreeY2 = lineThreeY1;

		startTimeX = lineOneX1 + textSpacing;
		startTimeY = lineOneY2 - textSpacing;

		// endTime and timeDuration are measured here, so both need values before the first draw.
		endTimeX = lineThreeX2 - textSpacing
				- textPaint.measureText(endTime);
		endTimeY = startTimeY;

		durationX = getWidth() / 2
				- textPaint.measureText(timeDuration) / 2;
		durationY = startTimeY;

		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		float textHeight = (float) Math.ceil(fontMetrics.descent
				- fontMetrics.ascent);

		amX = startTimeX;
		amY = startTimeY - textHeight;

		// Right-aligns pmLabel with the end time's right edge. Layout runs before drawContent
		// resets pmLabel, so drawContent recomputes pmX once the label is set.
		pmX = endTimeX + textPaint.measureText(endTime)
				- textPaint.measureText(pmLabel);
		pmY = amY;
	}

	/**
	 * 初始化各种画笔
	 */
	public void initPaints() {

		// 画笔 文本
		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(ScreenUtils2.sp2px(12));

		// 画笔 线条
		linePaint = new Paint();
		linePaint.setColor(Color.WHITE);
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(1);

		// 画笔 矩形
		rectPaint = new Paint();
		rectPaint.setColor(Color.parseColor("#FFA74D"));
		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Paint.Style.FILL);

	}

	/** 请求重绘 */
	public void refreshAnimation() {
		postInvalidate();
	}

	/**
	 * 读取xml相关属性
	 * 
	 * @param context
	 * @param attrs
	 */
	public final void readAttributes(Context context, AttributeSet attrs) {

		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.drivingtimeview);

		// 边矩
		marginLength = ScreenUtils2.dp2px(array.getInt(
				R.styleable.drivingtimeview_margin_length, 0));

		// 高度
		rectHeight = ScreenUtils2.dp2px(array.getInt(
				R.styleable.drivingtimeview_rect_height, 0));

		// 时间
		startTime = array.getString(R.styleable.drivingtimeview_start_time);

		endTime = array.getString(R.styleable.drivingtimeview_end_time);

		timeDuration = array
				.getString(R.styleable.drivingtimeview_time_duration);

		bottomOffset = ScreenUtils2.dp2px(20);

		sideOffset = ScreenUtils2.dp2px(10);
		
		textSpacing = ScreenUtils2.dp2px(5);

		array.recycle();
	}

	/**
	 * Converts hour:minute to seconds since midnight and counts up to 43200 (12:00) as before
	 * noon: "12:00" gives 43200 and is AM, while "13:05" gives 47100 and is PM. Any seconds part
	 * is ignored. A missing minute part or a non-numeric field throws inside the try, and the
	 * method returns true.
	 */
	public boolean isBeforeNoon(String today) {

		int todaySeconds = 0;
		int HALF_SECONDS = 12 * 60 * 60;

		try {

			String[] todayArray = today.split("\\:");

			if (todayArray[0] != null)
				todaySeconds += Integer.valueOf(todayArray[0]).intValue() * 60
						* 60;
			if (todayArray[1] != null)
				todaySeconds += Integer.valueOf(todayArray[1]).intValue() * 60;

		} catch (Exception e) {
			return true;
		}

		return todaySeconds <= HALF_SECONDS ? true : false;
	}

	/**
	 * EXACTLY and AT_MOST keep the size offered, so wrap_content takes all the space the parent
	 * allows.
	 */
	public final int measureDimension(int measureSpec) {

		int mode = MeasureSpec.getMode(measureSpec);

		int size = MeasureSpec.getSize(measureSpec);
		switch (mode) {
		case MeasureSpec.EXACTLY:
			break;
		case MeasureSpec.AT_MOST:
			break;
		case MeasureSpec.UNSPECIFIED:
			// Applies to width as well as height. An unspecified dimension becomes marginLength plus
			// rectHeight plus vertical padding.
			size = marginLength + rectHeight + getPaddingTop() + getPaddingBottom();
			break;
		default:
			size = 0;
			break;
		}

		return size;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 布局
		layoutContent();

		// 内容绘制
		drawContent(canvas);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The sizes set by super are replaced right away by setMeasuredDimension with the values
		// from measureDimension.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = measureDimension(widthMeasureSpec);

		int height = measureDimension(heightMeasureSpec);

		setMeasuredDimension(width, height);
	}

	/**
	 * 设置结束时间
	 * 
	 * @param endTime
	 */
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * 设置起始时间
	 * 
	 * @param startTime
	 */
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * 设置持续时间
	 * 
	 * @param timeDuration
	 */
	public void setTimeDuration(String timeDuration) {
		this.timeDuration = timeDuration;
	}
}
