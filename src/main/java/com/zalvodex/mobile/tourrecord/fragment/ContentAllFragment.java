/*
 * Shows a tour record's content in a vertical RecyclerView grouped by location and keeps a current
 * location index in step with scrolling in both directions. setShowContentList takes the record
 * data and builds the adapter, and setShowContent jumps the list to the location with a given id.
 * The scroll listener maps visible positions to location groups through the adapter and reports
 * changes to the hosting activity through LocationIndexListener. showLocationIndex is shared
 * between these jumps and scrolling. isMove and topItemIndex carry a pending top alignment from
 * showContent into the next onScrolled call.
 */
package com.zalvodex.mobile.tourrecord.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.BaseFragment;
import com.zalvodex.mobile.PhotoExploreActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.me.UserHomePageActivity;
import com.zalvodex.mobile.tourrecord.adapter.TourRecordContentAdapter;
import com.zalvodex.mobile.tourrecord.adapter.ShareData;
import com.zalvodex.mobile.tourrecord.entity.BaseInfo;
import com.zalvodex.mobile.tourrecord.entity.DynamicInfo;
import com.zalvodex.mobile.tourrecord.entity.LocationInfo;

import com.zalvodex.mobile.utils.LogUtils;

import java.util.ArrayList;

public class ContentAllFragment extends BaseFragment {

    //RecycleView
    private RecyclerView recycleview_tourRecord;
    /**
     * Rebuilt on each setShowContentList call and null before that, so the scroll listener and
     * showContent do nothing until content arrives.
     */
    public TourRecordContentAdapter adapter;

    /**
     * Its order defines the location indexes held in showLocationIndex and passed to the listener.
     */
    private ArrayList<LocationInfo> locationInfoList;

    /**
     * Changed directly by showContent; scrolling only moves it when a different group reaches the
     * leading edge of the list.
     */
    private int showLocationIndex = 0;
    /**
     * isMove is set by showContent when the target lies below the visible rows and is cleared in
     * the next scroll callback.
     */
    private boolean isMove = false, isSwitch = true;

    /**
     * Adapter position that the pending alignment brings to the top edge.
     */
    private int topItemIndex = 0;

    private LinearLayoutManager layoutManager;

    private LocationIndexListener mListener;

    private String zjid;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof LocationIndexListener) {
            // Only an activity implementing LocationIndexListener receives index changes;
            // otherwise they are dropped.
            mListener = (LocationIndexListener) activity;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tour_record_content_all, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycleview_tourRecord = view.findViewById(R.id.recycleview_tourRecord);
        layoutManager = new LinearLayoutManager(getActivity());
        recycleview_tourRecord.setLayoutManager(layoutManager);
        recycleview_tourRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (adapter == null) return;
                int firstItem, curFirstItemIndex, lastItem, curLastItemIndex;
                firstItem = layoutManager.findFirstVisibleItemPosition();
                lastItem = layoutManager.findLastVisibleItemPosition();
                // scrollToPosition to a row below the screen only makes it visible, not
                // necessarily at the top, so the first callback afterwards scrolls by that child's
                // top. Example: topItemIndex 20 and firstItem 14 give child 6; if its top is 800,
                // scrollBy(0, 800) lifts row 20 to the top.
                if (isMove) {
                    isMove = false;
                    int n = topItemIndex - firstItem;
                    // The range check guards getChildAt when the target is not among the laid-out
                    // children.
                    if (n >= 0 && n < recycleview_tourRecord.getChildCount()) {
                        int top = recycleview_tourRecord.getChildAt(n).getTop();
                        recycleview_tourRecord.scrollBy(0, top);
                    }
                }
                // Scrolling back toward the start uses the group of the last visible row and can
                // only lower the index: with showLocationIndex 3, a last row in group 2 means
                // group 3 has left the bottom, so 2 is reported. Negative results from
                // getGroupIndex are ignored.
                if (dy < 0) {
                    curLastItemIndex = adapter.getGroupIndex(lastItem);
                    if (curLastItemIndex >= 0 && curLastItemIndex < showLocationIndex) {
                        showLocationIndex = curLastItemIndex;
                        if (mListener != null) {
                            mListener.onLocationIndexChanged(showLocationIndex);
                        }
                        isSwitch = true;
                    }
                }
                // Scrolling forward uses the group of the first visible row and can only raise the
                // index, so the next group is reported once the previous one has left the top.
                if (dy > 0) {
                    curFirstItemIndex = adapter.getGroupIndex(firstItem);
                    if (curFirstItemIndex >= 0 && curFirstItemIndex > showLocationIndex) {
                        showLocationIndex = curFirstItemIndex;
                        if (mListener != null) {
                            mListener.onLocationIndexChanged(showLocationIndex);
                        }
                        isSwitch = true;
                    }
                }
            }
        });
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so no callback reaches the detached activity.
        mListener = null;
    }

    /**
     * Does nothing before setShowContentList. The loop does not stop at a match, so if ids repeat,
     * each match calls showContent and the last one decides the final position.
     */
    public void setShowContent(String locId) {
        if (locationInfoList == null) return;
        for (int i = 0; i < locationInfoList.size(); i++) {
            if (locationInfoList.get(i).getId().equals(locId)) {
                isSwitch = false;
                showContent(i);
            }
        }
    }

    /**
     * Must run after onViewCreated, since the adapter is set on the RecyclerView found there. zjid
     * keeps its previous value when baseInfo is null, and ShareData falls back to empty strings
     * and no tags unless both infos are present.
     */
    public void setShowContentList(BaseInfo baseInfo, DynamicInfo dynamicInfo, String TouAuthor, ArrayList<LocationInfo> infoList) {
        this.locationInfoList = infoList;
        if (baseInfo != null) {
            zjid = baseInfo.getZjid();
        }
        ShareData shareData;
        if (baseInfo == null || dynamicInfo == null) {
            shareData = new ShareData("", "", "", "", TouAuthor, null);
        } else {
            shareData = new ShareData(baseInfo.getName(), baseInfo.getCoverurl(), dynamicInfo.getAuthor(), dynamicInfo.getImguser(), TouAuthor, baseInfo.getTags());
        }
        adapter = new TourRecordContentAdapter(getActivity(), shareData, infoList);
        adapter.setOnImageClickListener(new TourRecordContentAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(String url, int groupIndex, int childIndex) {
                // Opens the photo viewer at the clicked URL together with every image URL the
                // adapter holds.
                PhotoExploreActivity.startActivityShowPhoto(getActivity(), url, adapter.getImageUrls());
            }

            @Override
            public void onCoverClick() {
                if (baseInfo != null && !TextUtils.isEmpty(baseInfo.getCoverurl())) {
                    PhotoExploreActivity.startActivityShowPhoto(getActivity(), new String[]{baseInfo.getCoverurl()});
                }
            }

            @Override
            public void onPortraitClick() {
                // zjid comes only from baseInfo, so without it the click is logged and no home
                // page opens.
                if (TextUtils.isEmpty(zjid)) {
                    LogUtils.i("zjid为Null 无法进入 个人主页 !!");
                    return;
                }
                UserHomePageActivity.launchFromActivity(getActivity(), zjid);
            }
        });
        recycleview_tourRecord.setAdapter(adapter);
    }

    private void showContent(int contentIndex) {
        if (recycleview_tourRecord == null) return;
        if (adapter == null) return;
        // The adapter position returned for this location index is the row aligned to the top.
        int index = adapter.findTitlePosition(contentIndex);
        int firstItem, lastItem, firstCompleteItem;
        firstItem = layoutManager.findFirstVisibleItemPosition();
        lastItem = layoutManager.findLastVisibleItemPosition();
        firstCompleteItem = layoutManager.findFirstCompletelyVisibleItemPosition();
        // Nothing scrolls when the target is already the first visible row and fully visible.
        if (index != firstItem || index != firstCompleteItem) {
            // Targets at or above the first visible row go through scrollToPosition. A target
            // further down but on screen is lifted by its child's top: with firstItem 5 and index
            // 8, child 3 is used, and a top of 420 scrolls 420 pixels. Beyond the last visible
            // row, isMove hands the final alignment to onScrolled.
            if (index <= firstItem) {
                recycleview_tourRecord.scrollToPosition(index);
            } else if (index <= lastItem) {
                int top = recycleview_tourRecord.getChildAt(index - firstItem).getTop();
                recycleview_tourRecord.scrollBy(0, top);
            } else {
                recycleview_tourRecord.scrollToPosition(index);
                isMove = true;
                topItemIndex = index;
            }
        }
        // Set without calling the listener; later scroll callbacks compare against this value.
        showLocationIndex = contentIndex;
    }

    /**
     * Implemented by the host activity, which receives the new location index only from
     * scroll-driven changes.
     */
    public interface LocationIndexListener {
        void onLocationIndexChanged(int index);
    }
}
