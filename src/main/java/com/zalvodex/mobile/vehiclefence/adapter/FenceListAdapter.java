/*
 * Adapts a list of fences to a list view whose last row is always an extra row for adding a fence.
 * getCount counts that row, getItemViewType marks the last position as the add row, and buildView
 * inflates either a named fence row with a check mark or the add row. The check mark follows the
 * parent ListView's checked position, so the parent passed in must be a ListView.
 */
package com.zalvodex.mobile.vehiclefence.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.pritetor.fragments.ListBaseAdapter;
import com.zalvodex.mobile.utils.ViewUtils;
import com.zalvodex.mobile.vehiclefence.entity.PolygonInfo;

import java.util.List;

public class FenceListAdapter extends ListBaseAdapter<PolygonInfo> {
    public Context context;
    public FenceListAdapter(List<PolygonInfo> items, Context context) {
        super(items);
        this.context = context;
    }

    @Override
    public View buildView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 1) {
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.item_fence_item, parent, false);
            TextView fenceName = (TextView) ViewUtils.getCachedView(convertView, R.id.txt_ifi_fence_name);
            ImageView check = (ImageView) ViewUtils.getCachedView(convertView, R.id.imv_ifi_check);
            PolygonInfo polygonInfo = ((PolygonInfo) this.getItem(position));
            if (null != polygonInfo) {
                fenceName.setText(polygonInfo.pname);
            }
            // Only the row at the list's checked position shows the check mark, and every other
            // row hides it, so a recycled view never keeps a stale mark.
            if (position != (((ListView) parent).getCheckedItemPosition())) {
                check.setVisibility(View.GONE);
            } else {
                check.setVisibility(View.VISIBLE);
            }
        } else if (getItemViewType(position) == 0) {
            // The add row is inflated fresh on each call and does not reuse convertView.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_fence, parent, false);
        } else {
            return null;
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With three fences the count is 4: positions 0 to 2 are fence rows and position 3 is the
        // add row.
        if (position == getCount() - 1) {
            return 0; //添加围栏style
        } else {
            return 1; //围栏item类型
        }
    }

    @Override
    public int getCount() {
        // One extra row is counted for the add row. A null or empty list still yields 1, so only
        // the add row is shown.
        return null != items && items.size() > 0 ? items.size() + 1 : 1;
    }
}
