/*
 * Binds a list of Media items to banner pages, inflating one layout per page and loading each
 * media's original image into it with Glide.
 */
package net.cyvolin.community.follow;

import android.content.Context;

import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import net.cyvolin.api.community.entity.Media;
import net.cyvolin.community.R;
import net.cyvolin.community.databinding.CommunityItemContentBannerBinding;

import app.support.GlideHelper;

public class FollowImageBannerAdapter extends BaseBannerAdapter<Media> {
    /**
     * The context set in the constructor is used for every Glide load in bindData.
     */
    public Context context;

    public FollowImageBannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.community_item_content_banner;
    }

    @Override
    public void bindData(BaseViewHolder<Media> baseViewHolder, Media media, int position, int pageSize) {
        CommunityItemContentBannerBinding binding = CommunityItemContentBannerBinding.bind(baseViewHolder.itemView);
        // Loads the URL from getOriginal into the page's image view; the position and page size
        // are not used.
        GlideHelper.with(context).load(media.getOriginal()).into(binding.imgBanner);
    }
}
