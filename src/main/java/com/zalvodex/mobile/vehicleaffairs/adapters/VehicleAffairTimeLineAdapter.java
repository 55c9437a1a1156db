/*
 * Builds a timeline list whose layout is driven by the LoadState field. Position 0 is always the
 * statistics header (type 0). Position 1 is a spacer (type 1) in HAVE_DATA or an empty-data layout
 * (type 4) in NO_DATA. Each position from 2 on maps to archives[position - 2] and shows a date row
 * (type 2) when isTimeflag is true, otherwise a content row (type 3). showArchives and
 * clearArchives change the list and state together and then redraw everything, while
 * updateStatistics redraws only the header. Content rows measure their dash line once after layout
 * and store the height on the Archives object, so later binds reuse it.
 */
package com.zalvodex.mobile.vehicleaffairs.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.vehicleaffairs.entity.Archives;
import com.zalvodex.mobile.vehicleaffairs.entity.ArchivesStatistics;

import java.util.List;

public class VehicleAffairTimeLineAdapter extends RecyclerView.Adapter {

    public static final String TAG = VehicleAffairTimeLineAdapter.class.getSimpleName();

    public List<Archives> archives;
    public ArchivesStatistics statistics;
    public Context context;
    public LayoutInflater inflater;

    public enum LoadState {
        INIT_DATA, HAVE_DATA, NO_DATA
    }

    /**
     * Starts as INIT_DATA, so only the header row exists until showArchives or clearArchives runs.
     */
    public LoadState state = LoadState.INIT_DATA;

    public VehicleAffairTimeLineAdapter(Context context, List<Archives> archives) {
        this.archives = archives;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * notifyItemChanged(0) rebinds only the header, since statistics are read from no other
     * position.
     */
    public void updateStatistics(ArchivesStatistics statistics) {
        this.setStatistics(statistics);
        notifyItemChanged(0);
    }

    /**
     * Stores the list reference without copying it, then switches to HAVE_DATA so rows from
     * position 2 on come from this list.
     */
    public void showArchives(List<Archives> archives) {
        this.setArchives(archives);
        this.setState(LoadState.HAVE_DATA);
        notifyDataSetChanged();
    }

    public void clearArchives() {
        // Safe to null because in NO_DATA neither getItemCount nor getItemViewType reads archives
        // for positions 0 and 1.
        this.archives = null;
        this.setState(LoadState.NO_DATA);
        notifyDataSetChanged();
    }

    /**
     * These setters change fields without notifying RecyclerView, so a caller using them alone
     * must trigger a redraw itself.
     */
    public void setStatistics(ArchivesStatistics statistics) {
        this.statistics = statistics;
    }

    public void setArchives(List<Archives> archives) {
        this.archives = archives;
    }

    public void setState(LoadState state) {
        this.state = state;
    }

    /**
     * Holds the content text, type icon and the dash line below the icon. A null view leaves all
     * three fields null.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {

        private TextView contentView;
        private ImageView iconView;
        private View dashlineView;

        public ContentViewHolder(View view) {
            super(view);
            if (view != null) {
                contentView = view.findViewById(R.id.txt_timeline_content);
                iconView = view.findViewById(R.id.img_timeline_icon);
                dashlineView = view.findViewById(R.id.img_timeline_dashline);
            }
        }

        public TextView getContentView() {
            return contentView;
        }

        public ImageView getIconView() {
            return iconView;
        }

        public View getDashlineView() {
            return dashlineView;
        }
    }

    /**
     * Holds the three counters in the header at position 0.
     */
    public class CountViewHolder extends RecyclerView.ViewHolder {

        private TextView allYearView;
        private TextView monthView;
        private TextView futureView;

        public CountViewHolder(View view) {
            super(view);
            if (view != null) {
                allYearView = view.findViewById(R.id.txt_vehicle_affair_allyear_count);
                monthView = view.findViewById(R.id.txt_vehicle_affair_currmonth_count);
                futureView = view.findViewById(R.id.txt_vehicle_affair_future_count);
            }
        }

        public TextView getAllYearView() {
            return allYearView;
        }

        public TextView getMonthView() {
            return monthView;
        }

        public TextView getFutureView() {
            return futureView;
        }
    }

    /**
     * Holds the single date text for rows whose Archives entry has isTimeflag set.
     */
    public class DateViewHolder extends RecyclerView.ViewHolder {

        private TextView dateView;

        public DateViewHolder(View view) {
            super(view);
            if (view != null) {
                dateView = view.findViewById(R.id.txt_timeline_time);
            }
        }

        public TextView getDateView() {
            return dateView;
        }
    }

    /**
     * Serves both the type 1 spacer and the type 4 empty-data layout. onBindViewHolder never binds
     * it.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public int getItemCount() {

        // Counts the header plus one row for position 1 plus one row per archive. For example,
        // HAVE_DATA with three archives gives 5, HAVE_DATA with an empty or null list gives 2, and
        // INIT_DATA gives 1.
        int count = 1;
        try {
            if (this.state == LoadState.INIT_DATA) {
                count = 1;
            } else if (this.state == LoadState.NO_DATA) {
                count = 1 + 1;
            } else if (this.state == LoadState.HAVE_DATA) {
                if (archives == null || archives.size() == 0) {
                    count = 1 + 1;
                } else {
                    count = 1 + 1 + archives.size();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // Position 0 is checked first, so the header wins in every state. Positions 2 and
            // above read archives at position minus 2; for example, position 4 checks
            // archives.get(2).isTimeflag().
            if (position == 0)
                return 0;
            else if (position == 1 && this.state == LoadState.NO_DATA)
                return 4;
            else if (position == 1 && this.state == LoadState.HAVE_DATA)
                return 1;
            else if (archives.get(position - 2).isTimeflag())
                return 2;
            else
                return 3;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the lookup throws, such as on a null list, and falls back to a content
        // row.
        return 3;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        try {
            // Dispatches on the holder class created for the view type, so the order of the checks
            // does not matter here.
            if (holder instanceof ContentViewHolder) {
                // Same offset of 2 that getItemViewType uses to skip the header and position 1.
                final Archives archive = archives.get(position - 2);
                if (!TextUtils.isEmpty(archive.getContent())) {
                    ((ContentViewHolder) holder).getContentView().setText(archive.getContent());
                } else {
                    ((ContentViewHolder) holder).getContentView().setText("");
                }

                // happentype 1 gets the red background, white text and a 28dp left padding to fit
                // the icon. Every other value gets the plain background and black text.
                if (archive.getHappentype() == 1) {
                    ((ContentViewHolder) holder).getContentView().setBackgroundResource(R.drawable.timeline_content_red_bg);
                    ((ContentViewHolder) holder).getContentView().setTextColor(Color.WHITE);
                    ((ContentViewHolder) holder).getContentView().setPadding(ScreenUtils2.dp2px(28f), ScreenUtils2.dp2px(10f), ScreenUtils2.dp2px(10f), ScreenUtils2.dp2px(10f));
                } else {
                    ((ContentViewHolder) holder).getContentView().setBackgroundResource(R.drawable.timeline_content_bg);
                    ((ContentViewHolder) holder).getContentView().setTextColor(context.getResources().getColor(R.color.txt_color_black));
                }

                // Maps archivestype 0 to 6 to icons. Any other value sets no icon, so the view
                // keeps whatever it showed before.
                switch (archive.getArchivestype()) {
                    case 0:
                        ((ContentViewHolder) holder).getIconView().setImageResource(R.mipmap.life_summary_icon_oil);
                        break;
                    case 1:
                        ((ContentViewHolder) holder).getIconView().setImageResource(R.mipmap.life_summary_icon_maintain);
                        break;
                    case 2:
                        ((ContentViewHolder) holder).getIconView().setImageResource(R.mipmap.life_summary_icon_repair);
                        break;
                    case 3:
                        ((ContentViewHolder) holder).getIconView().setImageResource(R.mipmap.life_summary_icon_insurance);
                        break;
                    case 4:
                        ((ContentViewHolder) holder).getIconView().setImageResource(R.mipmap.life_summary_icon_inspection);
                        break;
                    case 5:
                        ((ContentViewHolder) holder).getIconView().setImageResource(R.mipmap.life_summary_icon_other);
                        break;
                    case 6:
                        ((ContentViewHolder) holder).getIconView().setImageResource(R.mipmap.life_summary_icon_document);
                        break;
                }

                // Requires the dash line's parent to be a LinearLayout. The same params object is
                // changed and reapplied in both branches below.
                final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((ContentViewHolder) holder).getDashlineView().getLayoutParams();
                // A positive height was stored by an earlier measurement of this archive, so it is
                // applied directly without waiting for layout.
                if (archive.getHeight() > 0) {
                    params.height = archive.getHeight();
                    ((ContentViewHolder) holder).getDashlineView().setLayoutParams(params);
                    LogUtils.log(TAG, "Dashline height :" + holder.getLayoutPosition() + ":" + params.height);
                } else {
                    // Measure once laid out, then cache the dash line height on the item
                    ((ContentViewHolder) holder).getContentView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            try {
                                ((ContentViewHolder) holder).getContentView().getViewTreeObserver().removeOnPreDrawListener(this);

                                ((ContentViewHolder) holder).getIconView().measure(
                                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                                // Measured in the pre-draw pass, where the text has been laid out.
                                // The icon is measured unconstrained just above, so its natural
                                // height is used.
                                int txtHeight = ((ContentViewHolder) holder).getContentView().getMeasuredHeight();
                                int iconHeight = ((ContentViewHolder) holder).getIconView().getMeasuredHeight();
                                if (txtHeight > iconHeight) {
                                    // Worked example: text 150, icon 60 and a dp2px(10) of 30 give
                                    // 150 - 60 + 30 = 120. Text no taller than the icon gives 30.
                                    params.height = (txtHeight - iconHeight) + ScreenUtils2.dp2px(10f);
                                } else {
                                    params.height = ScreenUtils2.dp2px(10f);
                                }
                                // Stores the height on the data object, so the next bind of this
                                // archive takes the direct branch.
                                archive.setHeight(params.height);

                                LogUtils.log(TAG, "txtHeight:" + txtHeight + ",iconHeight:" + iconHeight + ",dashline height:" + holder.getLayoutPosition() + ":" + params.height);
                                ((ContentViewHolder) holder).getDashlineView().setLayoutParams(params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Returning true lets the current draw go ahead, with the new height
                            // taking effect on the next layout.
                            return true;
                        }
                    });
                }
            } else if (holder instanceof CountViewHolder) {
                // With null statistics the counters keep whatever text the view already had.
                if (statistics != null) {
                    ((CountViewHolder) holder).getAllYearView().setText("" + statistics.getTotalnumber());
                    ((CountViewHolder) holder).getMonthView().setText("" + statistics.getMonthnumber());
                    ((CountViewHolder) holder).getFutureView().setText("" + statistics.getFuturenumber());
                }
            } else if (holder instanceof DateViewHolder) {
                // Reads the same archive entry that getItemViewType used to choose the date type.
                if (!TextUtils.isEmpty(archives.get(position - 2).getDate())) {
                    ((DateViewHolder) holder).getDateView().setText(archives.get(position - 2).getDate());
                } else {
                    ((DateViewHolder) holder).getDateView().setText("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtils.log(TAG, "onCreateViewHolder:" + viewType);
        RecyclerView.ViewHolder holder = null;

        // View types match getItemViewType: 0 header, 1 spacer, 2 date, 3 content, 4 empty-data
        // layout.
        switch (viewType) {
            case 0:
                holder = new CountViewHolder(inflater.inflate(R.layout.item_vehicle_affair_timeline_item_count, parent, false));
                break;
            case 1:
                holder = new EmptyViewHolder(inflater.inflate(R.layout.item_vehicle_affair_timeline_item_dashline, parent, false));
                break;
            case 2:
                holder = new DateViewHolder(inflater.inflate(R.layout.item_vehicle_affair_timeline_item_date, parent, false));
                break;
            case 3:
                holder = new ContentViewHolder(inflater.inflate(R.layout.item_vehicle_affair_timeline_item_normal, parent, false));
                break;
            case 4:
                // Requires the layout root to be a RelativeLayout. Inflating with the parent gives
                // it layout params, which are then replaced with a wrap-content height whatever
                // the layout file declares.
                RelativeLayout emptyLayout = (RelativeLayout) inflater.inflate(R.layout.layout_empty_data, parent, false);
                ViewGroup.LayoutParams params = emptyLayout.getLayoutParams();
                params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                emptyLayout.setLayoutParams(params);

                holder = new EmptyViewHolder(emptyLayout);
                break;
            default:
                // Unknown view types fall back to a content row, matching the fallback in
                // getItemViewType.
                holder = new ContentViewHolder(inflater.inflate(R.layout.item_vehicle_affair_timeline_item_normal, parent, false));
        }

        return holder;
    }


}
