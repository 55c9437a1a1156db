/*
 * Draws a progress bar whose filled part shows a loading image scrolling down in a loop. A Handler
 * message loop moves the image by one pixel every frameDelay milliseconds and asks for a redraw.
 * onDraw clips the canvas to the progress fraction of the width and draws two copies of the image
 * one image height apart, so one copy fills the gap the other leaves. The loop pauses while the
 * view is detached and resumes on reattach.
 */
package com.zalvodex.mobile.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.zalvodex.mobile.R;

public class DownloadBar extends View {
	//画布离顶部的偏移量，实现滚动的效果。
	public float offsetY1;
	public float offsetY2;
	public Context context;
	public Bitmap loadingBitmap;
	public Handler scrollHandler;
    //时间间隔
	public int frameDelay; 
	public float frameCount = 80; 
	public float viewWidth = 200;
	public float viewHeight = 24;
	public Paint paint;
	public int max;
	public int progress;

	public DownloadBar(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		offsetY1 = 80;
		offsetY2 = 80;
		paint = new Paint();
		frameDelay = 20;
		// 开始滚动
		startScrolling();
	}

	/**
	 * This constructor does not call startScrolling, so scrollHandler stays null and the image
	 * never moves.
	 */
	public DownloadBar(Context context) {
		super(context);
		this.context = context;
		offsetY1 = 80;
		offsetY2 = 80;
		paint = new Paint();
		frameDelay = 20;
	}

	public final void startScrolling() {
		// 创建一个Handler，用来接收定时发来的信息
		scrollHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					frameCount++;
					offsetY1++;
					// Once the first copy has moved a full image height down, it jumps to one
					// image height above the top.
					if (loadingBitmap != null && offsetY1 > loadingBitmap.getHeight())
						offsetY1 = -loadingBitmap.getHeight();
					if (loadingBitmap != null) {
						// The second copy sits one height below the first, or one height above it
						// when below would be off the image: with a 100-pixel image and offsetY1
						// 30, offsetY2 is 130, so it becomes -70.
						offsetY2 = offsetY1 + loadingBitmap.getHeight();
						if (offsetY2 >= loadingBitmap.getHeight())
							offsetY2 = offsetY1 - loadingBitmap.getHeight();
					}
					// A progress past max is reset to 0.
					if (progress > max)
						progress = 0;
					// Re-arms itself, so the loop runs while the view is attached to a window.
					scrollHandler.sendEmptyMessageDelayed(1, frameDelay);
					// 需要重绘
					postInvalidate();
				}
				super.handleMessage(msg);
				postInvalidate();
			}
		};
		scrollHandler.sendEmptyMessageDelayed(1, frameDelay);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// hasMessages stops a second loop from being queued when one is already pending.
		if (scrollHandler != null && !scrollHandler.hasMessages(1))
			scrollHandler.sendEmptyMessageDelayed(1, frameDelay);
	}

	@Override
	protected void onDetachedFromWindow() {
		if (scrollHandler != null)
			scrollHandler.removeMessages(1);
		super.onDetachedFromWindow();
	}

    @Override
    public void onDraw(Canvas canv) {
    	super.onDraw(canv);
    	viewWidth = getWidth();
    	viewHeight = getHeight();
    	paint.setColor(Color.BLUE);
    	
	    // The bitmap is loaded on each draw, and the handler reads its height to wrap the offsets;
	    // before the first draw the offsets only count upward.
	    loadingBitmap = ((BitmapDrawable)context.getResources().getDrawable(R.mipmap.loading_pic)).getBitmap();
	    
        // Clip width is progress / max of the view width: with max 100, progress 40 and a
        // 200-pixel view, only the left 80 pixels show.
        canv.clipRect(0, 0, progress * viewWidth * 1.0f/ max, viewHeight);
        canv.drawBitmap(loadingBitmap, 0, offsetY1, paint);
        canv.drawBitmap(loadingBitmap, 0, offsetY2, paint);
    }

    public void setMax(int max){
    	this.max = max;
    }
    
    public void setProgress(int progress){
    	this.progress = progress;
    }
}
