/*
 * Crop widget that stacks a ClipZoomImageView under a ClipImageBorderView, both filling the
 * layout, and keeps their horizontal padding equal so the crop area matches the drawn window.
 * Image setters pass straight to the zoom view. setImageUri loads through GlideHelper into that
 * view, and getClippedBitmap asks the zoom view for the crop.
 */
package com.zalvodex.mobile.me.clipimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.zalvodex.mobile.utils.LogUtils;

import app.support.GlideHelper;

/**
 * 支持证图片的裁剪
 *
 */
public class ClipImageLayout extends RelativeLayout
{

    public Context context;

    /**
     * 图片裁剪显示的View
     */
	public ClipZoomImageView zoomImageView;

    /**
     * 绘制边框的View
     */
	public ClipImageBorderView borderView;

    /**
     * 外侧的边距
     */
	public int horizontalPadding = 0;

    /**
     * Takes dp, stores the converted pixel value, and pushes it to both children so the mask and
     * the crop agree. For example, 20 dp at density 3 becomes 60 px.
     */
    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalPadding, getResources().getDisplayMetrics());
        zoomImageView.setHorizontalPadding(this.horizontalPadding);
        borderView.setHorizontalPadding(this.horizontalPadding);
    }

    public ClipImageLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context=context;
		zoomImageView = new ClipZoomImageView(context);
		borderView = new ClipImageBorderView(context);

		RelativeLayout.LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT ,
				LayoutParams.MATCH_PARENT);
		// The border view is added after the zoom view so that it draws on top of the image.
		this.addView(zoomImageView, lp);
		this.addView(borderView, lp);

		// horizontalPadding is still 0 here, so both children get 0px. setHorizontalPadding
		// afterwards updates this field and both child views.
		horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalPadding, getResources().getDisplayMetrics());
		zoomImageView.setHorizontalPadding(horizontalPadding);
		borderView.setHorizontalPadding(horizontalPadding);
	}

	/**
	 * 设置要裁剪的图片
	 *
	 * @param imageBitmap
	 */
	public void setImageBitmap(Bitmap imageBitmap)
	{
		zoomImageView.setImageBitmap(imageBitmap);
	}

	/**
	 * 设置要裁剪的图片
	 *
	 * @param imageDrawable
	 */
	public void setImageDrawable(Drawable imageDrawable)
	{
		zoomImageView.setImageDrawable(imageDrawable);
	}

	public void setImageUri(Uri imageUri) {
        LogUtils.debug("Glide显示图片 : "+imageUri);
		// Glide loads the image into the zoom view asynchronously, so the image appears after this
		// method returns.
		GlideHelper.with(context).load(imageUri).into(zoomImageView);
	}

	/**
	 * 裁切图片
	 */
	public Bitmap getClippedBitmap()
	{
		// The crop is produced by ClipZoomImageView.clip, using the same horizontal padding as the
		// border window.
		return zoomImageView.clip();
	}

}
