/*
 * Renders one list that mixes date headings and event cards. Items that are a HashMap become date
 * rows, and every other item is cast to RvmEvent and drawn as a card. Each card holds a nested
 * four-column grid backed by a fresh VideoRecordItemAdapter built on every bind. That grid is fed
 * the event's media, or a single placeholder when the media list is null. Share taps report the
 * event id through OnEventClickListener, which is read at click time. The grid listener is instead
 * copied into each nested adapter at bind time, so it must be set before rows are bound for those
 * rows to get it.
 */
package com.zalvodex.mobile.mirror.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.mirror.entity.RvmEvent;
import com.zalvodex.mobile.mirror.entity.RvmMedia;
import com.zalvodex.mobile.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @类作用：EventItem的RecyclerView的适配器
 */
public class VideoRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public Context context;
    /**
     * 存储数据
     */
    public List<Object> items;

    /**
     * Handed to every nested grid adapter in onBindViewHolder; changing it affects only rows bound
     * afterwards.
     */
    public VideoRecordItemAdapter.OnMediaClickListener gridItemClickListener;

    public VideoRecordAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 通过重写此方法，判断当前是哪一个视图
     */
    @Override
    public int getItemViewType(int position) {
        // Type 0 is a date row and type 1 an event row. onCreateViewHolder maps 1 to the event
        // layout and anything else to the date layout, and onBindViewHolder casts type 1 items to
        // RvmEvent, so the list may hold only HashMap and RvmEvent items.
        if (items.get(position) instanceof HashMap) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * 填充布局
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof EventViewHolder) {
            EventViewHolder eventViewHolder = (EventViewHolder) holder;
            eventViewHolder.itemView.setTag(position);
            final RvmEvent event = (RvmEvent) items.get(position);
            eventViewHolder.itemView.setTag(position);
            eventViewHolder.typeText.setText(event.getCatename());
            // Icons exist only for category ids 1 to 4 and 6. For any other id the image is
            // cleared.
            if (event.getCateid() == 1) {
                eventViewHolder.typeImage.setImageResource(R.drawable.record_icon_start);
            } else if (event.getCateid() == 2) {
                eventViewHolder.typeImage.setImageResource(R.drawable.record_icon_stop);
            } else if (event.getCateid() == 3) {
                eventViewHolder.typeImage.setImageResource(R.drawable.record_icon_hand);
            } else if (event.getCateid() == 4) {
                eventViewHolder.typeImage.setImageResource(R.drawable.record_icon_location);
            } else if(event.getCateid() == 6)
            {
                eventViewHolder.typeImage.setImageResource(R.drawable.record_icon_sos);
            } else {
                eventViewHolder.typeImage.setImageDrawable(null);
            }
            eventViewHolder.describeText.setText(event.getLodesc());
            String time = TimeUtils.formatDateByType(event.getCreatetime(), 3);
            eventViewHolder.timeText.setText(time);
            // A new listener is set on each bind and captures this position's event, so a recycled
            // holder reports the event it now shows, not the one it showed before.
            eventViewHolder.shareImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onShareClick(event.getEventid());
                    }
                }
            });
            // Example: an event whose medias is null gets a list of one RvmMedia with null preview
            // and media urls and the constructor's mediatype 1, so the grid shows one cell with
            // the empty background and no video badge.
            List<RvmMedia> medias = event.getMedias();
            if (medias == null) {
                // 没有资源时放入一个空的占位资源
                medias = new ArrayList<>();
                RvmMedia rvmMedia = new RvmMedia(false);
                rvmMedia.setPreviewurl(null);
                rvmMedia.setMediaurl(null);
                medias.add(rvmMedia);
            }
            // The empty icon is hidden for every event, including those given the placeholder.
            eventViewHolder.emptyIcon.setVisibility(View.GONE);
            // A new grid adapter and layout manager are made on each bind; the event id is passed
            // so grid clicks can report which event the media belongs to.
            VideoRecordItemAdapter itemAdapter = new VideoRecordItemAdapter(this.context, event.getEventid(), medias);
            itemAdapter.setOnItemClickListener(gridItemClickListener);
            eventViewHolder.gridView.setAdapter(itemAdapter);
            // Four spans match the item adapter, which sizes each cell from a quarter of the
            // screen width.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this.context, 4);
            eventViewHolder.gridView.setLayoutManager(gridLayoutManager);

        } else if (holder instanceof DateViewHolder) {
            DateViewHolder dateViewHolder = (DateViewHolder) holder;
            // Date rows are maps whose "date" key holds the heading text as a String.
            HashMap<String, Object> dataMap = (HashMap<String, Object>) items.get(position);
            dateViewHolder.dateText.setText((String) dataMap.get("date"));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (1 == viewType) {
            View eventView = LayoutInflater.from(context).inflate(R.layout.video_recoder_item, parent, false);
            return new EventViewHolder(eventView);
        } else {
            View dateView = LayoutInflater.from(context).inflate(R.layout.video_date_title, parent, false);
            return new DateViewHolder(dateView);
        }
    }

    /**
     * 事件列表
     */
    public class EventViewHolder extends RecyclerView.ViewHolder {

        public TextView typeText;
        public TextView describeText;
        public TextView timeText;
        public RecyclerView gridView;
        public ImageView emptyIcon;
        public ImageView shareImage;

        public ImageView typeImage;

        public EventViewHolder(View itemView) {
            super(itemView);
            typeText = itemView.findViewById(R.id.tv_type);
            describeText = itemView.findViewById(R.id.tv_describe);
            timeText = itemView.findViewById(R.id.tv_time);
            gridView = itemView.findViewById(R.id.ry_grid_Image);
            emptyIcon = itemView.findViewById(R.id.img_emtyp);
            shareImage = itemView.findViewById(R.id.img_share);
            typeImage = itemView.findViewById(R.id.img_type);

        }
    }

    /**
     * 日期显示
     */
    public class DateViewHolder extends RecyclerView.ViewHolder {

        public TextView dateText;

        public DateViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_date);
        }
    }

    /**
     * 添加网格视图点击监听
     */
    public void setOnGrideItemClickListener(VideoRecordItemAdapter.OnMediaClickListener itemClickListener) {
        // Stored only; it reaches the grids through onBindViewHolder, so rows already bound keep
        // the listener they were given.
        this.gridItemClickListener = itemClickListener;
    }

    /**
     * 事件点击监听
     */
    public interface OnEventClickListener {
        void onShareClick(String eventid);
    }

    /**
     * Null until set; share taps are ignored while it is null.
     */
    public OnEventClickListener itemClickListener;

    /**
     * 添加事件点击监听
     */
    public void setOnItemClickListener(OnEventClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
    }
}
