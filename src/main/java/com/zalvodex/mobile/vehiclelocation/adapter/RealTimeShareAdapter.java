/*
 * Feeds a RecyclerView with the user's location shares, or with a single placeholder row when
 * there are none. It keeps its own list, changed only through refreshData, addItem and removeItem.
 * Each of those calls notifyDataSetChanged and then tells the ShareActionListener whether any
 * items remain. Data rows show the name, the password tag, and the expiry or lapse time by state.
 * Their cancel button reports the row's position, id and state to the listener.
 */
package com.zalvodex.mobile.vehiclelocation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.vehiclelocation.entity.DrivieShare;

import java.util.ArrayList;
import java.util.List;

/**
 * 实时分享列表适配器
 */
public class RealTimeShareAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * The adapter's own list; the constructor copies entries into it, so later changes to the
     * caller's list are not seen.
     */
    public List<DrivieShare> items = new ArrayList<>();
    public ShareActionListener listener;

    /**
     * View-type codes: 0 for the placeholder row, 1 for a data row.
     */
    public int emptyType = 0;
    public int haveDataType = 1;

    public RealTimeShareAdapter(Context context, List<DrivieShare> items) {
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * Reports true when at least one share remains and false when the list is empty; does nothing
     * while no listener is set.
     */
    public final void updateEmptyState() {
        if (listener != null) {
            if (items.size() == 0) {
                listener.onDataStateChanged(false);
            } else {
                listener.onDataStateChanged(true);
            }
        }
    }

    public List<DrivieShare> getItems() {
        return items;
    }

    /**
     * An out-of-range pos throws inside the try and is only printed, so the list, the view and the
     * listener stay unchanged.
     */
    public void removeItem(int pos) {
        try {
            items.remove(pos);
            notifyDataSetChanged();
            updateEmptyState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addItem(DrivieShare share) {
        if (share != null) {
            // New shares are put at index 0, so the newest appears at the top.
            items.add(0, share);
            notifyDataSetChanged();
            updateEmptyState();
        }
    }

    public void setListener(ShareActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty list still gives one row, the placeholder; for example, zero items gives a
        // count of 1 and three items give 3.
        return items.size() == 0 ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, never on position, so rows are never
        // mixed.
        if (items.size() == 0) {
            return emptyType;
        } else {
            return haveDataType;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The placeholder holder has nothing to bind, so only data rows are filled.
        if (holder instanceof ItemViewHolder) {

            ItemViewHolder h = (ItemViewHolder) holder;
            // Data rows exist only when items is non-empty, so position is a valid index here.
            DrivieShare item = items.get(position);

            if (item != null) {
                //标题
                String name = item.name;
                if (!TextUtils.isEmpty(name)) {
                    h.titleText.setText(name);
                } else {
                    h.titleText.setText("");
                }

                //密码
                String pwd = item.password;
                if (TextUtils.isEmpty(pwd)) {//无密码
                    h.pwdImage.setImageResource(R.mipmap.drive_myshare_tag1);
                    h.pwdText.setVisibility(View.GONE);
                } else {
                    h.pwdImage.setImageResource(R.mipmap.drive_myshare_tag2);
                    // The password is put into the localized format string from
                    // realtime_share_pwd.
                    h.pwdText.setText(String.format(context.getString(R.string.realtime_share_pwd), pwd));
                    h.pwdText.setVisibility(View.VISIBLE);
                }

                //过期时间
                String deadline = item.deadline;

                //0已失效1进行中
                int state = item.state;

                // A state other than 0 or 1 sets neither the time text nor the icons, so a
                // recycled holder keeps what it showed before.
                switch (state) {
                    case 0://已失效
                        // An empty or null deadline is shown as "-".
                        h.expriseText.setText(String.format(context.getString(R.string.realtime_share_lose), TextUtils.isEmpty(deadline) ? "-" : deadline));
                        h.shareImage.setVisibility(View.GONE);
                        h.loseImage.setVisibility(View.VISIBLE);
                        break;
                    case 1://分享中
                        //过期时间
                        h.expriseText.setText(String.format(context.getString(R.string.realtime_share_exprise), TextUtils.isEmpty(deadline) ? "-" : deadline));
                        h.shareImage.setVisibility(View.VISIBLE);
                        h.loseImage.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == haveDataType) {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_realtime_share_have_data, parent, false));
        } else {
            return new NoDataViewHolder(LayoutInflater.from(context).inflate(R.layout.item_realtime_share_no_data, parent, false));
        }
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleText;
        public final ImageView pwdImage, shareImage, loseImage;
        public final TextView pwdText, expriseText;
        public final Button cancelButton;

        public ItemViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.txt_realtime_title);
            pwdImage = view.findViewById(R.id.img_realtime_pwd);
            shareImage = view.findViewById(R.id.img_realtime_share);
            pwdText = view.findViewById(R.id.txt_realtime_pwd);
            expriseText = view.findViewById(R.id.txt_realtime_share_exprise);
            loseImage = view.findViewById(R.id.img_lose);
            cancelButton = view.findViewById(R.id.btn_sharetime_cancel);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time so inserts and removals since binding are
                    // taken into account; NO_POSITION means the row is going away.
                    int pos = getPosition();
                    if (listener != null && pos != RecyclerView.NO_POSITION) {
                        DrivieShare share = items.get(pos);
                        // Passes the item's id and state, so the listener can act according to
                        // whether the share is still active.
                        listener.onCancelClick(pos, share.id, share.state);
                    }
                }
            });
        }
    }

    public class NoDataViewHolder extends RecyclerView.ViewHolder {
        public NoDataViewHolder(View view) {
            super(view);
        }
    }

    /**
     * 刷新列表
     *
     * @param newItems 列表数据集合
     */
    public void refreshData(List<DrivieShare> newItems) {
        // A null list clears all items, which leaves only the placeholder row.
        if (newItems != null) {
            items.clear();
            items.addAll(newItems);
        } else items.clear();
        notifyDataSetChanged();
        updateEmptyState();
    }


    public interface ShareActionListener {

        void onCancelClick(int pos, String shareId, int state);

        void onDataStateChanged(boolean hasData);
    }
}
