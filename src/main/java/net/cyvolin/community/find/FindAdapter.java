/*
 * Binds each BlogListItem of the find feed to one card: circle-cropped avatar, nickname, like
 * count and icon, title, a badge for single-media posts, and a cover image whose height comes from
 * the media's stated size. Taps on the like area are not handled here; they reach whoever sets the
 * adapter's child click listener.
 */
package net.cyvolin.community.find;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import net.cyvolin.api.community.entity.BlogListItem;
import net.cyvolin.api.community.entity.Media;
import net.cyvolin.community.R;

import app.support.GlideHelper;

import util.ImageSizeUtils;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Item adapter for the two-column find feed. addLoadMoreModule() hands back a BaseLoadMoreModule built around this adapter.
 */
public class FindAdapter extends BaseQuickAdapter<BlogListItem, BaseViewHolder> implements LoadMoreModule {
    public FindAdapter() {
        super(R.layout.community_item_find);
        // Registers layout_like so its taps go to the child click listener with the item position,
        // not to the whole-item click listener.
        addChildClickViewIds(R.id.layout_like);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BlogListItem item) {
        GlideHelper.with(getContext()).load(item.getBlog().getUserinfo().getHeadphoto()).placeholder(R.drawable.res_empty_pic_bighead).apply(RequestOptions.bitmapTransform(new CircleCrop())).into((ImageView) holder.getView(R.id.iv_item_find_head));
        holder.setText(R.id.tv_item_find_nickname,item.getBlog().getUserinfo().getNickname());
        holder.setText(R.id.tv_item_find_like, item.getBlog().getLikecount() + "");
        // Only liked == 1 shows the selected icon; 0 and any other value show the normal one.
        holder.setImageResource(R.id.iv_item_find_like, item.getBlog().getLiked() == 0 ? R.drawable.community_icon_like_normal : item.getBlog().getLiked() == 1 ? R.drawable.community_icon_like_select : R.drawable.community_icon_like_normal);
        holder.setText(R.id.tv_item_find_title, item.getBlog().getTitle());
        // The badge shows only when the post has exactly one media and its type is 2; a null media
        // array hides it.
        holder.setVisible(R.id.iv_item_find_video_icon, item.getBlog().getMedias() == null ? false:item.getBlog().getMedias().length == 1 && item.getBlog().getMedias()[0].getType() == 2);
        // Cards are recycled, so the previous item's image request is cleared and the height reset
        // before any media is looked at. Without this, a post with no usable media could show
        // another post's picture and size.
        Glide.with(getContext()).clear((ImageView) holder.getView(R.id.iv_item_find_pic));
        holder.getView(R.id.iv_item_find_pic).getLayoutParams().height = ImageSizeUtils.calculateHeight(0, 0);
        if (item.getBlog().getMedias() != null && item.getBlog().getMedias().length > 0) {
            for (Media media : item.getBlog().getMedias()) {
                if (media != null) {
                    // Empty width or height strings count as 0, and a non-numeric string makes
                    // Double.parseDouble throw NumberFormatException out of convert.
                    double imgwidth = !TextUtils.isEmpty(media.getImgwidth()) ? Double.parseDouble(media.getImgwidth()) : 0;
                    double imgheight = !TextUtils.isEmpty(media.getImgheight()) ? Double.parseDouble(media.getImgheight()):0;
                    holder.getView(R.id.iv_item_find_pic).getLayoutParams().height = ImageSizeUtils.calculateHeight(imgwidth, imgheight);
                    GlideHelper.with(getContext()).load(media.getOriginal()).into((ImageView) holder.getView(R.id.iv_item_find_pic));
                    // Only the first non-null media sets the size and cover; later ones are
                    // ignored.
                    break;
                }
            }
        }
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> adapter) {
        return new BaseLoadMoreModule(adapter);
    }
}
