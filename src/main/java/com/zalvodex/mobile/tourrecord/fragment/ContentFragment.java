/*
 * Shows one LocationInfo at a time from a list the host supplies, with a header, a rich-text body,
 * a date and a row of tag chips. Pull-to-refresh steps back one entry and push-to-load-more steps
 * forward one. Each step finds the current entry with indexOf on showLocationInfo, shows the
 * neighbour through showContent, and passes the new index to the host activity when it implements
 * OnContentChangeListener. The view fields are bound in onViewCreated, so setLocationInfoList,
 * setShowContent and setTags expect the view to exist; only setTime checks for that.
 */
package com.zalvodex.mobile.tourrecord.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvodex.mobile.utils.ToastUtils;

import com.zalvodex.mobile.BaseFragment;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.tourrecord.entity.LocationInfo;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;
import com.zalvodex.mobile.widget.FlowLayout;
import com.zalvodex.mobile.widget.richtext.PictureTextView;

import java.util.ArrayList;

/**
 * 自驾记录
 */
public class ContentFragment extends BaseFragment implements CustomeSwipeRefreshLayout.OnPullRefreshListener,
        CustomeSwipeRefreshLayout.OnPushLoadMoreListener {
    /**
     * Set only when the attached activity implements OnContentChangeListener and cleared in
     * onDetach, so every use checks for null first.
     */
    private OnContentChangeListener mListener;
    public CustomeSwipeRefreshLayout swipe_refresh;
    private View layout_title;
    private TextView txt_name;
    private TextView txt_author;
    private TextView txt_dateTime;

    private TextView txt_content_title;
    private PictureTextView txt_content;
    private FlowLayout fll_ftrc_tags;

    private ArrayList<LocationInfo> locationInfoList;
    /**
     * The entry on screen; its position is found again with indexOf, which matches by equals and
     * returns the first match, or -1 when it is null or absent.
     */
    private LocationInfo showLocationInfo;

    public ContentFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnContentChangeListener) {
            mListener = (OnContentChangeListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tour_record_content, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onHideSoftInput() {
        super.onHideSoftInput();
        LogUtils.log("ContentFragment", "ContentFragment onHideSoftInput...");
    }

    /**
     * Steps forward one entry. With 3 entries and the second shown, index 1 becomes 2 and the
     * third is shown; with the third shown, 2 >= 2 and only a toast appears. If the shown entry is
     * not in the list, -1 becomes 0 and the first entry is shown.
     */
    @Override
    public void onLoadMore() {
        if (swipe_refresh == null) {
            return;
        }
        if (locationInfoList == null) {
            swipe_refresh.setLoadMore(false);
            return;
        }
        int index = locationInfoList.indexOf(showLocationInfo);
        if (index >= locationInfoList.size() - 1) {
            ToastUtils.showInfo("\u5df2\u7ecf\u662f\u6700\u540e\u4e86!");
        } else {
            index += 1;
            if (index < locationInfoList.size()) {
                showContent(index);
                if (mListener != null) {
                    mListener.onIndexChanged(index);
                }
            }
        }
        // Reached on every path past the null checks, so the load-more indicator is always stopped
        // after the gesture.
        swipe_refresh.setLoadMore(false);
    }

    public void onPushDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {
    }

    /**
     * Steps back one entry. With the second shown, index 1 becomes 0. The `<= 0` test covers both
     * the first entry and -1 for an entry not in the list, and both show a toast.
     */
    @Override
    public void onRefresh() {
        if (swipe_refresh == null) {
            return;
        }
        if (locationInfoList == null) {
            swipe_refresh.setRefreshing(false);
            return;
        }
        int index = locationInfoList.indexOf(showLocationInfo);
        if (index <= 0) {
            ToastUtils.showInfo("\u5df2\u7ecf\u662f\u7b2c\u4e00\u4e2a\u70b9\u4e86!");
        } else {
            index -= 1;
            if (index < locationInfoList.size()) {
                showContent(index);
                if (mListener != null) {
                    mListener.onIndexChanged(index);
                }
            }
        }
        // Stops the refresh indicator on every path past the null checks.
        swipe_refresh.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log("ContentFragment", "ContentFragment onResume...");
    }

    /**
     * Binds the views that the other methods use and registers this fragment as both the pull and
     * the push listener of the swipe layout.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layout_title = view.findViewById(R.id.layout_title);
        txt_name = view.findViewById(R.id.txt_name);
        txt_author = view.findViewById(R.id.txt_author);
        txt_dateTime = view.findViewById(R.id.txt_dateTime);
        txt_content_title = view.findViewById(R.id.txt_content_title);
        txt_content = view.findViewById(R.id.txt_content);
        fll_ftrc_tags = view.findViewById(R.id.fll_ftrc_tags);

        swipe_refresh = view.findViewById(R.id.swipe_refresh);
        swipe_refresh.setOnPullRefreshListener(this);
        swipe_refresh.setOnPushLoadMoreListener(this);
    }

    /**
     * Updates showLocationInfo before any later indexOf lookup relies on it. The title header is
     * visible only for index 0 and hidden for every later entry. An index at or past the end
     * changes nothing.
     */
    private void showContent(int index) {
        if (locationInfoList != null && index < locationInfoList.size()) {
            showLocationInfo = locationInfoList.get(index);
            txt_content_title.setText(showLocationInfo.getName());
            txt_content.setPictureFromString(showLocationInfo.getContent());

            if(index == 0){
                layout_title.setVisibility(View.VISIBLE);
            }else if(index > 0){
                layout_title.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the list and shows its first entry. With an empty list the earlier content stays on
     * screen.
     */
    public void setLocationInfoList(ArrayList<LocationInfo> locationInfoList) {
        this.locationInfoList = locationInfoList;
        LogUtils.log("ContentFragment", "ContentFragment setLocationInfoList...");
        showContent(0);
    }

    /**
     * Scans the list and compares each entry's getId() with id through equals, so every id in the
     * list must be non-null. Each match is shown in turn, so with duplicate ids the last one
     * stays. The listener is not notified.
     */
    public void setShowContent(String id) {
        if (locationInfoList == null) {
            return;
        }
        LocationInfo locationInfo = null;
        for (int j = 0; j < locationInfoList.size(); j++) {
            locationInfo = locationInfoList.get(j);
            if (locationInfo.getId().equals(id)) {
                showContent(j);
            }
        }
    }

    /**
     * Clears the old chips and then adds one TextView per tag: 30dp high, 8dp side margins, 16dp
     * side padding, 12sp centred text. A null or empty array leaves the row empty and shows a
     * warning toast. getActivity() is used as the context, so the fragment must be attached.
     */
    public void setTags(String[] tags) {
        fll_ftrc_tags.removeAllViews();
        if (tags != null && tags.length > 0) {
            int length = tags.length;
            for (int i = 0; i < length; i++) {
                TextView textView = new TextView(getActivity());
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                        ScreenUtils2.dpToPixels(30.0F));

                params.setMargins(ScreenUtils2.dpToPixels(8.0F), 0, ScreenUtils2.dpToPixels(8.0F), 0);
                textView.setLayoutParams(params);
                textView.setPadding(ScreenUtils2.dpToPixels(16.0F), 0,
                        ScreenUtils2.dpToPixels(16.0F), 0);
                textView.setTextSize(12);
                textView.setTextColor(0xFFFF7C1C);
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundResource(R.drawable.shape_explore_tag);
                textView.setText(tags[i]);
                fll_ftrc_tags.addView(textView);
            }
        } else {
            ToastUtils.showWarning("\u6ca1\u6709\u83b7\u53d6\u5230\u8def\u4e66\u6807\u7b7e");
        }
    }

    /**
     * Formats the value through TimeUtils.toDateOnlyString; before the view exists the call does
     * nothing.
     */
    public void setTime(String dateTime) {
        if (txt_dateTime != null) {
            txt_dateTime.setText(TimeUtils.toDateOnlyString(dateTime));
        }
    }

    /**
     * Implemented by the host activity to follow the index after each pull or push step.
     */
    public interface OnContentChangeListener {
        void onIndexChanged(int index);
    }
}
