/*
 * A small stat card that inflates its layout and fills its icon, title and content from XML
 * attributes. The content can later be replaced with plain or styled text.
 */
package com.zalvodex.mobile.home.home.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvodex.mobile.R;

/**
 * 行车数据： 子view，小矩形框表示
 * 
 */
public class PriteTorRectView extends FrameLayout {
	private ImageView icon;
	private TextView titleView;
	private TextView contentView;

	public PriteTorRectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context)
				.inflate(2130969020, this);

		// Attributes are read by position (0 title, 1 content, 2 icon) into locals, so recycling
		// happens before the views are looked up.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.PriteTorRectView);

		int drawableId = typedArray.getResourceId(2, -1);
		String title = typedArray.getString(0);
		String content = typedArray.getString(1);
		typedArray.recycle();

		icon = (ImageView) findViewById(R.id.img_icon);
		titleView = (TextView) findViewById(R.id.txt_title);
		contentView = (TextView) findViewById(R.id.txt_content);

		setImgIcon(drawableId);
		setTxtTitle(title);
		setTxtContent(content);
	}

	public void setImgIcon(int drawableId) {
		icon.setImageResource(drawableId);
	}

	public void setTxtTitle(String title) {
		if (!TextUtils.isEmpty(title))
			titleView.setText(title);
	}

	public void setTxtContent(String content) {
		// Null or empty content keeps the current text, so callers cannot blank the card this way.
		if (!TextUtils.isEmpty(content))
			contentView.setText(content);
	}

	public void setTxtContent(SpannableString content) {
		if (!TextUtils.isEmpty(content))
			contentView.setText(content);
	}

}
