/*
 * Binds each nearby user to one row: a round head photo, nickname, gender icon and distance text,
 * plus a follow button whose background, label and colour follow the user's relation type.
 */
package net.cyvolin.community.nearbyfriend;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.bumptech.glide.request.RequestOptions;

import net.cyvolin.api.community.entity.NearUser;
import net.cyvolin.community.R;

import app.support.GlideHelper;

public class NearByFriendAdapter extends BaseQuickAdapter<NearUser, BaseViewHolder> {

    public NearByFriendAdapter() {
        super(R.layout.community_item_nearbyfriend);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, NearUser data) {
        // The head photo is clipped to a circle, and the big-head placeholder shows until it
        // loads.
        GlideHelper.with(getContext()).load(data.getUser().getHeadphoto())
                .placeholder(R.drawable.res_empty_pic_bighead)
                .apply(new RequestOptions().circleCrop()).into((ImageView) holder.getView(R.id.iv_item_nearbyfriend_head));
        holder.setText(R.id.tv_item_nearbyfriend_nickname, data.getUser().getNickname());
        // Gender 0 shows the man icon; every other value shows the woman icon.
        holder.setImageResource(R.id.iv_item_nearbyfriend_gender,
                (data.getUser().getGender() == 0 ? R.drawable.community_icon_man : R.drawable.community_icon_woman));
        // The distance is shown as the string the entity holds, with no formatting here.
        holder.setText(R.id.tv_item_nearbyfriend_distance, data.getDistance());
        // Relation type 1 gives a blue 关注 button, 2 a gray 已关注 and 3 a gray 相互关注; any other value
        // leaves the button's background, text and colour untouched.
        if (data.getUser().getRelationtype() == 1) {
            holder.setBackgroundResource(R.id.btn_item_nearbyfriend_attention, R.drawable.community_btn_blue_bg);
            holder.setText(R.id.btn_item_nearbyfriend_attention, "关注");
            holder.setTextColor(R.id.btn_item_nearbyfriend_attention, Color.parseColor("#FFFFFF"));
        } else if (data.getUser().getRelationtype() == 2) {
            holder.setBackgroundResource(R.id.btn_item_nearbyfriend_attention, R.drawable.community_broad_gray_14);
            holder.setText(R.id.btn_item_nearbyfriend_attention, "已关注");
            holder.setTextColor(R.id.btn_item_nearbyfriend_attention, Color.parseColor("#A9AEB8"));
        } else if (data.getUser().getRelationtype() == 3) {
            holder.setBackgroundResource(R.id.btn_item_nearbyfriend_attention, R.drawable.community_broad_gray_14);
            holder.setText(R.id.btn_item_nearbyfriend_attention, "相互关注");
            holder.setTextColor(R.id.btn_item_nearbyfriend_attention, Color.parseColor("#A9AEB8"));
        }
    }
}
