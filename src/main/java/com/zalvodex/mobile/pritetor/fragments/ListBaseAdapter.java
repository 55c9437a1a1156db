/*
 * Gives the same contract as the array-backed adapter, but over a public List. Count and items
 * come from the list, ids equal positions, and getView hands each row to the subclass's buildView.
 */
package com.zalvodex.mobile.pritetor.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ListBaseAdapter<T> extends BaseAdapter {
    public ListBaseAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list. Any other list must contain position, or get
        // throws IndexOutOfBoundsException. Items come back as Object, so callers cast them to T.
        if (items != null && items.size() > 0) {
            return items.get(position);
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

    public List<T> items;
}
