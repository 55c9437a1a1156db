/*
 * Compound view that inflates view_homerect_drivingaffair and shows an icon, a title and a content
 * line. Initial values come from the darv_title, darv_content and darv_bg attributes, read once in
 * the constructor; afterwards the setters change the title and content colors and replace the
 * content text.
 */
package com.zalvodex.mobile.home.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.zalvodex.mobile.R;

public class DrivingAffairRectView extends FrameLayout {

    public ImageView iconView;
    public TextView titleView;
    public TextView contentView;

    public DrivingAffairRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_homerect_drivingaffair, this);
        iconView = findViewById(R.id.img_home_drivingtool_icon);
        titleView = findViewById(R.id.txt_hometool_title);
        contentView = findViewById(R.id.txt_hometool_content);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DrivingAffairRectView);
        String title = typedArray.getString(R.styleable.DrivingAffairRectView_darv_title);
        String content = typedArray.getString(R.styleable.DrivingAffairRectView_darv_content);
        // -1 marks a missing darv_bg, so the bgResId > 0 check below keeps the layout's own icon.
        int bgResId = typedArray.getResourceId(R.styleable.DrivingAffairRectView_darv_bg, -1);

        // Missing or empty attributes leave the layout's default text in place instead of blanking
        // it.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        if (bgResId > 0) {
            iconView.setImageResource(bgResId);
        }
        // Recycled after every read; the TypedArray must not be used after this.
        typedArray.recycle();

    }


    public void setTitleColor(@ColorInt int color) {
        titleView.setTextColor(color);
    }

    public void setWarnColor(@ColorInt int color) {
        contentView.setTextColor(color);
    }

    /**
     * Null or empty content is ignored, so this cannot clear the text and the previous content
     * stays shown.
     */
    public void setWarnContent(String content){
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }
}
