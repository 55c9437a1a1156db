/*
 * Shows safety notices as rows of title, content and time, and stores on each title view a Bundle
 * built from the notice's JSON extra data. An arrow is made visible only for the notice types that
 * the switch lists.
 */
package com.zalvodex.mobile.me.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.UserNotification;
import com.zalvodex.mobile.me.BaseMessageListAct;
import com.zalvodex.mobile.me.ViewHolder;

import java.util.List;

import org.json.JSONException;

public class SafetyNoticeAdapter extends BaseAdapter {
	private List<UserNotification> notifications;
	private Context context;

	public SafetyNoticeAdapter(BaseMessageListAct context, List<UserNotification> notifications) {
		super();
		this.context = context;
		this.notifications = notifications;
	}

	@Override
	public int getCount() {
		return notifications.size();
	}

	@Override
	public Object getItem(int position) {
		return notifications.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// The cast requires the context to be an Activity; the row is inflated without a
			// parent, as the lint suppression allows.
			convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_safety_protection_notice, null);
			holder = new ViewHolder(convertView);
			// Storing the holder as the tag lets the else branch recover it from a recycled row.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		UserNotification notification = notifications.get(position);
		try {
			// getInt throws JSONException when "type" is missing or not a number, and getString
			// below does the same for a missing "rtripid" or "eventid"; either way the catch drops
			// the whole Bundle.
			int type = notification.getExtdata().getInt("type");
			// The bundle stored on the nickname tag always holds "type" and "vehicleid". Type 9
			// adds "rtripid" and type 20 adds "eventid". The arrow shows for types 1, 9 and 20 and is
			// hidden for types not listed.
			Bundle bundles = new Bundle();
			bundles.putInt("type", type);
			bundles.putString("vehicleid", notification.getVehicleid());
			switch (type) {
			case 1:
				holder.arrowView.setVisibility(View.VISIBLE);
				break;
			case 9:
				bundles.putString("rtripid", notification.getExtdata().getString("rtripid"));
				holder.arrowView.setVisibility(View.VISIBLE);
				break;
			case 20:
				bundles.putString("eventid", notification.getExtdata().getString("eventid"));
				holder.arrowView.setVisibility(View.VISIBLE);
				break;
			default:
				holder.arrowView.setVisibility(View.INVISIBLE);
				break;
			}
			holder.nicknameView.setTag(bundles);
		} catch (JSONException e) {
			e.printStackTrace();
			// Clearing the tag and hiding the arrow stop a recycled row from keeping the previous
			// notice's Bundle.
			holder.nicknameView.setTag(null);
			holder.arrowView.setVisibility(View.INVISIBLE);
		}
		holder.nicknameView.setText(notification.getTitle());
		holder.contentView.setText(notification.getContent());
		holder.contentView.setTag(position);
		holder.timeView.setText(notification.getAddtime());
		holder.contentView.setTag(position);
		return convertView;
	}
}
