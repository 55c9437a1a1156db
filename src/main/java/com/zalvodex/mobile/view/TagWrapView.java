/*
 * Lays children out left to right and starts a new row when the next child would pass the
 * available width, like a tag cloud. onMeasure measures each visible child and keeps the tallest
 * child height plus verticalSpacing as one rowHeight used for every row. It counts the wraps to
 * size the view. onLayout reuses that rowHeight, so it relies on a measure pass having run first.
 * Spacing is read from attributes only in the two-argument constructor; the other constructors
 * leave both spacings at 0.
 */
package com.zalvodex.mobile.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zalvodex.mobile.R;

public class TagWrapView extends ViewGroup {

    public TagWrapView(Context context) {
        super(context);
    }

    public float horizontalSpacing;  //水平标签左右间距
    public float verticalSpacing;  //水平标签上下间距
    /**
     * Shared row pitch, written by onMeasure and read by onLayout.
     */
    public int rowHeight;  //水平标签高度

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = r - l;
        int xPos = getPaddingLeft();
        int yPos = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();
                if (xPos + childWidth > width) {
                    xPos = getPaddingLeft();
                    yPos += rowHeight;
                }
                child.layout(xPos, yPos, xPos + childWidth, yPos + childHeight);
                // Adding the float spacing truncates back to int: xPos 10, child width 50 and
                // spacing 20.5 give 80.
                xPos += childWidth + horizontalSpacing;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        // With no width limit there is nothing to wrap against, so default ViewGroup measuring is
        // used.
        if (widthMode != MeasureSpec.UNSPECIFIED) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int exacWidthSize = widthSize - getPaddingLeft() - getPaddingRight();
            int exacHeightSize = heightSize - getPaddingTop() - getPaddingBottom();
            final int count = getChildCount();
            int xPos = getPaddingLeft();
            int yPos = getPaddingTop();
            int rows = 0;
            int childHeight = exacHeightSize;
            int modeHeight;
            modeHeight = MeasureSpec.getMode(heightMeasureSpec);
            // Children get an AT_MOST height cap only when this view is AT_MOST; for EXACTLY and
            // UNSPECIFIED they are measured with unlimited height.
            if (modeHeight == MeasureSpec.AT_MOST) {
                childHeight = MeasureSpec.makeMeasureSpec(exacHeightSize, MeasureSpec.AT_MOST);
            } else {
                childHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            //单个子控件的布局
            rowHeight = 0;
            for (int i = 0; i < count; i++) {
                final View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    int childWidth = MeasureSpec.makeMeasureSpec(exacWidthSize, MeasureSpec.AT_MOST);
                    child.measure(childWidth, childHeight);//计算子控件宽高
                    final int gcWidth = child.getMeasuredWidth();// 获取子控件宽度
                    // The spacing is added before the int cast, so a child 40 tall with spacing
                    // 40.5 gives a rowHeight of 80.
                    rowHeight = Math.max(rowHeight, (int) (child.getMeasuredHeight() + verticalSpacing));// 高度根据子控件决定
                    // rows counts line breaks only, so three rows leave rows at 2.
                    if (xPos + gcWidth > exacWidthSize) {// 换行
                        xPos = getPaddingLeft();
                        rows++;
                    }
                    xPos += gcWidth + horizontalSpacing;
                }
            }
            // Example: rows 2, rowHeight 60 and top padding 10 give yPos 130; with UNSPECIFIED
            // height the view is 190, then 195 after the extra 5 pixels.
            yPos += rows * rowHeight;
            // Measured width leaves out padding, since exacWidthSize subtracts both sides.
            int viewWidth = exacWidthSize;
            int viewHeight;
            modeHeight = MeasureSpec.getMode(heightMeasureSpec);
            if (modeHeight == MeasureSpec.UNSPECIFIED) {
                viewHeight = yPos + rowHeight;// 高度累加
            } else if (modeHeight == MeasureSpec.AT_MOST) {
                viewHeight = yPos + rowHeight < exacHeightSize ? yPos + rowHeight : exacHeightSize;// 高度不超过可用高度
            } else {
                viewHeight = exacHeightSize;// 高度取最大值
            }
            viewHeight += 5;
            setMeasuredDimension(viewWidth, viewHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @SuppressLint("Recycle")
    public TagWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.category_view);
        // verticalSpacing comes from the twv_margin_left attribute and horizontalSpacing from
        // twv_margin_top, defaulting to 40 and 20.
        verticalSpacing = typedArray.getFloat(R.styleable.category_view_twv_margin_left, 40f);
        horizontalSpacing = typedArray.getFloat(R.styleable.category_view_twv_margin_top, 20f);
        typedArray.recycle();
    }

    public TagWrapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
