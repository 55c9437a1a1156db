/*
 * Shows message sessions as rows with the other party's avatar, name, last message and time, plus
 * a red dot on sessions whose status is 0. The session list is kept by reference, and each row is
 * rebuilt from it whenever getView runs.
 */
package com.zalvodex.mobile.me.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.support.GlideHelper;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.entity.MessageSession;
import com.zalvodex.mobile.me.BaseMessageListAct;
import com.zalvodex.mobile.me.ViewHolder;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import com.bumptech.glide.signature.ObjectKey;

public class MessageListAdapter extends BaseAdapter {
	private final Context context;
	private final List<MessageSession> sessions;

	public MessageListAdapter(BaseMessageListAct context, List<MessageSession> sessions) {
		this.context = context;
		this.sessions = sessions;
	}

	@Override
	public int getCount() {
		return sessions.size();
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
		ViewHolder holder;
		// A recycled row is reused only when its tag's text is not "isFirst"; otherwise, and when
		// there is no recycled view, a new row is inflated.
		if ((convertView != null) && (!convertView.getTag().toString().equals("isFirst"))) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.home_page_item_letter, null);
			holder = new ViewHolder(convertView);
		}

		MessageSession session = sessions.get(position);
		holder.nicknameView.setTag(position);
		String tousername = session.getTousername();
		// An empty name falls back to a fixed default label.
		holder.nicknameView.setText(TextUtils.isEmpty(tousername) ? "智驾用户" : tousername);
		Drawable right = context.getResources().getDrawable(R.mipmap.red_dot);
		// The dot sits at the end of the name only when status is 0; any other status clears it,
		// so a recycled row never keeps an old dot.
		holder.nicknameView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, session.getStatus() != 0 ? null : right,
				null);
		holder.timeView.setText(session.getLasttime());
		holder.contentView.setText(session.getContent());
		holder.contentView.setTag(position);
		holder.avatarView.setTag(session.getTozjid());
		holder.bomLineView.setVisibility(View.VISIBLE);
		holder.arrowView.setVisibility(View.VISIBLE);

		GlideHelper.with(context).load(session.getToheadurl()).apply(new RequestOptions().circleCrop()).error(R.mipmap.avatar_default2)
				.signature(new ObjectKey(session.getToheadurl() + "")).into(holder.avatarView);
		return convertView;
	}

}
