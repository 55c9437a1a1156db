/*
 * Overlay that darkens everything outside a square clip window and draws a border around that
 * window. The square's side is the view width minus horizontalPadding on each side, and the square
 * is centered vertically. onDraw recomputes clipSize and verticalPadding on every draw, so these
 * values follow the current view size.
 */
package com.zalvodex.mobile.me.clipimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 图片裁剪View
 *
 */
public class ClipImageBorderView  extends View{

	/**
	 * 水平方向的padding
	 */
	public int horizontalPadding;

	/**
	 * The value is in pixels, and ClipImageLayout converts it from dp. No invalidate is called, so
	 * the change appears on the next draw.
	 */
	public void setHorizontalPadding(int horizontalPadding) {
		this.horizontalPadding=horizontalPadding;
	}

	/**
	 * 裁剪框的宽度
	 */
	public int clipSize;
	/**
	 * 垂直方向的padding
	 */
	public int verticalPadding;
	/**
	 * 画笔
	 */
	public Paint paint;
	/**
	 * 边框的颜色，默认为白色
	 */
	public int borderColor = Color.parseColor("#FFFFFF");
	/**
	 * 边框的宽度 单位dp
	 */
	public int borderWidth = 1;



	public ClipImageBorderView(Context context)
	{
		this(context, null);
	}

	public ClipImageBorderView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public ClipImageBorderView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		// 将边框default 1dp 转成px
		borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth, getResources().getDisplayMetrics());

		// Antialiasing smooths the edges of the border stroke.
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Example: width 1080, height 1920 and padding 40 give clipSize 1000 and verticalPadding
		// (1920-1000)/2 = 460. If the view is shorter than clipSize, verticalPadding goes
		// negative.
		clipSize = getWidth() -  horizontalPadding * 2;
		verticalPadding = (getHeight() - clipSize) / 2;

		// 绘制左边1
		paint.setColor(Color.parseColor("#aa000000"));
		paint.setStyle(Paint.Style.FILL);
		// The left and right strips span the full height, while the top and bottom strips span
		// only the space between them, so no area is darkened twice.
		canvas.drawRect(0, 0, horizontalPadding , getHeight(), paint);
		// 绘制右边2
		canvas.drawRect(getWidth() - horizontalPadding , 0, getWidth(), getHeight(), paint);
		// 绘制上边3
		canvas.drawRect(horizontalPadding , 0, getWidth()- horizontalPadding , verticalPadding, paint);
		// 绘制下边4
		canvas.drawRect(horizontalPadding , getHeight() - verticalPadding, getWidth() - horizontalPadding , getHeight(), paint);


		// The same paint is switched to a stroke in the border color and in the pixel width set by
		// the constructor.
		paint.setColor(borderColor);
		paint.setStrokeWidth(borderWidth);
		paint.setStyle(Paint.Style.STROKE);

		// The stroke is centered on the window edge, so half its width falls inside the clip
		// square.
		canvas.drawRect(horizontalPadding, verticalPadding, getWidth() - horizontalPadding, getHeight() - verticalPadding, paint);

	}
}
