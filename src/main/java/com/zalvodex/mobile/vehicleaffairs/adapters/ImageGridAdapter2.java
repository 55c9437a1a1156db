/*
 * Shows a grid of image cells, each a square whose side is worked out once from the screen width.
 * setImages copies the given paths into the adapter's own list and may append a "default_img"
 * placeholder entry. getView reuses cells through ImageViewHolder. It draws the placeholder from a
 * fixed resource and loads every other entry through GlideHelper.
 */
package com.zalvodex.mobile.vehicleaffairs.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.vehicleaffairs.AddVehicleAffairBaseActivity;

import java.util.ArrayList;

import app.support.GlideHelper;

public class ImageGridAdapter2 extends BaseAdapter {

    public static final String TAG = ImageGridAdapter2.class.getSimpleName();
    /**
     * Owned list that setImages refills. It may end with the placeholder entry, so getCount can be
     * one more than the number of real images.
     */
    public ArrayList<String> images = new ArrayList<>();
    public Context context;
    public LinearLayout.LayoutParams itemParams;
    public int screenWidth;

    public ImageGridAdapter2(Context context, int screenWidth) {
        this.context = context;
        this.screenWidth = screenWidth;

        // Four columns with side margins and gaps between items
        int width = (screenWidth - ScreenUtils2.dp2px(16f) *
                2 - ScreenUtils2.dp2px(20f) *
                3) /
                4;

        LogUtils.log(TAG, "width:" + width);

        // One square params object is shared by every cell that getView inflates.
        itemParams = new LinearLayout.LayoutParams(width, width);
    }

    public void setImages(ArrayList<String> images, AddVehicleAffairBaseActivity.EditMode mode) {
        // Clears the list and then copies into it, so the caller's list is never changed. A null
        // argument makes addAll throw. The method does not notify the view, so the caller must
        // call notifyDataSetChanged.
        this.images.clear();
        this.images.addAll(images);
        // Counts the argument, not the filled list. Four images in UPDATE mode give five entries,
        // the last being the placeholder. Five images, or any other mode, give no placeholder.
        if (images.size() < 5 &&
                (mode == AddVehicleAffairBaseActivity.EditMode.CREATE ||
                        mode == AddVehicleAffairBaseActivity.EditMode.UPDATE)) {
            this.images.add("default_img");
        }
    }

    public class ImageViewHolder {
        public ImageView imageView;
    }

    @Override
    public int getCount() {
        if (images != null) {
            return images.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (images != null) {
            return images.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ImageViewHolder holder;
        if (convertView == null) {
            holder = new ImageViewHolder();
            convertView = (LinearLayout) View.inflate(context, R.layout.vehicle_affair_img_gridview, null);
            holder.imageView = convertView.findViewById(R.id.img_affair_middle);
            // Applied only when a cell is inflated. Recycled cells already carry the shared
            // params.
            holder.imageView.setLayoutParams(itemParams);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Matches the placeholder by its string value, so any entry equal to "default_img" shows
        // the fixed resource.
        if ("default_img".equals(images.get(position))) {
            holder.imageView.setImageResource(R.mipmap.l_uploading_new);
        } else {
            GlideHelper.with(context).load(images.get(position)).into(holder.imageView);
        }
        return convertView;
    }
}
