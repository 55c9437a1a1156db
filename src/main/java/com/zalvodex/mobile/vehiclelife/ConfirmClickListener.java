/*
 * Click handler that shows a toast with the number of selected tags, or a fallback text if the
 * list is null.
 */
package com.zalvodex.mobile.vehiclelife;

import android.view.View;

import com.zalvodex.mobile.utils.ToastUtils;

class ConfirmClickListener implements View.OnClickListener{
	final AddTagsActivity activity;
	
	ConfirmClickListener(AddTagsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ToastUtils.show(activity.selectedTags!=null?""+activity.selectedTags.size():"空");
	}
	

}
