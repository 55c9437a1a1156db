/*
 * Handles taps on tag buttons. The add-new button creates a custom tag named from its view id and
 * adds it as a new button. Any other button toggles its selected state and its membership in
 * selectedTags.
 */
package com.zalvodex.mobile.vehiclelife;

import android.view.View;

import com.zalvodex.mobile.vehicleaffairs.entity.MaintainOption;

class TagClickListener implements View.OnClickListener{
	final AddTagsActivity activity;
	
	TagClickListener(AddTagsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		MaintainOption tag = (MaintainOption) v.getTag();
		if(tag==null){
			tag = new MaintainOption();
			tag.setName("自定义"+v.getId());
			activity.addTagButton(activity.customTagView,tag);
		}else{
			v.setSelected(!v.isSelected());
			// contains and remove rely on MaintainOption equality, and add runs only when contains
			// is false, so the list never holds two equal tags.
			if(activity.selectedTags.contains(tag)){
				activity.selectedTags.remove(tag);
			}else{
				activity.selectedTags.add(tag);
			}
		}
	}
	

}
