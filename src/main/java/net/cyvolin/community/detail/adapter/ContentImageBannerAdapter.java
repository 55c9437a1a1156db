/*
 * Feeds a banner pager with Media pages. Each page uses the community_item_content_banner layout
 * and loads the media's original image into imgBanner through GlideHelper, using the Context given
 * at construction.
 */
package net.cyvolin.community.detail.adapter;

import android.content.Context;

import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import net.cyvolin.api.community.entity.Media;
import net.cyvolin.community.R;
import net.cyvolin.community.databinding.CommunityItemContentBannerBinding;

import app.support.GlideHelper;

public class ContentImageBannerAdapter extends BaseBannerAdapter<Media> {
    public Context context;

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.community_item_content_banner;
    }

    public ContentImageBannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void bindData(BaseViewHolder<Media> baseViewHolder, Media media, int position, int pageSize) {
        // The binding is rebuilt from the item view on every bind, so the holder caches no view
        // references.
        CommunityItemContentBannerBinding bind = CommunityItemContentBannerBinding.bind(baseViewHolder.itemView);
        GlideHelper.with(this.context).load(media.getOriginal()).into(bind.imgBanner);
    }
}
