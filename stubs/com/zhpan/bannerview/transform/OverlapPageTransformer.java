// Stand-in for BannerViewPager (com.zhpan.bannerview, not served): side pages shrink, turn, fade and slide under the current one.
package com.zhpan.bannerview.transform;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

public class OverlapPageTransformer implements ViewPager2.PageTransformer {

    private final int orientation;
    private final float minScale;
    private final float unSelectedItemRotation;
    private final float unSelectedItemAlpha;
    private final float itemGap;

    public OverlapPageTransformer(int orientation, float minScale, float unSelectedItemRotation,
                                  float unSelectedItemAlpha, float itemGap) {
        this.orientation = orientation;
        this.minScale = minScale;
        this.unSelectedItemRotation = unSelectedItemRotation;
        this.unSelectedItemAlpha = unSelectedItemAlpha;
        this.itemGap = itemGap;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        float distance = Math.min(Math.abs(position), 1f);
        float scale = 1f - (1f - minScale) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - unSelectedItemAlpha) * distance);
        page.setElevation(-distance);
        float shift = -position * ((orientation == ViewPager2.ORIENTATION_HORIZONTAL ? page.getWidth() : page.getHeight()) * (1f - scale) / 2f - itemGap);
        if (orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            page.setRotationY(unSelectedItemRotation * position);
            page.setTranslationX(shift);
        } else {
            page.setRotationX(unSelectedItemRotation * position);
            page.setTranslationY(shift);
        }
    }
}
