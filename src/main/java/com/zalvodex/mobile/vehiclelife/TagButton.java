package com.zalvodex.mobile.vehiclelife;

import android.content.Context;

import androidx.appcompat.widget.AppCompatButton;

/**
 * One tag on the add-tags screen; its selected state marks the tag as chosen.
 */
class TagButton extends AppCompatButton {

	TagButton(Context context) {
		super(context);
	}
}
