/*
 * Shows a list of back-mirror events in a RecyclerView using three row kinds: a single no-data row
 * when the list is empty, otherwise one media row per event followed by a trailing "more" row. A
 * media row shows a category label whose background depends on the event type, and a preview
 * thumbnail loaded through GlideHelper. Tapping the thumbnail opens the detail screen for that
 * event, and tapping the more row opens the full media list. The public context and events fields
 * must be set before the RecyclerView queries the adapter, because getItemCount reads events
 * directly.
 */
package com.zalvodex.mobile.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.url.QueryStrippedUrl;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.mirror.BackMirrorMediaDetailActivity;
import com.zalvodex.mobile.mirror.BackMirrorMediaListActivity;
import com.zalvodex.mobile.mirror.entity.BackMirrorEvevtTypeEnum;
import com.zalvodex.mobile.mirror.entity.SimpleRVMEvent;

import java.util.List;

import net.cyvolin.database.entity.SessionVehicleInfoBean;

import app.support.GlideHelper;

import app.storage.SessionManager;

public class BackMirrorListAdapter extends RecyclerView.Adapter {

	public Context context;

	public List<SimpleRVMEvent> events;

	@Override
	public int getItemCount() {
		// One extra row is added for the "more" row, so 3 events give 4 rows, while an empty list
		// gives 1 row that holds the no-data view.
		return events.size() != 0 ? events.size() + 1 : 1;
	}

	@Override
	public int getItemViewType(int position) {
		// View type codes are 0 for no-data, 1 for media and 2 for more; the more row sits one
		// past the last event, so with 3 events position 3 gives 2.
		if (events.size() == 0) {
			return 0;
		} else if (events.size() == position) {
			return 2;
		} else {
			return 1;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Only media rows depend on position; the no-data row is static and the more row wires its
		// click once in its constructor.
		if (holder instanceof MediaViewHolder) {
			MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
			final SimpleRVMEvent event = events.get(position);
			BackMirrorEvevtTypeEnum eventTypeEnum = BackMirrorEvevtTypeEnum.getType(event.getCateid());
			// The label is made visible again on every bind because a recycled holder may still
			// have it hidden from an earlier event with an unmapped category.
			mediaViewHolder.typeLabel.setVisibility(View.VISIBLE);
			mediaViewHolder.typeLabel.setText(event.getCatename());
			switch (eventTypeEnum) {
				case CAR_STOP:// 静止
					mediaViewHolder.typeLabel.setBackgroundResource(R.drawable.backmirror_mediatype_stop_bg);
					break;
				case CAR_DRIVEING:// 运动中
					mediaViewHolder.typeLabel.setBackgroundResource(R.drawable.backmirror_mediatype_driveing_bg);
					break;
				case HAND: // 手动
					mediaViewHolder.typeLabel.setBackgroundResource(R.drawable.backmirror_mediatype_hand_bg);
					break;
				case STOP_POSITION: // 停车
					mediaViewHolder.typeLabel.setBackgroundResource(R.drawable.backmirror_mediatype_stop_position_bg);
					break;
				case SOS:
					mediaViewHolder.typeLabel.setBackgroundResource(R.drawable.backmirror_mediatype_sos_bg);
					break;
				// Categories without a dedicated background hide the label entirely, even though
				// its text was already set.
				default:
					mediaViewHolder.typeLabel.setVisibility(View.GONE);
					break;
			}
			// If building the image request throws, the placeholder is shown directly so the
			// thumbnail is never left showing a recycled image.
			try {
				GlideHelper.with(context).load(new QueryStrippedUrl(event.getPreviewurl())).placeholder(R.mipmap.home_video_bg_empty).into(mediaViewHolder.thumbnail);
			} catch (Exception e) {
				mediaViewHolder.thumbnail.setImageResource(R.mipmap.home_video_bg_empty);
			}
			// The listener is replaced on each bind so a recycled holder opens the event and
			// position of its current row.
			mediaViewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The vehicle is read when the tap happens, not when the row is bound; with no
					// vehicle in the session the tap does nothing, and no analytics event is sent.
					final SessionVehicleInfoBean vehicle = SessionManager.getInstance().getVehicle();
					if (vehicle != null) {
						MobclickAgent.onEvent(context, "607photodetails");
						BackMirrorMediaDetailActivity.startForEvent(context, vehicle.getVehicleid(), event.getEventid(), position);
					}
				}
			});
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
		if (viewType == 0) {
			return new NoDataViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_backmirror_nodata, parent, false));
		} else if (viewType == 2) {
			return new MoreDataViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_backmirror_more, parent, false));
		} else {
			return new MediaViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_backmirror, parent, false));
		}
	}

	public class NoDataViewHolder extends RecyclerView.ViewHolder {

		public NoDataViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Has no per-item data, so its click handler is attached once in the constructor and only
	 * launches the list activity.
	 */
	public class MoreDataViewHolder extends RecyclerView.ViewHolder {

		public MoreDataViewHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(context, "607photomoreright");
					context.startActivity(new Intent(context, BackMirrorMediaListActivity.class));
				}
			});
		}
	}

	public class MediaViewHolder extends RecyclerView.ViewHolder {

		public TextView typeLabel;

		public ImageView thumbnail;

		/**
		 * Looks up the two child views once so that each bind only updates them.
		 */
		public MediaViewHolder(View itemView) {
			super(itemView);
			thumbnail = itemView.findViewById(R.id.img_backmirror);
			typeLabel = itemView.findViewById(R.id.tv_mirror_type);
		}
	}
}
