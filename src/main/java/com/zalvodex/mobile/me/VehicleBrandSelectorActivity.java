/*
 * Lists vehicle series read from the local database, with a letter index bar for jumping.
 * setUpBrandList loads the list once, builds letterPositions and hands both to BrandAdapter.
 * Touching the index bar calls scrollToLetter, which shows an overlay letter, hides it a second
 * later and moves the list. Back and cancel both clear CarSettingActivity.needRefresh. onDestroy
 * recycles the bitmaps held under shared keys in bitmaps and imageViews.
 */
package com.zalvodex.mobile.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.db.dao.VehicleSeriesLoader;
import com.zalvodex.mobile.me.bean.VehicleSeries;
import com.zalvodex.mobile.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VehicleBrandSelectorActivity extends BaseActivity implements LetterChangeListener
{
	private Context context = this;

	private ListView brandListView;

	TextView overlayText;

	private IndexBar indexBar;

	BrandAdapter brandAdapter;

	List<VehicleSeries> seriesList;

	/**
	 * Maps the uppercased first character of a row's getQp() to the first row with it; "#" points
	 * at the "其他" row.
	 */
	private HashMap<String, Integer> letterPositions = new HashMap<String, Integer>();

	/**
	 * A single instance, so removeCallbacks can cancel the hide that is already pending.
	 */
	private HideOverlayTask hideOverlayTask = new HideOverlayTask(this);

	public android.os.Handler handler = new android.os.Handler();

	/**
	 * Shares keys with imageViews; recycleBitmaps looks up the view by each bitmap's key, so a
	 * live bitmap's key must also be present there.
	 */
	HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	HashMap<String, ImageView> imageViews = new HashMap<String, ImageView>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_vehicles_brand_selector);

		brandListView = (ListView) findViewById(R.id.mine_vehicles_brand_selector_listview);

		indexBar = (IndexBar) findViewById(R.id.mine_vehicles_brand_selector_letter_index_bar);

		overlayText = (TextView) findViewById(R.id.mine_vehicles_brand_selector_letter_index_text);

		setUpBrandList();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		boolean result = super.onCreateOptionsMenu(menu);
		// Tapping this title-bar view goes through onBackPressed, so needRefresh is cleared there
		// too.
		titleBar.findViewById(2131558532).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});

		titleBar.setRightButton("取消",
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						CarSettingActivity.needRefresh = false;

						Intent intent = new Intent(VehicleBrandSelectorActivity.this, CarSettingActivity.class);
						startActivity(intent);

					}
				});

		return result;
	}

	@Override
	public void onBackPressed()
	{
		CarSettingActivity.needRefresh = false;
		super.onBackPressed();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		recycleBitmaps();
	}

	/**
	 * 回收图片
	 */
	final void recycleBitmaps()
	{
		Bitmap bitmap;

		for (Iterator<Map.Entry<String, Bitmap>> it = bitmaps.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry<String, Bitmap> next = it.next();
			bitmap = next.getValue();
			if (bitmap != null && !bitmap.isRecycled())
			{
				// The view is cleared first so it does not keep drawing a recycled bitmap.
				imageViews.get(next.getKey()).setImageBitmap(null);
				bitmap.recycle();
			}
			// Entries are removed even when the bitmap was null or already recycled, so both maps
			// end empty.
			imageViews.remove(next.getKey());
			it.remove();
		}

	}

	@Override
	public void setUpBrandList()
	{
		super.setUpBrandList();
		// The list is queried only while seriesList is null; later calls reuse it. letterPositions
		// is not cleared, but the same list yields the same keys and positions.
		brandAdapter = new BrandAdapter(this, context, new ArrayList<VehicleSeries>());
		try
		{
			if (seriesList == null)
			{
				VehicleSeriesLoader loader = new VehicleSeriesLoader(context);
				seriesList = loader.queryAll();
				loader.close();
			}

			buildLetterIndex(seriesList);
			brandAdapter.setData(seriesList, letterPositions);
			brandListView.setAdapter(brandAdapter);

			indexBar.setOnTouchingLetterChangedListener(this);
			brandListView.setOnItemClickListener(new BrandItemClickListener(this));

		}
		catch (Exception e)
		{
			// A failure in loading or indexing skips the remaining setup, so the list may have no
			// adapter or click handler.
			e.printStackTrace();
			Toast.makeText(context, "品牌列表加载失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void scrollToLetter(String letter)
	{
		overlayText.setText(letter);
		overlayText.setVisibility(View.VISIBLE);

		// Cancelling before reposting keeps the overlay visible until 1000 ms after the last
		// touch.
		handler.removeCallbacks(hideOverlayTask);
		handler.postDelayed(hideOverlayTask, 1000);

		if (letterPositions != null && letterPositions.size() > 0 && letterPositions.containsKey(letter) && letterPositions.get(letter) >= 0)
		{
			int position = letterPositions.get(letter);
			brandListView.setSelection(position);

		}

	}

	/**
	 * 创建字母索引
	 * 
	 * @param seriesList
	 */
	public void buildLetterIndex(List<VehicleSeries> seriesList)
	{
		// Assumes rows are grouped by the first getQp() character and stores a position wherever
		// that character differs from the previous row's. Initials A, A, B plus a final "其他" row
		// whose getJp() starts with "QT" give A→0, B→2, #→3. The "其他" test comes before the letter
		// test, so that row gets "#" instead of a letter.
		for (int i = 0; i < seriesList.size(); i++)
		{
			VehicleSeries series = seriesList.get(i);
			if (i == 0)
			{
				// Row 0 always opens an entry, even when it is the "其他" row.
				letterPositions.put(series.getQp().subSequence(0, 1).toString().toUpperCase(Locale.getDefault()), i);
			}
			else if (seriesList.get(i).getJp().startsWith("QT") && seriesList.get(i).getN().equals("其他"))
			{
				letterPositions.put("#", i);
			}
			else if (!seriesList.get(i - 1).getQp().subSequence(0, 1).toString().toUpperCase(Locale.getDefault())
					.equals(series.getQp().subSequence(0, 1).toString().toUpperCase(Locale.getDefault())))
			{
				letterPositions.put(series.getQp().subSequence(0, 1).toString().toUpperCase(Locale.getDefault()), i);
			}
			// Logs the whole map on every iteration.
			LogUtils.debug("view_loading", (Object) letterPositions.toString());
		}
	}
}
