/*
 * Shows a list of MusicBean rows in a RecyclerView, loading each cover with GlideHelper and
 * filling in the name, singer and time text, with at most one row marked selected.
 * selectedPosition holds that row: binding reads it to choose each row's check image, and a row's
 * click handler updates it. addMusics appends to the list and clearMusics empties it; each is
 * followed by a full refresh, and clearing also drops the selection.
 */
package com.zalvodex.mobile.media.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.support.GlideHelper;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.media.entity.MusicBean;

import java.util.ArrayList;
import java.util.Arrays;

public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.MusicViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    public RecyclerView recyclerView;
    /**
     * -1 means no row is selected. The value is an adapter position, so appending rows keeps the
     * same row selected, while clearing resets it.
     */
    public int selectedPosition = -1;
    public ArrayList<MusicBean> musics = new ArrayList<>();
    public OnItemClickListener itemClickListener;

    public MusicListAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Null or empty arrays are ignored with no refresh, and duplicates are appended as they come.
     */
    public void addMusics(MusicBean[] items) {
        if (items != null && items.length > 0) {
            musics.addAll(Arrays.asList(items));
            notifyDataSetChanged();
        }
    }

    public void clearMusics() {
        if (musics != null) {
            musics.clear();
            selectedPosition = -1;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return musics.size();
    }

    @Override
    public void onBindViewHolder(MusicViewHolder holder, final int position) {
        final MusicBean bean = musics.get(position);
        GlideHelper.with(context).load(bean.imgurl).into(holder.musicImage);
        holder.nameText.setText(bean.name);
        holder.singerText.setText(bean.singer);
        holder.timeText.setText(bean.time);
        // This is set on every bind because a recycled holder could still show another row's check
        // image.
        holder.checkBox.setImageResource(selectedPosition == position ? R.mipmap.music_btn_select : R.mipmap.music_btn_normal);

        final MusicViewHolder finalHolder = holder;
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old row is unmarked first. If a holder is laid out at that position, its
                // image is changed in place; otherwise notifyItemChanged queues a rebind that runs
                // after selectedPosition moves below, so it draws the normal image.
                if (recyclerView != null && selectedPosition >= 0 && selectedPosition != position) {
                    MusicViewHolder oldSelectedHolder = (MusicViewHolder) recyclerView.findViewHolderForLayoutPosition(selectedPosition);
                    if (oldSelectedHolder == null) {
                        notifyItemChanged(selectedPosition);
                    }else{
                        oldSelectedHolder.checkBox.setImageResource(R.mipmap.music_btn_normal);
                    }
                }

                // Tapping the row that is already selected changes nothing and does not call the
                // listener. For example, with row 2 selected, a tap on row 5 unmarks 2, marks 5
                // and reports row 5's bean.
                if (selectedPosition != position) {
                    finalHolder.checkBox.setImageResource(R.mipmap.music_btn_select);
                    selectedPosition = position;

                    if (itemClickListener != null) {
                        itemClickListener.onMusicClick(bean);
                    }
                }
            }
        });
    }

    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView can add the row view itself.
        View v = inflater.inflate(R.layout.item_music_list, parent, false);
        return new MusicViewHolder(v, context);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onMusicClick(MusicBean bean);
    }

    public static class MusicViewHolder extends RecyclerView.ViewHolder {
        public Context context;
        public View rootView;
        public ImageView musicImage;
        public TextView nameText;
        public TextView singerText;
        public TextView timeText;
        public ImageView checkBox;

        public MusicViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            rootView = itemView;
            musicImage = itemView.findViewById(R.id.img_music);
            checkBox = itemView.findViewById(R.id.img_checkBox_music);
            nameText = itemView.findViewById(R.id.txt_music_name);
            singerText = itemView.findViewById(R.id.txt_music_singer);
            timeText = itemView.findViewById(R.id.txt_music_time);
        }
    }
}
