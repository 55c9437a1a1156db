/*
 * Shows the analysis of one driving trip: a score summary, six collapsible sections (time, oil,
 * distance, speed, behavior, track), a trip map link and a share action. initData requests the
 * analysis through TripAnalysisApi with a callback built on this fragment, and the show* methods
 * fill the views from the response entities. Those methods also cache formatted strings that
 * onClick later passes to TripTrackMapActivity. On the index page no trip id is sent and
 * pull-to-refresh stays on; with the argument "index" set to false, the trip named by "rtripid" is
 * loaded once the view exists. Login, logout and vehicle-switch events clear the trip id and set
 * needsReload, so the next initData resets the display before requesting.
 */
package com.zalvodex.mobile.analysis;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.activity.TripTrackMapActivity;
import com.zalvodex.mobile.amap.util.DrivingFormatUtils;
import com.zalvodex.mobile.analysis.entity.AvgOilAnalysis;
import com.zalvodex.mobile.analysis.entity.BehaviorAnalysis;
import com.zalvodex.mobile.analysis.entity.DistanceAnalysis;
import com.zalvodex.mobile.analysis.entity.DurationAnalysis;
import com.zalvodex.mobile.analysis.entity.SpeedAnalysis;
import com.zalvodex.mobile.analysis.entity.TrackAnalysis;
import com.zalvodex.mobile.analysis.view.DrivingDistanceView;
import com.zalvodex.mobile.analysis.view.DrivingPieChartView;
import com.zalvodex.mobile.analysis.view.DrivingScoreView;
import com.zalvodex.mobile.analysis.view.DrivingTimeView;
import com.zalvodex.mobile.analysis.view.DrivingTrackView;
import com.zalvodex.mobile.analysis.view.WarnListView;
import com.zalvodex.mobile.api.TripAnalysisApi;
import com.zalvodex.mobile.api.response.TripAnalysisResponse;
import com.zalvodex.mobile.entity.SharedEnum;
import com.zalvodex.mobile.entity.SharedRequestParams;
import com.zalvodex.mobile.event.LoginEvent;
import com.zalvodex.mobile.event.LogoutEvent;
import com.zalvodex.mobile.event.SwitchVehiclesEvent;
import com.zalvodex.mobile.home.fragments.HomeRefreshPagerBaseFragment;
import app.storage.SessionManager;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.FragmentCallbacks;
import com.zalvodex.mobile.view.SharedDialogFragment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 最近一次-驾驶分析
 */
public class DrivingAnalysisFragment extends HomeRefreshPagerBaseFragment implements View.OnClickListener, View.OnTouchListener, FragmentCallbacks {

    /**
     * Pull-to-refresh container around the page; refresh is turned off in findViews when this is
     * not the index page.
     */
    PullToRefreshScrollView refreshLayout;
    private View rootView;
    DrivingScoreView scoreView;
    private DrivingTrackView trackView;
    private DrivingPieChartView pieChartView;
    private DrivingTimeView timeView;
    private DrivingDistanceView distanceView;
    /**
     * Keyed by tab view id; bindPanelMaps fills this, tabMap and checkMap with the same six ids,
     * so a key found in one map can be looked up in the other two.
     */
    HashMap<Integer, LinearLayout> panelMap = new HashMap<Integer, LinearLayout>();
    private HashMap<Integer, RelativeLayout> tabMap = new HashMap<>();
    private HashMap<Integer, CheckBox> checkMap = new HashMap<>();
    /**
     * Trip shown or to be shown: read from the "rtripid" argument, replaced by showTrack, cleared
     * by the login, logout and vehicle events. It is sent to the API only off the index page, and
     * is always used for the map intent and for sharing.
     */
    String tripId;

    /**
     * Page title used by the pager base class.
     */
    @Override
    public String getTitle() {
        return "最近一次";
    }

    /**
     * Values cached by showScore, showAvgOil and showBehavior so onClick can hand them to the map
     * screen; they stay null (or 0) until data has been shown.
     */
    private int durationSeconds;
    private String runningCountStr;
    private String speedUpCountStr;
    private String speedDownCountStr;
    private String starStr;
    private String fuelBillsStr;
    private String carbonEmissionStr;
    private String currentAvgOilStr;
    private String durationStr;
    private String distanceStr;

    /**
     * Sets canShare, then collapses every section whatever the flag is: each check box is
     * unchecked, each panel hidden and both footers hidden. The flag only decides whether the tabs
     * stay clickable. It dereferences the footers, so it must run after findViews.
     */
    public void setPanelsEnabled(boolean enabled) {
        this.canShare = enabled;
        if (tabMap == null || panelMap == null || checkMap == null) {
            return;
        }

        // Every tab key is also present in checkMap and panelMap, so the get calls below find a
        // view.
        Iterator<Integer> tabIterator = tabMap.keySet().iterator();
        if (tabIterator != null) {
            while (tabIterator.hasNext()) {
                Integer key = tabIterator.next();
                tabMap.get(key).setClickable(enabled);
                checkMap.get(key).setChecked(false);
                panelMap.get(key).setVisibility(View.GONE);
            }

            // The two footers are not in the maps and are hidden separately.
            oilFooter.setVisibility(View.GONE);
            timeFooter.setVisibility(View.GONE);
        }
    }

    /**
     * 获取第一个数字所在的下标和长度
     *
     * @param str
     * @return int[]{start,length}
     */
    public int[] findFirstNumberRange(String str) {
        // Returns {start, length} of the first run of ASCII digits, or {0, 0} when there is none.
        // Example: "avg 62.5 km/h" gives {4, 2}, covering only "62", because the dot ends the run.
        int[] selectedRange = new int[]{0, 0};
        String regEx = "\\d+"; // 表示一个或多个数字
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        if (m.find()) {
            // indexOf of the matched text gives the same index as the match start, since no copy
            // of that digit run can appear before the first digit run.
            selectedRange[0] = str.indexOf(m.group());
            selectedRange[1] = m.group().length();
        }
        return selectedRange;
    }

    /**
     * Page type reported to the pager base class.
     */
    @Override
    public int getPageType() {
        return 0;
    }

    /**
     * A single instance is kept so removeCallbacks in onRefresh can cancel a pending run.
     */
    private Runnable refreshRunnable = new RefreshRunnable(this);

    /**
     * Called on pull: the indicator is closed at once, and the actual work runs in refreshRunnable
     * after a delay.
     */
    @Override
    public void onRefresh() {
        if (refreshLayout != null) {
            // Removing before posting means quick repeated pulls leave at most one pending run.
            // The delay is 1000 ms when the inherited longRefreshDelay flag is set, otherwise 500
            // ms.
            refreshLayout.onRefreshComplete();
            refreshLayout.removeCallbacks(refreshRunnable);
            refreshLayout.postDelayed(refreshRunnable, longRefreshDelay ? 1000L : 500L);
        }
    }

    private LinearLayout timeFooter;
    private LinearLayout oilFooter;
    /**
     * Defaults to true; onCreate overrides it from the "index" argument.
     */
    boolean isIndexPage = true;

    @Override
    public void initData() {
        // A null trip id asks for the latest trip; only a non-index page sends its own tripId.
        String rtripid = null;
        if (!isIndexPage) {
            rtripid = tripId;
        }

        // needsReload is set by the account and vehicle events. The display is reset to the
        // descriptive placeholders (type 1) once, before the new request goes out.
        if (needsReload) {
            resetScoreDisplay(1);
            needsReload = false;
        }

        // The callback is given this fragment and the activity; this fragment is also passed as
        // the last argument.
        TripAnalysisApi.getTripAnalysis(getActivity(), rtripid, new TripAnalysisCallback(this, getActivity(), this), this);
    }

    /**
     * Iterator over panelMap keys, reassigned on every tab click.
     */
    private Iterator<Integer> it;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the trip summary layout and the time panel open the track map. Every extra
            // comes from the fields cached by the show* methods, so before data arrives the extras
            // are null, or 0 for "obdtime".
            case R.id.fragment_driving_duration_panel:
            case R.id.fragment_driving_time_panel:
                Intent intent = new Intent(getActivity(), TripTrackMapActivity.class);
                intent.putExtra("rtripid", tripId);
                intent.putExtra("distance", distanceStr);
                intent.putExtra("duration", durationStr);
                // "obdtime" is the raw duration in seconds as an int, while "duration" is the
                // formatted text.
                intent.putExtra("obdtime", durationSeconds);
                intent.putExtra("currentavgoil", currentAvgOilStr);
                intent.putExtra("carbonemission", carbonEmissionStr);
                intent.putExtra("fuelbills", fuelBillsStr);
                intent.putExtra("star", starStr);
                intent.putExtra("speeddowntimesStr", speedDownCountStr);
                intent.putExtra("speeduptimesStr", speedUpCountStr);
                intent.putExtra("trunningtimesStr", runningCountStr);
                startActivity(intent);
                break;

            case R.id.fragment_driving_share_image:
                // The static needsVehicleSelection flag blocks sharing with a permission toast
                // before any other check.
                if (SessionManager.needsVehicleSelection) {
                    ToastUtils.show(getActivity().getString(R.string.tourist_no_permission));
                } else if (canShare && !TextUtils.isEmpty(tripId)) {
                    SharedRequestParams params = new SharedRequestParams();
                    params.setSharedEnum(SharedEnum.SingleTripYesTrack);
                    params.setDataid(tripId);
                    // Reads the vehicle id from the current vehicle, which is dereferenced without
                    // a null check.
                    params.setVehicleid(SessionManager.getInstance().getCurrentVehicle().getVehicleid());
                    SharedDialogFragment.newInstance(getActivity(), params).show(getActivity().getSupportFragmentManager(), "SharedDialogFragment");
                } else {
                    ToastUtils.show(getActivity().getString(R.string.driving_no_share_info_hint));
                }
                break;

            default:
                // Tabs behave as an accordion: the clicked tab toggles, and every other tab is
                // unchecked and its panel hidden. Example: with time open, tapping oil hides the
                // time panel, unchecks it, checks oil and shows the oil panel.
                it = panelMap.keySet().iterator();
                boolean isScrollNeeded = false;
                if (it != null && checkMap != null && panelMap != null) {
                    while (it.hasNext()) {
                        Integer i = it.next();
                        if (i == v.getId()) {
                            // The check box state is flipped first and then read back, so the
                            // panel follows the new state.
                            checkMap.get(i).setChecked(!checkMap.get(i).isChecked());
                            if (checkMap.get(i).isChecked()) {
                                panelMap.get(i).setVisibility(View.VISIBLE);
                                isScrollNeeded = true;
                            } else {
                                panelMap.get(i).setVisibility(View.GONE);
                            }
                        } else {
                            panelMap.get(i).setVisibility(View.GONE);
                            checkMap.get(i).setChecked(false);
                        }
                    }

                    // Short-circuit evaluation means checkMap is read here only when the oil tab
                    // itself was clicked. The oil footer appears only while that tab is open.
                    if (v.getId() == R.id.fragment_driving_oil_tab && checkMap.get(v.getId()).isChecked()) {
                        oilFooter.setVisibility(View.VISIBLE);
                    } else {
                        oilFooter.setVisibility(View.GONE);
                    }

                    // Same rule for the time footer and the time tab.
                    if (v.getId() == R.id.fragment_driving_time_tab && checkMap.get(v.getId()).isChecked()) {
                        timeFooter.setVisibility(View.VISIBLE);
                    } else {
                        timeFooter.setVisibility(View.GONE);
                    }

                    // The scroll runs only when a panel was opened, not when one was closed.
                    // Posting with a zero delay runs it on a later pass of the message loop, after
                    // this click returns and the new visibility has been applied.
                    if (isScrollNeeded) {
                        Handler handler = new Handler();
                        handler.postDelayed(new ScrollToViewRunnable(this, v), 0);
                    }
                }

                break;
        }
    }

    /**
     * Makes a list as tall as all its rows so it can sit inside the scroll view without scrolling
     * itself. Each row is built from the adapter and measured with measure(0, 0), which means
     * unspecified size. The row heights are summed and the dividers between rows are added.
     * Example: 3 rows of 40 px with a 2 px divider give 120 + 2 * 2 = 124 px.
     */
    public static void setListViewHeightByChildren(ListView listView) {
        // 获取ListView对应的Adapter
        Adapter listAdapter = listView.getAdapter();

        // An adapter must already be set. Callers invoke this only after setting one with at least
        // one suggestion, so the count - 1 divider term is never negative.
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listView.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Draws two bars for this trip's and the overall average fuel use. The larger value gets the
     * full 50 dp height and the smaller one is scaled by the ratio. Example: with a full height of
     * 150 px, a current value of 8.0 and a total of 6.4, the total bar is 150 * 0.8 = 120 px.
     * Equal values take the first branch and both bars are full height.
     */
    private void showAvgOil(AvgOilAnalysis analysis) {
        if (analysis != null) {
            int totalOilMaxHeight = ScreenUtils2.dp2px(getActivity(), 50);
            int totalOilBarWidth = ScreenUtils2.dp2px(getActivity(), 20);
            // The value is rounded to one decimal by formatDecimal and parsed back, so the bar
            // ratios and the labels use the same rounded numbers.
            float currentAvgoilTemp = Float.valueOf(DrivingFormatUtils.formatDecimal(analysis.getCurrentavgoil(), 1));
            int currentOilHeight = totalOilMaxHeight;

            // Cached for the map intent; the current value is the rounded float's string form.
            currentAvgOilStr = "" + currentAvgoilTemp;
            carbonEmissionStr = "" + analysis.getCarbonemission();
            float totalAvgoil = Float.valueOf(DrivingFormatUtils.formatDecimal(analysis.getTotalavgoil(), 1));

            if (currentAvgoilTemp >= totalAvgoil) {
                currentOilBar.setLayoutParams(createAnchorParams(RelativeLayout.LEFT_OF, totalOilBarWidth, totalOilMaxHeight));
                currentOilHeight = (int) (currentOilHeight * (totalAvgoil / currentAvgoilTemp));
                totalOilBar.setLayoutParams(createAnchorParams(RelativeLayout.RIGHT_OF, totalOilBarWidth, currentOilHeight));
            } else {
                totalOilBar.setLayoutParams(createAnchorParams(RelativeLayout.RIGHT_OF, totalOilBarWidth, totalOilMaxHeight));
                currentOilHeight = (int) (currentOilHeight * (currentAvgoilTemp / totalAvgoil));
                currentOilBar.setLayoutParams(createAnchorParams(RelativeLayout.LEFT_OF, totalOilBarWidth, currentOilHeight));
            }

            Drawable drawable;
            // A positive downpercent selects the yellow mark, and zero or negative selects the
            // blue one. The label always shows the absolute value with one decimal.
            if (analysis.getDownpercent() > 0) {
                drawable = getResources().getDrawable(R.drawable.icon_greenmarkyellow);
            } else {
                drawable = getResources().getDrawable(R.drawable.icon_greenmarkblue);
            }
            // setCompoundDrawables draws nothing unless bounds are set, so the drawable's minimum
            // size is used.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            downPercentText.setCompoundDrawables(drawable, null, null, null);
            downPercentText.setText(String.format(getString(R.string.driving_oil_percentage), DrivingFormatUtils.formatDecimal(Math.abs(analysis.getDownpercent()), 1)));

            SpannableString oilSS = new SpannableString(String.format(getString(R.string.driving_oil_avg_v), currentAvgoilTemp));
            // The span starts at 0 and is as long as the number's string form, so it colors the
            // number only when the format resource places the value first.
            oilSS.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.driving_score_color)), 0, ("" + currentAvgoilTemp).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            currentOilText.setText(oilSS);

            SpannableString totalOilSS = new SpannableString(String.format(getString(R.string.driving_oil_avg_v), totalAvgoil));
            totalOilSS.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.driving_score_color)), 0, ("" + totalAvgoil).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            totalOilText.setText(totalOilSS);
        }
    }

    /**
     * Bottom-aligns a bar of the given size and places it on one side of the center anchor view,
     * using LEFT_OF for the current bar and RIGHT_OF for the total bar.
     */
    private RelativeLayout.LayoutParams createAnchorParams(int align_method, int width, int height) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(align_method, R.id.fragment_driving_oil_barlayout_center);

        return params;
    }

    /**
     * Each of the three counts is formatted once with formatTimes; the same string is shown in its
     * label and cached for the map intent.
     */
    private void showBehavior(BehaviorAnalysis analysis) {
        if (analysis != null) {
            float runningcounttemp = analysis.getSpeeduptimes();
            float speedupConttemp = analysis.getTrunningtimes();
            float speeddowntimestemp = analysis.getSpeeddowntimes();

            speedDownCountStr = DrivingFormatUtils.formatTimes(speeddowntimestemp);
            speedUpCountStr = DrivingFormatUtils.formatTimes(runningcounttemp);
            runningCountStr = DrivingFormatUtils.formatTimes(speedupConttemp);

            speedUpCountText.setText(String.format(getString(R.string.driving_speedup_times), speedUpCountStr));
            speedDownCountText.setText(String.format(getString(R.string.driving_speeddown_times), speedDownCountStr));
            runningCountText.setText(String.format(getString(R.string.driving_running_times), runningCountStr));

            // The suggestion list is filled, and its height fitted, only when there is at least
            // one suggestion; otherwise it keeps its earlier content.
            if (analysis.getSuggestions() != null && analysis.getSuggestions().length > 0) {
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.listview_warning_item, analysis.getSuggestions());
                behaviorWarnList.setAdapter(arrayAdapter);
                setListViewHeightByChildren(behaviorWarnList);
            }
        }
    }

    /**
     * Shows the judged distance in the distance view and redraws it. Suggestions are set only when
     * there are any.
     */
    private void showDistance(DistanceAnalysis analysis) {
        if (analysis != null) {
            distanceView.setValue(DrivingFormatUtils.formatDistanceValue(analysis.getJudgedistance()));
            distanceView.refreshView();
            if (analysis.getSuggestions() != null && analysis.getSuggestions().length > 0) {
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.listview_warning_item, analysis.getSuggestions());
                distanceWarnList.setAdapter(arrayAdapter);
            }
        }
    }

    /**
     * Start and end times use TimeUtils format style 2, the same style showTrack uses. The view is
     * redrawn after all three values are set.
     */
    private void showDuration(DurationAnalysis analysis) {
        if (analysis != null) {
            timeView.setStartTime(TimeUtils.formatDate(analysis.getStarttime(), 2));
            timeView.setEndTime(TimeUtils.formatDate(analysis.getEndtime(), 2));
            timeView.setTimeDuration(DrivingFormatUtils.formatDuration(analysis.getTotaltime()));
            timeView.refreshView();
            if (analysis.getSuggestions() != null && analysis.getSuggestions().length > 0) {
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.listview_warning_item, analysis.getSuggestions());
                durationWarnList.setAdapter(arrayAdapter);
            }
        }

    }

    /**
     * The six time-in-speed-band values go to the pie chart in ascending band order, from 0 km/h
     * up to over 120 km/h.
     */
    private void showSpeed(SpeedAnalysis analysis) {
        if (analysis != null) {
            double timeArray[] = new double[]{analysis.getTime0km(), analysis.getTime30km(), analysis.getTime60km(), analysis.getTime100km(), analysis.getTime120km(), analysis.getTimeover120km()};
            pieChartView.setPercentData(timeArray);
            // The first number in the average text is colored green, and in the max text red,
            // using findFirstNumberRange. Example: if the text is "avg 62 km/h", characters 4 to 6
            // are colored.
            String text = String.format(getString(R.string.analysis_speed_average_v), analysis.getAvgspeed());
            SpannableString ss = new SpannableString(text);
            int[] selectedRange = findFirstNumberRange(text);
            // A start index of 0 covers both "no digits" ({0, 0}) and a number at the very start;
            // in both cases the text stays uncolored.
            if (selectedRange[0] > 0) {
                ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.driving_speed_green_color));
                ss.setSpan(fcs, selectedRange[0], selectedRange[0] + selectedRange[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            avgSpeedText.setText(ss);

            String maxText = String.format(getString(R.string.analysis_speed_max_v), analysis.getTopspeed());
            SpannableString maxSpan = new SpannableString(maxText);
            int[] maxRange = findFirstNumberRange(maxText);
            if (maxRange[0] > 0) {
                ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.driving_speed_red_color));
                maxSpan.setSpan(fcs, maxRange[0], maxRange[0] + maxRange[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            topSpeedText.setText(maxSpan);

            // Same rule as the behavior list: filled and height-fitted only when suggestions
            // exist.
            if (analysis.getSuggestions() != null && analysis.getSuggestions().length > 0) {
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.listview_warning_item, analysis.getSuggestions());
                speedWarnList.setAdapter(arrayAdapter);
                setListViewHeightByChildren(speedWarnList);
            }
        }
    }

    /**
     * Sets the track view's start and end times and places. An empty place description becomes the
     * "unknown" string.
     */
    private void showTrack(TrackAnalysis analysis) {
        if (analysis != null) {
            trackView.setAmStr(TimeUtils.formatDate(analysis.getStarttime(), 2));
            trackView.setPmStr(TimeUtils.formatDate(analysis.getEndtime(), 2));
            String startposdesc = analysis.getFirstposdesc();
            String endposdesc = analysis.getLastposdesc();
            if (TextUtils.isEmpty(startposdesc)) {
                startposdesc = getString(R.string.analysis_unknown);
            }

            if (TextUtils.isEmpty(endposdesc)) {
                endposdesc = getString(R.string.analysis_unknown);
            }

            trackView.setStartPoi(startposdesc);
            trackView.setEndPoi(endposdesc);
            // The response's trip id replaces tripId here, so later map and share actions use the
            // trip just shown.
            tripId = analysis.getRtripid();
            trackView.refreshView();
        }
    }

    private RatingBar scoreRatingBar;
    private TextView scoreText;
    private TextView distanceText;
    private TextView durationText;
    private TextView fuelBillsText;
    private TextView greenMarkText;
    private TextView safeMarkText;
    private ProgressBar greenMarkBar;
    private ProgressBar safeMarkBar;
    private TextView downPercentText;
    private TextView totalOilText;
    private TextView currentOilText;
    private View currentOilBar;
    private View totalOilBar;
    private TextView speedUpCountText;
    private TextView speedDownCountText;
    private TextView runningCountText;
    private TextView avgSpeedText;
    private TextView topSpeedText;
    /**
     * Set by showScore and cleared by the account and vehicle events.
     */
    String startTimeStr;

    /**
     * Fills the score card from the top-level response. A star value of 0 leaves the placeholder
     * score text but still sets the rating bar to 0.
     */
    private void showScore(TripAnalysisResponse data) {
        if (data == null) {
            return;
        }

        if (data.getStar() != 0) {
            // The float is turned into text and a trailing ".0" is dropped: 4.0 becomes "4", while
            // 3.5 stays "3.5".
            starStr = data.getStar() + "";
            if (starStr.endsWith(".0")) {
                starStr = starStr.replace(".0", "");
            }
            scoreText.setText(String.format(getString(R.string.driving_score_v), starStr));
        }
        scoreRatingBar.setRating(data.getStar());
        scoreView.setParcentValue(data.getBeatpercent());
        startTimeStr = data.getStarttime();
        // The source date is the start and end time in format style 1, joined by "-".
        scoreView.setSourceDate(TimeUtils.formatDate(startTimeStr, 1) + "-" + TimeUtils.formatDate(data.getEndtime(), 1));
        scoreView.setHaveData(true);
        // The score animation starts at once on the index page and 100 ms later elsewhere.
        int delayed = isIndexPage ? 0 : 100;
        scoreView.postDelayed(new ScoreAnimRunnable(this, data), delayed);

        distanceStr = DrivingFormatUtils.formatDistance(data.getDistance());
        distanceText.setText(String.format(getString(R.string.driving_score_distance), distanceStr));
        // The raw seconds are kept for the "obdtime" extra, next to the formatted text.
        durationSeconds = data.getDuration();
        durationStr = DrivingFormatUtils.formatDuration(data.getDuration());
        durationText.setText(durationStr);
        fuelBillsStr = DrivingFormatUtils.formatDecimal(data.getFuelbills(), 2);
        fuelBillsText.setText(String.format(getString(R.string.driving_score_fuelbills), fuelBillsStr));
        // Progress bars take the marks directly; their range comes from the layout.
        greenMarkBar.setProgress(data.getGreenmark());
        safeMarkBar.setProgress(data.getSafemark());
        greenMarkText.setText(String.format(getString(R.string.driving_score_mark), data.getGreenmark()));
        safeMarkText.setText(String.format(getString(R.string.driving_score_mark), data.getSafemark()));
    }

    /**
     * Keys all three maps by the six tab ids, tying each tab to its check box and panel. Needs
     * findViews first, and must run before resetScoreDisplay, which walks the maps.
     */
    private void bindPanelMaps() {
        panelMap.put(timeTab.getId(), timePanel);
        panelMap.put(oilTab.getId(), oilPanel);
        panelMap.put(distanceTab.getId(), distancePanel);
        panelMap.put(speedTab.getId(), speedPanel);
        panelMap.put(behaviorTab.getId(), behaviorPanel);
        panelMap.put(trackTab.getId(), trackPanel);

        tabMap.put(timeTab.getId(), timeTab);
        tabMap.put(oilTab.getId(), oilTab);
        tabMap.put(distanceTab.getId(), distanceTab);
        tabMap.put(speedTab.getId(), speedTab);
        tabMap.put(behaviorTab.getId(), behaviorTab);
        tabMap.put(trackTab.getId(), trackTab);

        checkMap.put(timeTab.getId(), timeCheck);
        checkMap.put(oilTab.getId(), oilCheck);
        checkMap.put(distanceTab.getId(), distanceCheck);
        checkMap.put(speedTab.getId(), speedCheck);
        checkMap.put(behaviorTab.getId(), behaviorCheck);
        checkMap.put(trackTab.getId(), trackCheck);
    }

    /**
     * Every tab, the trip layout, the time panel and the share button route to onClick. The score
     * view's touches go to onTouch, which needs the gesture detector created here.
     */
    private void bindClickListeners() {
        refreshLayout.setOnRefreshListener(new PullRefreshListener(this));

        scoreView.setOnTouchListener(this);
        gestureDetector = new GestureDetector(getActivity(), new FragmentGestureListener(this));
        timeTab.setOnClickListener(this);
        oilTab.setOnClickListener(this);
        distanceTab.setOnClickListener(this);
        speedTab.setOnClickListener(this);
        behaviorTab.setOnClickListener(this);
        trackTab.setOnClickListener(this);
        tripLayout.setOnClickListener(this);
        timePanel.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    private RelativeLayout timeTab;
    private RelativeLayout oilTab;
    private RelativeLayout distanceTab;
    private RelativeLayout speedTab;
    private RelativeLayout behaviorTab;
    private RelativeLayout trackTab;
    private LinearLayout timePanel;
    private LinearLayout oilPanel;
    private LinearLayout distancePanel;
    private LinearLayout speedPanel;
    private LinearLayout behaviorPanel;
    private LinearLayout trackPanel;
    private CheckBox timeCheck;
    private CheckBox oilCheck;
    private CheckBox distanceCheck;
    private CheckBox speedCheck;
    private CheckBox behaviorCheck;
    private CheckBox trackCheck;
    private WarnListView behaviorWarnList;
    private WarnListView speedWarnList;
    private WarnListView distanceWarnList;
    private WarnListView durationWarnList;// 最近一次停留时间分析车辆警告信息listView

    /**
     * Looks up every view once for a new rootView. Pull-to-refresh is disabled off the index page,
     * and scrolling stays possible while a refresh is shown.
     */
    private void findViews() {
        refreshLayout = (PullToRefreshScrollView) rootView.findViewById(R.id.fragment_driving_refresh_view);
        if (!isIndexPage) {
            refreshLayout.setMode(Mode.DISABLED);
        }
        refreshLayout.setScrollingWhileRefreshingEnabled(true);

        scoreRatingBar = (RatingBar) rootView.findViewById(R.id.scoreRatingBar);
        scoreText = (TextView) rootView.findViewById(R.id.scoreText);
        distanceText = (TextView) rootView.findViewById(R.id.distanceText);
        durationText = (TextView) rootView.findViewById(R.id.durationText);
        fuelBillsText = (TextView) rootView.findViewById(R.id.fuelBillsText);
        greenMarkBar = (ProgressBar) rootView.findViewById(R.id.driving_score_greenmarkbar);
        safeMarkBar = (ProgressBar) rootView.findViewById(R.id.driving_score_safemarkbar);
        greenMarkText = (TextView) rootView.findViewById(R.id.driving_score_greenmarktextview);
        safeMarkText = (TextView) rootView.findViewById(R.id.driving_score_safemarktextview);
        greenMarkBar = (ProgressBar) rootView.findViewById(R.id.driving_score_greenmarkbar);
        safeMarkBar = (ProgressBar) rootView.findViewById(R.id.driving_score_safemarkbar);
        greenMarkText = (TextView) rootView.findViewById(R.id.driving_score_greenmarktextview);
        safeMarkText = (TextView) rootView.findViewById(R.id.driving_score_safemarktextview);
        downPercentText = (TextView) rootView.findViewById(R.id.fragment_driving_oil_downpercent);
        totalOilText = (TextView) rootView.findViewById(R.id.fragment_driving_oil_totalavgoil);
        currentOilText = (TextView) rootView.findViewById(R.id.fragment_driving_oil_currentavgol);
        currentOilBar = (View) rootView.findViewById(R.id.fragment_driving_oil_currentavgol_bar);
        totalOilBar = (View) rootView.findViewById(R.id.fragment_driving_oil_totalavgol_bar);

        speedUpCountText = (TextView) rootView.findViewById(R.id.fragment_driving_behavior_speedupcountview);
        speedDownCountText = (TextView) rootView.findViewById(R.id.fragment_driving_behavior_speeddowncountview);
        runningCountText = (TextView) rootView.findViewById(R.id.fragment_driving_behavior_runningcountview);
        avgSpeedText = (TextView) rootView.findViewById(R.id.fragment_driving_speed_average_view);
        topSpeedText = (TextView) rootView.findViewById(R.id.fragment_driving_speed_top_view);
        tripLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_driving_duration_panel);
        shareButton = (ImageView) rootView.findViewById(R.id.fragment_driving_share_image);

        scoreView = (DrivingScoreView) rootView.findViewById(R.id.fragment_driving_score_view);
        trackView = (DrivingTrackView) rootView.findViewById(R.id.fragment_driving_track_view);
        pieChartView = (DrivingPieChartView) rootView.findViewById(R.id.fragment_driving_speed_piechart);
        timeView = (DrivingTimeView) rootView.findViewById(R.id.fragment_dirving_timeview);
        distanceView = (DrivingDistanceView) rootView.findViewById(R.id.fragment_driving_distanceview);

        timeTab = (RelativeLayout) rootView.findViewById(R.id.fragment_driving_time_tab);
        oilTab = (RelativeLayout) rootView.findViewById(R.id.fragment_driving_oil_tab);
        distanceTab = (RelativeLayout) rootView.findViewById(R.id.fragment_driving_distance_tab);
        speedTab = (RelativeLayout) rootView.findViewById(R.id.fragment_driving_speed_tab);
        behaviorTab = (RelativeLayout) rootView.findViewById(R.id.fragment_driving_behavior_tab);
        trackTab = (RelativeLayout) rootView.findViewById(R.id.fragment_driving_track_tab);

        timePanel = (LinearLayout) rootView.findViewById(R.id.fragment_driving_time_panel);
        oilPanel = (LinearLayout) rootView.findViewById(R.id.fragment_driving_oil_panel);
        distancePanel = (LinearLayout) rootView.findViewById(R.id.fragment_driving_distance_panel);
        speedPanel = (LinearLayout) rootView.findViewById(R.id.fragment_driving_speed_panel);
        behaviorPanel = (LinearLayout) rootView.findViewById(R.id.fragment_driving_behavior_panel);
        trackPanel = (LinearLayout) rootView.findViewById(R.id.fragment_driving_track_panel);

        timeCheck = (CheckBox) rootView.findViewById(R.id.fragment_driving_time_tab_check);
        oilCheck = (CheckBox) rootView.findViewById(R.id.fragment_driving_oil_tab_check);
        distanceCheck = (CheckBox) rootView.findViewById(R.id.fragment_driving_distance_tab_check);
        speedCheck = (CheckBox) rootView.findViewById(R.id.fragment_driving_speed_tab_check);
        behaviorCheck = (CheckBox) rootView.findViewById(R.id.fragment_driving_behavior_tab_check);
        trackCheck = (CheckBox) rootView.findViewById(R.id.fragment_driving_track_tab_check);

        behaviorWarnList = (WarnListView) rootView.findViewById(R.id.listview_warning_item_behavior);
        speedWarnList = (WarnListView) rootView.findViewById(R.id.listview_warning_item_speed);
        distanceWarnList = (WarnListView) rootView.findViewById(R.id.listview_warning_item_distance);
        durationWarnList = (WarnListView) rootView.findViewById(R.id.listview_warning_item_duration);

        timeFooter = (LinearLayout) rootView.findViewById(R.id.fragment_driving_time_footer);
        oilFooter = (LinearLayout) rootView.findViewById(R.id.fragment_driving_oil_footer);
    }

    /**
     * Clears the score card. Type 0 shows "--" and also clears the score view's percent and date;
     * any other type shows descriptive placeholders. It finishes by collapsing all sections and
     * clearing canShare.
     */
    private void resetScoreDisplay(int type) {
        scoreText.setText(getString(R.string.driving_score_null_v));
        scoreRatingBar.setRating(0);
        greenMarkBar.setProgress(0);
        safeMarkBar.setProgress(0);
        if (type == 0) {
            distanceText.setText("--");
            durationText.setText("--");
            fuelBillsText.setText("--");
            greenMarkText.setText("--");
            safeMarkText.setText("--");
            scoreView.setParcentValue(0);
            scoreView.setSourceDate("--");
        } else {
            distanceText.setText(getString(R.string.driving_score_desc_distance));
            durationText.setText(getString(R.string.driving_score_desc_duration));
            fuelBillsText.setText(getString(R.string.driving_score_desc_fuelbills));
            greenMarkText.setText(getString(R.string.driving_score_desc_mark));
            safeMarkText.setText(getString(R.string.driving_score_desc_mark));
        }
        // The no-data hint starts empty and is replaced by at most one of the two hints below;
        // they exclude each other through isVehicleDevice.
        scoreView.setNoDataDoHint("");
        if (SessionManager.getInstance().getCurrentVehicle() != null && !SessionManager.getInstance().getCurrentVehicle().isVehicleDevice() && !SessionManager.needsVehicleSelection) {
            scoreView.setNoDataDoHint(getString(R.string.driving_score_no_do_hint));
        }
        // The device-vehicle hint is shown only on the index page.
        if (SessionManager.getInstance().getCurrentVehicle() != null && SessionManager.getInstance().getCurrentVehicle().isVehicleDevice() && !SessionManager.needsVehicleSelection && isIndexPage) {
            scoreView.setNoDataDoHint(getString(R.string.driving_score_no_do_hint_vehicle));
        }
        if (isIndexPage) {
            scoreView.setSourceHint(getString(R.string.last_trip));
        } else {
            scoreView.setSourceHint(getString(R.string.driving_score_source));
        }
        scoreView.setSourceValue(0);
        scoreView.setHaveData(false);
        scoreView.refreshView();
        setPanelsEnabled(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a non-index page with a trip id loads here, after the view and its maps exist.
        if (!isIndexPage && !TextUtils.isEmpty(tripId)) {
            initData();
        }
    }

    private ImageView shareButton;
    private RelativeLayout tripLayout;

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults stay: no trip id and the index page. onArgumentsLoaded is
        // called only when arguments exist.
        if (getArguments() != null) {
            tripId = getArguments().getString("rtripid");
            isIndexPage = getArguments().getBoolean("index", true);
            onArgumentsLoaded();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so findViews, the listeners, the maps
        // and the initial reset run once per rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_driving_analysis, container, false);

            findViews();
            bindClickListeners();
            bindPanelMaps();
            resetScoreDisplay(1);
        }
        // A view can have only one parent, so it is detached from its previous container before
        // being returned for reuse.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    private GestureDetector gestureDetector;
    /**
     * Required by the share action; cleared whenever resetScoreDisplay runs.
     */
    private boolean canShare = false;

    /**
     * Set by the account and vehicle events and consumed by the next initData.
     */
    private boolean needsReload = false;

    @Override
    public void onEvent(LoginEvent event) {
        // The old trip no longer applies, so it is forgotten and a reset is requested before the
        // base class handles the event.
        tripId = null;
        startTimeStr =null;
        needsReload = true;
        super.onEvent(event);
    }

    @Override
    public void onEvent(LogoutEvent event) {
        tripId = null;
        startTimeStr =null;
        needsReload = true;
        super.onEvent(event);
    }

    @Override
    public void onEvent(SwitchVehiclesEvent event) {
        // Same handling as login and logout, for a change of vehicle.
        tripId = null;
        startTimeStr =null;
        needsReload = true;
        super.onEvent(event);
    }

    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        // hand every touch to the gesture detector and always consume it
        gestureDetector.onTouchEvent(event);

        // Returning true consumes the event, so the score view's own touch handling does not see
        // it.
        return true;
    }
}
