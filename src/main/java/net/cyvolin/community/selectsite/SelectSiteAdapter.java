/*
 * Binds AMap input tips into rows of the community_item_selectsite layout, showing each tip's name
 * in one text view and its address in another; the items come from the caller through the base
 * adapter.
 */
package net.cyvolin.community.selectsite;

import androidx.annotation.NonNull;

import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.cyvolin.community.R;

public class SelectSiteAdapter extends BaseQuickAdapter<Tip, BaseViewHolder> {
    public SelectSiteAdapter() {
        super(R.layout.community_item_selectsite);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Tip tip) {
        holder.setText(R.id.tv_item_selectsite_name, tip.getName());
        holder.setText(R.id.tv_selectsite_address, tip.getAddress());
    }
}
