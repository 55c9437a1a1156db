/*
 * Lists recommendations. For each RecommendData it adds a title TextView and a full-width image,
 * both wired to report the title and link to the listener. setNetworkError swaps the list for an
 * empty-state image.
 */
package com.zalvodex.mobile.home.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.home.home.entity.RecommendData;
import com.zalvodex.mobile.utils.ScreenUtils2;

public class RecommendContentView extends FrameLayout {
	private LinearLayout container;
	private ImageView emptyImage;
	/**
	 * This is package-private and may be null; clicks are ignored while it is unset.
	 */
	RecommendInteractionListener listener;

	public void setOnRecommandInteractionListener(
			RecommendInteractionListener listener) {
		this.listener = listener;
	}

	public RecommendContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(2130969016,
				this);
		container = (LinearLayout) findViewById(R.id.recommend_layout_container);
		emptyImage = (ImageView) findViewById(R.id.recommend_image_empty);

	}

	public void setRecommends(final RecommendData[] datas) {
		// Clearing the error state first makes the container visible again before it is filled.
		setNetworkError(false);
		// A null or empty array returns without removing anything, so the old entries stay.
		if (null != datas && datas.length > 0) {
			container.removeAllViews();
			for (final RecommendData data : datas) {
				TextView textView = new TextView(getContext());
				textView.setText(data.title);
				textView.setTextColor(getResources().getColor(
						2131558565));
				textView.setTextSize(15.0F);
				LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				titleParams.setMargins(0, ScreenUtils2.dpToPx(10.0F), 0,
						ScreenUtils2.dpToPx(8.0F));
				textView.setLayoutParams(titleParams);
				container.addView(textView);

				ImageView imageView = new ImageView(getContext());
				LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils2.dpToPx(130.0F));
				imageParams.setMargins(0, 0, 0, ScreenUtils2.dpToPx(10.0F));
				imageView.setLayoutParams(imageParams);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				com.bumptech.glide.h.b(getContext()).a(data.imageurl)
				.a(imageView);
				container.addView(imageView);

				// One listener is shared by the title and the image and captures this entry's
				// data, so both report the same title and link.
				OnClickListener onClickListener = new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (null != listener) {
							listener.onRecommendClick(data.title, data.linkurl);
						}
					}
				};
				textView.setOnClickListener(onClickListener);
				imageView.setOnClickListener(onClickListener);
			}
		}
	}

	public void setNetworkError(boolean isError) {
		if (isError) {
			// Removing the children on error means the next setRecommends rebuilds the list from
			// scratch.
			container.removeAllViews();
		}
		container.setVisibility(isError ? View.GONE : View.VISIBLE);
		emptyImage.setVisibility(isError ? View.VISIBLE : View.GONE);
	}

}
