/*
 * Opens a tour record by id, then loads the record and its track in two chained requests and
 * parses each file content from JSON with Gson. The record and track go to the content and map
 * fragments the base activity creates. Those fragments pull data back through getLocationInfos and
 * getTrackInfo and report selections, so a point chosen on the map shows its content and a content
 * index moves the map. Opened editable by the record's owner, the right toolbar button starts the
 * editor. The editor's result either replaces the record or, when it brings no record, closes this
 * screen.
 */
package com.zalvodex.mobile.tourrecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.zalvodex.mobile.api.response.TourRecordGetResponse;
import com.zalvodex.mobile.api.response.TourRecordGetTrackResponse;
import com.zalvodex.mobile.tourrecord.entity.LocationInfo;
import com.zalvodex.mobile.tourrecord.entity.TourRecord;
import com.zalvodex.mobile.tourrecord.entity.TrackInfo;
import com.zalvodex.mobile.tourrecord.fragment.ContentFragment;
import com.zalvodex.mobile.tourrecord.fragment.ContentMapFragment;

import java.util.ArrayList;

import api.TourRecordApi;
import app.network.ApiResponseListener;
import app.storage.SessionManager;

/**
 * 路书阅读页面: loads a tour record and its track, shows the points on the map and their content
 * below it; choosing a point on either side shows it on the other.
 */
public class TourRecordContentActivity extends TourRecordBaseContentActivity
        implements ContentMapFragment.MapDataListener, ContentFragment.OnContentChangeListener {

    private static final String EXTRA_ID = "tour_record_id";
    private static final String EXTRA_TITLE = "tour_record_title";
    private static final String EXTRA_EDITABLE = "tour_record_editable";
    /**
     * Marks the editor's result in onActivityResult.
     */
    private static final int REQUEST_EDIT = 1;

    private final Gson gson = new Gson();
    private TourRecord tourRecord;
    private TrackInfo trackInfo;
    /**
     * Last content index reported by the content fragment, handed to the editor so it opens at
     * that point.
     */
    private int index;

    public static void start(Context context, String id, String title, boolean editable) {
        Intent intent = new Intent(context, TourRecordContentActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_EDITABLE, editable);
        context.startActivity(intent);
    }

    public static void startEdit(Context context, String id, String title) {
        start(context, id, title, true);
    }

    @Override
    public Fragment createContentFragment() {
        return new ContentFragment();
    }

    @Override
    public Fragment createMapFragment() {
        return new ContentMapFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        // Gives the checkbox a state before any data arrives; showRecord sets it again from the
        // loaded record.
        updateContentFullCheckBox(null);
        loadRecord(getIntent().getStringExtra(EXTRA_ID));
    }

    private void loadRecord(final String id) {
        TourRecordApi.getTourRecord(id, new ApiResponseListener<TourRecordGetResponse>(this) {
            @Override
            public void onDataReceived(int apiKey, TourRecordGetResponse data) {
                tourRecord = gson.fromJson(data.getFilecontent(), TourRecord.class);
                // The track is requested only after the record has parsed, so showRecord runs with
                // both fields set.
                TourRecordApi.getTourTrack(id, new ApiResponseListener<TourRecordGetTrackResponse>(TourRecordContentActivity.this) {
                    @Override
                    public void onDataReceived(int apiKey, TourRecordGetTrackResponse track) {
                        trackInfo = gson.fromJson(track.filecontent, TrackInfo.class);
                        // Display waits for the track; if only the record loads, the screen stays
                        // as onCreate left it.
                        showRecord();
                    }
                }, TourRecordContentActivity.this);
            }
        }, this);
    }

    private void showRecord() {
        // Gson returns null for null input, so a reply without file content shows nothing.
        if (tourRecord == null) {
            return;
        }
        updateContentFullCheckBox(tourRecord);
        // The casts hold because createContentFragment and createMapFragment return these types.
        ContentFragment content = (ContentFragment) contentFragment;
        content.setLocationInfoList(tourRecord.getPointinfo());
        if (tourRecord.getBaseinfo() != null) {
            setTitle(tourRecord.getBaseinfo().getName());
            content.setTags(tourRecord.getBaseinfo().getTags());
        }
        content.setTime(tourRecord.getAddtime());
        ((ContentMapFragment) mapFragment).onRefreshData();
        // opened for editing (startEdit), the owner's record offers its editor
        if (getIntent().getBooleanExtra(EXTRA_EDITABLE, false) && tourRecord.getBaseinfo() != null
                && SessionManager.getInstance().getZjid().equals(tourRecord.getBaseinfo().getZjid())) {
            // Ownership is decided by comparing the session user's zjid with the record's base
            // info.
            toolbar_btn_right.setText("编辑");
            toolbar_btn_right.setVisibility(View.VISIBLE);
            // The editor gets the record, the current point index and the track, and reports back
            // under REQUEST_EDIT.
            toolbar_btn_right.setOnClickListener(v -> TourRecordEditActivity.startEdit(this, tourRecord, index, trackInfo, REQUEST_EDIT));
        }
    }

    /** The editor hands back the record as it left it, or nothing when it deleted the record. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, cancelled edits and empty results, which keep the record shown
        // as it is.
        if (requestCode != REQUEST_EDIT || resultCode != RESULT_OK || data == null) {
            return;
        }
        if (data.getParcelableExtra("tour_record_content") == null) {
            finish();
            return;
        }
        // The returned record and track replace the loaded ones, and the page is redrawn from
        // them.
        tourRecord = data.getParcelableExtra("tour_record_content");
        trackInfo = data.getParcelableExtra("tour_record_trackinfo");
        showRecord();
    }

    @Override
    public void onLocationSelected(String locationId) {
        ((ContentFragment) contentFragment).setShowContent(locationId);
    }

    @Override
    public ArrayList<LocationInfo> getLocationInfos() {
        // Null until the record has loaded.
        return tourRecord == null ? null : tourRecord.getPointinfo();
    }

    @Override
    public TrackInfo getTrackInfo() {
        return trackInfo;
    }

    @Override
    public void onIndexChanged(int index) {
        // The index is kept for the editor button and the map moves to the same point.
        this.index = index;
        ((ContentMapFragment) mapFragment).showLocation(index);
    }
}
