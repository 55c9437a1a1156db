/*
 * Binds one MemberInfoView to each list row. The alias, the nickname and the formatted phone go
 * into three text views, and the head photo is loaded through GlideHelper into a circle-cropped
 * image view that shows a default avatar until the load finishes. BaseQuickAdapter calls convert
 * for each row it shows, so the row layout passed to the constructor must contain all four view
 * ids used there.
 */
package net.cyvolin.zalvodex.person.manage.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.bumptech.glide.request.RequestOptions;

import net.cyvolin.api.user.entity.MemberInfoView;
import net.cyvolin.zalvodex.person.R;

import app.support.GlideHelper;

import com.zalvodex.mobile.utils.PhoneUtil;

public class PersonManageAdapter extends BaseQuickAdapter<MemberInfoView, BaseViewHolder> {
    public PersonManageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, MemberInfoView item) {

        // The nickname is always shown inside parentheses next to the alias, and the phone goes
        // through PhoneUtil.formatPhone before display.
        helper.setText(R.id.tv_item_person_manager_alias, item.getAlias())
                .setText(R.id.tv_item_person_manager_nickname, "(" + item.getNickname() + ")")
                .setText(R.id.tv_item_person_manager_phone, PhoneUtil.formatPhone(item.getPhonenumber()));
        GlideHelper.with(getContext())
                .load(item.getHeadphoto())
                .placeholder(R.drawable.person_empty_pic_bighead)
                .apply(new RequestOptions().circleCrop())
                .into((ImageView) helper.getView(R.id.iv_item_person_manager_head));
    }
}
