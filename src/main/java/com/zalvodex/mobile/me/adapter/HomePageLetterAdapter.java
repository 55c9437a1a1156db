/*
 * RecyclerView adapter for a private-message conversation, backed by a SessionContentListResponse
 * that holds the messages and the other party's name, photo and id. A DataState sets the list's
 * shape: INIT_DATA shows nothing, NO_DATA shows one full-height empty row and HAVE_DATA shows one
 * row per message. updateList and clearList replace or clear the messages, set the state and
 * refresh every row. Each message row shows the session user's own name and photo when the sender
 * id matches, otherwise the other party's. Avatar taps and long presses are passed to the
 * ItemActionListener.
 */
package com.zalvodex.mobile.me.adapter;

import com.zalvodex.mobile.R;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.api.response.SessionContentListResponse;
import com.zalvodex.mobile.me.UserPrivateLetterActivity;
import com.zalvodex.mobile.api.response.Message;
import com.zalvodex.mobile.utils.TimeUtils;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import app.support.GlideHelper;
import app.storage.SessionManager;

public class HomePageLetterAdapter extends RecyclerView.Adapter {
    public UserPrivateLetterActivity activity;
    public SessionContentListResponse response;
    /**
     * Starting in INIT_DATA means no rows, not even the empty row, show before the first update.
     */
    public DataState state = DataState.INIT_DATA;
    public ItemActionListener listener;

    /**
     * Used to identify state of the List
     */
    public enum DataState {
        INIT_DATA, HAVE_DATA, NO_DATA;
    }

    public interface ItemActionListener {
        void onHeaderClick(String toId);
        void onItemLongClick(int position, String toZjId, String toTime);
    }

    public void updateList(ArrayList<Message> list) {
        if(response != null) {
            response.setList(list);
        }
        // State follows the given list even if response is null; a null or empty list gives
        // NO_DATA.
        if (list != null && list.size() > 0) {
            setState(DataState.HAVE_DATA);
        }else {
            setState(DataState.NO_DATA);
        }
        notifyDataSetChanged();
    }

    public void clearList() {
        if(response != null && response.getList() != null) {
            // Clears the stored list in place rather than replacing it.
            response.getList().clear();
        }
        setState(DataState.NO_DATA);
        notifyDataSetChanged();
    }

    public void setState(DataState state) {
        this.state = state;
    }

    public HomePageLetterAdapter(UserPrivateLetterActivity activity, SessionContentListResponse response, ItemActionListener listener) {
        this.activity = activity;
        this.response = response;
        this.listener = listener;
    }

    public void setResponse(SessionContentListResponse response) {
        this.response = response;
    }

    @Override
    public int getItemCount() {
        // INIT_DATA gives 0 rows and NO_DATA gives 1. HAVE_DATA with 5 messages gives 5, and
        // HAVE_DATA with no list gives 1.
        return state == DataState.INIT_DATA?0:
                state == DataState.NO_DATA?1:
                response != null && response.getList() != null? response.getList().size():1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the empty row and 1 is a message. The type depends only on the state, so all
        // rows share one type at a time.
        return state == DataState.NO_DATA?0:1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(activity).inflate(R.layout.layout_empty_data, parent, false);
            return new EmptyViewHolder(view);
        }else {
            view = LayoutInflater.from(activity).inflate(R.layout.home_page_item_letter, parent, false);
            return new HaveDataViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Any bind error, such as a position past the list or missing session user info, is
        // printed and leaves the row as it was.
        try {
            if (viewHolder instanceof HaveDataViewHolder) {
                ((HaveDataViewHolder) viewHolder).bomLine.setVisibility(View.VISIBLE);
                HaveDataViewHolder haveDataViewHolder = (HaveDataViewHolder) viewHolder;
                if (response != null && response.getList() != null && response.getList().get(position) != null) {
                    Message message = response.getList().get(position);

                    String userName = null;
                    String userPhoto = null;
                    // The message's sender id is compared with the session user's id to pick whose
                    // name and photo to show.
                    if (SessionManager.getInstance().getUserInfo().getZjid().equals(message.getZjid())) {
                        userName = SessionManager.getInstance().getUserInfo().getNickname();
                        userPhoto = SessionManager.getInstance().getUserInfo().getHeadphoto();
                    } else {
                        userPhoto = response.getToheadurl();
                        userName = response.getTousername();
                    }

                    GlideHelper.with(activity)
                            .load(userPhoto)
                            .placeholder(R.mipmap.ic_tour_portrait)
                            .apply(new RequestOptions().circleCrop())
                            .into(haveDataViewHolder.headerImage);

                    // Falls back to a fixed display name when no name is known.
                    haveDataViewHolder.nicknameView.setText(TextUtils.isEmpty(userName) ? "智驾用户" : userName);
                    // An empty time shows as blank instead of being formatted.
                    haveDataViewHolder.timeView.setText(TextUtils.isEmpty(message.getTime()) ? "" :
                            TimeUtils.formatTimeAgo(message.getTime()));
                    haveDataViewHolder.contentView.setText(!TextUtils.isEmpty(message.getContent()) ? message.getContent() : "");
                }
            }else if (viewHolder instanceof EmptyViewHolder) {
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) viewHolder;
                Rect outRect = new Rect();
                // outRect.top is the top edge of the visible frame, which is the status bar
                // height.
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
                //屏幕高度减去头部、底部以及状态栏后的高度
                int value = activity.getResources().getDisplayMetrics().heightPixels - activity.getToolbar().getMeasuredHeight() -
                        activity.getBottomLayout().getMeasuredHeight() - outRect.top;
                ViewGroup.LayoutParams layoutParams = emptyViewHolder.emptyLayout.getLayoutParams();
                layoutParams.height = value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout emptyLayout;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            emptyLayout = itemView.findViewById(R.id.rl_data_empty);
        }
    }

    public class HaveDataViewHolder extends RecyclerView.ViewHolder {
        public ImageView bomLine;
        public ImageView headerImage;
        public TextView nicknameView;
        public TextView timeView;
        public TextView contentView;

        public HaveDataViewHolder(View itemView) {
            super(itemView);
            this.headerImage = itemView.findViewById(R.id.img_letter_header);
            nicknameView = itemView.findViewById(R.id.txt_letter_nicename);
            timeView = itemView.findViewById(R.id.txt_letter_time);
            contentView = itemView.findViewById(R.id.txt_letter_content);
            // Lets long messages wrap across lines.
            contentView.setSingleLine(false);
            bomLine = itemView.findViewById(R.id.img_letter_bomline);

            headerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read when the tap happens, so it matches the row's
                        // current place in the list.
                        listener.onHeaderClick(response.getList().get(getLayoutPosition()).getZjid());
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        // Passes the conversation partner's id from the response, not the message
                        // sender, plus the message time. Returning false leaves the long press
                        // unconsumed.
                        listener.onItemLongClick(getLayoutPosition(), response.getTozjid(), response.getList().get(getLayoutPosition()).getTime());
                    }
                    return false;
                }
            });
        }
    }
}
