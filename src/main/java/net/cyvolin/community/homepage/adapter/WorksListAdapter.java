/*
 * Binds a mixed list of works items to two row layouts, a drafts summary row and a published work
 * card, chosen by each item's type. A work card gets the author's round head photo, nickname,
 * text, like count and liked state, then sizes its thumbnail from the first media's stored
 * dimensions before loading the image. Load-more paging comes from the adapter library through the
 * module this class supplies.
 */
package net.cyvolin.community.homepage.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import works.WorksItem;

import com.bumptech.glide.request.RequestOptions;

import net.cyvolin.api.community.entity.Blog;
import net.cyvolin.community.R;

import app.support.GlideHelper;

import util.ImageSizeUtils;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class WorksListAdapter extends BaseMultiItemQuickAdapter<WorksItem, BaseViewHolder> implements LoadMoreModule {

    /**
     * Keys 1 and 2 here are the same values the switch in convert branches on. A new item type needs an
     * entry here and a case there.
     */
    public WorksListAdapter(){
        addItemType(1, R.layout.community_item_homepage_drafts);
        addItemType(2, R.layout.community_item_homepage_work);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, WorksItem item) {
        switch (item.getItemType()) {
            case 2: {
                // Type 2 items must carry a Blog in data; any other object throws
                // ClassCastException here.
                Blog data = (Blog) item.data;
                GlideHelper.with(getContext()).load(data.getUserinfo().getHeadphoto())
                        .placeholder(R.drawable.res_empty_pic_bighead)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into((ImageView) holder.getView(R.id.img_head));
                holder.setText(R.id.txt_nickname, data.getUserinfo().getNickname());
                holder.setText(R.id.txt_title, data.getText()).setGone(R.id.txt_title, TextUtils.isEmpty(data.getText()));
                holder.setText(R.id.txt_like_count, data.getLikecount() + "");
                holder.setImageResource(R.id.img_like, data.getLiked() == 0 ? R.drawable.community_icon_like_normal : R.drawable.community_icon_like_select);
                // The overlay icon shows only when there is exactly one media and its type is 2;
                // null or empty media hides it.
                holder.setVisible(R.id.img_video_icon, data.getMedias() != null && data.getMedias().length == 1 && data.getMedias()[0].getType() == 2);
                boolean hasMedia = data.getMedias() != null && data.getMedias().length > 0;
                // The first media's width and height strings are parsed to doubles, and absent
                // media or an empty string passes 0.0; for example, width "720" with an empty
                // height gives calculateHeight(720.0, 0.0).
                holder.getView(R.id.img_thumbnail).getLayoutParams().height = ImageSizeUtils.calculateHeight(
                        hasMedia && !TextUtils.isEmpty(data.getMedias()[0].getImgwidth()) ? Double.parseDouble(data.getMedias()[0].getImgwidth()) : 0.0,
                        hasMedia && !TextUtils.isEmpty(data.getMedias()[0].getImgheight()) ? Double.parseDouble(data.getMedias()[0].getImgheight()) : 0.0);
                GlideHelper.with(getContext()).load(hasMedia ? data.getMedias()[0].getOriginal() : null)
                        .into((ImageView) holder.getView(R.id.img_thumbnail));
                break;
            }
            case 1: {
                // Type 1 items must carry a WorksDraftItemEntity in data.
                WorksDraftItemEntity data = (WorksDraftItemEntity) item.data;
                GlideHelper.with(getContext()).load(data.imageUrl).into((ImageView) holder.getView(R.id.img_thumbnail));
                // A count of 3 shows 共3篇待发布.
                holder.setText(R.id.txt_label_count, "共" + data.draftCount +"篇待发布");
                break;
            }
        }
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> adapter) {
        // Implementing LoadMoreModule makes the base adapter create its load-more support through
        // this method.
        return new BaseLoadMoreModule(adapter);
    }

}
