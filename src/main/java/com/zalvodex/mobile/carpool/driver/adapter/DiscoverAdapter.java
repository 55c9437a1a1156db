/*
 * Shows a list of DiscoverInfo entries as rows. Each row has an image loaded through GlideHelper,
 * a title and a text body, and tapping it opens the entry's url in WebH5Activity. Each holder
 * inflates one layout and is bound by position from the list given to the constructor.
 */
package com.zalvodex.mobile.carpool.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.WebH5Activity;
import com.zalvodex.mobile.carpool.entity.DiscoverInfo;

import java.util.ArrayList;

import app.support.GlideHelper;

/**
 * 发现页adpater
 */
public class DiscoverAdapter extends RecyclerView.Adapter<DiscoverAdapter.DiscoverItemViewHolder> {
    public Context context;
    /**
     * Kept as the caller's list itself, not a copy. It may be null, which getItemCount treats as
     * an empty list.
     */
    public ArrayList<DiscoverInfo> items;


    public DiscoverAdapter(Context context, ArrayList<DiscoverInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public DiscoverItemViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.discover_adapter_layout, parent, false);
        return new DiscoverItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(DiscoverItemViewHolder holder, int position) {
        // Assumes items is non-null here; getItemCount returns 0 for a null list, so no row is
        // bound then.
        holder.bind(items.get(position));
    }

    public class DiscoverItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView content;


        public DiscoverItemViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_discoverUrl);
            title = itemView.findViewById(R.id.txt_discover_title);
            content = itemView.findViewById(R.id.txt_discover_content);

        }

        public void bind(final DiscoverInfo info) {
            // Set on every bind rather than in the constructor, so a recycled holder opens the url
            // of the entry it now shows.
            itemView.setOnClickListener(V -> {
                WebH5Activity.startWebH5Page(context, null, false, info.url, true);
            });
            GlideHelper.with(context)
                    .load(info.imageurl)
                    .into(image);
            title.setText(info.title);
            content.setText(info.content);
        }

    }
}
