/*
 * Displays HTML with remote images in a TextView. setPictureFromString waits for a layout, then
 * parseImageTags records each img tag's declared size by src. Html.fromHtml then calls imageGetter
 * for each image; the getter shrinks those sizes to the view width, returns a PlaceholderDrawable
 * at once and starts a Glide load into an ImageLoadTarget. The target places the loading, error or
 * loaded drawable inside that PlaceholderDrawable, and on success sets the text again so the image
 * is laid out at its new size. parseImageTags has to run before fromHtml, since the getter reads
 * the map it fills.
 */
package com.zalvodex.mobile.widget.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvodex.mobile.utils.LogUtils;

import app.support.GlideHelper;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.zalvodex.mobile.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PictureTextView extends TextView {

    /**
     * Sizes from one img tag: 0 means the attribute was absent, and -1 that it was empty or
     * unparseable.
     */
    public static class ImageInfo {
        public String src;
        public int width = 0;
        public int height = 0;
    }

    /**
     * Returned to Html by the getter and kept by the resulting span. setPlaceholder swaps in the
     * drawable that is actually drawn.
     */
    public class PlaceholderDrawable extends BitmapDrawable {

        public Drawable placeholder;

        public void setPlaceholder(Drawable drawable) {
            placeholder = drawable;
        }

        @Override
        public void draw(Canvas canvas) {

            if (placeholder != null) {
                placeholder.draw(canvas);
            }
        }
    }

    public class ImageLoadTarget extends CustomTarget<Bitmap> {
        public int width;
        public int height;

        public final PlaceholderDrawable drawable;

        public ImageLoadTarget(int width, int height, PlaceholderDrawable drawable) {
            super(width, height);
            this.width = width;
            this.height = height;
            this.drawable = drawable;
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            // On failure the error drawable, if Glide passes one, is shown with its own bounds;
            // otherwise the current inner drawable stays.
            super.onLoadFailed(errorDrawable);
            //图片加载失败
            LogUtils.debug("图片加失败....");
            if (errorDrawable == null) {
                return;
            }
            drawable.setBounds(errorDrawable.getBounds());
            drawable.setPlaceholder(errorDrawable);
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            //图片加载中
            LogUtils.debug("图片加载中....");
            // Copies the bounds of the request's placeholder drawable, so this drawable takes that
            // size while loading.
            if (placeholder == null) {
                return;
            }
            drawable.setBounds(placeholder.getBounds());
            drawable.setPlaceholder(placeholder);
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            //图片加载成功
            LogUtils.debug("图片加成功....");
            // Sizes both drawables to the bitmap's pixels, then sets the text again so the span is
            // measured with these bounds.
            Drawable mDrawable = new BitmapDrawable(getContext().getResources(), resource);
            mDrawable.setBounds(0, 0, resource.getWidth(), resource.getHeight());
            drawable.setBounds(0, 0, resource.getWidth(), resource.getHeight());
            drawable.setPlaceholder(mDrawable);
            setText(getText());
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {

        }
    }

    public final Pattern imgTagPattern = Pattern.compile("\\<img(.*?)\\>");
    public final Pattern srcPattern = Pattern.compile("src=\"(.*?)\"");
    public final Pattern widthPattern = Pattern.compile("width=\"(.*?)\"");
    public final Pattern heightPattern = Pattern.compile("height=\"(.*?)\"");
    /**
     * Keyed by the trimmed src; a src that appears twice keeps the last tag's sizes.
     */
    public HashMap<String, ImageInfo> imageInfoMap = new HashMap<>();

    public PictureTextView(Context context) {
        super(context);
    }

    public PictureTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PictureTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Html.fromHtml calls this once per img with its src and needs a drawable back at once. The
     * getter returns an empty PlaceholderDrawable and fills it as Glide reports progress.
     */
    public Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {

            PlaceholderDrawable drawable = new PlaceholderDrawable();
            ImageInfo imageInfo = imageInfoMap.get(source);
            // A source the tag scan read otherwise (an entity in it, single quotes) has no sizes.
            if (imageInfo == null) {
                imageInfo = new ImageInfo();
            }
            int imageWidth = imageInfo.width;
            int imageHeight = imageInfo.height;
            LogUtils.info("图片原始尺寸width = " + imageInfo.width + "  height = " + imageInfo.height);
            LogUtils.info("TextView控件的getWidth()宽度: " + getWidth());
            //设置宽高
            if (imageInfo.width > getWidth() && getWidth() > 0) {
                //要显示的宽度大于控件宽度时，宽度改成控件宽度
                imageWidth = getWidth();
                // Only images wider than a laid-out view are shrunk, with aspect ratio kept.
                // Example: 800 x 600 in a 400-pixel view gives ratio 0.5, so 400 x 300. Narrower
                // images keep the tag size.
                float scaleRatio = ((float) imageWidth)/imageInfo.width;
                imageHeight = (int) (imageInfo.height * scaleRatio);
            }
            // The load key appends the view width, e.g. src@400w, while the target size comes from
            // the scaled tag size.
            LogUtils.info("加载图片的宽高width = " + imageWidth + "  height = " + imageHeight);
            //显示图片; a size the tag leaves unknown (0 or -1) loads at the picture's own size
            GlideHelper.with(getContext())
                    .asBitmap()
                    .load(TextUtils.concat(source, "@", "" + getWidth(), "w"))
                    .dontTransition()
                    .placeholder(R.drawable.default_error)
                    .error(R.drawable.default_error)
                    .into(new ImageLoadTarget(imageWidth > 0 ? imageWidth : Target.SIZE_ORIGINAL,
                            imageHeight > 0 ? imageHeight : Target.SIZE_ORIGINAL, drawable));

            return drawable;
        }
    };

    public final void parseImageTags(String bodyContent) {

        // Cleared first so sizes from an earlier string do not carry over.
        imageInfoMap.clear();
        Matcher bodyMatcher = imgTagPattern.matcher(bodyContent);
        while (bodyMatcher.find()) {
            ImageInfo imageInfo = new ImageInfo();
            String imgTag = bodyMatcher.group().trim();

            Matcher tagMatcher = srcPattern.matcher(imgTag);
            if (tagMatcher.find()) {
                imageInfo.src = tagMatcher.group(1).trim();
            }
            // Tags with no or empty src stay out of the map, so the getter uses zero sizes for
            // them.
            if (TextUtils.isEmpty(imageInfo.src)) {
                continue;
            }

            tagMatcher = widthPattern.matcher(imgTag);
            if (tagMatcher.find()) {
                imageInfo.width = parseSize(tagMatcher.group(1).trim());
            }

            tagMatcher = heightPattern.matcher(imgTag);
            if (tagMatcher.find()) {
                imageInfo.height = parseSize(tagMatcher.group(1).trim());

            }

            imageInfoMap.put(imageInfo.src, imageInfo);
        }

    }

    public final int parseSize(String sizeText) {
        // Returns the value truncated toward zero, e.g. "120.5" gives 120. Null, empty or
        // unparseable text gives -1.
        if (!TextUtils.isEmpty(sizeText)) {
            try {
                return (int) Double.parseDouble(sizeText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return -1;
    }

    public void setPictureFromString(String html) {
        // Deferred to the next layout so getWidth() is set when images are sized; the listener
        // removes itself and runs once. A layout is asked for below, so one comes even when the
        // view is already laid out.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                parseImageTags(html);
                // With a null tag handler, only the tags Html itself knows are converted.
                Spanned spanned = Html.fromHtml(html, imageGetter, null);
                setText(spanned);
                // LinkMovementMethod makes the links in the spanned text respond to taps.
                setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
        requestLayout();

    }

}
