package com.zalvodex.mobile.message.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter of a message list: the items, the screen's context and its listener.
 */
public abstract class BaseMessageAdapter<T, L extends BaseMessageAdapter.ItemClickListener> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<T> items = new ArrayList<>();
    public L listener;
    /** Id of the oldest page loaded so far. */
    public String lastInfoId;

    public BaseMessageAdapter(Context context) {
        this.context = context;
    }

    /** For the view holders, which are inner classes of the subclasses. */
    public BaseMessageAdapter<T, L> getAdapter() {
        return this;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A refresh replaces the rows with the latest page; any other page holds older messages and
     * goes above the rows shown.
     */
    public void prependItems(List<T> datas, String lastInfoId, boolean isRefresh) {
        this.lastInfoId = lastInfoId;
        if (isRefresh) {
            items.clear();
        }
        if (datas != null) {
            items.addAll(0, datas);
        }
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void onItemDelete(int position, String id);
    }
}
