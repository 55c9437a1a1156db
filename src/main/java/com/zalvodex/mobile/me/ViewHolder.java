/*
 * Holds the views of one message list row and makes the avatar open a user's home page. The user
 * id is taken from the avatar's tag. The View constructor finds every child view and tags the row
 * with this holder so click handlers can get it back with getTag. The ImageView constructor fills
 * only the avatar. Each avatar click logs an analytics event that depends on the hosting context,
 * then launches the page.
 */
package com.zalvodex.mobile.me;

import com.zalvodex.mobile.R;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.tourrecord.CommentActivity;

/**
 * 私信
 */
public class ViewHolder {
	public ImageView avatarView;
	public TextView nicknameView;
	public TextView timeView;
	public TextView contentView;
	public TextView urlView;
	public ImageView bomLineView;
	public ImageView arrowView;
	public View showFlagView;

	public ViewHolder(ImageView avatarView) {
		this.avatarView = avatarView;
		this.setupHomePageClick();
	}

	public void setupHomePageClick() {
		// A null avatar gets no click handler, for example when the layout has no
		// img_letter_header view.
		if(avatarView != null) {
			avatarView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Context context = avatarView.getContext();
					// An Application context can only use the new-task launch. An activity context
					// logs an event chosen by screen type (none for other screens) and launches
					// normally.
					if(context instanceof Application) {
						MobclickAgent.onEvent(context, "5homepageenter5");
						UserHomePageActivity.launchInNewTask((Application)context.getApplicationContext(),
								(String) avatarView.getTag());
					} else {
						if (context instanceof CommentActivity) {
							MobclickAgent.onEvent(context, "5homepageenter3");
						} else if (context instanceof CommentMessageAct) {
							MobclickAgent.onEvent(context, "5homepageenter4");
						}
						UserHomePageActivity.launch(context, (String) avatarView.getTag());
					}
				}
			});
		}
	}

	public ViewHolder(View view) {
		avatarView = view.findViewById(R.id.img_letter_header);
		nicknameView = view.findViewById(R.id.txt_letter_nicename);
		timeView = view.findViewById(R.id.txt_letter_time);
		contentView = view.findViewById(R.id.txt_letter_content);
		urlView = view.findViewById(R.id.tv_content_url);
		bomLineView = view.findViewById(R.id.img_letter_bomline);
		arrowView = view.findViewById(R.id.view_arrow);
		showFlagView = view.findViewById(R.id.view_is_show_flag);
		// VehicleMessageAct's item click handler reads this tag back to reach nicknameView.
		view.setTag(this);
		this.setupHomePageClick();
	}
}
