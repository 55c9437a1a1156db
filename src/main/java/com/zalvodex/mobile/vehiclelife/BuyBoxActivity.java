/*
 * Purchase box screen with a banner pager, a row of dot indicators and two clickable text views.
 * BannerPagerAdapter and BannerPageChangeListener receive this activity. createIndicators and
 * selectIndicator keep a single dot enabled. Tapping the link view opens a web address through
 * ACTION_VIEW, and tapping the hotline view calls PhoneUtil.callHotline.
 */
package com.zalvodex.mobile.vehiclelife;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvodex.mobile.BaseActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.PhoneUtil;

/**
 * 购车盒子
 */
public class BuyBoxActivity extends BaseActivity implements View.OnClickListener {
	private ViewPager bannerPager;
	private LinearLayout indicatorLayout;
	private TextView hotlineView;
	private TextView linkView;
	
	private ImageView[] indicators;
	final ViewGroup.LayoutParams indicatorParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

	/**
	 * Starts whichever activity handles ACTION_VIEW for the parsed url. If no app can handle it,
	 * startActivity throws.
	 */
	public static void openUrl(Context context,String url){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse( url);
        intent.setData(uri);
        context.startActivity(intent);
	}

	/**
	 * Builds one dot per page, tags each with its index and enables only the first. A count of
	 * zero adds no dots.
	 */
	private void createIndicators(int number) {
		indicators = new ImageView[number];
		for(int i=0;i<indicators.length;i++){
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(indicatorParams);
			imageView.setImageResource(2130837680);
			imageView.setEnabled(false);
			imageView.setPadding(5, 5, 5, 5);
			indicators[i] = imageView;
			indicators[i].setTag(i);
			indicatorLayout.addView(imageView);
		}
		if(indicators.length>0)indicators[0].setEnabled(true);
	}
	
	final void selectIndicator(int position){
		// Out-of-range positions, or dots not yet created, are ignored. For example, position 3
		// with three dots returns early, since the last index is 2.
		if(position<0
				||indicators==null
				||position>(indicators.length-1))return;
		for(int i=0;i<indicators.length;i++){
			if(i==position){
				indicators[i].setEnabled(true);
			}else{
				indicators[i].setEnabled(false);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130968629);
		bannerPager = findViewById(R.id.banner_pager);
		hotlineView = findViewById(R.id.hot_line);
		linkView = findViewById(R.id.link);
		indicatorLayout = findViewById(R.id.indicator_layout);
		hotlineView.setOnClickListener(this);
		linkView.setOnClickListener(this);
		bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));
		bannerPager.setAdapter(new BannerPagerAdapter(this, this));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.link:
				openUrl(this,"http://short.example/MZVV7z");
				break;
			case R.id.hot_line:
                PhoneUtil.callHotline(this);
				break;
		}
	}
}
