/*
 * Presents a chooser screen with options for camera capture, album picking, a multi-image
 * selector, a travel-note editor and a close button. Apart from the close button, each option logs
 * an analytics event before launching its screen, and the camera option does so only after the
 * camera permission is granted. Selector results that come back with request code 256 or 512 and
 * non-null data are forwarded to BlogAddActivity, and the guide then finishes.
 */
package com.zalvodex.mobile.blog.tour;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.blog.BlogAddActivity;
import com.zalvodex.mobile.imageselection.ImageSelectorActivity;
import com.zalvodex.mobile.utils.ToastUtils;

import permission.PermissionRequester;

import io.reactivex.functions.Consumer;

public class BlogAddGuideActivity extends BaseNewActivity {

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Hand the picked or captured media on to the blog editor
		if((requestCode == 256 || requestCode == 512) && data != null){
			// Retargeting the returned Intent, rather than building a new one, lets whatever
			// extras the selector returned travel to the editor.
			data.setClass(this, BlogAddActivity.class);
			startActivity(data);
			// Finishing here means pressing back in the editor does not return to this guide.
			finish();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blog_activity_add_guide);
		
		findViewById(R.id.txt_go_takephoto).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh requester is created on every tap, and the camera only opens inside the
				// subscription once the result arrives.
				final PermissionRequester mPermissionRequester = new PermissionRequester(BlogAddGuideActivity.this);
		    	mPermissionRequester.request("android.permission.CAMERA").subscribe(new Consumer<Boolean>() {
					@Override
					public void accept(Boolean granted) throws Exception {
						if (granted) {
							MobclickAgent.onEvent(BlogAddGuideActivity.this, "613Photograph\t");
							ImageSelectorActivity.startImageCamera(BlogAddGuideActivity.this);
						} else {
							// On denial, only a toast is shown and the guide stays open.
							ToastUtils.showToast("无摄像头权限,无法进行拍照!");
						}
					}
				});
			}
		});
		
		findViewById(R.id.txt_go_album).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(BlogAddGuideActivity.this, "613photoalbum\t");
				// Unlike the camera option, no permission check precedes this launch.
				ImageSelectorActivity.startImageVideoSelectorForResult(BlogAddGuideActivity.this, 9, null);
			}
		});
		
		findViewById(R.id.txt_go_mirror).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(BlogAddGuideActivity.this, "613Snapshotcloud");
		    	ImageSelectorActivity.startImageSelectorForResult_Multi(BlogAddGuideActivity.this, 9, null, true);
			}
		});
		
		findViewById(R.id.txt_go_tour).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(BlogAddGuideActivity.this, "613Publishatravelnote");
				startActivity(new Intent(BlogAddGuideActivity.this, BlogTourAddActivity.class));
				// This path bypasses onActivityResult, so the guide finishes right away instead.
				finish();
			}
		});
		
		findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
