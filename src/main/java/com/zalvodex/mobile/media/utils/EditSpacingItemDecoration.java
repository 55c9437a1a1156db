/*
 * Sets horizontal offsets for RecyclerView items: the item at adapter position 0 gets edgeSpacing
 * on its left, and every other item gets zero except the case below.
 */
package com.zalvodex.mobile.media.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EditSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int edgeSpacing;
    public int itemCount;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        if (position == 0) { // 第一个item和最后一个item设置padding
            outRect.left = edgeSpacing;
            outRect.right = 0;
        } else if (itemCount > 10 && position == itemCount - 1) {
            outRect.left = 0;
            outRect.right = edgeSpacing;
        } else {
            outRect.left = 0;
            outRect.right = 0;
        }

    }
}
