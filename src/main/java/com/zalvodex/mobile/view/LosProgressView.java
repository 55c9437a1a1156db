/*
 * Stores a value, a total and a colour, and draws a rounded grey track across the view with a
 * coloured bar over it as wide as getFraction of the width.
 */
package com.zalvodex.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar filled to value/total in the given colour over a light track.
 */
public class LosProgressView extends View {

	private float value;
	private float total;
	private int color = Color.BLUE;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LosProgressView(Context context) {
		super(context);
	}

	public LosProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgress(float value, float total, int color) {
		this.value = value;
		this.total = total;
		this.color = color;
	}

	public float getFraction() {
		// A total of 0 or less gives 0, and the ratio is clamped to 0..1: value 30 of 120 gives
		// 0.25, a quarter of the width.
		return total <= 0 ? 0 : Math.max(0, Math.min(1, value / total));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Half the height as corner radius makes both ends fully round.
		float radius = getHeight() / 2f;
		paint.setColor(0xFFE0E0E0);
		canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);
		paint.setColor(color);
		canvas.drawRoundRect(0, 0, getWidth() * getFraction(), getHeight(), radius, radius, paint);
	}
}
