/*
 * Location block of the editor. It shows a place name and a description in two text views and has
 * a delete button. Delete taps go to the listener with this view. Unlike the image block, it
 * reports no title or focus events.
 */
package com.zalvodex.mobile.blog.tour.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.blog.tour.entity.LocationContent;

public class TourLocationView extends BaseTourView<LocationContent> {
    private TextView mTxtPoiName;
    private TextView mTxtPoiAddress;
    private ImageButton mBtnDelete;

    public TourLocationView(Context context) {
        super(context, (AttributeSet)null);
        View view = LayoutInflater.from(context).inflate(R.layout.blog_editor_view_location, this);
        this.mTxtPoiName = view.findViewById(R.id.txt_poi_name);
        this.mTxtPoiAddress = view.findViewById(R.id.txt_poi_address);
        this.mBtnDelete = view.findViewById(R.id.btn_delete);
        this.mBtnDelete.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (TourLocationView.this.mListener != null) {
                    TourLocationView.this.mListener.onDeleteListener(TourLocationView.this);
                }

            }
        });
    }

    public String getTxtPoiNameContent() {
        // Gives an empty string if the name view was not found in the layout.
        return this.mTxtPoiName != null ? this.mTxtPoiName.getText().toString() : "";
    }

    public void setTxtPoiName(String name) {
        // A null or empty name is ignored, so the current name stays shown.
        if (this.mTxtPoiName != null && !TextUtils.isEmpty(name)) {
            this.mTxtPoiName.setText(name);
        }

    }

    public void initView(LocationContent content) {
        this.data = content;
        if (this.data != null) {
            this.mTxtPoiName.setText(content.getName());
            this.mTxtPoiAddress.setText(content.getDescribe());
            // Tags the view with the content's hash code as text. For example, a hash code of 42
            // gives the tag "42".
            this.setTag(String.valueOf(content.hashCode()));
        }

    }
}
