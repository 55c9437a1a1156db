/*
 * Draws a horizontal bar with a light grey background, a coloured strip and three pieces of text:
 * the label at the left, then the value and its unit right-aligned against the end of the strip.
 * The strip starts at half the view's width and grows into the right half in proportion to
 * progress over max. The display values come only from the long constructor; onDraw reads them on
 * each pass.
 */
package com.zalvodex.mobile.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.NumberFormatUtils;

public class AffairProgressBar extends View {
	public float value;
	public boolean alarm;
	public float progress;
	public String unit;
	public float max;
	public int textSize;
	public String label;
	public Paint paint;
	
	public AffairProgressBar(Context context) {
		super(context);

		paint = new Paint();
		paint.setAntiAlias(true);
	}
	
	public AffairProgressBar(Context context,float progress, float max, String unit, boolean alarm, String label, float value){
		this(context);
		this.label = label;
		this.progress = progress;
		this.max = max;
		this.unit = unit;
		this.value = value;
		this.alarm = alarm;
		
		Resources r = context.getResources();
		this.textSize = r.getDimensionPixelSize(R.dimen.stripprogressbar_text_size);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		paint.setStyle(Style.FILL);
		paint.setColor(0XFFEEEEEE);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		
		int lableTextWidth = label.toCharArray().length * textSize/2;
		int margin = textSize/2;
		int tagValueWidth = (int) paint.measureText(unit);
		// The strip always covers at least the left half, leaving only the right half to show
		// progress.
		int startHinderWidth = getWidth() / 2;
		
		
		// An alarm draws the strip in orange-red; otherwise it is mid grey.
		paint.setColor(alarm?0xFFFF501A:0xFFA0A0A0);
		
		// Progress above max is capped at a full strip. Example: width 400, progress 30, max 60
		// gives a ratio of 0.5 and stripX = 200 + 100 = 300.
		double progressRatio = progress*1.0/max;
		if(progressRatio>1){
			progressRatio = 1;
		}
		
		float stripX = startHinderWidth + (int)((getWidth()-startHinderWidth)*progressRatio);

		canvas.drawRect(0, 0, stripX, getHeight(), paint);
		
		
		
		
		paint.setColor(0XFFEEEEEE);
		paint.setTextSize(textSize);
		// The baseline is the vertical centre plus half the text size, which roughly centres the
		// text vertically.
		canvas.drawText(label, textSize/2, getHeight()/2 + textSize/2, paint);
		
		// A negative value is shown as a single dash instead of a number.
		String formated = value<0?"-":NumberFormatUtils.trimTrailingZeroes(value+"");
		// The value and unit together end half a text size before the strip's right edge, measured
		// at the full text size.
		canvas.drawText(formated, stripX - paint.measureText(formated+unit) -  textSize/2, getHeight()/2 + textSize/2, paint);
		
		paint.setTextSize(textSize - 3);
		// The unit is drawn three pixels smaller, and its x is recomputed with that smaller size
		// so it starts where the number ends.
		canvas.drawText(unit, stripX - paint.measureText(formated+unit) -  textSize/2 + paint.measureText(formated), getHeight()/2 + textSize/2, paint);

		
		super.onDraw(canvas);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}


	public AffairProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setAntiAlias(true);
	}

}
