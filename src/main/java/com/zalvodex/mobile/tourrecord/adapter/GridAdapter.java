/*
 * Fills a grid with round user avatars loaded through Glide, capped at two rows. getCount decides
 * how many cells exist from the user list, the column count and userCount, and raises userCount to
 * the list size when the list is larger. getView then turns the final cell of a full two-row grid
 * into a button. That button opens ApplaudMoreActivity with the whole user list, the tour id, the
 * flag and the title.
 */
package com.zalvodex.mobile.tourrecord.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.entity.UserInfo;
import com.zalvodex.mobile.me.ViewHolder;
import com.zalvodex.mobile.tourrecord.ApplaudMoreActivity;

import app.support.GlideHelper;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.request.RequestOptions;

import java.util.LinkedList;

public class GridAdapter extends BaseAdapter {
	private LinkedList<UserInfo> users;
	private Context context;
	private int columns;
	final String tourId;
	final boolean applaudFlag;
	private int userCount;
	final String title;
	private final int screenWidth;

	public GridAdapter(Context context, LinkedList<UserInfo> users,
			int userCount, int columns, String tourId, boolean applaudFlag,
			String title, int screenWidth) {
		this.users = users;
		this.context = context;
		this.columns = columns;
		this.tourId = tourId;
		this.applaudFlag = applaudFlag;
		this.userCount = userCount;
		this.title = title;
		this.screenWidth = screenWidth;
	}

	/**
	 * Example with 4 columns, so two rows hold 8 cells: if userCount is 10 and the list has 10
	 * users, 8 cells are shown and the eighth is the "more" button; if userCount is 6, all 6 users
	 * are shown.
	 */
	@Override
	public int getCount() {
		if (null == this.users || this.users.size() < 0) {
			return 0;
		}
		if(this.users.size()>this.userCount){
			userCount = this.users.size();
		}
		if (this.userCount > columns * 2) {
			return this.users.size() >= columns * 2 - 1 ? columns * 2 : this.users.size();
		} else {
			return this.users.size();
		}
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
		// A view is inflated fresh for every position; convertView is not reused.
		ImageView avatar = (ImageView) LayoutInflater.from(context).inflate(
				R.layout.item_comment_grid, null);
		ViewHolder holder = new ViewHolder(avatar);
		// The square cell edge comes from the screen width: for 1080 px, (1080 - 40) / 8 - 20 =
		// 110 px.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				((screenWidth - 40) / 8) - 20, ((screenWidth - 40) / 8) - 20);
		holder.avatarView.setLayoutParams(params);
		// The last cell opens the full list when there are more users than fit in two rows
		if (this.userCount > columns * 2 && position == columns * 2 - 1) {
			holder.avatarView.setScaleType(ScaleType.CENTER);
			holder.avatarView.setImageResource(R.mipmap.ic_menu_custom);
			holder.avatarView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							ApplaudMoreActivity.class);
					intent.putExtra("users", users);
					intent.putExtra("tourID", tourId);
					intent.putExtra("applaudflag", applaudFlag);
					intent.putExtra("title", title);
					// NEW_TASK lets startActivity work when context is not an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			});
		} else {
			holder.avatarView.setScaleType(ScaleType.FIT_CENTER);
			// The avatar view is tagged with the user's id.
			holder.avatarView.setTag(users.get(position).getZjid());
			// The signature key is the photo URL itself, so a changed URL does not reuse the image
			// cached for the old one.
			GlideHelper.with(context)
					.load(users.get(position).getHeadphoto())
					.apply(new RequestOptions().circleCrop())
					.error(R.mipmap.avatar_default2)
					.signature(new ObjectKey(users.get(position).getHeadphoto()))
					.into(holder.avatarView);
		}
		return holder.avatarView;
	}

}
