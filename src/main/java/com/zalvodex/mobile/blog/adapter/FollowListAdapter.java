/*
 * Lists followed or following users, each with an avatar, a nickname and a follow button whose
 * look depends on a follow-state code in each item. Pages are appended with showMoreFollow. Taps
 * on the button and on the row are forwarded to an OnItemClickLisener with the user id and, for
 * the button, the row position and current state. The host then updates one row through
 * refreshAddention, which changes the item's state and rebinds only that row.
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
import com.zalvodex.mobile.blog.entity.FollowUserInfo;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import app.support.GlideHelper;

public class FollowListAdapter extends RecyclerView.Adapter<FollowListAdapter.ItemViewHolder> {

    private Context mContext;

    /**
     * Items in display order, row N bound from list.get(N). The click handlers read it by position
     * too.
     */
    private List<FollowUserInfo> list = new ArrayList<FollowUserInfo>();
    private OnItemClickLisener mOnItemClickLisener;

    public FollowListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Adds to the end of the list. A null or empty page changes nothing and is not redrawn.
     */
    public void showMoreFollow(List<FollowUserInfo> list) {
        if (null != list && list.size() > 0) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickLisener(OnItemClickLisener mOnItemClickLisener) {
        this.mOnItemClickLisener = mOnItemClickLisener;
    }

    /**
     * 刷新关注按钮 1:关注 2:已关注 3:互相关注
     */
    public void refreshAddention(int position, int followtype) {
        // The position must be valid or get throws. The item is changed before notifyItemChanged
        // so the rebind reads the new state, and only that row is redrawn.
        this.list.get(position).setFollowtype(followtype);
        notifyItemChanged(position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.blog_item_follow, parent, false);
        return new ItemViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        FollowUserInfo followUserInfo = list.get(position);
        // An empty photo url skips Glide and sets the placeholder directly, so a reused holder
        // doesn't keep the last row's avatar.
        if (!TextUtils.isEmpty(followUserInfo.getHeadphoto())) {
            GlideHelper.with(mContext)
                    .load(followUserInfo.getHeadphoto())
                    .apply(new RequestOptions().circleCrop())
                    .placeholder(R.mipmap.letter_icon_head_empty)
                    .into(holder.imgHeader);
        } else {
            holder.imgHeader.setImageResource(R.mipmap.letter_icon_head_empty);
        }
        holder.txtNikename.setText(followUserInfo.getNickname());

        // Stays null for any state other than 1, 2 or 3, so the button is shown but its text is
        // cleared.
        String followText = null;
        // State 0 hides the button entirely. Any other value shows it, so a holder hidden earlier
        // is made visible again.
        if (followUserInfo.getFollowtype() == 0) {
            holder.txtAttention.setVisibility(View.GONE);
        } else {
            holder.txtAttention.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.txtAttention.getLayoutParams();
            if (followUserInfo.getFollowtype() == 1) {
                // State 1 gets the add icon on the left and the selected background. States 2 and
                // 3 below clear the icon, share the unselected style, and differ only in text.
                holder.txtAttention.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.circle_icon_add, 0, 0, 0);
                holder.txtAttention.setTextColor(Color.parseColor("#53b9f5"));
                holder.txtAttention.setBackgroundResource(R.drawable.blog_attention_bg_selected);
                holder.txtAttention.setGravity(Gravity.CENTER_VERTICAL);
                followText = "关注";
            } else if (followUserInfo.getFollowtype() == 2) {
                holder.txtAttention.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.txtAttention.setTextColor(Color.parseColor("#999999"));
                holder.txtAttention.setBackgroundResource(R.drawable.blog_attention_bg_unselected);
                followText = "已关注";
            } else if (followUserInfo.getFollowtype() == 3) {
                holder.txtAttention.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.txtAttention.setTextColor(Color.parseColor("#999999"));
                holder.txtAttention.setBackgroundResource(R.drawable.blog_attention_bg_unselected);
                followText = "互相关注";
            }
            holder.txtAttention.setText(followText);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgHeader;
        public TextView txtNikename;
        public TextView txtAttention;

        public ItemViewHolder(View itemView) {
            super(itemView);
            imgHeader = itemView.findViewById(R.id.img_header);
            txtNikename = itemView.findViewById(R.id.txt_nikename);
            txtAttention = itemView.findViewById(R.id.txt_attention);
            // Handlers are set once per holder and resolve the row by getLayoutPosition when
            // tapped. The current state is passed along so the host can decide what to do, then
            // call refreshAddention with the same position.
            txtAttention.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mOnItemClickLisener != null) {
                        int position = getLayoutPosition();
                        mOnItemClickLisener.onAttentionClickListener(position, list.get(position).getZjid(), list.get(position).getFollowtype());
                    }
                }
            });
            // A tap anywhere else on the row passes only the user id.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickLisener != null) {
                        int position = getLayoutPosition();
                        mOnItemClickLisener.onItemClickListener(list.get(position).getZjid());
                    }
                }
            });
        }
    }

    public interface OnItemClickLisener {

        /**
         * 关注按钮点击
         *
         * @param position   位置
         * @param followtype 1:关注 2:已关注 3:互相关注
         */
        void onAttentionClickListener(int position, String zjid, int followtype);

        void onItemClickListener(String zjid);
    }
}
