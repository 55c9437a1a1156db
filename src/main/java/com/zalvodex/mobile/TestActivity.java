/*
 * Test screen for the image picker and for parsing HTML image tags. On creation it saves a random
 * UUID through DeviceIdStore and prints each img tag found in a sample HTML string. It also wires
 * three buttons to the single-image selector activity and to the single and multi modes of one
 * shared ImageSelectOptionsDialogFragment. Picked paths come back through onActivityResult into
 * selectedImagePaths and are printed there.
 */
package com.zalvodex.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;

import com.zalvodex.mobile.imageselection.ImageSelectorActivity;
import com.zalvodex.mobile.imageselection.fragment.ImageSelectOptionsDialogFragment;
import com.zalvodex.mobile.utils.DeviceIdStore;

import java.util.ArrayList;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TestActivity extends BaseNewActivity {

	/**
	 * Last list of selected image paths. It starts as null and keeps its previous value when a
	 * result carries no data.
	 */
	ArrayList<String> selectedImagePaths;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Requests 256 and 512 are handled the same way, by reading the "select_image_result"
		// list; any other request code is ignored.
		switch (requestCode) {
		case 256:
			if (data != null) {
				selectedImagePaths = data.getStringArrayListExtra("select_image_result");
			}
			System.out.println(selectedImagePaths);
			break;
		case 512:
			if (data != null) {
				selectedImagePaths = data.getStringArrayListExtra("select_image_result");
			}
			System.out.println(selectedImagePaths);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_layout);

		// A new random UUID is produced on every creation, including recreation of the activity,
		// and handed to DeviceIdStore.
		UUID uuid = UUID.randomUUID();

		DeviceIdStore.save(uuid.toString());

		String src = "第一张图 <img src=\"http://images.example/tour/pic/62d26c0abbd8a4ed44bfa9f13bd7a4ca.jpg\"  width=\"1080\" height=\"1920\" />"
				+ "第二张图 <img src=\"http://images.example/tour/pic/225a95157e2add32b2efc5753901a989.jpg\"  width=\"1080\" height=\"1920\" />"
				+ "第三张图<img src=\"http://images.example/tour/pic/70649ec5b715bf83464cc27377ec2ec2.jpg\"  width=\"1080\" height=\"1920\" />"
				+ "期可口可乐了弄弄噢噢噢噢噢噢噢噢噢噢噢噢弄默默噢噢噢噢噢噢噢噢噢噢噢噢噢噢噢噢噢噢噢噢噢噢<img src=\"http://images.example/tour/pic/390cd8df36f7ac12df70f572ddabe8c1.jpg\"  width=\"1080\" height=\"1920\" />\n";

		// Lazy quantifiers end group 1 at the first quote after src and the match at the first
		// "/>", so each tag matches on its own. The sample string yields four matches, with group
		// 1 holding each src value.
		Pattern pattern = Pattern.compile("<img src=\"([\\s\\S]*?)\"([\\s\\S]*?)/>");
		Matcher matcher = pattern.matcher(src);

		while (matcher.find()) {
			matcher.start();
			matcher.end();
			matcher.start(1);
			matcher.end(1);
			matcher.group(); // 整个字符串
			matcher.group(1); // 引号中的字符串
			System.out.println(matcher.group());
		}

		// Created before the listeners below are attached, because the testBtn1 and testBtn2
		// handlers call it.
		imageOptionsDialog = new ImageSelectOptionsDialogFragment();

		findViewById(R.id.testBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ImageSelectorActivity.startImageSelectorForResult_Single(TestActivity.this);
			}
		});

		findViewById(R.id.testBtn1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imageOptionsDialog.showSingle(getSupportFragmentManager(), "TestActivity");
			}
		});

		findViewById(R.id.testBtn2).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imageOptionsDialog.showMulti(5, getSupportFragmentManager(),
						"TestActivity");
			}
		});

		String url = "http://storage.example/tour/pic/848683ffacfa11d15b92ab047dfba8cd.jpg";
		URLUtil.isAboutUrl(url);
		URLUtil.isAssetUrl(url);
		URLUtil.isFileUrl(url);
		URLUtil.isHttpUrl(url);
		URLUtil.isNetworkUrl(url);
		URLUtil.isValidUrl(url);

		System.out.println(url);

	}

	ImageSelectOptionsDialogFragment imageOptionsDialog;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.test, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		return super.onOptionsItemSelected(menuItem);
	}

}
