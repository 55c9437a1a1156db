/*
 * Generic base for the analysis content fragments. It reads the Parcelable from the arguments in
 * onCreate, keeps it in a field, and passes it to the subclass's initData once the view exists.
 */
package com.zalvodex.mobile.analysis.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

public abstract class BaseContentFragment<T extends Parcelable> extends Fragment {
    public static final String ARG_DATA = "ContentAnalysis";
    private T contentAnalysis;
    public abstract void initData(T parcelable);
    /**
     * 动态设置listview的高度
     */
    public static void setListViewHeight(ListView listView) {
        // 获取listview的adapter
        Adapter adapter = listView.getAdapter();
        // Each row is measured with an unspecified spec (0) and the heights are summed. With three
        // 40px rows and a 2px divider, the height becomes 120 + 2*2 = 124.
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // adapter.getCount()返回数据项的数目
            View listItem = adapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listView.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符的高度
        // params.height设置ListView完全显示需要的高度
        listView.setLayoutParams(params);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the field stays null, and initData then receives null.
        if (getArguments() != null) {
            contentAnalysis= getArguments().getParcelable(ARG_DATA);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(contentAnalysis);
    }

    /**
     * Replaces the value in the arguments bundle, which onCreate reads when the fragment is
     * created again. getArguments must not be null here.
     */
    public void refreshInstance(T contentAnalysis) {
        // 已在onCreate中缓存过原始数据 这里需要刷新实例 再保存一次刷新值
        getArguments().putParcelable(ARG_DATA,contentAnalysis);
    }
}
