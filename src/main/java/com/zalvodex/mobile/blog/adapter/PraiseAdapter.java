/*
 * Shows avatars of users from an append-only list, capped at 18 avatars plus a single "more" cell
 * once there are more than 18 users. getItemCount and getItemViewType both derive from
 * mList.size(). With over 18 users, position 18 becomes ITEM_LAST, which binds a fixed image and
 * calls onLastItemClick. Every other position binds a user's avatar and reports that user's zjid
 * through onNormalItemClick.
 */
package com.zalvodex.mobile.blog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.blog.entity.BlogUserInfo;

import com.bumptech.glide.request.RequestOptions;

import app.support.GlideHelper;

import java.util.ArrayList;
import java.util.List;

public class PraiseAdapter extends RecyclerView.Adapter {
	private Context mContext;
	private List<BlogUserInfo> mList = new ArrayList<>();

	public PraiseAdapter(Context context){
		this.mContext = context;
	}

	public void addMoreUserInfo(List<BlogUserInfo> list){
		if(list != null && list.size() > 0){
			mList.addAll(list);
			notifyDataSetChanged();
		}
	}

	/**
	 * A non-null user is appended. An insert is announced only while the list holds at most 19
	 * users. For example, going from 18 to 19 users raises the count from 18 to 19 and the new
	 * position 18 becomes the "more" cell. From 20 users on the count stays 19, so nothing is
	 * announced. A null user instead removes the entry at position, which must be in range, and
	 * refreshes all rows.
	 */
	public void addUserInfo(int position ,BlogUserInfo userInfo){
		if(userInfo != null){
			mList.add(userInfo);
			if(mList.size() <= 19){
				notifyItemInserted(mList.size() - 1);
			}
		}else{
			mList.remove(position);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getItemCount() {
		// At most 18 avatars are shown, then the "more" cell. For example, 25 users give 19 items.
		return mList.size() <= 18 ? mList.size() : 19;
	}

	@Override
	public int getItemViewType(int position) {
		// With exactly 18 users, position 18 does not exist; the "more" type only appears when
		// there are more than 18.
		if(mList.size() > 18 && position == 18){
			return ItemType.ITEM_LAST;
		}else{
			return ItemType.ITEM_NORMAL;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		if(viewHolder instanceof MyViewHolder){
			BlogUserInfo item = mList.get(i);
			MyViewHolder myViewHolder = (MyViewHolder)viewHolder;
			GlideHelper.with(mContext).load(item.getHeadphoto())
					.apply(new RequestOptions().circleCrop()).placeholder(R.mipmap.letter_icon_head_empty)
					.into(myViewHolder.imgHeader);
		}else if(viewHolder instanceof LastViewHolder){
			LastViewHolder vh = (LastViewHolder)viewHolder;
			vh.imgHeader.setImageResource(R.mipmap.seemy_pic_praise_more);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Both types inflate the same layout; only the holder class differs, and it decides the
		// binding and the click callback.
		if(viewType == ItemType.ITEM_NORMAL){
			View view = LayoutInflater.from(mContext).inflate(R.layout.blog_item_praise, parent, false);
			return new MyViewHolder(view);
		}else{
			View view = LayoutInflater.from(mContext).inflate(R.layout.blog_item_praise, parent, false);
			return new LastViewHolder(view);
		}
	}

	public interface ItemType{
		int ITEM_NORMAL = 0;
		int ITEM_LAST = 1;

	}

	public class MyViewHolder extends RecyclerView.ViewHolder{
		public ImageView imgHeader;
		public MyViewHolder(View view){
			super(view);
			imgHeader = view.findViewById(R.id.img_header);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read at click time, so setListener may be called after
					// holders already exist.
					if(listener != null){
						listener.onNormalItemClick(mList.get(getLayoutPosition()).getZjid());
					}
				}
			});
		}
	}

	public class LastViewHolder extends RecyclerView.ViewHolder{
		public ImageView imgHeader;
		public LastViewHolder(View view){
			super(view);
			imgHeader = view.findViewById(R.id.img_header);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listener != null){
						listener.onLastItemClick();
					}
				}
			});
		}
	}

	private OnItemClickListener listener;

	public void setListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public interface OnItemClickListener {
		void onNormalItemClick(String uid);
		void onLastItemClick();
	}
}
