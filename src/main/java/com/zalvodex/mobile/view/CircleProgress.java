/*
 * Draws a circular progress gauge: a white disc with a light grey ring, the percentage as a whole
 * number followed by a smaller "%", and an arc in the chosen colour. setProgress stores the values
 * that the next onDraw reads. The centre and radius are both taken from the view's width, and the
 * height is not used.
 */
package com.zalvodex.mobile.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalvodex.mobile.R;

@SuppressLint("DrawAllocation")
public class CircleProgress extends View {
	public float progress;
	public float max;
	public int color;
	/**
	 * The ring and arc stroke width, in pixels.
	 */
	public int strokeWidth = 6;
	public Paint paint;
	public int textSize;
	
	public CircleProgress(Context context) {
		super(context);
		
		paint = new Paint();
		paint.setAntiAlias(true);
		Resources r = context.getResources();
		textSize = r.getDimensionPixelSize(R.dimen.circleprogress_text_size);
	}
	
	public void setProgress(float progress, float max, int color){
		this.color = color;
		this.progress = progress;
		this.max = max;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		int center = getWidth() / 2;
		// The radius is inset by half the stroke so the ring stays inside the view's width.
		int radius = center - strokeWidth / 2;
		
		paint.setColor(0xFFFFFFFF);
		paint.setStyle(Style.FILL);
		paint.setAntiAlias(true);
		canvas.drawCircle(center, center, radius, paint);
		
		
		paint.setColor(0XFFEEEEEE);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		canvas.drawCircle(center, center, radius, paint);
		
		
		paint.setStrokeWidth(0);
		paint.setColor(color);
		paint.setTextSize(textSize);
		paint.setStyle(Style.FILL);
		// A negative progress shows 0, and the value is not capped at 100. Example: progress 45
		// with max 60 gives p = 75, so "75" is drawn.
		float p =  ((progress<=0?0:progress)*100/max);
		String s = ((int)p)+"";
		float temp = paint.measureText(s);
		// The number and the half-size "%" are centred as one block, with the percent sign's width
		// taken as half the text size.
		canvas.drawText(s, center-(temp+textSize/2)/2, center + textSize/3, paint);

		paint.setTextSize(textSize/2);
		canvas.drawText("%", center-(temp+textSize/2)/2+ temp, center + textSize/3, paint);
		paint.setStrokeWidth(strokeWidth);
		
		paint.setColor(color);

		RectF oval = new RectF (center-radius, center-radius, center+radius, center+radius);
		paint.setStyle(Style.STROKE);
		// The arc starts at the top and sweeps counter-clockwise because the angle is negative.
		// Example: 45 of 60 gives a sweep of -270 degrees.
		canvas.drawArc(oval, -90, (int)(-360.0 * progress / max), false, paint);
		
		super.onDraw(canvas);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public CircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setAntiAlias(true);
		Resources r = context.getResources();
		textSize = r.getDimensionPixelSize(R.dimen.circleprogress_text_size);
	}

}
