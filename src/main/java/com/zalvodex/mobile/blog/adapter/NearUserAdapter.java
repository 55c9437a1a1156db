/*
 * Binds a list of NearUserInfo entries to RecyclerView rows, each showing an avatar, gender icon,
 * nickname, two badge flags, level, distance, a follow button, a signature and a variable number
 * of vehicle rows. refreshListUserInfo replaces the whole list. refreshItemUserInfo changes one
 * user's relation type in place and rebinds only that position. Each row and its follow button
 * hand the user's zjid to ItemOnClickListener. The zjid is read from the list at the holder's
 * layout position at click time, so the list must still match what is on screen.
 */
package com.zalvodex.mobile.blog.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.blog.entity.BlogUserInfo;
import com.zalvodex.mobile.blog.entity.NearUserInfo;
import com.zalvodex.mobile.blog.entity.NearUserVehicle;
import com.zalvodex.mobile.view.DrawableCenterTextView;

import app.support.GlideHelper;

import com.bumptech.glide.request.RequestOptions;

import vehicle.CarLogo;

import java.util.List;

public class NearUserAdapter extends RecyclerView.Adapter<NearUserAdapter.MyViewHolder>{
	private Context mContext;
	/**
	 * Null until refreshListUserInfo receives a non-empty list; until then getItemCount reports 0
	 * and no rows are bound.
	 */
	private List<NearUserInfo> list;
	private ItemOnClickListener itemOnClickListener;

	public NearUserAdapter(Context context){
		this.mContext = context;
	}

	@Override
	public int getItemCount() {
		return list == null ? 0 : list.size();
	}

	//刷新item的关注类型
	public void refreshItemUserInfo(int position , int relation){
		// Mutates the user object held in the list, so later rebinds of this row keep the new
		// relation. An out-of-range position or a null list throws, and the exception is printed
		// and ignored.
		try{
			BlogUserInfo userInfo = list.get(position).getUser();
			if(userInfo != null){
				userInfo.setRelationtype(relation);
				notifyItemChanged(position);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * A null or empty list is ignored and the current rows stay as they are; a non-empty list is
	 * stored by reference and every row is rebound.
	 */
	public void refreshListUserInfo(List<NearUserInfo> list){
		if(list != null && list.size() > 0){
			this.list = list;
			notifyDataSetChanged();
		}
	}

	public void setItemOnClickListener(ItemOnClickListener listener){
		this.itemOnClickListener = listener;
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		NearUserInfo nearUserInfo = list.get(position);
		BlogUserInfo userInfo = nearUserInfo.getUser();
		if (!TextUtils.isEmpty(userInfo.getHeadphoto())) {
			GlideHelper.with(mContext).load(userInfo.getHeadphoto()).apply(new RequestOptions().circleCrop())
					.placeholder(R.mipmap.circle_pic_head_empty)
					.into(holder.imgHeader);
		} else {
			// Both branches write the avatar view, and the empty branch uses the same placeholder
			// the load shows while it runs.
			holder.imgHeader.setImageResource(R.mipmap.circle_pic_head_empty);
		}

		//设置性别
		if(userInfo.getGender() == 0){
			// Gender 0 shows the boy icon and 1 the girl icon; any other value hides the icon.
			holder.imgSex.setImageResource(R.mipmap.circle_icon_sex_boy);
			holder.imgSex.setVisibility(View.VISIBLE);
		}else if(userInfo.getGender() == 1){
			holder.imgSex.setImageResource(R.mipmap.circle_icon_sex_girl);
			holder.imgSex.setVisibility(View.VISIBLE);
		}else{
			holder.imgSex.setVisibility(View.GONE);
		}

		//设置车友昵称
		if(!TextUtils.isEmpty(userInfo.getNickname())){
			holder.txtNicename.setText(userInfo.getNickname());
		}else{
			holder.txtNicename.setText("");
		}

		// Each badge is set visible or gone in both branches because holders are recycled and
		// would otherwise keep the previous row's state.
		if(userInfo.getIsboxuser() == 1){
			holder.imgBox.setVisibility(View.VISIBLE);
		}else{
			holder.imgBox.setVisibility(View.GONE);
		}

		if(userInfo.getIsmirroruser() == 1){
			holder.imgMirror.setVisibility(View.VISIBLE);
		}else{
			holder.imgMirror.setVisibility(View.GONE);
		}

		// Concatenating with an empty string turns the level into text; if it is an int,
		// setText(int) would instead treat it as a string resource id.
		holder.txtLeval.setText(""+userInfo.getLevel());

		holder.txtDistance.setText(nearUserInfo.getDistance());

		// Relation 0 hides the follow button. 1 shows "关注" in blue with the add icon, while 2
		// ("已关注") and 3 ("互相关注") are grey with no icon.
		if(userInfo.getRelationtype() == 0){
			holder.txtAttention.setVisibility(View.GONE);
		}else{
			holder.txtAttention.setVisibility(View.VISIBLE);
			String text = null;
			if(userInfo.getRelationtype() == 1){
				holder.txtAttention.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.circle_icon_add, 0, 0, 0);
				holder.txtAttention.setTextColor(Color.parseColor("#53b9f5"));
				holder.txtAttention.setBackgroundResource(R.drawable.blog_attention_bg_selected);
				// Only relation 1 sets the gravity, so relations 2 and 3 keep whatever gravity the
				// view already has.
				holder.txtAttention.setGravity(Gravity.CENTER_VERTICAL);
				text = "关注";
			}else if(userInfo.getRelationtype() == 2){
				holder.txtAttention.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				holder.txtAttention.setTextColor(Color.parseColor("#999999"));
				holder.txtAttention.setBackgroundResource(R.drawable.blog_attention_bg_unselected);
				text = "已关注";
			}else if(userInfo.getRelationtype() == 3){
				holder.txtAttention.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				holder.txtAttention.setTextColor(Color.parseColor("#999999"));
				holder.txtAttention.setBackgroundResource(R.drawable.blog_attention_bg_unselected);
				text = "互相关注";
			}
			holder.txtAttention.setText(text);
		}

		//设置签名
		if(!TextUtils.isEmpty(userInfo.getSummary())){
			holder.txtSign.setText(userInfo.getSummary());
			holder.txtSign.setVisibility(View.VISIBLE);
		}else{
			holder.txtSign.setText("");
			holder.txtSign.setVisibility(View.GONE);
		}

		// The vehicle container is emptied first because the holder is recycled; without this,
		// vehicles from earlier rows would pile up under this user.
		holder.layoutVehicle.removeAllViews();

		//设置用户车辆
		if(nearUserInfo.getVehicles() != null && nearUserInfo.getVehicles().size() > 0){
			for (int i = 0;i < nearUserInfo.getVehicles().size();i++){
				NearUserVehicle nearUserVehicle = nearUserInfo.getVehicles().get(i);
				// Inflated with no parent, so the root's layout attributes from the XML are
				// dropped and addView gives it the LinearLayout's default layout params.
				View view = LayoutInflater.from(mContext).inflate(R.layout.blog_nearuser_vehicle_item, null);
				TextView txtVehicleNum = view.findViewById(R.id.txt_vehicle_num);
				ImageView imgVehicleLogo = view.findViewById(R.id.img_vehicle_logo);
				txtVehicleNum.setText(nearUserVehicle.getPlatenumber());
				// The logo URL is derived from the brand id. The placeholder and error image are
				// the same, so a missing or failed logo shows the empty-car picture.
				GlideHelper.with(mContext)
						.load(CarLogo.getLogoUrlByCode(nearUserVehicle.getBrandid()))
						.placeholder(R.drawable.res_pic_car_empty)
						.error(R.drawable.res_pic_car_empty)
						.dontAnimate()
						.into(imgVehicleLogo);
				holder.layoutVehicle.addView(view);
			}
		}
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.blog_fragment_nearuser_item, parent, false);
		return new MyViewHolder(view);
	}

	/**
	 * Inner, non-static class so its click handlers can read the adapter's list and listener
	 * directly.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder{
		public ImageView imgHeader;
		public TextView txtNicename;
		private TextView txtLeval;
		public ImageView imgBox;
		public ImageView imgMirror;
		public ImageView imgSex;
		private TextView txtDistance;
		private DrawableCenterTextView txtAttention;
		private TextView txtSign;
		private LinearLayout layoutVehicle;

		public MyViewHolder(View view) {
			super(view);
			imgHeader = view.findViewById(R.id.img_header);
			txtNicename = view.findViewById(R.id.txt_nicename);
			txtLeval = view.findViewById(R.id.txt_leval);
			imgBox = view.findViewById(R.id.img_box);
			imgMirror = view.findViewById(R.id.img_mirror);
			imgSex = view.findViewById(R.id.img_sex);
			txtDistance = view.findViewById(R.id.txt_distance);
			txtAttention = view.findViewById(R.id.txt_attention);
			txtSign = view.findViewById(R.id.txt_sign);
			layoutVehicle = view.findViewById(R.id.layout_vehicle);
			// Handlers are attached once per holder and resolve the item at click time, so they
			// stay correct as the holder is rebound. The whole row reports onHeaderClick, not only
			// the avatar.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(itemOnClickListener != null){
						itemOnClickListener.onHeaderClick(list.get(getLayoutPosition()).getUser().getZjid());
					}
				}
			});
			txtAttention.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The relation passed on is the one stored in the list, which
					// refreshItemUserInfo updates, so a click after a refresh reports the new
					// value.
					int position = getLayoutPosition();
					BlogUserInfo userInfo = list.get(position).getUser();
					if(itemOnClickListener != null){
						itemOnClickListener.onAttentionClick(position ,userInfo.getZjid() , userInfo.getRelationtype());
					}
				}
			});
		}
	}

	/**
	 * Callbacks for row taps and follow-button taps. Each receives the zjid of the user in the
	 * tapped row.
	 */
	public interface ItemOnClickListener{
		/**
		 * 点击头像
		 * @param zjid
		 */
		void onHeaderClick(String zjid);

		/**
		 * 点击关注
		 * @param zjid
		 */
		void onAttentionClick(int position ,String zjid ,int relation);
	}
}
