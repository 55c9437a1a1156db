/*
 * getItemOffsets reserves a gap of size pixels below each item except the adapter's last, and
 * onDraw paints the line into that gap beneath the items. Colour, size and inset can be set
 * together only through Builder, whose defaults match the no-argument constructor.
 */
package com.zalvodex.mobile.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of size pixels under every item of a vertical list but the last, inset by padding on
 * both sides. The default is a 1 px line of 0xFFE0E0E0 with no inset.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;
    private final int padding;

    public DividerItemDecoration() {
        this(1);
    }

    public DividerItemDecoration(int size) {
        this(size, 0xFFE0E0E0, 0);
    }

    private DividerItemDecoration(int size, int color, int padding) {
        this.size = size;
        this.padding = padding;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // Position 4 of 5 items is last and gets no gap. With an empty adapter the last index is
        // -1, which equals RecyclerView.NO_POSITION, so a view without a position gets no gap
        // either.
        boolean last = adapter != null && position == adapter.getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : size);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft() + padding;
        // The line spans the list's inner width less the inset on each side.
        int right = parent.getWidth() - parent.getPaddingRight() - padding;
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Skips the last item, matching the gap that getItemOffsets left out.
            if (adapter != null && parent.getChildAdapterPosition(child) == adapter.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding translationY keeps the line with its item while item animations move it.
            int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + size, paint);
        }
    }

    public static class Builder {
        private int color = 0xFFE0E0E0;
        private int size = 1;
        private int padding;

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        public Builder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public DividerItemDecoration build() {
            return new DividerItemDecoration(size, color, padding);
        }
    }
}
