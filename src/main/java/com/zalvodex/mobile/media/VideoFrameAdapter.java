/*
 * Supplies frame thumbnails to a RecyclerView. Frames are appended one at a time through addFrame,
 * and only the new row is announced. Each row inflates video_item, and Glide loads the image from
 * the frame's local path. A positive itemWidth forces every thumbnail to that width; -1 keeps the
 * layout's width.
 */
package com.zalvodex.mobile.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;

import java.util.ArrayList;
import java.util.List;

import app.support.GlideHelper;

public class VideoFrameAdapter extends RecyclerView.Adapter	{

	public LayoutInflater inflater;
	public List<VideoFrameInfo> frames = new ArrayList<>();
	public Context context;
	/**
	 * -1 by default; only a positive value overrides the width from the layout.
	 */
	public int itemWidth = -1;

	public VideoFrameAdapter(Context context, int itemWidth)	{
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.itemWidth = itemWidth;
	}

	public void addFrame(VideoFrameInfo frame) {
		this.frames.add(frame);
		// Only the new last index is announced, so existing rows are not rebound.
		notifyItemInserted(this.frames.size() - 1);
	}

	@Override
	public int getItemCount() {
		return frames.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		
		ImageHolder imageHolder = (ImageHolder) holder;
		//通过Glide加载图片
		GlideHelper.with(context).load("file://" + frames.get(position).path).into(imageHolder.thumbnail);

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
											   int viewType) {
		return new ImageHolder(inflater.inflate(
				R.layout.video_item, viewGroup, false));
	}
	
	public final class ImageHolder extends RecyclerView.ViewHolder	{

		public ImageView thumbnail;

		public ImageHolder(View itemView)	{
			super(itemView);
			thumbnail = itemView.findViewById(R.id.id_image);

			if (itemWidth > 0) {
				// id_image must sit in a LinearLayout inside video_item, or this cast fails.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) thumbnail.getLayoutParams();
				params.width = itemWidth;
				thumbnail.setLayoutParams(params);
			}
		}

	}
	

}
