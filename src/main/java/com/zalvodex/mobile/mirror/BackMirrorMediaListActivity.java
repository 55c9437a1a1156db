/*
 * Shows a device's rear-mirror events as a date-grouped list, with pull-to-refresh, load-more
 * paging, a type filter popup, a start/end time filter popup, sharing and navigation to a media
 * detail screen. onCreate binds views, builds the list, animators and pickers; initLoaderData
 * attaches the adapter and asks the presenter for the first page, and the presenter answers
 * through showEvents and showEventTypes. showEvents flattens the accumulated events into the items
 * list the adapter reads, inserting a date header before each group. Popup open/closed state is
 * kept in the arrow images' tags ("show" or empty). Confirming a filter copies its choice into the
 * state onRefresh reads, then reloads from the first page.
 */
package com.zalvodex.mobile.mirror;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.R2;
import com.zalvodex.mobile.entity.SharedEnum;
import com.zalvodex.mobile.mirror.adapter.EventTypeGridViewAdapter;
import com.zalvodex.mobile.mirror.adapter.VideoRecordAdapter;
import com.zalvodex.mobile.mirror.adapter.VideoRecordItemAdapter;
import com.zalvodex.mobile.mirror.entity.EventType;
import com.zalvodex.mobile.mirror.entity.RvmEvent;
import com.zalvodex.mobile.mirror.entity.RvmMedia;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.shared.ShareDialog;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;
import com.zalvodex.mobile.widget.DividerItemDecoration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.cyvolin.database.entity.SessionVehicleInfoBean;

import app.mirror.media.EventView;
import app.mirror.media.RvmEventPresenter;

import app.mvp.PresenterFactory;

import bundle.ShareBuilder;
import bundle.ShareDialogUpdateException;

import app.storage.SessionManager;

@Route(path = "/old/BackMirrorMediaListActivity")
public class BackMirrorMediaListActivity extends BaseMvpActivity<RvmEventPresenter> implements EventView,
        VideoRecordAdapter.OnEventClickListener, CustomeSwipeRefreshLayout.OnPullRefreshListener,
        CustomeSwipeRefreshLayout.OnPushLoadMoreListener, VideoRecordItemAdapter.OnMediaClickListener {

    /**
     * Set up in initView; its pull and push listeners route back to onRefresh and onLoadMore.
     */
    public CustomeSwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    /**
     * Flat list shared with recordAdapter: each entry is either a HashMap header holding key
     * "date" or an RvmEvent, rebuilt from events on every showEvents.
     */
    public List<Object> items = new ArrayList<>();
    /**
     * All events received so far; cleared only when a non-load-more response arrives, so pages
     * accumulate here.
     */
    public List<RvmEvent> events = new ArrayList<>();
    public boolean refreshing;
    public VideoRecordAdapter recordAdapter;
    /**
     * Paging cursor returned by the presenter as reportContext; onLoadMore sends it back, and a
     * null or empty value disables further loading.
     */
    public String queryKey;
    public ShareDialog shareDialog;

    // header
    @BindView(R2.id.layout_tab_type)
    public LinearLayout layoutTabType;
    @BindView(R2.id.layout_tab_time)
    public LinearLayout layoutTabTime;
    @BindView(R2.id.layout_screen_popup)
    public LinearLayout layoutScreenPopup;
    @BindView(R2.id.img_tab_arrow_type)
    public ImageView imgTabArrowType;
    @BindView(R2.id.img_tab_arrow_time)
    public ImageView imgTabArrowTime;
    @BindView(R2.id.txt_tab_title_type)
    public TextView txtTabTitleType;
    @BindView(R2.id.txt_tab_title_time)
    public TextView txtTabTitleTime;
    @BindView(R2.id.layout_popup_content_type)
    public ConstraintLayout layoutPopupContentType;
    @BindView(R2.id.grid_view_content_type)
    public GridView gridViewContentType;
    @BindView(R2.id.btn_type_no)
    public Button btnTypeNo;
    @BindView(R2.id.btn_type_confirm)
    public Button btnTypeConfirm;
    @BindView(R2.id.layout_popup_content_time)
    public ConstraintLayout layoutPopupContentTime;
    @BindView(R2.id.edit_screen_start_time)
    public EditText editScreenStartTime;
    @BindView(R2.id.edit_screen_end_time)
    public EditText editScreenEndTime;
    @BindView(R2.id.btn_time_cancel)
    public Button btnTimeCancel;
    @BindView(R2.id.btn_time_confirm)
    public Button btnTimeConfirm;

    public EventTypeGridViewAdapter eventTypeAdapter;

    public LinearInterpolator interpolator;
    public ObjectAnimator typeArrowOpenAnimator;
    public ObjectAnimator typeArrowCloseAnimator;
    public ObjectAnimator timeArrowOpenAnimator;
    public ObjectAnimator timeArrowCloseAnimator;
    public SingleDateAndTimePickerDialog startTimePicker;
    public SingleDateAndTimePickerDialog endTimePicker;
    public Date startDate;
    public Date endDate;
    /**
     * Dates last confirmed with the time filter; reopening the time tab copies them back into
     * startDate and endDate so unconfirmed picker choices are discarded.
     */
    public Date appliedStartDate;
    public Date appliedEndDate;
    /**
     * Same pattern the pickers write into the text fields, so applied dates redisplay in the same
     * form.
     */
    public SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    @Override
    public PresenterFactory<RvmEventPresenter> initPresenterFactory() {
        // Passes this activity twice to the presenter constructor.
        return new PresenterFactory<RvmEventPresenter>() {
            @Override
            public RvmEventPresenter create() {
                return new RvmEventPresenter(BackMirrorMediaListActivity.this, BackMirrorMediaListActivity.this);
            }
        };
    }

    @Override
    public void showEvents(List<RvmEvent> data, String reportContext, boolean loadmore) {
        refreshing = false;
        if (!loadmore) {
            events.clear();
        }
        items.clear();
        if (null != data) {
            events.addAll(data);
        }

        // Grouping consumes its input, so it works on a copy and leaves events intact for the next
        // page to be appended.
        List<RvmEvent> restList = new ArrayList<>();
        restList.addAll(events);
        queryKey = reportContext;
        groupEventsByDate(restList);
        // Each call removes at least the first remaining event, so the loop ends once every event
        // has been placed under a date header.
        while (restList.size() > 0) {
            groupEventsByDate(restList);
        }
        recordAdapter.notifyDataSetChanged();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Parsing with a date-only pattern reads the leading "yyyy-MM-dd" and ignores any trailing
     * time text, so formatting back yields just the day used as the grouping key; an unparsable
     * string gives "", grouping those events together.
     */
    public final String formatDate(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        String dateString = "";
        try {
            date = sdf.parse(dateStr);
            dateString = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * Takes the first remaining event's day, appends a header and that event to items, then
     * appends every later event with the same day, wherever it sits in the list. For days A, B, A,
     * C the first call yields header A, e1, e3; later calls yield header B, e2 and header C, e4.
     * Matches are collected first and removed after the scan so indices stay valid while
     * iterating.
     */
    public final void groupEventsByDate(List<RvmEvent> restList) {
        if (restList.size() <= 0) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        List<RvmEvent> resultList = new ArrayList<>();
        String sDate = formatDate(restList.get(0).getCreatetime());
        map.put("date", sDate);
        items.add(map);
        items.add(restList.get(0));
        // Removing the first event before the scan keeps it from being matched and added a second
        // time.
        restList.remove(0);
        for (int i = 0; i < restList.size(); i++) {
            String current = formatDate(restList.get(i).getCreatetime());
            if (sDate.equals(current)) {
                resultList.add(restList.get(i));
                items.add(restList.get(i));
            }
        }
        for (int i = 0; i < resultList.size(); i++) {
            // Removal is by object, so each matched event leaves restList and is never grouped
            // again.
            restList.remove(resultList.get(i));
        }
    }

    @Override
    public void showEventTypes(List<EventType> types) {
        // The first type list creates and attaches the grid adapter; later lists reuse it so its
        // selection state is kept.
        if (eventTypeAdapter == null) {
            eventTypeAdapter = new EventTypeGridViewAdapter(this, types);
            gridViewContentType.setAdapter(eventTypeAdapter);
        } else {
            eventTypeAdapter.setEventTypes(types);
        }
    }

    @Override
    public void hideLoading() {
        // The refresh spinner is separate from the base loading indicator, so it is stopped here
        // as well.
        super.hideLoading();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Must run after ButterKnife.bind, since the animators target the bound arrow images, and
     * before initLoaderData, which needs recyclerView.
     */
    public final void initView() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnPullRefreshListener(this);
        swipeRefreshLayout.setOnPushLoadMoreListener(this);

        recyclerView = findViewById(R.id.video_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(1));

        initAnimators();
    }

    /**
     * Open animators rotate an arrow from 0 to 180 degrees and close animators rotate it back,
     * each over 200 ms at constant speed, so the arrow reflects its popup's state.
     */
    public final void initAnimators() {
        interpolator = new LinearInterpolator();

        typeArrowOpenAnimator = ObjectAnimator.ofFloat(imgTabArrowType,"rotation",0f,180f);
        typeArrowOpenAnimator.setDuration(200);
        typeArrowOpenAnimator.setInterpolator(interpolator);

        typeArrowCloseAnimator = ObjectAnimator.ofFloat(imgTabArrowType,"rotation",180f,0f);
        typeArrowCloseAnimator.setDuration(200);
        typeArrowCloseAnimator.setInterpolator(interpolator);

        timeArrowOpenAnimator = ObjectAnimator.ofFloat(imgTabArrowTime,"rotation",0f,180f);
        timeArrowOpenAnimator.setDuration(200);
        timeArrowOpenAnimator.setInterpolator(interpolator);

        timeArrowCloseAnimator = ObjectAnimator.ofFloat(imgTabArrowTime,"rotation",180f,0f);
        timeArrowCloseAnimator.setDuration(200);
        timeArrowCloseAnimator.setInterpolator(interpolator);
    }

    /**
     * Each picker is built once and reused; the null checks make repeat calls do nothing.
     */
    public final void initTimePickers() {
        if (null == startTimePicker) {
            startTimePicker = new SingleDateAndTimePickerDialog.Builder(this)
                    .bottomSheet() //设置bottomSheet
                    .curved() //设置弯曲
                    .displayHours(true)//是否显示小时
                    .displayMinutes(true)//是否显示分钟
                    .backgroundTranslucent(false)//设置背景是否透明
                    .minutesStep(1)
                    .displayAmPm(false)//是否显示上下午
                    .mainColor(Color.parseColor("#2a2a2a"))
                    .titleTextColor(Color.parseColor("#ff6f56"))
                    .displayListener(new SingleDateAndTimePickerDialog.DisplayListener() {
                        @Override
                        public void onDisplayed(SingleDateAndTimePicker picker) {
                            // While the picker is shown an empty field gets blue placeholder text,
                            // which onDismiss and dismiss remove unless a chosen date has replaced
                            // it.
                            if (TextUtils.isEmpty(editScreenStartTime.getText())) {
                                editScreenStartTime.setTextColor(getResources().getColor(R.color.main_blue));
                                editScreenStartTime.setText("选择中");
                            }
                        }

                        @Override
                        public void onDismiss() {
                            if ("选择中".equals(editScreenStartTime.getText().toString())) {
                                editScreenStartTime.setText("");
                                editScreenStartTime.setTextColor(getResources().getColor(R.color.txt_color_black));
                            }
                        }
                    })
                    .title("取消")
                    .listener(new SingleDateAndTimePickerDialog.Listener() {
                        @Override
                        public void onDateSelected(Date date) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                            // Future times are rejected, and so is a start later than the chosen
                            // end; an equal start and end is allowed. Rejected picks leave
                            // startDate and the field unchanged.
                            if (date.getTime() > System.currentTimeMillis()) {
                                ToastUtils.showToast("所选日期不能超过当前日期");
                                return;
                            }
                            if (null != endDate && endDate.getTime() < date.getTime()) {
                                ToastUtils.showToast("所选日期不能晚于结束时间");
                                return;
                            }
                            // Only startDate changes here; the applied value stays as it was until
                            // the time confirm button copies it.
                            startDate = date;
                            editScreenStartTime.setTextColor(getResources().getColor(R.color.txt_color_black));
                            editScreenStartTime.setText(sdf.format(date));
                        }

                        @Override
                        public void dismiss() {
                            // Closing via the title button also clears the placeholder, as
                            // onDismiss does.
                            startTimePicker.dismiss();
                            if ("选择中".equals(editScreenStartTime.getText().toString())) {
                                editScreenStartTime.setText("");
                                editScreenStartTime.setTextColor(getResources().getColor(R.color.txt_color_black));
                            }
                        }
                    }).build();
        }
        // Mirror of the start picker, writing endDate and editScreenEndTime.
        if (null == endTimePicker) {
            endTimePicker = new SingleDateAndTimePickerDialog.Builder(this)
                    .bottomSheet() //设置bottomSheet
                    .curved() //设置弯曲
                    .displayHours(true)//是否显示小时
                    .displayMinutes(true)//是否显示分钟
                    .backgroundTranslucent(false)//设置背景是否透明
                    .minutesStep(1)
                    .displayAmPm(false)//是否显示上下午
                    .mainColor(Color.parseColor("#2a2a2a"))
                    .titleTextColor(Color.parseColor("#ff6f56"))
                    .displayListener(new SingleDateAndTimePickerDialog.DisplayListener() {
                        @Override
                        public void onDisplayed(SingleDateAndTimePicker picker) {
                            if (TextUtils.isEmpty(editScreenEndTime.getText())) {
                                editScreenEndTime.setTextColor(getResources().getColor(R.color.main_blue));
                                editScreenEndTime.setText("选择中");
                            }
                        }

                        @Override
                        public void onDismiss() {
                            if ("选择中".equals(editScreenEndTime.getText().toString())) {
                                editScreenEndTime.setText("");
                                editScreenEndTime.setTextColor(getResources().getColor(R.color.txt_color_black));
                            }
                        }
                    })
                    .title("取消")
                    .listener(new SingleDateAndTimePickerDialog.Listener() {
                        @Override
                        public void onDateSelected(Date date) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                            // Future times are rejected, and so is an end earlier than the chosen
                            // start; equal times pass.
                            if (date.getTime() > System.currentTimeMillis()) {
                                ToastUtils.showToast("所选日期不能超过当前日期");
                                return;
                            }
                            if (null != startDate && startDate.getTime() > date.getTime()) {
                                ToastUtils.showToast("所选日期不能早于起始时间");
                                return;
                            }
                            // Only endDate changes here; the applied value stays as it was until
                            // the time confirm button copies it.
                            endDate = date;
                            editScreenEndTime.setTextColor(getResources().getColor(R.color.txt_color_black));
                            editScreenEndTime.setText(sdf.format(date));
                        }

                        @Override
                        public void dismiss() {
                            // Closing via the title button also clears the placeholder, as
                            // onDismiss does.
                            endTimePicker.dismiss();
                            if ("选择中".equals(editScreenEndTime.getText().toString())) {
                                editScreenEndTime.setText("");
                                editScreenEndTime.setTextColor(getResources().getColor(R.color.txt_color_black));
                            }
                        }
                    }).build();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record);
        ButterKnife.bind(this);

        initView();
        initTimePickers();
    }

    @Override
    public void onPushEnable(boolean enable) {

    }

    @Override
    public void onLoadMore() {
        // Without network the spinner is stopped and no request is made.
        if (!NetworkUtils.checkNetwork()) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            return;
        }
        // An empty cursor means the last page was reached, so load-more is switched off rather
        // than refetching the first page.
        if (null == queryKey || queryKey.equals("")) {
            swipeRefreshLayout.setLoadMore(false);
            return;
        }
        // The current type selection (null before types arrive) and the pending dates are sent
        // with the cursor.
        presenter.loadEvents(queryKey, eventTypeAdapter == null ? null : eventTypeAdapter.getSelectedIds(), startDate, endDate, false);
    }

    @Override
    public void onRefresh() {
        // Without network the spinner is stopped and no request is made.
        if (!NetworkUtils.checkNetwork()) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            return;
        }
        refreshing = true;
        // An empty key requests the first page with the current filters; showEvents then replaces
        // events when the response is not marked as load-more.
        presenter.loadEvents("", eventTypeAdapter == null ? null : eventTypeAdapter.getSelectedIds(), startDate, endDate, false);
    }

    @Override
    public void initLoaderData() {
        if (items == null) {
            return;
        }
        // The adapter holds the same items instance that showEvents clears and refills, so
        // notifyDataSetChanged is enough to redraw.
        recordAdapter = new VideoRecordAdapter(this, items);
        recordAdapter.setOnGrideItemClickListener(this);
        recordAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(recordAdapter);

        // The first load sends no type or date filters and passes true as the last argument,
        // unlike refresh and load-more.
        presenter.loadEvents("", null, null, null, true);
    }

    @Override
    public void onShareClick(String eventId) {
        showShareDialog(eventId);
    }

    public final void showShareDialog(String eventId) {
        // Without network or a current vehicle the dialog is silently not shown.
        if (!NetworkUtils.checkNetwork()) {
            return;
        }

        SessionVehicleInfoBean info = SessionManager.getInstance().getCurrentVehicle();
        if (info == null) {
            return;
        }

        // Share parameters identify the back-mirror share type, the event and the current vehicle.
        Bundle bundle = ShareBuilder.withStyle(0)
                .setShareParams(SharedEnum.BackMirror.getType(), eventId, info.getVehicleid(), "", "",
                        "removeSimulated")
                .fillDefaults();

        // An existing dialog is updated with the new bundle; if update throws, a new dialog is
        // created with the bundle instead.
        if (shareDialog == null) {
            shareDialog = new ShareDialog();
            shareDialog.setArguments(bundle);
        } else {
            try {
                shareDialog.update(bundle);
            } catch (ShareDialogUpdateException e) {
                shareDialog = new ShareDialog();
                shareDialog.setArguments(bundle);
            }
        }
        shareDialog.show(getSupportFragmentManager(), "Dialog");

        // Records an analytics event for each share dialog shown.
        MobclickAgent.onEvent(this, "607listsharephoto");
    }

    @Override
    public void onMediaClick(int eventIndex, String eventId, RvmMedia rvmMedia) {
        // Navigation happens only when a current vehicle exists; otherwise the click is ignored.
        SessionVehicleInfoBean bean = SessionManager.getInstance().getCurrentVehicle();
        if (bean != null) {
            BackMirrorMediaDetailActivity.startForEvent(this, bean.getVehicleid(), eventId, eventIndex);
        }
    }

    @OnClick({R2.id.layout_tab_type, R2.id.layout_tab_time, R2.id.img_screen_popup_background, R2.id.edit_screen_start_time, R2.id.edit_screen_end_time,
            R2.id.btn_time_cancel, R2.id.btn_time_confirm, R2.id.btn_type_no, R2.id.btn_type_confirm})
    public void onViewClicked(View view) {
        // Popup state lives in the arrow tags: "show" means that tab's popup is open, and at most
        // one tag holds "show" after any branch.
        int id = view.getId();
        if (id == R.id.layout_tab_type) {
            // Clicking the open type tab closes the overlay; otherwise any open time tab is
            // visually reset and the overlay opens with the type content.
            if ("show".equals(imgTabArrowType.getTag())) {
                imgTabArrowType.setTag("");
                layoutScreenPopup.setVisibility(View.GONE);
                typeArrowCloseAnimator.start();
                imgTabArrowType.setImageResource(R.mipmap.switch_down);
                txtTabTitleType.setTextColor(getResources().getColor(R.color.txt_color_black));

            } else {
                if ("show".equals(imgTabArrowTime.getTag())) {
                    timeArrowCloseAnimator.start();
                    imgTabArrowTime.setImageResource(R.mipmap.switch_down);
                    txtTabTitleTime.setTextColor(getResources().getColor(R.color.txt_color_black));
                }
                imgTabArrowType.setTag("show");
                imgTabArrowTime.setTag("");
                typeArrowOpenAnimator.start();
                imgTabArrowType.setImageResource(R.mipmap.book_home_icon_down_blue);
                txtTabTitleType.setTextColor(getResources().getColor(R.color.main_blue));
                layoutScreenPopup.setVisibility(View.VISIBLE);
                layoutPopupContentType.setVisibility(View.VISIBLE);
                layoutPopupContentTime.setVisibility(View.GONE);
            }
        } else if (id == R.id.layout_tab_time) {
            // Clicking the open time tab closes the overlay; otherwise the overlay opens with the
            // time content and any open type tab is reset.
            if ("show".equals(imgTabArrowTime.getTag())) {
                imgTabArrowTime.setTag("");
                timeArrowCloseAnimator.start();
                imgTabArrowTime.setImageResource(R.mipmap.switch_down);
                layoutScreenPopup.setVisibility(View.GONE);
                txtTabTitleTime.setTextColor(getResources().getColor(R.color.txt_color_black));
            } else {
                layoutScreenPopup.setVisibility(View.VISIBLE);
                layoutPopupContentTime.setVisibility(View.VISIBLE);
                layoutPopupContentType.setVisibility(View.GONE);
                timeArrowOpenAnimator.start();
                imgTabArrowTime.setImageResource(R.mipmap.book_home_icon_down_blue);
                txtTabTitleTime.setTextColor(getResources().getColor(R.color.main_blue));
                if ("show".equals(imgTabArrowType.getTag())) {
                    typeArrowCloseAnimator.start();
                    imgTabArrowType.setImageResource(R.mipmap.switch_down);
                    txtTabTitleType.setTextColor(getResources().getColor(R.color.txt_color_black));
                }
                imgTabArrowType.setTag("");
                imgTabArrowTime.setTag("show");
                // Pending dates and text fields are reset to the last confirmed values, so picks
                // made without confirming do not carry over.
                startDate = appliedStartDate;
                endDate = appliedEndDate;
                if (null != appliedStartDate) {
                    editScreenStartTime.setText(dateTimeFormat.format(appliedStartDate));
                } else {
                    editScreenStartTime.setText("");
                }
                if (null != appliedEndDate) {
                    editScreenEndTime.setText(dateTimeFormat.format(appliedEndDate));
                } else {
                    editScreenEndTime.setText("");
                }
            }
        } else if (id == R.id.img_screen_popup_background) {
            // Tapping outside closes the overlay and passes false to restoreSelection, where the
            // type confirm button passes true.
            hideFilterPopups();
            if (eventTypeAdapter != null) {
                eventTypeAdapter.restoreSelection(false);
            }
        } else if (id == R.id.btn_type_no) {
            // clear all selection
            eventTypeAdapter.selectAll(false);
        } else if (id == R.id.btn_type_confirm) {
            hideFilterPopups();
            // The title follows the selection count: several types show a generic label, one shows
            // that type's name, none shows the default label.
            eventTypeAdapter.restoreSelection(true);
            List<EventType> selectedTypes = eventTypeAdapter.getSelectedTypes();
            if (null != selectedTypes) {
                if (selectedTypes.size() > 1)
                    txtTabTitleType.setText("自选类型");
                else if (selectedTypes.size() == 1)
                    txtTabTitleType.setText(selectedTypes.get(0).name);
                else
                    txtTabTitleType.setText("拍摄类型");
            }
            // Load-more is ended before reloading so the new filtered first page is not mixed with
            // a running page request.
            swipeRefreshLayout.finishLoadMore();
            onRefresh();
        } else if (id == R.id.edit_screen_start_time) {
            // The picker opens at the current pending date, or at the present time when none is
            // set.
            if (null != startDate) {
                startTimePicker.setDefaultDate(startDate);
            } else {
                startTimePicker.setDefaultDate(new Date());
            }
            startTimePicker.display();
        } else if (id == R.id.edit_screen_end_time) {
            if (null != endDate) {
                endTimePicker.setDefaultDate(endDate);
            } else {
                endTimePicker.setDefaultDate(new Date());
            }
            endTimePicker.display();
        } else if (id == R.id.btn_time_cancel) {
            // Only the text is cleared; btn_time_confirm then turns empty fields into null dates.
            editScreenStartTime.setText("");
            editScreenEndTime.setText("");
        } else if (id == R.id.btn_time_confirm) {
            hideFilterPopups();
            // An empty field clears its date, so cancel followed by confirm removes the time
            // filter.
            if (TextUtils.isEmpty(editScreenStartTime.getText())) {
                startDate = null;
            }
            if (TextUtils.isEmpty(editScreenEndTime.getText())) {
                endDate = null;
            }
            appliedStartDate = startDate;
            appliedEndDate = endDate;
            // Load-more is ended before reloading with the newly applied dates.
            swipeRefreshLayout.finishLoadMore();
            onRefresh();
        }
    }

    /**
     * Only the tab whose tag is "show" gets its arrow and title reset, then both tags are cleared
     * and the overlay hidden, so it works whichever popup, if any, is open.
     */
    public final void hideFilterPopups() {
        if ("show".equals(imgTabArrowType.getTag())) {
            typeArrowCloseAnimator.start();
            imgTabArrowType.setImageResource(R.mipmap.switch_down);
            txtTabTitleType.setTextColor(getResources().getColor(R.color.txt_color_black));
        }
        if ("show".equals(imgTabArrowTime.getTag())) {
            timeArrowCloseAnimator.start();
            imgTabArrowTime.setImageResource(R.mipmap.switch_down);
            txtTabTitleTime.setTextColor(getResources().getColor(R.color.txt_color_black));
        }
        imgTabArrowType.setTag("");
        imgTabArrowTime.setTag("");
        layoutScreenPopup.setVisibility(View.GONE);
    }
}
