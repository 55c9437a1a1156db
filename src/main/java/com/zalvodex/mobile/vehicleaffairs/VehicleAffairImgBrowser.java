/*
 * Shows the images whose paths arrive in the "list_path" extra in a ViewPager starting at
 * "curr_positon", and in mode 0 ("curr_crud") lets the user delete them. onCreate decodes each
 * existing file scaled to the screen's pixel size, rotates it by BitmapUtils.getRotateDegree and
 * stores bitmap and path in a PicData; paths whose file is missing are kept without a bitmap.
 * picList is the shared state: the delete action removes from it and saveResultAndFinish returns
 * its remaining paths under "select_image_result". In mode 0, back, the left button and deleting
 * the last image all return that list; other modes just close.
 */
package com.zalvodex.mobile.vehicleaffairs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.BitmapUtils;
import com.zalvodex.mobile.utils.BitmapLoader;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.vehicleaffairs.adapters.BigImgAdapter;
import com.zalvodex.mobile.vehicleaffairs.entity.PicData;
import com.zalvodex.mobile.view.LosDialogFragment;

import java.io.File;
import java.util.ArrayList;

public class VehicleAffairImgBrowser extends BaseActivity {
	public static final String TAG = VehicleAffairImgBrowser.class
			.getSimpleName();
	public ArrayList<PicData> picList = new ArrayList<PicData>();
	public ViewPager viewPager;
	public BigImgAdapter adapter;
	/**
	 * 0 enables deleting and returning a result; any other value makes the screen view-only.
	 */
	public int mode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vehicle_affair_img_browser);
		// Any failure here, such as a missing "list_path" extra, is printed. In mode 0 the screen
		// then closes without a result; otherwise the pager keeps whatever was set up.
		try {
			int start = getIntent().getIntExtra("curr_positon", 0);
			mode = getIntent().getIntExtra("curr_crud", 0);
			ArrayList<String> listPath = getIntent().getStringArrayListExtra(
					"list_path");
			Display display = getWindowManager().getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);
			LogUtils.log(TAG, "width:" + dm.widthPixels + ";height:"
					+ dm.heightPixels);
			viewPager = this.findViewById(R.id.pager_img);
			for (String path : listPath) {
				PicData data = new PicData();
				if (new File(path).exists()) {
					try {
						// A decode or rotate failure leaves this entry's bitmap unset but still
						// adds its path, so list positions keep matching listPath.
						Bitmap bm = new BitmapLoader().loadBitmap(path, dm.widthPixels,
								dm.heightPixels);
						int degree = BitmapUtils.getRotateDegree(path);
						Bitmap newBm = BitmapUtils.rotateBitmap(bm, degree);
						data.setBitmap(newBm);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				data.setUrl(path);
				picList.add(data);
			}

			adapter = new BigImgAdapter(this, picList);
			viewPager.setOffscreenPageLimit(0);
			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(start);

		} catch (Exception e) {
			e.printStackTrace();
			if (mode == 0) {
				finish();
			}
		}

	}

	@Override
	public void onBackPressed() {
		if (mode == 0) {
			saveResultAndFinish();
		} else {
			super.onBackPressed();
		}
	}

	public final void saveResultAndFinish() {
		// Paths are taken from picList in order, so the result lists what is left after deletions,
		// including paths that had no bitmap.
		ArrayList<String> pathList = new ArrayList<String>();
		for (PicData picData : picList) {
			pathList.add(picData.getUrl());
		}
		Intent intent = new Intent();
		intent.putStringArrayListExtra("select_image_result", pathList);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		if (mode == 0) {
			actionBar.setRightButtonIcon(R.drawable.button_menu_delete,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							new LosDialogFragment.Builder().setMessage("确定删除此条信息吗？")
									.setListener(new LosDialogFragment.DialogListener() {

										@Override
										public void doPositiveClick() {
											int current = viewPager
													.getCurrentItem();
											picList.remove(current);
											// Deleting the last image returns an empty list
											// instead of leaving an empty pager.
											if (picList.size() == 0) {
												saveResultAndFinish();
												return;
											}
											adapter
													.setPictures(picList);
											// Steps back one page, clamped at 0: deleting at index
											// 2 shows 1, and deleting at 1 or 0 shows 0.
											current = --current <= 0 ? 0
													: current;
											viewPager.setCurrentItem(current);

										}

										@Override
										public void doNegativeClick() {

										}
									}).build()
									.show(getSupportFragmentManager(), "dialog");
						}
					});
		}
		actionBar.setLeftButtonIcon(
				R.drawable.button_menu_back,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mode == 0) {
							saveResultAndFinish();
						} else {
							VehicleAffairImgBrowser.this.finish();
						}
					}
				});
		actionBar.setTitle(mode == 0 ?
					"图片编辑" : "图片浏览");
		return result;
	}
}
