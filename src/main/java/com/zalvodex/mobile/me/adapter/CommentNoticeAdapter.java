/*
 * Fills a list with notification rows, each showing an avatar, nickname, time and text. Everything
 * except the time comes from a SubComment decoded from the notification's JSON content. The list
 * given to the constructor is kept by reference, so the row count and rows follow whatever it
 * holds when the list redraws.
 */
package com.zalvodex.mobile.me.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.support.GlideHelper;

import com.google.gson.Gson;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.UserNotification;
import com.zalvodex.mobile.entity.SubComment;
import com.zalvodex.mobile.me.BaseMessageListAct;
import com.zalvodex.mobile.me.ViewHolder;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import com.bumptech.glide.signature.ObjectKey;

public class CommentNoticeAdapter extends BaseAdapter {
	private List<UserNotification> notifications;
    private Context context;
	public CommentNoticeAdapter(BaseMessageListAct context,
			List<UserNotification> notifications) {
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
		ViewHolder holder;
		if (convertView == null) {
			// The cast requires the context passed in to be an Activity; the row is inflated
			// without a parent, which the lint suppression above allows.
			convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.comment_and_applaud_item, null);
			holder = new ViewHolder(convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UserNotification notification = notifications.get(position);
		String content = notification.getContent();
		// A new Gson instance decodes the content string each time this row is bound, so the
		// SubComment is never cached between binds.
		SubComment subComment = new Gson().fromJson(content,SubComment.class); 

		// The image URL doubles as the cache signature, so a changed URL is fetched fresh rather
		// than served from cache; a failed load shows the default avatar.
		GlideHelper.with(context)
				.load(subComment.getImgurl())
				.apply(new RequestOptions().circleCrop())
				.error(R.mipmap.avatar_default2)
				.signature(new ObjectKey(subComment.getImgurl()))
				.into(holder.avatarView);
		holder.nicknameView.setText(subComment.getUsername());
		holder.timeView.setText(notification.getAddtime());
		holder.contentView.setText(subComment.getContent());
		holder.contentView.setTag(position);
		holder.avatarView.setTag(subComment.getZjid());
		return convertView;
	}


}
