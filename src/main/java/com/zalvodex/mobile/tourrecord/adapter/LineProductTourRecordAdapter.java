/*
 * Shows tour records in a RecyclerView, one card per record, or a single empty-state row when
 * there are none. The adapter keeps its own list. refreshData appends to it, while
 * updateCommentCount and updateApplaudState edit entries in place after the host reports a change.
 * onCreateViewHolder picks a layout from getItemViewType, onBindViewHolder fills a card from the
 * record at that position, and each card's click handlers pass ids, positions, praise flags or
 * titles to the registered TourRecordActionListener. Clicks do nothing until setOnClickListener is
 * called, because every handler first checks for a null listener.
 */
package com.zalvodex.mobile.tourrecord.adapter;

import android.content.Context;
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

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import app.support.GlideHelper;

/**
 * Two holder types are created here, so the adapter uses the raw RecyclerView.Adapter type and
 * casts the holder when binding.
 */
public class LineProductTourRecordAdapter extends RecyclerView.Adapter {
    public static final String LOG_TAG = LineProductTourRecordAdapter.class.getSimpleName();
    private final Context context;

    /**
     * Entries are copied in with addAll, so this list is separate from any list passed in, though
     * the TourRecordIndex objects are shared.
     */
    private List<TourRecordIndex> tourRecords = new ArrayList<>();

    /**
     * Stays null until setOnClickListener is called; each click handler skips its callback while
     * it is null.
     */
    private TourRecordActionListener listener;
    /**
     * Appended to each non-empty cover URL in onBindViewHolder so the requested image matches the
     * card size.
     */
    public final String imageSizeSuffix;

    /**
     * A null or empty records list leaves the adapter empty, so it shows the single empty-state
     * row.
     */
    public LineProductTourRecordAdapter(Context context, List<TourRecordIndex> records) {
        this.context = context;
        if (records != null && records.size() > 0) {
            tourRecords.addAll(records);
        }
        // Image processing suffix: item width minus horizontal margins, fixed height
        int width = context.getResources().getDisplayMetrics().widthPixels - ScreenUtils2.dp2px(16.0F) * 2;
        // For example, on a screen 1080 pixels wide where dp2px(16) returns 48, width is 1080 - 96
        // = 984. The suffix then starts with "@984w", and its second size is 984 by dp2px(175).
        this.imageSizeSuffix = "@" + width + "w_2o_1l|" + width + "x" + ScreenUtils2.dp2px(175.0F) + "-5rc_2o_1l";
    }

    /**
     * Searches in order for the first record whose id equals tourRecordId, adds or subtracts one
     * from its comment count, and redraws only that row. If no id matches, nothing changes. There
     * is no lower bound, so a count of 3 with operation false becomes 2, and a count of 0 becomes
     * -1.
     */
    public void updateCommentCount(String tourRecordId, boolean operation /* true增加评论数  false 减少 */) {
        for (int i = 0; i < tourRecords.size(); i++) {
            TourRecordIndex index = tourRecords.get(i);
            if (index.getId().equals(tourRecordId)) {
                int commentcount = index.getCommentcount();
                if (operation) {
                    commentcount += 1;
                } else {
                    commentcount -= 1;
                }
                index.setCommentcount(commentcount);
                this.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Writes the praise flag and count into the record's dynamic info without notifying the
     * adapter, so the row shows them only when it is next bound. position must be a valid index
     * into the list.
     */
    public void updateApplaudState(int position, boolean state, int count) {
        TourRecordIndex index = tourRecords.get(position);
        if (index != null) {
            index.getDynamicinfo().setApplaudflag(state);
            index.getDynamicinfo().setApplaudcount(count);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item, so the empty-state view has a slot.
        return tourRecords.size() == 0 ? 1 : tourRecords.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the empty-state row and type 1 is a record card. The type depends only on
        // whether the list is empty, never on position.
        return tourRecords.size() == 0 ? 0 : 1;
    }

    /**
     * When the list is empty the holder is an EmptyViewHolder, so the cast throws and the catch
     * leaves that view as inflated. Any other exception while binding is also printed, and the row
     * may stay partly bound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogUtils.log(LOG_TAG, "onBindViewHolder:" + position);
        try {
            TourRecordListViewHolder h = (TourRecordListViewHolder) holder;

            h.setTourRecordId(tourRecords.get(position).getId());
            // Re-enables the praise text that its click handler disables, so rebinding a row makes
            // it tappable again.
            h.getPraiseText().setEnabled(true);

            // The selected praise icon is used only when dynamic info exists and its applaud flag
            // is set. Missing dynamic info counts as not praised.
            h.getPraiseText().setCompoundDrawablesWithIntrinsicBounds(tourRecords.get(position).getDynamicinfo() != null && tourRecords.get(position).getDynamicinfo().isApplaudflag() ? R.mipmap.tourrecord_praise_smail_select : R.mipmap.tourrecord_praise_smail_unselect, 0, 0, 0);
            if (tourRecords.get(position).getDynamicinfo() != null) {
                h.getPraiseText().setText("" + tourRecords.get(position).getDynamicinfo().getApplaudcount());
            } else {
                h.getPraiseText().setText("0");
            }

            // The first two rows get Glide priorities IMMEDIATE and HIGH, so their covers load
            // ahead of later rows. All other rows use NORMAL.
            Priority priority = Priority.NORMAL;
            if (position == 0) {
                priority = Priority.IMMEDIATE;
            } else if (position == 1) {
                priority = Priority.HIGH;
            }

            // With no cover URL the default cover is set directly, which also replaces any image
            // left in a recycled holder.
            if (!TextUtils.isEmpty(tourRecords.get(position).getCoverurl())) {
                GlideHelper.with(context).load(tourRecords.get(position).getCoverurl() + imageSizeSuffix).priority(priority).placeholder(R.mipmap.tour_record_cover_default).into(h.getCoverImage());
            } else {
                h.getCoverImage().setImageResource(R.mipmap.tour_record_cover_default);
            }
            if (!TextUtils.isEmpty(tourRecords.get(position).getName())) {
                h.getTitleText().setText(tourRecords.get(position).getName());
            } else {
                h.getTitleText().setText("");
            }

            // The avatar is loaded with a circle crop only when dynamic info and its image URL are
            // both present. Otherwise the default portrait is shown.
            if ((tourRecords.get(position).getDynamicinfo() != null) && !TextUtils.isEmpty(tourRecords.get(position).getDynamicinfo().getImguser())) {
                GlideHelper.with(context).load(tourRecords.get(position).getDynamicinfo().getImguser()).placeholder(R.mipmap.ic_tour_portrait).apply(new RequestOptions().circleCrop()).into(h.getHeadImage());
            } else {
                h.getHeadImage().setImageResource(R.mipmap.ic_tour_portrait);
            }
            // Falls back to a fixed default author name when the record has none.
            if ((tourRecords.get(position).getDynamicinfo() != null) && !TextUtils.isEmpty(tourRecords.get(position).getDynamicinfo().getAuthor())) {
                h.getAuthorText().setText(tourRecords.get(position).getDynamicinfo().getAuthor());
            } else {
                h.getAuthorText().setText("智驾车手");
            }
            // Both POI count views get the same text, but only poiCount1Text is shown further
            // down. An empty point count is formatted as "0".
            if (!TextUtils.isEmpty(tourRecords.get(position).getPointcount())) {
                h.getPoiCountText().setText(String.format(context.getResources().getString(R.string.tour_record_poicount), tourRecords.get(position).getPointcount()));
                h.getPoiCount1Text().setText(String.format(context.getResources().getString(R.string.tour_record_poicount), tourRecords.get(position).getPointcount()));
            } else {
                h.getPoiCountText().setText(String.format(context.getResources().getString(R.string.tour_record_poicount), "0"));
                h.getPoiCount1Text().setText(String.format(context.getResources().getString(R.string.tour_record_poicount), "0"));
            }
            // The share view shows the view count from dynamic info, or "0" when dynamic info is
            // missing.
            h.getShareText().setText("" + (tourRecords.get(position).getDynamicinfo() != null ? tourRecords.get(position).getDynamicinfo().getViewcount() : "0"));
            h.getCommentText().setText("" + tourRecords.get(position).getCommentcount());
            // Format type 4 comes from TimeUtils. An empty result blanks the view so a recycled
            // row does not keep an earlier date.
            String cdate = TimeUtils.formatDateByType(tourRecords.get(position).getDatetime(), 4);
            if (!TextUtils.isEmpty(cdate)) {
                h.getDateText().setText(cdate);
            } else {
                h.getDateText().setText("");
            }

            // Visibility is set on every bind so new and recycled rows look the same. The divider
            // image, praise button, first POI count and publish text are hidden, and the other
            // views are shown.
            h.getLine0Image().setVisibility(View.GONE);
            h.getPraiseButton().setVisibility(View.GONE);
            h.getHeadImage().setVisibility(View.VISIBLE);
            h.getPraiseHotButton().setVisibility(View.VISIBLE);
            h.getPoiCount1Text().setVisibility(View.VISIBLE);
            h.getPoiCountText().setVisibility(View.GONE);
            h.getToolLayout().setVisibility(View.VISIBLE);
            h.getAuthorText().setVisibility(View.VISIBLE);
            h.getPraiseCountText().setVisibility(View.VISIBLE);
            h.getPraiseImage().setVisibility(View.VISIBLE);
            h.getPublishText().setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 1 inflates a record card; any other type inflates the empty-data layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtils.log(LOG_TAG, "onCreateViewHolder");
        if (viewType == 1) {
            return new TourRecordListViewHolder(LayoutInflater.from(context).inflate(R.layout.tourrecord_list_item, parent, false));
        } else {
            return new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_empty_data, parent, false));
        }
    }

    /**
     * Appends rather than replaces, and a null or empty list is ignored with no redraw. A full
     * notifyDataSetChanged is used because the first append to an empty adapter turns item 0 from
     * the empty view type into a card.
     */
    public void refreshData(List<TourRecordIndex> list) {
        if (list != null && list.size() > 0) {
            tourRecords.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setOnClickListener(TourRecordActionListener l) {
        this.listener = l;
    }

    /**
     * Holds one card's views, looked up once by id, plus the id of the record last bound to it.
     * Click handlers are attached once here and find the current record through getLayoutPosition
     * or the stored id.
     */
    public class TourRecordListViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set in onBindViewHolder and read by the whole-card click handler.
         */
        private String tourRecordId;
        private Button praiseHotButton;
        private ImageButton praiseButton;
        private ImageView headImage;
        private ImageView coverImage;
        private TextView authorText;
        private TextView titleText;
        private TextView publishText;
        private ImageView line0Image;
        private ImageView praiseImage;
        private TextView poiCountText;
        private TextView poiCount1Text;
        private TextView dateText;
        private TextView praiseCountText;
        private LinearLayout toolLayout;
        private DrawableCenterTextView shareText;
        private DrawableCenterTextView commentText;
        private DrawableCenterTextView praiseText;

        public TourRecordListViewHolder(View itemView) {
            super(itemView);
            if (itemView != null) {
                praiseHotButton = itemView.findViewById(R.id.btn_tourrecord_praisehot);
                praiseButton = itemView.findViewById(R.id.btn_tourrecord_praise);
                headImage = itemView.findViewById(R.id.img_tourrecord_head);
                coverImage = itemView.findViewById(R.id.img_tourrecord_cover);
                authorText = itemView.findViewById(R.id.txt_tourrecord_author);
                titleText = itemView.findViewById(R.id.txt_tourrecord_title);
                publishText = itemView.findViewById(R.id.txt_tourrecord_publish);
                line0Image = itemView.findViewById(R.id.img_line0);
                praiseImage = itemView.findViewById(R.id.img_tourrecord_praise);
                poiCountText = itemView.findViewById(R.id.txt_tourrecord_poicount);
                poiCount1Text = itemView.findViewById(R.id.txt_tourrecord_poicount1);
                dateText = itemView.findViewById(R.id.txt_tourrecord_date);
                praiseCountText = itemView.findViewById(R.id.txt_tourrecord_praisecount);
                toolLayout = itemView.findViewById(R.id.layout_tool_tourrecord);
                shareText = itemView.findViewById(R.id.txt_tourrecord_share);
                commentText = itemView.findViewById(R.id.txt_tourrecord_comment);
                praiseText = itemView.findViewById(R.id.txt_tourrecord_praise);
                // A tap elsewhere on the card calls onShareClick with the record id stored at bind
                // time and the title as currently displayed.
                itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onShareClick(getTourRecordId(), getTitle());
                        }
                    }
                });
                praiseText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Disabled to block repeated taps. It stays disabled until
                            // onBindViewHolder runs for this row again, for example after
                            // notifyItemChanged.
                            getPraiseText().setEnabled(false);
                            // Passes the applaud flag as it was before the tap (false without
                            // dynamic info) and the holder's current layout position.
                            listener.onPraiseClick(tourRecords.get(getLayoutPosition()).getId(), getLayoutPosition(), tourRecords.get(getLayoutPosition()).getDynamicinfo() != null && tourRecords.get(getLayoutPosition()).getDynamicinfo().isApplaudflag());
                        }
                    }
                });
                commentText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Logs an analytics event through MobclickAgent before forwarding the
                            // comment click.
                            MobclickAgent.onEvent(context, "5carlifezjyremark2");
                            TourRecordIndex record = tourRecords.get(getLayoutPosition());
                            listener.onCommentClick(record.getId(), record.getDynamicinfo() != null && record.getDynamicinfo().isApplaudflag(), getTitle());
                        }
                    }
                });
                praiseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Same praise callback as the praise text, but disables this image
                            // button instead.
                            getPraiseButton().setEnabled(false);
                            listener.onPraiseClick(tourRecords.get(getLayoutPosition()).getId(), getLayoutPosition(), tourRecords.get(getLayoutPosition()).getDynamicinfo().isApplaudflag());
                        }
                    }
                });
                praiseHotButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Logs an analytics event, then reports the record's zjid rather than
                            // its id.
                            MobclickAgent.onEvent(context, "5homepageenter1");
                            listener.onHeaderClick(tourRecords.get(getLayoutPosition()).getZjid());
                        }
                    }
                });
            }
        }

        public String getTitle() {
            // Reads the title from the bound view, so it is the name as displayed and empty when
            // the record had none. Returns "" only when the title view was not found.
            return titleText != null ? titleText.getText().toString() : "";
        }

        public String getTourRecordId() {
            return tourRecordId;
        }

        /**
         * Returns the value just assigned; the caller in this adapter ignores it.
         */
        public String setTourRecordId(String tourRecordId) {
            return this.tourRecordId = tourRecordId;
        }

        public Button getPraiseHotButton() {
            return praiseHotButton;
        }

        public ImageButton getPraiseButton() {
            return praiseButton;
        }

        public ImageView getHeadImage() {
            return headImage;
        }

        public ImageView getCoverImage() {
            return coverImage;
        }

        public TextView getAuthorText() {
            return authorText;
        }

        public TextView getTitleText() {
            return titleText;
        }

        public TextView getPublishText() {
            return publishText;
        }

        public ImageView getLine0Image() {
            return line0Image;
        }

        public ImageView getPraiseImage() {
            return praiseImage;
        }

        public TextView getPoiCountText() {
            return poiCountText;
        }

        public TextView getPoiCount1Text() {
            return poiCount1Text;
        }

        public TextView getDateText() {
            return dateText;
        }

        public TextView getPraiseCountText() {
            return praiseCountText;
        }

        public LinearLayout getToolLayout() {
            return toolLayout;
        }

        public DrawableCenterTextView getShareText() {
            return shareText;
        }

        public DrawableCenterTextView getCommentText() {
            return commentText;
        }

        public DrawableCenterTextView getPraiseText() {
            return praiseText;
        }

    }

    /**
     * Holder with nothing to bind, used for the single row shown while the list is empty.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Implemented by the host to receive card clicks. Every callback here takes the record id from
     * getId, except onHeaderClick, which receives getZjid.
     */
    public interface TourRecordActionListener {

        void onShareClick(String tourRecordId, String title);

        /**
         * state is the record's applaud flag at the moment of the tap, and position is the
         * holder's layout position.
         */
        void onPraiseClick(String tourRecordId, int position, boolean state);

        void onCommentClick(String tourRecordId, boolean state, String title);

        void onHeaderClick(String zjid);
    }

}
