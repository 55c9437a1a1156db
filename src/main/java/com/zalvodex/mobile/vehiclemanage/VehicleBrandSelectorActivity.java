/*
 * Lets the user pick a vehicle brand from a list sectioned by letter, as one step in filling in a
 * VehicleInfo. start packs the vehicle type, the change flag, the VehicleInfo and an optional
 * source type code into the intent. initData loads the series for that vehicle type from
 * SeriesRepository and builds a map from letter to position. It gives the list and the map to the
 * inner adapter, which draws a section header wherever a position is a value in the map. The side
 * IndexBar scrolls the list through the same map. Tapping a row writes the brand name and id into
 * the VehicleInfo and forwards it to VehicleSeriesSelectorActivity.
 */
package com.zalvodex.mobile.vehiclemanage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.me.IndexBar;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.utils.ToastUtils;

import repository.SeriesRepository;
import source.SourceType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.cyvolin.api.vehicle.entity.VehicleInfo;
import net.cyvolin.database.vehicle.entity.VehicleSeries;

public class VehicleBrandSelectorActivity extends BaseActivity implements
		IndexBar.OnLetterChangedListener {
	public static void start(Context context, int type, boolean ischange,
			VehicleInfo value, SourceType typeParam) {
		Intent intent = new Intent(context, VehicleBrandSelectorActivity.class);
		intent.putExtra("vehicleType", type);
		intent.putExtra("ischange", ischange);
		intent.putExtra("vehicleInfo", value);
		// When typeParam is null no code is added, and the click handler reads the missing extra
		// as -1 and does not pass it on.
		if (typeParam != null) {
			intent.putExtra("type", typeParam.code);
		}
		context.startActivity(intent);
	}

	public Context context = this;
	public List<VehicleSeries> seriesList;
	/**
	 * Maps an uppercase first letter, or "#" for the other-brands group, to the position where
	 * that section starts; the adapter holds this same map to decide which rows get a header.
	 */
	public HashMap<String, Integer> letterPositions = new HashMap<String, Integer>();
	public ListView seriesListView;
	public IndexBar indexBar;
	public TextView centerLetter;
	public Handler handler;
	public HideLetterTask hideLetterTask;
	public BrandAdapter2 brandAdapter;
	public boolean isChangingVehicle;// 是否换车

	public HashMap<String, ImageView> brandImages = new HashMap<String, ImageView>();

	/**
	 * Posted on the handler to hide the large centre letter once the index bar stops changing.
	 */
	public class HideLetterTask implements Runnable {
		@Override
		public void run() {
			centerLetter.setVisibility(View.GONE);
		}
	}

	/**
	 * Records a section start wherever a row's short code begins with a different letter from the
	 * previous row's. For example, codes AD, AU, BM, with row 0's full code starting with A, give
	 * A→0 and B→2. Row 0 takes its letter from getQp, not getJp. Rows whose short code starts
	 * "QT", or whose name is "其他", map "#"; put replaces, so with several such rows "#" ends at
	 * the last one. Rows with a short code under two chars start no section, nor does the row
	 * after one. The map is not cleared, so a second call overwrites earlier entries.
	 */
	public void buildLetterIndex(List<VehicleSeries> list) {
		for (int i = 0; i < list.size(); i++) {
			VehicleSeries cell = list.get(i);
			if (i == 0) {
				letterPositions.put(
						cell.getQp().subSequence(0, 1).toString()
								.toUpperCase(Locale.getDefault()), i);
			} else {
				if (cell.getJp().length() >= 2) {
					if (cell.getJp().subSequence(0, 2).toString()
							.equals("QT") || cell.getN().equals("其他")) {
						letterPositions.put("#", i);
					} else {
						if (list.get(i - 1).getJp().length() >= 2) {
							if (!list.get(i - 1).getJp().subSequence(0, 1)
									.toString()
									.toUpperCase(Locale.getDefault())
									.equals(cell.getJp().subSequence(0, 1)
											.toString()
											.toUpperCase(Locale.getDefault()))) {
								letterPositions
										.put(cell.getJp()
												.subSequence(0, 1)
												.toString()
												.toUpperCase(
														Locale.getDefault()), i);
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onLetterChanged(String letter) {
		centerLetter.setText(letter);
		centerLetter.setVisibility(View.VISIBLE);
		// Removing the pending hide first restarts the one-second timer on every change, so the
		// letter stays visible while the finger keeps moving.
		handler.removeCallbacks(hideLetterTask);
		handler.postDelayed(hideLetterTask, 1000);

		if (letterPositions != null && letterPositions.size() > 0) {
			// A letter with no section in the map leaves the list where it is.
			if (letterPositions.containsKey(letter)) {
				int position = letterPositions.get(letter);
				if (position >= 0) {
					seriesListView.setSelection(position);
				}
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle_brand_selector);

		seriesListView = findViewById(R.id.liv_avbs_models);
		indexBar = findViewById(R.id.inb_avbs_alphabet);
		centerLetter = findViewById(R.id.txt_avbs_center_letter);
		handler = new Handler();
		hideLetterTask = new HideLetterTask();
		// Read before initData because the item click handler and the cancel button both branch on
		// it.
		isChangingVehicle = getIntent().getBooleanExtra("ischange", false);
		initData();
	}

	@Override
	public void initData() {
		super.initData();
		
		brandAdapter = new BrandAdapter2(context, new ArrayList<VehicleSeries>());

		try {
			// The repository is queried only while seriesList is null; a missing vehicleType extra
			// falls back to 1.
			if (seriesList == null) {
				int vehicleType = getIntent().getIntExtra("vehicleType", 1);
				SeriesRepository dao = new SeriesRepository(VehicleBrandSelectorActivity.this);
				seriesList = dao.querySeriesByType(vehicleType);
			}

			// The index has to exist before setData and setAdapter, because getView reads the
			// map's values for every row.
			buildLetterIndex(seriesList);

			brandAdapter.setData(seriesList, letterPositions);
			seriesListView.setAdapter(brandAdapter);

			indexBar.setOnTouchingLetterChangedListener(this);

			seriesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// Marks the tapped row, so getView shows the selected icon there and the arrow
					// on every other row.
					brandAdapter.setSelectedPosition(position);
					brandAdapter.notifyDataSetChanged();
					VehicleSeries series = seriesList.get(position);
					if (series == null) {
						ToastUtils.showToast("所选品牌车型为空");
						return;
					}
					// The VehicleInfo passed to start gets the chosen brand's name and id. It goes
					// on to the series screen with the brand id, plus the type code when one was
					// given and the change flag only when it is set.
					VehicleInfo vehicle = getIntent().getParcelableExtra("vehicleInfo");
					int type = getIntent().getIntExtra("type",-1);
					vehicle.setBrandname(series.getN());
					vehicle.setBrandid(series.getC());

					Intent intent = new Intent(VehicleBrandSelectorActivity.this,
							VehicleSeriesSelectorActivity.class);
					if (type > -1) {
						intent.putExtra("type",type);
					}
					intent.putExtra("brandId", series.getBrand_id());
					intent.putExtra("vehicleInfo", vehicle);
					if (isChangingVehicle) {
						intent.putExtra("ischange", true);
					}
					startActivity(intent);
				}
			});

		} catch (Exception e) {
			// Any exception during loading or setup stops at that point and shows a load-failure
			// toast.
			e.printStackTrace();
			ToastUtils.showToast("品牌列表加载失败");
		}
	}

	@SuppressLint("InflateParams")
	public class BrandAdapter2 extends BaseAdapter {
		public Context context;
		public List<VehicleSeries> seriesList;
		public HashMap<String, Integer> sectionIndex;
		/**
		 * -1 means no row is selected; item clicks set it.
		 */
		public int selectedPosition;

		public void setSelectedPosition(int position) {
			this.selectedPosition = position;
		}

		public BrandAdapter2(Context context, ArrayList<VehicleSeries> list) {
			this.context = context;
			this.seriesList = list;
			this.selectedPosition = -1;
		}

		/**
		 * Keeps a reference to the activity's letter map, so entries added later are seen by
		 * getView.
		 */
		public void setData(List<VehicleSeries> list,
				HashMap<String, Integer> letterPositions) {
			this.seriesList = list;
			this.sectionIndex = letterPositions;
		}

		@Override
		public int getCount() {
			return seriesList.size();
		}

		@Override
		public Object getItem(int position) {
			return seriesList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			ViewHolder2 vh = null;

			VehicleSeries series = seriesList.get(position);

			// A row is a section header when its position is among the map's values; each drawn
			// row searches these values once.
			Collection<Integer> sectionCollection = sectionIndex.values();
			if (view == null) {
				vh = new ViewHolder2();
				view = LayoutInflater.from(context).inflate(
						R.layout.item_brand_name, null);
				vh.brandIcon = view.findViewById(R.id.iv_icon_brand);
				vh.nameText = view.findViewById(R.id.tv_name_brand);
				vh.catalogText = view.findViewById(R.id.tv_catalog);
				vh.seriesIcon = (ImageView) view
						.findViewById(R.id.iv_item_series);
				view.setTag(vh);
			} else {
				vh = (ViewHolder2) view.getTag();
			}

			vh.seriesIcon.setImageResource(selectedPosition == position ? R.mipmap.my_navigation_list_select
					: R.mipmap.arrow_black_right);

			// The header letter is the first char of the full code, with spaces turned into
			// underscores, uppercased; the "其他" group shows "#" and no logo.
			String key = series.getQp().replaceAll(" ", "_")
					.toLowerCase(Locale.getDefault());
			if (sectionCollection.contains(position)) {
				vh.catalogText.setVisibility(View.VISIBLE);
				vh.brandIcon.setVisibility(View.VISIBLE);
				LogUtils.log("test", "第"
                        + key.subSequence(0, 1).toString()
                        .toUpperCase(Locale.getDefault()) + "组的第一个品牌:"
                        + series.getN() + "----position:" + position);
				if (series.getN().equals("其他")) {
					vh.catalogText.setText("#");
					vh.brandIcon.setVisibility(View.GONE);
				} else {
					vh.catalogText.setText(key.subSequence(0, 1).toString()
							.toUpperCase(Locale.getDefault()));
				}

			} else {
				vh.catalogText.setVisibility(View.GONE);
			}
			vh.nameText.setText(seriesList.get(position).getN());

			vh.brandIcon.setVisibility(View.VISIBLE);
			if (!series.getN().equals("其他")) {
				// If loading a logo throws OutOfMemoryError, the adapter is told to redraw and the
				// load is tried once more; a second error is not caught.
				try {
					loadBrandImage(series.getC(),vh.brandIcon);
				} catch (OutOfMemoryError e) {
					notifyDataSetChanged();
					loadBrandImage(series.getC(),vh.brandIcon);
				}
				vh.brandIcon.setVisibility(View.VISIBLE);
			} else {
				vh.brandIcon.setVisibility(View.GONE);
			}
			return view;
		}

		public final void loadBrandImage(String brand,
									ImageView imageView) {

		}

		public class ViewHolder2 {
			public ImageView brandIcon;
			public TextView nameText;
			public TextView catalogText;
			public ImageView seriesIcon;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Backing out, by key or by the title's left button, sets CarSettingActivity's static
		// needRefresh to false first.
		CarSettingActivity.needRefresh = false;
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean flag = super.onCreateOptionsMenu(menu);
		// The left title button goes through onBackPressed, so it clears the same flag as the back
		// key.
		actionBar.findViewById(R.id.btn_title_left)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
		// Cancel opens VehicleChangeActivity when the vehicle is being changed, otherwise
		// CarSettingActivity with its refresh flag cleared; this screen is not finished here.
		actionBar.setRightButtonText("取消", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent;
				if (isChangingVehicle) {
					intent = new Intent(
							VehicleBrandSelectorActivity.this,
							VehicleChangeActivity.class);
					startActivity(intent);
				} else {
					CarSettingActivity.needRefresh = false;
					intent = new Intent(
							VehicleBrandSelectorActivity.this,
							CarSettingActivity.class);
					startActivity(intent);
				}

			}
		});
		return flag;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
