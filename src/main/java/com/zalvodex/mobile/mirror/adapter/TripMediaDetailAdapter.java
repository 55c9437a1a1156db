/*
 * Feeds FatRvmMedia items into the shared page builder, with no empty-state page, so each page
 * needs an item at its position. The base getItemPosition is kept, so a refresh rebuilds only the
 * page tagged with playPosition. showSourceImage records that position, flags the item and loads
 * its full bitmap. It hides progress itself on success or failure, and refreshes after a
 * successful load.
 */
package com.zalvodex.mobile.mirror.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.support.GlideHelper;
import app.url.SuffixUrl;

import com.bumptech.glide.request.target.CustomTarget;
import com.zalvodex.mobile.mirror.entity.FatRvmMedia;
import com.zalvodex.mobile.utils.LogUtils;

import com.bumptech.glide.request.transition.Transition;

import java.util.List;

public class TripMediaDetailAdapter extends BaseMediaDetailAdapter<FatRvmMedia> {

    /**
     * Takes a raw List, but items are read back as FatRvmMedia, so any other element type fails
     * with a cast when a page is built.
     */
    public TripMediaDetailAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 显示当前点击的附件
        FatRvmMedia media = items.get(position);
        View view = createItemView(position, media.getMediatype(), media.getViewurl(), media.getMediaurl(), media.isShowSourceImg());
        container.addView(view);
        return view;
    }

    public void refreshSourceImage() {
        LogUtils.log("MYTAG", "notifyChanged:" + playPosition);
        // 刷新源图
        if(items != null && items.size() != 0 && playPosition >= 0 && playPosition < items.size()) {
            FatRvmMedia media = items.get(playPosition);
            // 设置新值
            if(media.isShowSourceImg()) {
                media.setShowSourceImg(false);
                notifyDataSetChanged();
            }
        }
    }

    public void showSourceImage(int position, boolean isShowSourceImg) {
        if(items == null || items.size() == 0) {
            return;
        }
        // Set before loading, because the base getItemPosition rebuilds only the page tagged with
        // playPosition. Example: showSourceImage(4, true) rebuilds only page 4 once the bitmap
        // arrives. The position is not range-checked.
        this.playPosition = position;
        // 获取当前只显示原图
        FatRvmMedia media = items.get(position);
        // 设置新值
        media.setShowSourceImg(isShowSourceImg);

        if (isShowSourceImg) {
            // progressDialogListener must already be set, since no try block surrounds this load.
            progressDialogListener.setProgressVisible(true);
            GlideHelper.with(context)
                       .asBitmap()
                       .load(new SuffixUrl(media.getMediaurl(), "mediaurl"))
                       .into(new CustomTarget<Bitmap>() {
                               @Override
                               public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    // Progress is hidden here directly, and the rebuilt page hides
                                    // it again through the sourceBitmap branch.
                                    progressDialogListener.setProgressVisible(false);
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
        } else {
            // Clearing the flag only needs the current page rebuilt with its cover.
            notifyDataSetChanged();
        }
    }
}
