/*
 * Backs a list widget with a public array. Row count and items are read straight from the array,
 * ids equal positions, and every row view is delegated to the subclass's buildView.
 */
package com.zalvodex.mobile.pritetor.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class ArrayBaseAdapter<T> extends BaseAdapter {
    public ArrayBaseAdapter(T[] items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.length : 0;
    }

    @Override
    public T getItem(int position) {
        // A null or empty array yields null. Otherwise position must lie in 0..length-1, or an
        // ArrayIndexOutOfBoundsException is thrown.
        if (items != null && items.length > 0) {
            return items[position];
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return buildView(position, convertView, parent);
    }
    
    public abstract View buildView(int position, View convertView, ViewGroup parent);

    public T[] items;
}
