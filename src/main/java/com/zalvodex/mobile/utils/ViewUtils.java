/*
 * Caches a list item's child views in a SparseArray kept as its tag, keyed by resource id, so
 * findViewById runs once per id; the tag must be unset or already such an array, or the cast
 * throws.
 */
package com.zalvodex.mobile.utils;

import android.util.SparseArray;
import android.view.View;

public class ViewUtils {


    @SuppressWarnings("unchecked")
    public static <T extends View> T getCachedView(View convertView, int resourceId) {

        SparseArray<View> sparseArray = (SparseArray<View>) convertView.getTag();
        if (sparseArray == null) {
            sparseArray = new SparseArray<>();
            convertView.setTag(sparseArray);
        }

        View view = sparseArray.get(resourceId);
        if (view == null) {
            view = convertView.findViewById(resourceId);
            sparseArray.put(resourceId, view);
        }
        return (T) view;
    }
}
