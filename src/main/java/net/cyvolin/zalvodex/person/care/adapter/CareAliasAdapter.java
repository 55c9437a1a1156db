/*
 * Binds AliasInfo rows with a head photo loaded through Glide and the alias text. A select marker
 * appears only on the row whose alias equals currentAlias.
 */
package net.cyvolin.zalvodex.person.care.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.cyvolin.api.user.entity.AliasInfo;
import net.cyvolin.zalvodex.person.R;

import app.support.GlideHelper;

public class CareAliasAdapter extends BaseQuickAdapter<AliasInfo, BaseViewHolder> {

    /**
     * Set by the caller. A null value marks no row.
     */
    public String currentAlias;

    public CareAliasAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, AliasInfo item) {
        GlideHelper.with(getContext())
                .load(item.getHeadphoto())
                .into((ImageView) helper.getView(R.id.iv_item_alias_head));

        helper.setText(R.id.tv_item_alias_alias, item.getAlias());

        // An exact, case-sensitive match shows the marker. Every other row hides it with GONE.
        if (item.getAlias().equals(currentAlias)) {
            helper.setGone(R.id.iv_item_alias_select, false);
        } else {
            helper.setGone(R.id.iv_item_alias_select, true);
        }
    }
}
