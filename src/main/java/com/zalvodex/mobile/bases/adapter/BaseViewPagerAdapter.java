/*
 * Supplies a ViewPager with a page count taken from an optional item list and removes each
 * destroyed page's view from the container. It does not override instantiateItem, so page creation
 * is left to subclasses. Because destroyItem casts the key to View and isViewFromObject compares
 * by identity, the key returned for a page has to be the page's view itself.
 */
package com.zalvodex.mobile.bases.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * ViewPage适配器
 */
public class BaseViewPagerAdapter<T> extends PagerAdapter {
    public BaseViewPagerAdapter(Context context) {
        this.context = context;
    }

    public BaseViewPagerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }
    public List<T> items;
    public Context context;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the adapter can be built with only a context and
        // filled later through the public items field.
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;// 刷新时重新创建页面
    }
}
