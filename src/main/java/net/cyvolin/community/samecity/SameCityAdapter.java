/*
 * Binds each BlogListItem to a grid card: a circular avatar, nickname, title, an optional
 * distance, a video badge and a cover picture sized from the first media's stated width and
 * height. The adapter also supplies the load-more module that SameCityFragment drives for paging.
 * Views are recycled, so each branch of convert has to reset what a previous item may have set on
 * the same card.
 */
package net.cyvolin.community.samecity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.support.GlideHelper;
import util.ImageSizeUtils;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;

import net.cyvolin.api.community.entity.BlogListItem;
import net.cyvolin.api.community.entity.Media;
import net.cyvolin.community.R;

/**
 * 同城
 */
public class SameCityAdapter extends BaseQuickAdapter<BlogListItem, BaseViewHolder> implements LoadMoreModule {

    public SameCityAdapter() {
        super(R.layout.community_item_samecity);
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Because the adapter implements LoadMoreModule, the library takes its load-more module
        // from this method; the fragment reaches it through getLoadMoreModule.
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BlogListItem item) {

        GlideHelper
                .with(getContext())
                .load(item.getBlog().getUserinfo().getHeadphoto())
                .placeholder(R.drawable.res_empty_pic_bighead)
                .apply(new RequestOptions().circleCrop())
                .into((ImageView) helper.getView(R.id.iv_item_samecity_head));

        helper.setText(R.id.tv_item_samecity_nickname, item.getBlog().getUserinfo().getNickname())
                .setText(R.id.tv_item_samecity_title, item.getBlog().getTitle())
                .setText(R.id.tv_item_samecity_distance, item.getBlog().getDistance())
                .setGone(R.id.tv_item_samecity_distance,TextUtils.isEmpty(item.getBlog().getDistance()))
                .setVisible(R.id.iv_item_samecity_video_icon, item.getBlog().getMedias() != null
                        && item.getBlog().getMedias().length == 1
                        && item.getBlog().getMedias()[0].getType() == 2);

        // Only the first media sets the picture; items without media clear it.
        if (item.getBlog().getMedias() != null && item.getBlog().getMedias().length > 0) {
            Media media = item.getBlog().getMedias()[0];
            View itemPic = helper.getView(R.id.iv_item_samecity_pic);
            ViewGroup.LayoutParams lp = itemPic.getLayoutParams();
            // Empty width or height strings become 0 before calculateHeight. A non-empty string
            // that is not a number makes parseDouble throw NumberFormatException inside convert.
            lp.height = ImageSizeUtils.calculateHeight(TextUtils.isEmpty(media.getImgwidth()) ? 0 :
                    Double.parseDouble(media.getImgwidth()), TextUtils.isEmpty(media.getImgheight()) ? 0 : Double.parseDouble(media.getImgheight()));
            GlideHelper
                    .with(getContext())
                    .load(media.getOriginal())
                    .into((ImageView) itemPic);
        } else {
            // A recycled card may still hold the previous item's height and image, so this branch
            // resets the height to calculateHeight(0, 0).
            View itemPic = helper.getView(R.id.iv_item_samecity_pic);
            itemPic.getLayoutParams().height = ImageSizeUtils.calculateHeight(0, 0);
            // Clearing cancels any pending Glide load for this view, so a slow request from an
            // earlier item cannot land on it.
            Glide.with(getContext()).clear(itemPic);
            ((ImageView) itemPic).setImageDrawable(null);
        }
    }
}
