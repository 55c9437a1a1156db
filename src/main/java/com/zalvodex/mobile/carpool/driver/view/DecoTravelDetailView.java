/*
 * Composite view that inflates carpool_travel_detail_view into itself. Its setters cover a trip
 * title, trip details, a mileage number, a note, and whether the mileage and note blocks are
 * shown. The title and cost_title XML attributes set the first texts once, in the constructor.
 * Taps on the look-map image go to the nested OnClickListener, the only event this view passes
 * out.
 */
package com.zalvodex.mobile.carpool.driver.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvodex.mobile.R;

/**
 * 自定义控件，标题 + 行程信息 + 里程 + 备注
 */
public class DecoTravelDetailView extends FrameLayout {

    public final TextView travelTitleText;                   // 车辆行程信息标题栏
    public final TravelDetailView travelDetailView;          // 行程信息
    public final TextView distanceText;                      // 费用标题
    public final TextView costText;                          // 里程
    public final TextView noteText;                          // 备注信息
    public final LinearLayout noteLayout;                    // 备注layout
    public final RelativeLayout millageLayout;               // 里程layout
    public final ImageView lookMapImage;                     // 查看地图控件

    /**
     * Null until setOnClickListener is called, so taps before that are ignored.
     */
    public OnClickListener clickListener;      // 外部监听事件

    // 用于传递事件给外界
    public interface OnClickListener {
        /**
         * Within this class the simple name OnClickListener means this interface, not
         * View.OnClickListener, which is why the constructor writes out View.OnClickListener for
         * the image.
         */
        void onClickLookMap();
    }

    /**
     * Overloads rather than overrides View.setOnClickListener, so it registers no click on the
     * view as a whole; only the look-map image reports through it.
     */
    public void setOnClickListener(OnClickListener clickListener){
        this.clickListener = clickListener;
    }

    public DecoTravelDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.carpool_travel_detail_view, this);
        // The attributes are read into locals and the TypedArray is recycled at once; the texts
        // are applied only after the views below are found.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.carpooltravledetail);
        String travrlTitle = ta.getString(R.styleable.carpooltravledetail_travel_title);
        String costTitle = ta.getString(R.styleable.carpooltravledetail_cost_title);
        ta.recycle();

        noteLayout = findViewById(R.id.ll_note);
        noteText = findViewById(R.id.txt_note);
        travelTitleText = findViewById(R.id.txt_travle_title);
        travelDetailView = findViewById(R.id.view_travel_detail);
        distanceText = findViewById(R.id.txt_distance_value);
        costText = findViewById(R.id.txt_joureny_coast);
        millageLayout = findViewById(R.id.layout_millage);
        lookMapImage = findViewById(R.id.img_look_map);

        // 设置查看地图点击事件
        lookMapImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.onClickLookMap();
                }
            }
        });

        // An empty or missing attribute keeps the text from the layout.
        if (!TextUtils.isEmpty(travrlTitle)) {
            travelTitleText.setText(travrlTitle);
        }

        if (!TextUtils.isEmpty(costTitle)) {
            // The cost_title attribute goes to distanceText, while costText receives the number
            // from setMillageValue.
            distanceText.setText(costTitle);
        }
    }

    /**
     * 设置行程信息
     */
    public void setTravelDetail(String startDay, String weekDays, String startTime, String from, String to) {
        if (travelDetailView != null) {
            travelDetailView.setData(startDay, weekDays, startTime, from, to);
        }
    }

    /**
     * 设置里程控件显示
     */
    public void setMillageVisible(boolean visibility){
        if(millageLayout != null){
            millageLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置备注控件
     */
    public void setNoteVisible(boolean visibility){
        if(noteLayout != null){
            noteLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置里程值
     */
    public void setMillageValue(int millageValue){
        if(costText != null){
            // Concatenation turns the int into plain digits with no unit, so 12 shows as "12" and
            // a negative value keeps its sign.
            costText.setText(millageValue + "");
        }
    }

    /**
     * 设置备注信息
     */
    public void setTxtNote(String note){
        // A null or empty note is ignored and the previous note stays; hide the block with
        // setNoteVisible instead.
        if(noteText != null && !TextUtils.isEmpty(note)){
            noteText.setText(note);
        }
    }

    /**
     * 设置行程标题
     * @param title 行程标题
     */
    public void setTravelTitle(String title) {
        // An empty title likewise leaves the current text in place.
        if (travelTitleText != null && !TextUtils.isEmpty(title)) {
            travelTitleText.setText(title);
        }
    }
}
