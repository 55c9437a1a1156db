/*
 * Screen for choosing maintenance tags. onCreate empties the three tag groups and the selection,
 * adds an add-new button to the custom group, then places one button per option into the group
 * chosen by its type. TagClickListener either toggles a tag in selectedTags or, for the add-new
 * button, appends a custom tag. The title bar's confirm button reports how many tags are selected.
 */
package com.zalvodex.mobile.vehiclelife;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.vehicleaffairs.entity.MaintainOption;
import com.zalvodex.mobile.view.TagWrapView;

import java.util.ArrayList;

public class AddTagsActivity extends BaseActivity {

	private MaintainOption[] options;
	private TagWrapView primaryTagView;
	private TagWrapView secondaryTagView;
	TagWrapView customTagView;
	private Context context = this;
	ArrayList<MaintainOption> selectedTags = new ArrayList<MaintainOption>();
	
	/**
	 * The button's tag holds its option, and null marks the add-new button. TagClickListener
	 * relies on this to tell the two kinds apart.
	 */
	final void addTagButton(TagWrapView tagView,MaintainOption maintainOption) {
		TagButton btn = new TagButton(context);
		btn.setBackgroundResource(2130837621);
		btn.setText(maintainOption==null?"添加新项目":maintainOption.getName());
		tagView.addView(btn);
		btn.setTag(maintainOption);
		btn.setOnClickListener(new TagClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130968608);
		primaryTagView = findViewById(R.id.primary_tag_view);
		secondaryTagView = findViewById(R.id.secondary_tag_view);
		customTagView = findViewById(R.id.custom_tag_view);
		
		options = new MaintainOption[0];
		
		primaryTagView.removeAllViews();
		secondaryTagView.removeAllViews();
		customTagView.removeAllViews();
		
		// Clearing the selection keeps it in step with the freshly emptied groups.
		selectedTags.clear();
		
		addTagButton(customTagView,null);
		
		for(MaintainOption option : options){
			// Type 0 goes to the primary group, 1 to the secondary and 2 to the custom group. Any
			// other type gets no button.
			switch(option.getType()){
			case 0:
				addTagButton(primaryTagView,option);
				break;
			case 1:
				addTagButton(secondaryTagView,option);
				break;
			case 2:
				addTagButton(customTagView,option);
				break;
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		actionBar.setTitle("保养记录");
		actionBar.setRightButtonText("确定", new ConfirmClickListener(this));
		return result;
	}
}
