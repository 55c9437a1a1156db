/*
 * Holds an "add picture" text and an image grid, inflated from item_vehicle_affair_imageview into
 * this LinearLayout. Callers reach both through the public fields or the getters.
 */
package com.zalvodex.mobile.vehicleaffairs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvodex.mobile.R;

public class VehicleAffairImageView extends LinearLayout {

	public TextView txtView;
	public GridView gridView;

	/**
	 * This constructor does not call initView, so txtView and gridView stay null. The views exist
	 * only when the view is built with an AttributeSet or when initView is called.
	 */
	public VehicleAffairImageView(Context context) {
		super(context);
	}

	public VehicleAffairImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public final void initView(Context context, AttributeSet attrs) {
		View v = View.inflate(context, R.layout.item_vehicle_affair_imageview, this);
		txtView = v.findViewById(R.id.txt_add_picture);
		gridView = v.findViewById(R.id.grid_img);
	}

	public GridView getGridView() {
		return gridView;
	}

	public TextView getTxtView() {
		return txtView;
	}

	public void setImgByBitMap(Bitmap bmp) {
	}
}
