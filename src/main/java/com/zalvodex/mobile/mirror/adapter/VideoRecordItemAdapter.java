/*
 * Fills one event's media grid, where each cell shows a preview image loaded through GlideHelper
 * and a badge for videos. Each cell is sized from a quarter of the screen width at a 4:3 ratio.
 * Clicks run through the adapter itself: onCreateViewHolder sets it as every cell's listener, and
 * onBindViewHolder stores the cell's position in the view tag. onClick then reads that tag to
 * report the position, event id and media to the OnMediaClickListener.
 */
package com.zalvodex.mobile.mirror.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.mirror.entity.RvmMedia;

import java.util.List;

import app.support.GlideHelper;
import app.url.QueryStrippedUrl;

/**
 * 类作用：EventItem中的VideoItem的RecyclerView适配器
 */
public class VideoRecordItemAdapter extends RecyclerView.Adapter<VideoRecordItemAdapter.MediaViewHolder> implements View.OnClickListener {

    public Context context;

    /**
     * Reported with every click so the receiver knows which event the media belongs to.
     */
    public String eventId;

    /**
     * 存储数据
     */
    public List<RvmMedia> medias;

    public VideoRecordItemAdapter(Context context, String eventId, List<RvmMedia> medias) {
        this.context = context;
        this.eventId = eventId;
        this.medias = medias;
    }

    /**
     * 填充网格视图内容
     */
    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        // Must be set on every bind because onClick reads the position back from this tag and
        // recycled cells change position.
        holder.itemView.setTag(position);

        RelativeLayout.LayoutParams spImage = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // 每行四列，按4:3比例设置图片高度
        spImage.height = 3 * (wm.getDefaultDisplay().getWidth()/4-30) / 4;

        // Example: on a 1080-pixel-wide display the height is 3 * (1080 / 4 - 30) / 4 = 3 * 240 /
        // 4 = 180 pixels, with integer division throughout; the width itself is left to the
        // layout.
        holder.imageView.setLayoutParams(spImage);

        // Only mediatype 2 shows the badge; both branches set visibility so a recycled cell does
        // not keep the previous item's badge.
        if (medias.get(position).getMediatype()==2)
        {
            holder.typeImageView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.typeImageView.setVisibility(View.GONE);
        }
        // Null or empty previews replace any earlier load on this cell and get the static background.
        if (TextUtils.isEmpty(medias.get(position).getPreviewurl())) {
            GlideHelper.with(context).load((QueryStrippedUrl) null).placeholder(R.drawable.video_detail_bg_empty)
                    .into(holder.imageView);
            holder.imageView.setImageResource(R.drawable.video_detail_bg_empty);
        } else {
            GlideHelper.with(context).load(new QueryStrippedUrl(medias.get(position).getPreviewurl())).placeholder(R.drawable.video_detail_bg_empty)
                    .into(holder.imageView);
        }
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.gride_image_item, parent, false);
        view.setOnClickListener(this);
        return new MediaViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return medias.size();
    }

    /**
     * 网格视图子控件
     */
    public class MediaViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView typeImageView;

        public MediaViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_item);
            typeImageView = itemView.findViewById(R.id.img_gride_type);
        }
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The tag holds the position written at bind time, so it indexes medias as of the last
            // bind.
            int position = (int) v.getTag();
            itemClickListener.onMediaClick(position, this.eventId, medias.get(position));
        }
    }

    /**
     * 图片点击
     */
    public interface OnMediaClickListener {
        void onMediaClick(int position, String eventId, RvmMedia media);
    }

    /**
     * Clicks are ignored while no listener is set.
     */
    public OnMediaClickListener itemClickListener = null;

    /**
     * 添加点击监听
     */
    public void setOnItemClickListener(OnMediaClickListener listener) {
        itemClickListener = listener;
    }
}
