/*
 * Extends PhotoExploreActivity so that, in mode 0 taken from the "curr_crud" extra, it offers a
 * delete menu and returns the remaining photo paths. It works on state inherited from the base
 * class: the path list mListPhotoPath, the pager hvp_ape_photos and mMultiPhotoAdapter. launch
 * starts it for a result with request code 768, passing the mode, the start index and, when
 * non-empty, the paths. In mode 0, back returns the list under "select_image_result"; otherwise
 * the inherited back handling runs.
 */
package com.zalvodex.mobile.vehicleaffairs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.zalvodex.mobile.PhotoExploreActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.view.LosDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览、编辑
 */
public class VehicleAffairImgExplorer extends PhotoExploreActivity {
	public int mode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mode is read after super.onCreate, so it still holds its default 0 while the base class
		// runs.
		mode = getIntent().getIntExtra("curr_crud", 0);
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
		Intent intent = new Intent();
		intent.putStringArrayListExtra("select_image_result", mListPhotoPath);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		int id = -1;
		if (mode == 0) {
			id = R.menu.menu_delete;
		}
		if (id != -1) {
			getMenuInflater().inflate(id, menu);
		}
		setToolbarTitle("");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_delete) {
			new LosDialogFragment.Builder().setMessage("确定删除此条信息吗？")
					.setListener(new LosDialogFragment.DialogListener() {

						@Override
						public void doPositiveClick() {
							int current = hvp_ape_photos.getCurrentItem();
							mListPhotoPath.remove(current);
							if (mListPhotoPath.size() == 0) {
								saveResultAndFinish();
								return;
							}
							mMultiPhotoAdapter.notifyDataSetChanged();
							// Moves to the previous page, clamped at 0: index 2 gives 1, and index
							// 1 or 0 gives 0.
							current = --current <= 0 ? 0 : current;
							hvp_ape_photos.setCurrentItem(current);

						}

						@Override
						public void doNegativeClick() {

						}
					}).build()
					.show(getSupportFragmentManager(), "dialog");
		}
		// The base handler runs for every item, delete included; the deletion itself waits for the
		// dialog's positive click.
		return super.onOptionsItemSelected(item);
	}

	public static void launch(@NonNull Activity context, int mode, int currentIndex, List<String> photoPaths) {
		Intent intent = new Intent(context, VehicleAffairImgExplorer.class);
		// A null or empty list adds no "photo_paths" extra at all.
		if (photoPaths != null && photoPaths.size() > 0) {
			intent.putStringArrayListExtra("photo_paths", (ArrayList<String>) photoPaths);
		}
		intent.putExtra("curr_crud", mode);
		intent.putExtra("photo_current_index", currentIndex);
		context.startActivityForResult(intent, 768);
	}
}
