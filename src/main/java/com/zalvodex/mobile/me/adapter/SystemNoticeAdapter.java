/*
 * Shows system notices and splits each notice's text at the first "http" into plain text and a
 * tappable link. The link opens SystemWebDetailAct with the URL and the notice's "type" from its
 * extra data. Notices with status 2 are drawn in gray, all others in black.
 */
package com.zalvodex.mobile.me.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.UserNotification;
import com.zalvodex.mobile.me.SystemWebDetailAct;
import com.zalvodex.mobile.me.ViewHolder;

import java.util.List;

import org.json.JSONException;

public class SystemNoticeAdapter extends BaseAdapter {
	private final List<UserNotification> notifications;
	private final Context context;
	/**
	 * Overwritten on every bound row. If parsing "type" fails, it is set to null;
	 * when it is null, the link tag holds the text "null".
	 */
	private String type;

	public SystemNoticeAdapter(Context context, List<UserNotification> notifications) {
		this.notifications = notifications;
		this.context = context;
	}

	@Override
	public int getCount() {
		return notifications.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The cast requires the context to be an Activity.
			convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_system_notice, null);
			ViewHolder holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		// Both paths leave the holder in the tag, so it is read back once here.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		UserNotification notification = notifications.get(position);

		holder.nicknameView.setText(notification.getTitle());
		holder.timeView.setText(notification.getAddtime());
		// 设置内容，替换url
		String content = notification.getContent();
		try {
			type = notification.getExtdata().getString("type");
		} catch (JSONException e) {
			type = null;
			e.printStackTrace();
		}
		int httpIndex = 0;
		String url = "";
		// For content "Notice: httpXYZ", httpIndex is 8, the text becomes "Notice: " and the url
		// "httpXYZ". A leading "url:" is stripped from the url part.
		if (content.startsWith("url:") || content.contains("http")) {
			httpIndex = content.indexOf("http");
			String text = httpIndex > 0 ? content.substring(0, httpIndex) : "";
			if (httpIndex >= 0) {
				// With no "http" at all, as in "url:abc", httpIndex is -1, the url stays empty and
				// the content becomes empty, so both the link and the text are hidden.
				url = content.substring(httpIndex).replace("url:", "");
			}
			content = text;
		}

		if (TextUtils.isEmpty(url)) {
			// INVISIBLE keeps the link's space in the layout.
			holder.urlView.setVisibility(View.INVISIBLE);
		} else {
			holder.urlView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			holder.urlView.setVisibility(View.VISIBLE);
			holder.urlView.setText(url);
			// The URL and type travel in one tag joined by "|" and are split apart again in the
			// click handler.
			holder.urlView.setTag(url + "|" + type);
			holder.urlView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						Intent intent = new Intent(context, SystemWebDetailAct.class);
						// Index 0 is the URL and index 1 the type; any exception here is printed
						// and nothing opens.
						String[] urlAndType = ((String) v.getTag()).split("\\|");
						intent.putExtra("NotifyDetailUrl", urlAndType[0]);
						intent.putExtra("messagelostype", urlAndType[1]);
						context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		holder.contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
		// Full-width commas are replaced with ASCII commas before display.
		holder.contentView.setText(content.replaceAll("，", ","));
		holder.contentView.setTag(position);

		// Status 2 grays both the content and the time; any other status shows them in black.
		holder.contentView.setTextColor(notification.getStatus() != 2 ? context.getResources().getColor(R.color.txt_color_black) : context
				.getResources().getColor(R.color.base_gray3));
		holder.timeView.setTextColor(notification.getStatus() != 2 ? context.getResources().getColor(R.color.txt_color_black) : context
				.getResources().getColor(R.color.base_gray3));
		return convertView;
	}
}
