/*
 * Lists LikeInfo entries as rows showing an avatar, nickname and time, all of one view type. Data
 * only grows: loarMoreData appends each non-empty page and rebinds every row.
 */
package com.zalvodex.mobile.blog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.blog.entity.BlogUserInfo;
import com.zalvodex.mobile.blog.entity.LikeInfo;

import app.support.GlideHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class PraiseListAdaper extends RecyclerView.Adapter {
	private Context mContext;
	private List<LikeInfo> mList = new ArrayList<>();

	public PraiseListAdaper(Context context){
		this.mContext = context;
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	/**
	 * Null or empty pages are ignored. Entries are appended as given, with no check for
	 * duplicates.
	 */
	public void loarMoreData(List<LikeInfo> list){
		if(list != null && list.size() > 0){
			mList.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		// onCreateViewHolder only builds NormalViewHolder, so this check always passes.
		if(viewHolder instanceof NormalViewHolder){
			LikeInfo item = mList.get(i);
			NormalViewHolder holder = (NormalViewHolder)viewHolder;
			BlogUserInfo userInfo = item.getUser();
			// With no user, the name and avatar are cleared on this row. The time is set in both
			// cases.
			if(userInfo != null){
				// The avatar load below uses the photo URL as its cache signature. String.valueOf
				// turns a null URL into the text "null", so the key itself is never null.
				holder.txtName.setText(userInfo.getNickname());

				//设置头像，包含签名
				GlideHelper.with(mContext)
						.load(userInfo.getHeadphoto())
						.apply(new RequestOptions().circleCrop())
						.placeholder(R.mipmap.avatar_default2)
						.error(R.mipmap.avatar_default2)
						.signature(new ObjectKey(String.valueOf(userInfo.getHeadphoto())))
						.into(holder.imgHeader);
			}else{
				holder.txtName.setText("");
				// Clearing cancels any load still pending for this recycled view, so a late result
				// cannot replace the default avatar set next.
				Glide.with(mContext).clear(holder.imgHeader);
				holder.imgHeader.setImageResource(R.mipmap.avatar_default2);
			}
			holder.txtTime.setText(item.getTime());
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Every row uses this one layout, so there is a single holder type.
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_applaud_more, parent, false);
		return new NormalViewHolder(view);
	}

	public class NormalViewHolder extends RecyclerView.ViewHolder{
		public ImageView imgHeader;
		public TextView txtName;
		public TextView txtTime;

		public NormalViewHolder(View view){
			super(view);
			imgHeader = view.findViewById(R.id.img_letter_header);
			txtName = view.findViewById(R.id.txt_letter_nicename);
			txtTime = view.findViewById(R.id.txt_letter_time);
		}
	}
}
