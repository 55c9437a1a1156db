/*
 * Binds each selected LocalMedia to a grid item layout and loads its preview with Glide, cropped
 * to fill the view and rounded at the corners.
 */
package net.cyvolin.community.editpic;

import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import app.support.GlideHelper;
import com.bumptech.glide.request.RequestOptions;

import net.cyvolin.base.utils.ScreenUtils2;
import net.cyvolin.community.R;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class SelectedPicAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    public SelectedPicAdapter() {
        super(R.layout.community_item_selector_pic);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, LocalMedia put) {

        // Follows the same rule as the view model: a cropped, uncompressed item shows its crop, an
        // untouched item its original, and a compressed item its compressed file.
        String path;
        if (put.isCut() && !put.isCompressed()) {
            // 裁剪过
            path = put.getCutPath();
        } else if (!put.isCut() && !put.isCompressed()) {
            // 原图
            path = put.getPath();
        } else {
            // 压缩过
            path = put.getCompressPath();
        }

        Uri uri = null;

        if (PictureMimeType.isContent(path) && !put.isCut() && !put.isCompressed()) {
            uri = Uri.parse(path);
        }

        // CenterCrop runs before RoundedCorners, so the 4dp corners, converted to pixels by
        // ScreenUtils2, are cut from the already cropped image.
        GlideHelper.with(getContext())
                .load(null != uri ? (Object) uri : path)
                .centerCrop()
                .apply(new RequestOptions().transform(new CenterCrop(),
                        new RoundedCorners(ScreenUtils2.dp2px(4.0F))))
                .into(
                        (ImageView) helper.getView(R.id.img_pic_con)
                );
    }
}
