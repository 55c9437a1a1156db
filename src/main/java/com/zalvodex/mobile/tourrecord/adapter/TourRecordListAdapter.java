/*
 * Binds tour-record summaries to recycled card rows in a RecyclerView and forwards taps on a card
 * to callbacks. Each row's look depends on isSocialMode: social mode shows author, avatar, toolbar
 * and the second point-count label, while the other mode hides them and shows a published or
 * unpublished label instead. Cover images are loaded with a size suffix computed once in the
 * constructor from the screen width. Click handlers in the holder read the current list through
 * getLayoutPosition, so the list must match what was last bound; refreshData replaces it and
 * redraws every row.
 */
package com.zalvodex.mobile.tourrecord.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.tourrecord.entity.TourRecordIndex;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.view.DrawableCenterTextView;

import app.support.GlideHelper;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 精彩旅程记录列表适配器
 */
public class TourRecordListAdapter extends RecyclerView.Adapter {
    public static final String TAG = "TourRecordListAdapter";
    public final Context context;
    public List<TourRecordIndex> tourRecordList;
    public ItemClickListener itemClickListener;
    public TourRecordActionListener fingerClickListener;
    /**
     * Processing suffix added to every cover URL; being final, it keeps the width measured at
     * construction.
     */
    public final String imageSuffix;
    /**
     * Chooses between the social card layout and the own-records layout in onBindViewHolder.
     */
    public boolean isSocialMode;


    public TourRecordListAdapter(Context context, List<TourRecordIndex> recordList, boolean isSocialMode) {
        this.context = context;
        this.tourRecordList = recordList;
        this.isSocialMode=isSocialMode;
        // Card width is the screen width minus 16dp of margin on each side. If dpToPx(16) gives 48
        // on a 1080-pixel screen, width is 984 and the suffix starts with "@984w_2o_1l|984x",
        // followed by the pixel height of 175dp.
        int width=context.getResources().getDisplayMetrics().widthPixels-ScreenUtils2.dpToPx(16.0F)*2;
        imageSuffix = "@"+width+"w_2o_1l|"
                +width+"x"+ScreenUtils2.dpToPx(175.0F)+"-5rc_2o_1l";
    }

    /**
     * Only swaps the list; callers that need a redraw should use refreshData.
     */
    public void setTourRecordList(List<TourRecordIndex> tourRecordList) {
        this.tourRecordList = tourRecordList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding is printed and swallowed, leaving the row with whatever was
        // set before the failure.
        try {
            TourRecordListViewHolder viewHolder = (TourRecordListViewHolder) holder;
            // Stores the record id on the holder so getRecordId can report which record the row
            // shows.
            viewHolder.recordId = tourRecordList.get(position).getId();
            // Re-enables the praise control, which its click handler disables until the row is
            // bound again.
            viewHolder.praiseTextView.setEnabled(true);

            // The selected icon appears only when dynamic info exists and says the user applauded;
            // missing info shows the unselected icon and a count of 0.
            viewHolder.praiseTextView.setCompoundDrawablesWithIntrinsicBounds(tourRecordList.get(position).getDynamicinfo() != null && tourRecordList.get(position).getDynamicinfo().isApplaudflag() ? R.mipmap.tourrecord_praise_smail_select : R.mipmap.tourrecord_praise_smail_unselect, 0, 0, 0);
            if (tourRecordList.get(position).getDynamicinfo() != null) {

                viewHolder.praiseTextView.setText(tourRecordList.get(position).getDynamicinfo().getApplaudcount() + "");
            } else {
                viewHolder.praiseTextView.setText("0");
            }

            // 提升前两个item封面的请求优先级
            Priority priority = Priority.NORMAL;
            // The first row loads its cover at IMMEDIATE priority, the second at HIGH and all
            // others at NORMAL.
            if (position == 0) {
                priority = Priority.IMMEDIATE;
            } else if (position == 1) {
                priority = Priority.HIGH;
            }
            // Without a cover URL the default image is set directly, which also replaces a cover
            // left over from a recycled row.
            if (!TextUtils.isEmpty(tourRecordList.get(position).getCoverurl())) {
                GlideHelper.with(context).load(tourRecordList.get(position).getCoverurl()+imageSuffix).priority(priority).
                        placeholder(R.mipmap.tour_record_cover_default).into(viewHolder.coverImage);
            } else {
                viewHolder.coverImage.setImageResource(R.mipmap.tour_record_cover_default);
            }

            // An empty or null name clears the title, so getTitle then returns an empty string.
            if (!TextUtils.isEmpty(tourRecordList.get(position).getName())) {
                viewHolder.titleText.setText(tourRecordList.get(position).getName());
            } else {
                viewHolder.titleText.setText("");
            }

            if (tourRecordList.get(position).getDynamicinfo() != null && !TextUtils.isEmpty(tourRecordList.get(position).getDynamicinfo().getImguser())) {
                GlideHelper.with(context).load(tourRecordList.get(position).getDynamicinfo().getImguser())
                        .placeholder(R.mipmap.ic_tour_portrait).apply(new RequestOptions().circleCrop())
                        .into(viewHolder.headImage);
            } else {
                viewHolder.headImage.setImageResource(R.mipmap.ic_tour_portrait);
            }
            // A missing author falls back to a fixed default name.
            if (tourRecordList.get(position).getDynamicinfo() != null && !TextUtils.isEmpty(tourRecordList.get(position).getDynamicinfo().getAuthor())) {
                viewHolder.authorText.setText(tourRecordList.get(position).getDynamicinfo().getAuthor());
            } else {
                viewHolder.authorText.setText("智驾车手");
            }
            // Both point-count labels get the same text from one format string, and only one is
            // visible per mode; a missing count is shown as "0".
            if (!TextUtils.isEmpty(tourRecordList.get(position).getPointcount())) {
                viewHolder.poiCountText.setText(String.format(context.getResources().getString(R.string.tour_record_poicount), tourRecordList.get(position).getPointcount()));
                viewHolder.poiCountText1.setText(String.format(context.getResources().getString(R.string.tour_record_poicount), tourRecordList.get(position).getPointcount()));
            } else {
                viewHolder.poiCountText.setText(String.format(context.getResources().getString(R.string.tour_record_poicount), "0"));
                viewHolder.poiCountText1.setText(String.format(context.getResources().getString(R.string.tour_record_poicount), "0"));

            }

            // This button shows the view count from dynamic info, or "0" without it, while the
            // comment button shows the record's comment count.
            viewHolder.shareButton.setText(tourRecordList.get(position).getDynamicinfo() != null ? tourRecordList.get(position).getDynamicinfo().getViewcount() + "" : "0");
            viewHolder.commentButton.setText(tourRecordList.get(position).getCommentcount() + "");

            // The date uses TimeUtils format type 4; an empty result clears the label instead of
            // keeping a recycled row's date.
            String dateString = TimeUtils.formatDateByType(tourRecordList.get(position).getDatetime(), 4);

            if (!TextUtils.isEmpty(dateString)) {
                viewHolder.dateText.setText(dateString);
            } else {
                viewHolder.dateText.setText("");
            }
            // These two views are hidden in both modes.
            viewHolder.line0Image.setVisibility(View.GONE);
            viewHolder.praiseButton.setVisibility(View.GONE);
            // Each branch sets the visibility of every mode-dependent view, because a recycled
            // holder may have been bound in the other mode.
            if (!isSocialMode) {
                viewHolder.headImage.setVisibility(View.GONE);
                viewHolder.praiseHotButton.setVisibility(View.GONE);
                viewHolder.poiCountText1.setVisibility(View.GONE);
                viewHolder.poiCountText.setVisibility(View.VISIBLE);
                viewHolder.toolLayout.setVisibility(View.GONE);
                viewHolder.authorText.setVisibility(View.GONE);
                viewHolder.praiseCountText.setVisibility(View.GONE);
                viewHolder.praiseImage.setVisibility(View.GONE);
                viewHolder.publishText.setVisibility(View.VISIBLE);
                // Without dynamic info the publish label shows the unpublished text and color.
                if(tourRecordList.get(position).getDynamicinfo()!=null){

                    viewHolder.publishText.setText(tourRecordList.get(position).getDynamicinfo().isPublishflag() ? "已发布" : "未发布");
                    viewHolder.publishText.setTextColor(tourRecordList.get(position).getDynamicinfo().isPublishflag() ? Color.parseColor("#FF7C1C") : Color.parseColor("#909090"));
                } else {
                    viewHolder.publishText.setText("未发布");
                    viewHolder.publishText.setTextColor(Color.parseColor("#909090"));
                }
            } else {
                viewHolder.headImage.setVisibility(View.VISIBLE);
                viewHolder.praiseHotButton.setVisibility(View.VISIBLE);
                viewHolder.poiCountText1.setVisibility(View.VISIBLE);
                viewHolder.poiCountText.setVisibility(View.GONE);
                viewHolder.toolLayout.setVisibility(View.VISIBLE);
                viewHolder.authorText.setVisibility(View.VISIBLE);
                viewHolder.praiseCountText.setVisibility(View.VISIBLE);
                viewHolder.praiseImage.setVisibility(View.VISIBLE);
                viewHolder.publishText.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return tourRecordList == null ? 0 : tourRecordList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtils.debug(TAG, "onCreateViewHolder");
        // Inflates against the parent without attaching, so the RecyclerView adds the row itself.
        return new TourRecordListViewHolder(LayoutInflater.from(context).inflate(R.layout.tourrecord_list_item, parent, false));
    }

    public void refreshData(List<TourRecordIndex> tourRecordList) {
        setTourRecordList(tourRecordList);
        // Redraws all rows, since no finer change notifications are computed.
        notifyDataSetChanged();
    }

    //记录列表item点击接口
    public interface ItemClickListener {
        /**
         * Receives the tapped holder and its layout position.
         */
        void onItemClick(RecyclerView.ViewHolder itemView, int position);
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    //点赞,分享，评论 item点击接口
    public interface TourRecordActionListener {
        /**
         * isPraiseUp is the applaud state before the tap, not the requested new state.
         */
        void onPraiseClick(int position, boolean isPraiseUp);

        /**
         * Called by the comment button's handler with the record id, the current applaud state and
         * the title shown in the row.
         */
        void onShareClick(String raceid, boolean isPraiseUp, String raceTitle);

        /**
         * Receives the record's zjid when the hot-praise button is tapped.
         */
        void onHeaderClick(String userid);
    }

    public void setFingerClickListener(TourRecordActionListener listener) {
        fingerClickListener = listener;
    }

    public class TourRecordListViewHolder extends RecyclerView.ViewHolder {
        /**
         * Id of the bound record, set in onBindViewHolder.
         */
        public String recordId;
        public TextView poiCountText, poiCountText1, dateText, praiseCountText, authorText;
        public ImageView coverImage, headImage, praiseImage, line0Image;
        public ImageButton praiseButton;
        public Button praiseHotButton;
        public DrawableCenterTextView praiseTextView, shareButton, commentButton;
        public TextView titleText,publishText;
        public LinearLayout toolLayout;

        public TourRecordListViewHolder(View itemView) {
            super(itemView);
            // Views and click handlers are set up once per holder here; later binding only changes
            // content and visibility.
            if (itemView != null) {
                praiseHotButton = itemView.findViewById(R.id.btn_tourrecord_praisehot);

                praiseButton = itemView.findViewById(R.id.btn_tourrecord_praise);
                headImage = itemView.findViewById(R.id.img_tourrecord_head);
                coverImage = itemView.findViewById(R.id.img_tourrecord_cover);
                authorText = itemView.findViewById(R.id.txt_tourrecord_author);
                titleText = itemView.findViewById(R.id.txt_tourrecord_title);
                publishText=itemView.findViewById(R.id.txt_tourrecord_publish);
                line0Image = itemView.findViewById(R.id.img_line0);
                praiseImage = itemView.findViewById(R.id.img_tourrecord_praise);
                poiCountText = itemView.findViewById(R.id.txt_tourrecord_poicount);
                poiCountText1 = itemView.findViewById(R.id.txt_tourrecord_poicount1);
                dateText = itemView.findViewById(R.id.txt_tourrecord_date);
                praiseCountText = itemView.findViewById(R.id.txt_tourrecord_praisecount);
                toolLayout = itemView.findViewById(R.id.layout_tool_tourrecord);
                shareButton = itemView.findViewById(R.id.txt_tourrecord_share);
                commentButton = itemView.findViewById(R.id.txt_tourrecord_comment);
                praiseTextView = itemView.findViewById(R.id.txt_tourrecord_praise);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) { //---> item点击事件
                        if (itemClickListener != null) {
                            // getLayoutPosition gives the row's position in the current layout,
                            // which is used as the index into tourRecordList.
                            itemClickListener.onItemClick(TourRecordListViewHolder.this, getLayoutPosition());
                        }
                    }
                });
                praiseTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {  //--->赞 item点击事件，点赞和取消点赞
                        if (fingerClickListener != null) {
                            // Disabled to block repeated taps until the row is bound again, which
                            // re-enables it.
                            praiseTextView.setEnabled(false);
                            // Passes the applaud flag from before the toggle. As in binding, missing
                            // dynamic info counts as not applauded.
                            fingerClickListener.onPraiseClick(getLayoutPosition(), tourRecordList.get(getLayoutPosition()).getDynamicinfo() != null && tourRecordList.get(getLayoutPosition()).getDynamicinfo().isApplaudflag());
                        }
                    }
                });
                commentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {  //--->评论 item点击事件
                        if (fingerClickListener != null) {
                            // Logs an analytics event before forwarding the tap.
                            MobclickAgent.onEvent(context, "5carlifezjyremark2");
                            TourRecordIndex data = tourRecordList.get(getLayoutPosition());
                            // The title comes from the row's displayed text, not from the record.
                            fingerClickListener.onShareClick(data.getId(), data.getDynamicinfo() != null && data.getDynamicinfo().isApplaudflag(), getTitle());

                        }
                    }
                });
                praiseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {  //--->赞
                        if (fingerClickListener != null) {
                            // Follows the same disable-then-forward pattern as the praise text,
                            // passing the applaud flag read from dynamic info.
                            praiseButton.setEnabled(false);
                            fingerClickListener.onPraiseClick(getLayoutPosition(), tourRecordList.get(getLayoutPosition()).getDynamicinfo().isApplaudflag());

                        }
                    }
                });
                praiseHotButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (fingerClickListener != null) {
                            MobclickAgent.onEvent(context, "5homepageenter1");
                            // Logs an analytics event, then passes the record's zjid to
                            // onHeaderClick.
                            fingerClickListener.onHeaderClick(tourRecordList.get(getLayoutPosition()).getZjid());

                        }
                    }
                });
            }


        }

        public String getTitle() {

            // Returns an empty string when the title view was not found in the layout.
            return titleText != null ? titleText.getText().toString() : "";
        }

        public String getRecordId() {
            return recordId;
        }
    }
}
