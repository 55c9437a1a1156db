/*
 * Pages through pictures full-size in a ViewPager. Every page view is inflated up front into
 * views, one per PicData, and the pager callbacks only attach, detach and match those prebuilt
 * views.
 */
package com.zalvodex.mobile.vehicleaffairs.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.vehicleaffairs.entity.PicData;

import java.util.ArrayList;

import app.support.GlideHelper;

/**
 * 点击大图显示，用这个adapter<br>
 */
public class BigImgAdapter extends PagerAdapter {

    public Context context;

    public ArrayList<PicData> pictures = new ArrayList<>();

    public ArrayList<View> views = new ArrayList<View>();

    public BigImgAdapter(Context context, ArrayList<PicData> pictures) {
        this.context = context;
        if (pictures != null) {
            this.pictures.addAll(pictures);
        }
        buildViews();
    }

    /**
     * Rebuilds all pages from pictures. A held bitmap is shown directly and takes precedence over
     * the URL, which GlideHelper loads only when it is non-empty. A picture with neither leaves
     * its page blank.
     */
    public final void buildViews() {
        views.clear();
        for (PicData data : pictures) {
            View view = View.inflate(context, R.layout.vehicle_affair_img_viewpager, null);
            ImageView preview = view.findViewById(R.id.iv_preview);
            if (data.getBitmap() != null) {
                preview.setImageBitmap(data.getBitmap());
            } else if (!TextUtils.isEmpty(data.getUrl())) {

                GlideHelper.with(context).load(data.getUrl()).dontAnimate().into(preview);
            }

            views.add(view);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the pictures and rebuilds the pages. Unlike the constructor, this needs a non-null
     * list, because addAll throws on null.
     */
    public void setPictures(ArrayList<PicData> pictures) {
        this.pictures.clear();
        this.pictures.addAll(pictures);
        buildViews();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (views != null) {
            return views.size();
        }

        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-instantiate every page after
        // notifyDataSetChanged, which is needed because buildViews puts new view objects in place.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
