/*
 * Shows a larger driving-data card found in the inflated layout: track and picture buttons, a
 * score area, ranking and date texts, four PriteTorRectView tiles for distance, time, cost and
 * oil, and two text buttons. Callers push text in through the setters, and the tile setters skip
 * empty input so the previous text stays. Clicks on the nine wired controls arrive in onClick. The
 * track button is reported with the stored driveData, and every other control with its view.
 */
package com.zalvodex.mobile.home.home.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.home.home.entity.VehicleDriveData;

public class PriteTorBigView extends FrameLayout implements View.OnClickListener {

    /**
     * Five data states; the state field below starts at Init.
     */
    public enum DataState {
        Init, NoBoxNoData, HaveBoxHaveData, HaveBoxNoData, NoBoxHaveData
    }

    public DataState state = DataState.Init;
    /**
     * Passed to onTrackClick as it is, and stays null unless a caller assigns this public field.
     */
    public VehicleDriveData driveData;

    /**
     * Assigned once in the constructor, which is why it can be final.
     */
    public final ImageButton trackButton;
    public final LinearLayout sourceLayout;
    public TextView sourceHintText, sourceText, rankingText, dateText;
    public TextView priteTorButton, drivingOverviewButton;

    public PriteTorRectView distanceView, timeView, costView, oilView;
    public ImageButton picButton;

    public OnPriteTorClickListener listener;

    public PriteTorBigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated into this view before the findViewById calls below can find
        // the children.
        LayoutInflater.from(context).inflate(R.layout.view_home_bigdrivingdata, this);
        trackButton = findViewById(R.id.btn_track);
        picButton = findViewById(R.id.btn_pic_bao);
        sourceLayout = findViewById(R.id.layout_sorce);
        sourceHintText = findViewById(R.id.txt_home_sorcehint);
        sourceText = findViewById(R.id.txt_home_sorce);
        rankingText = findViewById(R.id.txt_home_ranking);
        dateText = findViewById(R.id.txt_home_date);
        distanceView = findViewById(R.id.rect_view_distance);
        timeView = findViewById(R.id.rect_view_time);
        costView = findViewById(R.id.rect_view_cost);
        oilView = findViewById(R.id.rect_view_oil);
        priteTorButton = findViewById(R.id.btn_driving_data);
        drivingOverviewButton = findViewById(R.id.btn_driving_overview);
        trackButton.setOnClickListener(this);
        picButton.setOnClickListener(this);
        sourceLayout.setOnClickListener(this);
        distanceView.setOnClickListener(this);
        timeView.setOnClickListener(this);
        costView.setOnClickListener(this);
        oilView.setOnClickListener(this);
        priteTorButton.setOnClickListener(this);
        drivingOverviewButton.setOnClickListener(this);
    }

    public void setListener(OnPriteTorClickListener listener) {
        this.listener = listener;
    }

    /**
     * Empty or null content is ignored here and again in PriteTorRectView.setTxtContent, so the
     * tile keeps its previous text or the text from its XML attributes.
     */
    public void setViewDistance(String content) {
        if (!TextUtils.isEmpty(content)) distanceView.setTxtContent(content);
    }

    public void setViewTime(String content) {
        if (!TextUtils.isEmpty(content)) timeView.setTxtContent(content);
    }

    public void setViewCost(String content) {
        if (!TextUtils.isEmpty(content)) costView.setTxtContent(content);
    }

    public void setViewOil(String content) {
        if (!TextUtils.isEmpty(content)) oilView.setTxtContent(content);
    }

    /**
     * The same empty check applies to styled text, since TextUtils.isEmpty accepts any
     * CharSequence.
     */
    public void setViewDistance(SpannableString spannableString) {
        if (!TextUtils.isEmpty(spannableString)) distanceView.setTxtContent(spannableString);
    }

    public void setViewTime(SpannableString spannableString) {
        if (!TextUtils.isEmpty(spannableString)) timeView.setTxtContent(spannableString);
    }

    public void setViewCost(SpannableString spannableString) {
        if (!TextUtils.isEmpty(spannableString)) costView.setTxtContent(spannableString);
    }

    public void setViewOil(SpannableString spannableString) {
        if (!TextUtils.isEmpty(spannableString)) oilView.setTxtContent(spannableString);
    }

    /**
     * There is no empty check here, so null or an empty string clears the ranking text.
     */
    public void setRanking(String rank) {
        rankingText.setText(rank);
    }

    public void setRanking(SpannableString spannableString) {
        rankingText.setText(spannableString);
    }

    /**
     * Writes the given string into the date text view.
     */
    public void setData(String time) {
        dateText.setText(time);
    }

    /**
     * Exposes the score text view so callers can style or update it directly.
     */
    public TextView getTxtSorce() {
        return sourceText;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // Only the track button has its own callback. The picture button, score area, tiles
            // and both text buttons all go to onOtherClick, where they are told apart by id.
            if (view.getId() == R.id.btn_track) {
                listener.onTrackClick(driveData);
            } else {
                listener.onOtherClick(view);
            }
        }
    }

    /**
     * The track and picture buttons are left out, so they stay clickable whatever the flag is.
     */
    public void setViewEnable(boolean enable) {
        sourceLayout.setEnabled(enable);
        distanceView.setEnabled(enable);
        timeView.setEnabled(enable);
        costView.setEnabled(enable);
        oilView.setEnabled(enable);
        priteTorButton.setEnabled(enable);
        drivingOverviewButton.setEnabled(enable);
    }

    public interface OnPriteTorClickListener {
        void onTrackClick(VehicleDriveData dataTest);

        void onOtherClick(View view);
    }
}
