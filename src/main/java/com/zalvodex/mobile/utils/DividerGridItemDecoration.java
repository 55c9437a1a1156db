/*
 * Adds the spacing of a grid in RecyclerView. getItemOffsets reserves the gaps and onDraw paints
 * the divider into them, and both use the same last-column and last-row tests, so a change to one
 * must be made to the other. A layout that is not a GridLayoutManager is treated as a single
 * column.
 */
package com.zalvodex.mobile.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between the cells of a grid: the divider drawable's width right of every cell but the
 * last of its row, and its height under every cell but those of the last row. The divider is
 * drawn in those gaps. With a Context the theme's list divider is used.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * When this is null, every gap is 0 and nothing is drawn.
     */
    private final Drawable mDivider;

    public DividerGridItemDecoration(Context context) {
        // The attribute array must be recycled after reading. A theme without a list divider gives
        // a null drawable here.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    public DividerGridItemDecoration(Drawable divider) {
        mDivider = divider;
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // A linear list counts as 1 span. Every item is then in the last column, so only vertical
        // gaps appear.
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    private int width() {
        // Drawables with no intrinsic size report -1, which is clamped to 0 so that no negative
        // offset is set.
        return mDivider == null ? 0 : Math.max(mDivider.getIntrinsicWidth(), 0);
    }

    private int height() {
        return mDivider == null ? 0 : Math.max(mDivider.getIntrinsicHeight(), 0);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views being removed or animated out have no adapter position and get no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spans = spanCount(parent);
        int count = state.getItemCount();
        // Column and row come from the adapter position. That matches the grid only when every
        // item takes one span. Example with 3 spans: position 2 gives (2+1) % 3 == 0, so it is in
        // the last column.
        boolean lastColumn = (position + 1) % spans == 0;
        // Example with 3 spans and 7 items: position 6 is in row 2, and (7-1)/3 = 2, so it is in
        // the last row. Position 4 is in row 1 and keeps its bottom gap.
        boolean lastRow = position / spans == (count - 1) / spans;
        outRect.set(0, 0, lastColumn ? 0 : width(), lastRow ? 0 : height());
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int spans = spanCount(parent);
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            boolean lastColumn = (position + 1) % spans == 0;
            boolean lastRow = position / spans == (count - 1) / spans;
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bounds are widened by the margins so that the divider sits outside them, in the
            // space getItemOffsets reserved.
            int left = child.getLeft() - lp.leftMargin;
            int right = child.getRight() + lp.rightMargin;
            int top = child.getTop() - lp.topMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            if (!lastRow) {
                // Except in the last column, the horizontal line extends by width() so that it
                // fills the corner where it crosses the vertical gap.
                mDivider.setBounds(left, bottom, lastColumn ? right : right + width(), bottom + height());
                mDivider.draw(c);
            }
            if (!lastColumn) {
                mDivider.setBounds(right, top, right + width(), bottom);
                mDivider.draw(c);
            }
        }
    }
}
