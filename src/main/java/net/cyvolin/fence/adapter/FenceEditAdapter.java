/*
 * Binds AuthUser items into list rows through BaseQuickAdapter, which calls convert for each row
 * it shows. Each row gets a display name, the phone passed through PhoneUtil.maskPhone, a
 * selection icon chosen from the item's status, and a round avatar. The same row view ids and
 * drawables are used as for the member list that adds fence users.
 */
package net.cyvolin.fence.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.zalvodex.mobile.utils.PhoneUtil;

import com.bumptech.glide.request.RequestOptions;

import net.cyvolin.api.fence.entity.AuthUser;
import net.cyvolin.fence.R;

import app.support.GlideHelper;

public class FenceEditAdapter extends BaseQuickAdapter<AuthUser, BaseViewHolder> {
    public FenceEditAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder holder, AuthUser item) {
        // The name falls back in order: alias if non-empty, else nickname, else the fixed
        // placeholder text. TextUtils.isEmpty treats null and "" alike.
        if (!TextUtils.isEmpty(item.getAlias())) {
            holder.setText(R.id.tv_item_fence_edit_alias, item.getAlias());
        } else if (TextUtils.isEmpty(item.getAlias()) && !TextUtils.isEmpty(item.getNickname())) {
            holder.setText(R.id.tv_item_fence_edit_alias, item.getNickname());
        } else if (TextUtils.isEmpty(item.getAlias()) && TextUtils.isEmpty(item.getNickname())) {
            holder.setText(R.id.tv_item_fence_edit_alias, "未设置别名");
        }
        // The phone is shown masked in parentheses, and only when present. When it is absent this
        // view is cleared.
        if (!TextUtils.isEmpty(item.getPhonenumber())) {
            holder.setText(R.id.tv_item_fence_edit_phone, "(" + PhoneUtil.maskPhone(item.getPhonenumber()) + ")");
        } else {
            holder.setText(R.id.tv_item_fence_edit_phone, "");
        }
        // A true status shows the select3 drawable and a false one the noselect2 drawable; the
        // selection icon is set on every bind, so recycled rows always match their item.
        holder.setImageResource(R.id.iv_itme_fence_edit_select, item.isStatus() ? R.drawable.fence_tag_icon_select3 : R.drawable.fence_tag_icon_noselect2);

        // Loads getHeadphoto() into the head view cropped to a circle, showing the big-head
        // placeholder until the image arrives.
        GlideHelper.with(getContext()).
                load(item.getHeadphoto()).
                placeholder(R.drawable.res_empty_pic_bighead).
                apply(new RequestOptions().circleCrop()).
                into(
                        (ImageView) holder.getView(R.id.iv_item_fence_edit_head));
    }
}
