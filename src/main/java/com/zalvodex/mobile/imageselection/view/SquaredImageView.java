/*
 * Lets the image view measure itself normally, then forces the measured height to equal the width,
 * e.g. a 300 px wide cell becomes 300 × 300.
 */
package com.zalvodex.mobile.imageselection.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 正方形的ImageView，高度等于宽度。
 */
class SquaredImageView extends ImageView {

    public SquaredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }
}
