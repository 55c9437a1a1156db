/*
 * A card with an icon, a title and a content line. The constructor inflates its layout into itself
 * and fills all three from XML attributes; the parent can later replace the content text or
 * recolor the title and content.
 */
package com.zalvodex.mobile.home.home.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvodex.mobile.R;

/**
 * 车辆事务 子view：维保、年检
 *
 */
public class DrivingAffairRectView extends FrameLayout
{
	private ImageView icon;
	private TextView titleView;
	private TextView contentView;

	public DrivingAffairRectView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater.from(context).inflate(2130969019,
				this);
		icon = (ImageView) findViewById(R.id.img_driving_affair_icon);
		titleView = (TextView) findViewById(R.id.txt_driving_affair_title);
		contentView = (TextView) findViewById(R.id.txt_driving_affair_content);

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.DrivingAffairRectView);

		// Attributes are read by their position in the styleable array: 0 is the title, 1 the
		// content and 2 the icon.
		String title = typedArray.getString(0);
		String content = typedArray.getString(1);
		// This defaults to -1 when no icon attribute is set. Only a positive id is applied, so
		// otherwise the image from the layout stays.
		int id = typedArray.getResourceId(2, -1);
		typedArray.recycle();
		if (!TextUtils.isEmpty(title))
			titleView.setText(title);
		if (!TextUtils.isEmpty(content))
			contentView.setText(content);
		if (id > 0)
			icon.setImageResource(id);

	}

	public void setWarnContent(String text)
	{
		// Null or empty text is ignored, and the current content stays shown.
		if (!TextUtils.isEmpty(text))
			contentView.setText(text);
	}

	public void setWarnColor(int color)
	{
		contentView.setTextColor(color);
	}

	public void setTitleColor(int color)
	{
		titleView.setTextColor(color);
	}
}
