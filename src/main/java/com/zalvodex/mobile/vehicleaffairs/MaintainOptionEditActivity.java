/*
 * Edits the list of maintenance items (type 0) or repair items (any other type) and returns it to
 * the caller. onCreate reads type, the "curd" edit mode, the selectable init_items and the current
 * curr_items from the extras. It then builds the list, and when no items are set it opens
 * MaintainOptionSelectActivity straight away with request code 5. That launch and the adapter's
 * click action both return through onActivityResult, which replaces the contents of currItems in
 * place and notifies the adapter that received that list. In edit mode 0, a save button checks the
 * amounts and returns curr_items with RESULT_OK.
 */
package com.zalvodex.mobile.vehicleaffairs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.vehicleaffairs.adapters.MaintainOptionAdapter;
import com.zalvodex.mobile.vehicleaffairs.entity.MaintainOption;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 保养项目列表页面
 */
public class MaintainOptionEditActivity extends BaseActivity {
	public static final String TAG = MaintainOptionEditActivity.class.getSimpleName();
	public RecyclerView recyclerView;
	/**
	 * Stays null when the extra is missing or empty, and is passed on in that state to the
	 * selection screen.
	 */
	public MaintainOption[] initItems; //进入保养项目选择页面时，初始数据
	public ArrayList<MaintainOption> currItems = new ArrayList<>();  //进入保养项目编辑页面时，当前用户设置的保养、维修项目
	public MaintainOptionAdapter adapter;
	public int type;
	/**
	 * When this equals 0, the adapter gets a true flag, line_bottom is hidden and the save button
	 * is added.
	 */
	public int editMode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle_maintain_item_list);
		// Any exception while reading the extras or starting the screen is caught and printed, and
		// the steps after the failing one do not run.
		try {
			type = getIntent().getExtras().getInt("type");
			editMode = getIntent().getExtras().getInt("curd");//编辑模式
            Parcelable[] itemsP = getIntent().getExtras().getParcelableArray("init_items");

			if (itemsP != null && itemsP.length > 0) {
				// getParcelableArray returns a Parcelable[], which cannot be cast directly to
				// MaintainOption[]; Arrays.copyOf with the target class builds a correctly typed
				// array.
				initItems = Arrays.copyOf(itemsP, itemsP.length, MaintainOption[].class);
			}
            ArrayList<MaintainOption> curr_items = getIntent().getExtras().getParcelableArrayList("curr_items");
            if (curr_items != null) {
                currItems = getIntent().getExtras().getParcelableArrayList("curr_items");
			}
			initView();
			//没有已设置的项目时，直接进入保养项目选择页面
			if (currItems == null || currItems.size() == 0) {
				Bundle b = new Bundle();
				b.putInt("type", type);
				Intent intent = new Intent(this, MaintainOptionSelectActivity.class);
				intent.putExtras(b);
				startActivityForResult(intent, 5);
			}

			if (currItems != null) {
				for (MaintainOption item : currItems) {
					item.setIsSave(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public final void initView() {
		recyclerView = findViewById(R.id.recyclerView_maintain);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);

		adapter = new MaintainOptionAdapter(currItems, editMode==0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("type", type);
				bundle.putParcelableArray("init_items", initItems);
				bundle.putParcelableArrayList("curr_items", currItems);
				Intent intent = new Intent(MaintainOptionEditActivity.this, MaintainOptionSelectActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, 5);
			}
		});
		recyclerView.setAdapter(adapter);
		findViewById(R.id.line_bottom).setVisibility(editMode==0 ? View.GONE : View.VISIBLE);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 5 is used by both launches of the selection screen, so both are handled
		// here.
		if (requestCode == 5) {
			ArrayList<MaintainOption> items = null;
			try {
				if (	data != null &&  data.getExtras() != null) {
					items = data.getExtras().getParcelableArrayList("curr_items");
				}
				// A non-empty result replaces the list. A missing or empty result keeps the
				// current list, but closes the screen if that list is also empty, for example when
				// the first automatic selection returns nothing.
				if (items != null && items.size() > 0) {
					currItems.clear();
					currItems.addAll(items);
					recyclerView.setVisibility(View.VISIBLE);
					adapter.notifyDataSetChanged();
				} else {
					if (currItems == null || currItems.size() == 0) {
						finish();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (currItems == null || currItems.size() == 0) {
					finish();
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean res = super.onCreateOptionsMenu(menu);
		if (editMode == 0) {
			actionBar.setRightButtonText(R.string.save, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onHideSoftInput();
					//检查输入的金额是否符合有效区间
					int count = recyclerView.getChildCount();
					LogUtils.log(TAG, "childCount:" + count);
					double total = 0;

					// The amounts are read from the items, where each row's field writes its amount,
					// so rows scrolled out of view are checked as well.
					for (MaintainOption item : currItems) {
						if (item != null) {
							// Items priced at 0 are skipped, so they add nothing to the total and
							// never fail a limit.
							if (item.getPrice() != 0d) {
								// The total and the per-item limits below use amounts formatted
								// to two decimals.
								double cost = Double.valueOf(NumberFormatUtils.formatUpToTwoDecimals(String.valueOf(item.getPrice())));
								total += cost;
								// Maintenance allows 10,000 per item and 100,000 in total; repair
								// allows 100,000 per item and 1,000,000 in total. Only amounts
								// above a limit fail, e.g. three maintenance items of 4,000 each
								// pass both checks with a total of 12,000.
								if (type == 0) {
									if (cost > (10 * 1000)) {
										ToastUtils.showToast(" 单项保养金额应小于1万元，请重新输入");
										return;
									}
								} else {
									if (cost > (10 * 10 * 1000)) {
										ToastUtils.showToast("单项维修金额应小于10万元，请重新输入");
										return;
									}
								}
							}
						}
					}
					if (type == 0) {
						if (total > (10 * 10 * 1000)) {
							ToastUtils.showToast("总计保养金额应小于10万元，请重新输入");
							return;
						}
					} else {
						if (total > (100 * 10 * 1000)) {
							ToastUtils.showToast("总计维修金额应小于100万元，请重新输入");
							return;
						}
					}
					// Every item is marked saved before the list is returned to the caller.
					for (MaintainOption item : currItems) {
						item.setIsSave(true);
					}
					Bundle b = new Bundle();
					b.putParcelableArrayList("curr_items", currItems);
					Intent intent = new Intent();
					intent.putExtras(b);
					setResult(RESULT_OK, intent);
					finish();
				}
			});
		}

		// The title follows type: maintenance for 0, repair otherwise.
		String title = "保养项目列表";
		if (type == 0) {
			title = "保养项目列表";
		} else {
			title = "维修项目列表";
		}
		actionBar.setTitle(title);
		return res;
	}

}
