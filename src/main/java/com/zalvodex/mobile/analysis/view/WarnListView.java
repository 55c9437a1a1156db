/*
 * A ListView that measures its height to fit all of its rows, so it shows every item instead of
 * scrolling when it is placed inside another scrolling container.
 */
package com.zalvodex.mobile.analysis.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 行车习惯 超出部分不滚动
 * 以最大高度测量，展开显示全部列表项
 */
public class WarnListView extends ListView {

    public WarnListView(Context context) {
        super(context);
    }

    public WarnListView(Context context,AttributeSet set){
        super(context,set);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //MeasureSpec 高2位为测量模式，低30位为尺寸，此处使用 AT_MOST 与最大尺寸
        int expandSpec = View.MeasureSpec.makeMeasureSpec(0x1fffffff, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
