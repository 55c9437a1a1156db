/*
 * Fills each row for a member without authorization using the same layout rules as the authorized
 * list: formatted phone, circle-cropped head photo with a placeholder, and a name line built from
 * alias and nickname.
 */
package net.cyvolin.zalvodex.person.care.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.zalvodex.mobile.utils.PhoneUtil;

import com.bumptech.glide.request.RequestOptions;

import net.cyvolin.api.user.entity.MemberInfoView;
import net.cyvolin.zalvodex.person.R;

import app.support.GlideHelper;

public class CareSetUnAuthAdapter extends BaseQuickAdapter<MemberInfoView, BaseViewHolder> {
    public CareSetUnAuthAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, MemberInfoView item) {
        helper.setText(R.id.tv_item_careset_uncare_phone,PhoneUtil.formatPhone(item.getPhonenumber()));
        GlideHelper.with(getContext()).load(item.getHeadphoto())
                .placeholder(R.drawable.person_empty_pic_bighead)
                .apply(new RequestOptions().circleCrop())
                .into((ImageView) helper.getView(R.id.iv_item_careset_uncare_head));

        // With both values present, the alias goes in the alias view and the nickname in
        // parentheses goes in the name view. For example, alias "Mom" and nickname "Ann" give
        // "Mom" and "(Ann)". A null or empty string counts as missing.
        if (!TextUtils.isEmpty(item.getAlias()) && !TextUtils.isEmpty(item.getNickname())) {
            helper.setText(R.id.tv_item_careset_uncare_alias,item.getAlias())
                    .setText(R.id.tv_item_careset_uncare_name,"(" + item.getNickname() + ")");
        }
        else if(!TextUtils.isEmpty(item.getAlias()) && TextUtils.isEmpty(item.getNickname())){
            // With only the alias present, the alias view shows it.
            helper.setText(R.id.tv_item_careset_uncare_alias,item.getAlias());
        }
        else if(TextUtils.isEmpty(item.getAlias()) && !TextUtils.isEmpty(item.getNickname())){
            // With only the nickname present, the nickname moves into the alias view.
            helper.setText(R.id.tv_item_careset_uncare_alias,item.getNickname());
        }
        else if(TextUtils.isEmpty(item.getAlias()) && TextUtils.isEmpty(item.getNickname())){
            // With neither present, the row shows the placeholder "未设置别名".
            helper.setText(R.id.tv_item_careset_uncare_alias,"未设置别名");
        }
    }
}
