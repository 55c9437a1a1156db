/*
 * Feeds RvmMedia items into the shared page builder and shows a single empty-state page when the
 * list is null or empty. Every page is reported as changed, so each notifyDataSetChanged rebuilds
 * all pages. Requesting the source image stores the position and flag on the item, loads the full
 * bitmap asynchronously, and refreshes once it arrives. refreshSourceImage turns the flag back off
 * for the current page.
 */
package com.zalvodex.mobile.mirror.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.support.GlideHelper;
import app.url.SuffixUrl;

import com.bumptech.glide.request.target.CustomTarget;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.mirror.entity.RvmMedia;
import com.zalvodex.mobile.utils.LogUtils;

import com.bumptech.glide.request.transition.Transition;

import java.util.List;

public class EventMediaDetailAdapter extends BaseMediaDetailAdapter<RvmMedia> {

    public EventMediaDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // Returns 1 for a null or empty list, so the pager still has one page for the empty
        // layout.
        if(items == null || items.size() == 0) {
            return 1;
        }
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object object;
        // Matches getCount: in the empty case, the placeholder is built for position 0.
        if(items == null || items.size() == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.backmirror_tripmedia_empty_item, null);
            object = view;
            container.addView((View) object);
        } else {
            // 显示当前点击的附件
            RvmMedia media = items.get(position);
            View view = createItemView(position, media.getMediatype(), media.getViewurl(), media.getMediaurl(), media.isShowSourceImg());
            object = view;
            container.addView((View) object);
        }

        return object;
    }

    /**
     * 是否最后页并且无数据
     */
    public boolean isLastEmpty(int position) {
        // Checks the item's own isEmpty flag on the last page of a non-empty list. An empty or
        // null list gives false.
        return items != null && items.size() > 0 && position == items.size()-1 && items.get(position).isEmpty();
    }

    /**
     * 是否第一页也无数据
     */
    public boolean isFirstEmpty(int position) {
        // Same check for the first page. With a single item, the first and last pages are the same
        // page.
        return items != null && items.size() > 0 && position == 0 && items.get(position).isEmpty();
    }

    @Override
    public int getItemPosition(Object object) {
        // Overrides the base tag check so every page is rebuilt on refresh. This is how a loaded
        // source bitmap reaches its page.
        return POSITION_NONE;
    }

    public void refreshSourceImage() {
        LogUtils.log("MYTAG", "notifyChanged:" + playPosition);
        // 刷新源图
        if(items != null && items.size() != 0 && playPosition >= 0 && playPosition < items.size()) {
            RvmMedia media = items.get(playPosition);
            // 设置新值
            if(media.isShowSourceImg()) {
                media.setShowSourceImg(false);
                notifyDataSetChanged();
            }
        }
    }

    public void setCurrentPosition(int position) {
        // 设置当前位置
        this.playPosition = position;
        notifyDataSetChanged();
    }

    public void showSourceImage(int position, boolean isShowSourceImg) {
        // Only empty lists are rejected here. The position must be a valid index, or items.get
        // throws.
        if(items == null || items.size() == 0) {
            return;
        }
        this.playPosition = position;
        // 获取当前只显示原图
        RvmMedia media = items.get(position);
        // 设置新值
        media.setShowSourceImg(isShowSourceImg);

        // Progress is not hidden on success here. The rebuilt page takes the sourceBitmap branch
        // of createItemView, which hides it. Any exception in this block is silently dropped.
        if (isShowSourceImg) {
            try {
                progressDialogListener.setProgressVisible(true);
                GlideHelper.with(context)
                           .asBitmap()
                           .load(new SuffixUrl(media.getMediaurl(), "mediaurl"))
                           .into(new CustomTarget<Bitmap>() {
                               @Override
                               public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                   sourceBitmap = resource;
                                   notifyDataSetChanged();
                               }

                               @Override
                               public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                   progressDialogListener.setProgressVisible(false);
                               }

                               @Override
                               public void onLoadCleared(@Nullable Drawable placeholder) {
                               }
                           });
            } catch (Exception e) {
            }
        } else {
            // Turning the flag off needs only a rebuild, which loads the cover image again.
            notifyDataSetChanged();
        }
    }

    /**
     * 设置媒体列表
     */
    public void setMediaList(List<RvmMedia> mediaList) {
        // The caller's list reference is kept, so later changes to it show up on the next refresh.
        items = mediaList;
        notifyDataSetChanged();
    }
}
