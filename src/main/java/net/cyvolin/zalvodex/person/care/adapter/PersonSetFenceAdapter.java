/*
 * Binds each fence row with its name and a select icon chosen from the item's status string.
 */
package net.cyvolin.zalvodex.person.care.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.cyvolin.api.user.entity.AuthEnclosureItem;
import net.cyvolin.zalvodex.person.R;

public class PersonSetFenceAdapter extends BaseQuickAdapter<AuthEnclosureItem, BaseViewHolder> {
    public PersonSetFenceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, AuthEnclosureItem item) {
        helper.setText(R.id.tv_item_person_fence_name,item.getName());
        // Only the status "1" shows the selected icon. Every other value shows the unselected
        // icon.
        helper.setImageResource(R.id.iv_item_person_fence_select,item.getStatus().equals("1")?R.drawable.person_tag_icon_select3:R.drawable.person_tag_icon_noselect2);
    }
}
