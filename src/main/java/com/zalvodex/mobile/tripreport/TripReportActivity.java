/*
 * Shows trips one day per page in a ViewPager of TripReportItemPage views, starting from a date
 * passed in the launching intent or picked by the user. showDate rebuilds the pager with fresh
 * pages and loads the one at index 1. PageChangeListener then loads each page as it is selected:
 * it prepends a page when index 0 finishes loading and appends one at the end until the start date
 * is reached. The fields pages, currentIndex, startDate, lastDate, dataLoaded and loadDirection
 * are the state these paths share. initView must run before initData because initData uses pager.
 */
package com.zalvodex.mobile.tripreport;

import app.storage.SessionManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.BaseFragmentActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.activity.FootprintMapActivity;
import com.zalvodex.mobile.amap.activity.TripTrackMapActivity;
import com.zalvodex.mobile.api.response.TripSetItem;
import com.zalvodex.mobile.pritetor.adapter.PriteTorPagerAdapter;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.view.DateWhellDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

/**
 * 我的行程
 */
public class TripReportActivity extends BaseFragmentActivity {
	public TripReportItemPage currentPage;
	public DateBottomDialog dateDialog;
	public TripActionCallback pageCallback;
	public TripReportActivity activity;
	public LinkedList<TripReportItemPage> pages=new LinkedList<TripReportItemPage>();
	public Bundle extras;
	public boolean dataLoaded;
	/**
	 * Index of the page whose date anchors the next query; showDate and the index-0 reload both
	 * put it back to 1.
	 */
	public int currentIndex=1;
	/**
	 * 0 for a fresh showDate, 2 after a swipe to a higher index, 1 after a swipe to a lower index.
	 */
	public int loadDirection;// 标记加载的方向（用于导航），是前还是后；
	public Date startDate;//开始时间；
	public Date showDate;//当前展示的日期；
	public Date lastDate;//当前页的日期；
	public ViewPager pager;
	public boolean noBindNoSimulated;
	public LinearLayout noBindLayout,noDataLayout;

	/**
	 * 日期晚于开始日期时更新开始日期，未来日期不处理
	 * 
	 * @param date
	 */
	public final void updateStartDate(Date date) {
		// Any date after the current moment is refused with a toast, so startDate can only move
		// later up to now.
		if (date.getTime()>new Date().getTime()) {
			ToastUtils.showToast("已经超过最后一天");
			return;
		}
		MobclickAgent.onEvent(activity, "5traveldate");
		// A null startDate is never filled here; only PageChangeListener's load callback or the
		// intent extras set it.
		if (startDate != null && date.getTime()>startDate.getTime()) {
			startDate=date;
		}
	}

	/**
	 * 显示某天的轨迹
	 */
	public final void showDate(Date date) {
		//清空之前的数据；
		pager.removeAllViews();
		// Clearing the pages and dataLoaded makes PageChangeListener treat the next selection as a
		// first load, not a swipe.
		this.pages.clear();
		dataLoaded=false;
		isSameAsStart(date);
		currentIndex=1;
		this.showDate=date;
		// Prepending two pages leaves the requested day at index 1 and a blank page at index 0,
		// which PageChangeListener loads when it is reached.
		addPages(true, 2);
		loadDirection = 0;
		pages.get(currentIndex).setQuery(showDate, loadDirection);
		pager.setAdapter(new PriteTorPagerAdapter(pages));
		pager.setCurrentItem(currentIndex);
	}

	@Override
	public void initData() {
		activity=this;
		this.extras = getIntent().getExtras();
        Date showDate=null;
		if (this.extras != null) {
			// A missing extra counts as true, which later shows the no-bind layout when a load
			// returns null.
			noBindNoSimulated = this.extras.getBoolean("NoBindNoSimulated",true);
			Date firstStart=TimeUtils.parseDateTime(this.extras.getString("StartTime"));
			if (firstStart!=null) {
				startDate=firstStart;
			}
			showDate=TimeUtils.parseDateTime(this.extras.getString("showTime"));
		}
		this.pageCallback = new TripActionCallback();
		// The listener is registered before showDate so the selection that showDate makes reaches
		// PageChangeListener.
		pager.setOnPageChangeListener(new PageChangeListener());
        // Falls back to startDate when showTime is absent or unparsable; if both are null, the
        // first page is queried with a null date.
        showDate(showDate==null?startDate:showDate);
	}

	public final void initView() {
		pager = this.findViewById(R.id.pager);
		noBindLayout=this.findViewById(R.id.ll_no_bind_obd);
		noDataLayout=(LinearLayout) findViewById(R.id.ll_no_data);
	}

	/**
	 * 判断某天是否与开始日期为同一天；
	 */
	public final boolean isSameAsStart(Date day) {
		if (day!=null&&startDate!=null) {
			try {
				// Only a TimeUtils.daysBetween result of 0 counts as the same day; a null
				// argument, a null startDate or a thrown exception all give false.
				return TimeUtils.daysBetween(day, startDate)==0?true:false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
    

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 2000 returns the chosen day as epoch milliseconds under "result"; the -1 default
		// and any non-positive value are ignored.
		if (resultCode==Activity.RESULT_OK&&requestCode==2000) {
			long longExtra = data.getLongExtra("result", -1);
			if (longExtra>0) {
			 Date date=new Date(longExtra);
			 updateStartDate(date);
			 showDate(date);
			}
		}
	}
     
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trip_report_home);
		initView();
		initData();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		actionBar.setTitle(R.string.title_my_trips);
		final ImageButton vSubRightButton=actionBar.findViewById(R.id.ib_title_subright);
		final ImageButton vTitleRight=actionBar.findViewById(R.id.ib_title_right);
		vSubRightButton.setVisibility(View.VISIBLE);
		vTitleRight.setVisibility(View.VISIBLE);
		vSubRightButton.setImageResource(R.drawable.footprint_sub_btn);
		vTitleRight.setImageResource(R.drawable.footprint_sub_track);
		
		vSubRightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SessionManager.needsVehicleSelection) {
					ToastUtils.showToast("此功能不支持模拟数据显示");
					return;
				}
				if (!NetworkUtils.isNetworkConnected()) {
					ToastUtils.showToast(getString(R.string.no_internet));
					return;
				}
				if (app.storage.SessionManager.getInstance().getCurrentVehicle()!=null) {
					Intent intent=new Intent(activity, FootprintMapActivity.class);
					startActivity(intent);
				}
			}
		});
		
		// Both title buttons stay disabled until the current page knows its date.
		boolean enable=currentPage.getDate()!=null;
		vTitleRight.setEnabled(enable);
		vSubRightButton.setEnabled(enable);
		vTitleRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Date startTime=currentPage.getDate();
				if (startTime == null) {
	                getCustomActionBar().setRightClickable(false);
	                return;
				}
				// The dialog is built once and re-dated on later clicks, and it is not reopened
				// while it is already showing.
				if (dateDialog==null) {
					dateDialog = new DateBottomDialog(activity,R.style.CustomDialog,startTime);
					dateDialog.show();
				} else{
					if (!dateDialog.isShowing()) {
						dateDialog.setDate(startTime);
						dateDialog.show();
					}
				}
			}
		});
		return super.onCreateOptionsMenu(menu);
	}





	/**
	 * 添加若干页
	 * 
	 * @param last
	 *            为true时添加到最前面，否则添加到最后面
	 * @param num
	 *            添加的页数；
	 */
	public void addPages(boolean last, int num) {
		// With last true each page goes to the front, so two calls' worth of pages from an empty
		// list end up at indices 0 and 1.
		for (int i = 0; i < num; i++) {
			if (last) {
				pages.addFirst(new TripReportItemPage(activity, pageCallback));
			} else {
				pages.addLast(new TripReportItemPage(activity, pageCallback));
			}
		}
	}

	public class TripActionCallback implements v3.OnTripActionListener {

		@Override
		public void onSelectDate(Date startTime,boolean showList) {
			if(showList){
				DateWhellDialog wd=new DateWhellDialog();
				// The picker offers years from 2000 to the current year and opens on startTime, or
				// on now when that is null.
				wd.setMinYear(2000);
				int year=Calendar.getInstance().get(Calendar.YEAR);
				wd.setMaxYear(year);
				wd.showDateDialog(activity, startTime==null?new Date():startTime,new DateWhellDialog.DateCallback() {
					@Override
					public void callback(Date date) {
						if (date!=null) {
							updateStartDate(date);
							showDate(date);	
						}
					}
				});
			}else{
				if (startTime!=null) {
					updateStartDate(startTime);
					showDate(startTime);
				}
			}
		}

        
		@Override
		public void onNextDay(Date day) {
			// A day later than now is refused; otherwise only the pager index moves and
			// onPageSelected does the loading.
			if (day.getTime()>new Date().getTime()) {
				ToastUtils.showToast("已是最后一天");
				return;
			}
			MobclickAgent.onEvent(activity, "5travelturn");
			pager.setCurrentItem(pager.getCurrentItem()+1);
		}



		@Override
		public void onPreviousDay(Date day) {
			MobclickAgent.onEvent(activity, "5travelturn");
			pager.setCurrentItem(pager.getCurrentItem()-1);
		}


		@Override
		public void onShowTrack(String tripIds) {
			TripTrackMapActivity.startDayTrackActivity(activity, tripIds);
		}
       
	}

	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}
		@Override
		public void onPageSelected(final int index) {
			// lastDate follows the selected page, while indexDate is read from the page at the
			// previous currentIndex and is the date each query is built from.
			currentPage = pages.get(index);
			lastDate=currentPage.getDate();
			Date indexDate = pages.get(currentIndex).getDate();
			getCustomActionBar().setRightClickable(currentPage.selected);
			// Reselecting the same index after data has loaded does nothing.
			if (dataLoaded && currentIndex == index) {
				return;
			}
			if (dataLoaded && index > currentIndex) {
				loadDirection = 2;
			}
			if (dataLoaded && index < currentIndex) {
				loadDirection = 1;
			}
			// Reaching index 0 loads that page with a listener; this branch returns before
			// currentIndex and dataLoaded are updated.
			if (index == 0) {
				if (!currentPage.selected) {
					currentPage.setListener(new TripReportItemPage.TripSetListener() {
						@Override
						public void onTripSetLoaded(TripSetItem[] result) {
							  if(result==null){
								  return;
							  }
							  // Example: pages [A,B] with A just loaded at index 0 become [N,A,B],
							  // and index 1 is A again, so there is always an unloaded page to
							  // swipe back into.
							  addPages(true, 1);
							  pager.setAdapter(new PriteTorPagerAdapter(pages));
							  currentIndex=1;
							  pager.setCurrentItem(currentIndex, false);
							  if (lastDate==null) {
								lastDate = currentPage.getDate();
							}
						}
					});
					currentPage.setQuery(indexDate, loadDirection);
					currentPage.requestReport();
				}
				return;
			}else{
				if (index==pages.size()-1) {
					System.out.println("滑动到最后一页");
					// If the page at currentIndex is already the start day, the pager is rebuilt
					// from startDate instead of growing further.
					if (dataLoaded&&isSameAsStart(indexDate)) {
						System.out.println("最近一天加载过");
						showDate(startDate);
						return;
					}
					// A page is appended only while the known date, lastDate or else indexDate, is
					// not yet the start day, so forward paging stops at startDate.
					if(startDate!=null&&((lastDate!=null&&!isSameAsStart(lastDate))||(lastDate==null&&!isSameAsStart(indexDate)))){
							addPages(false, 1);
							if(pages.size()-1>=index){
								pager.setAdapter(new PriteTorPagerAdapter(pages));
								currentIndex=index;
								pager.setCurrentItem(currentIndex, false);
							}
					}
				}
			}
			if (!currentPage.selected) {
				System.out.println("非第一页加载");
				// 开始日期或当前页日期未知时，加载完成后补上
				if (startDate == null || lastDate== null) {
					// The page is captured so the callback fills dates from the page that loaded,
					// even if currentPage changes before the result arrives.
					final TripReportItemPage loadingPage = currentPage;
					currentPage.setListener(new TripReportItemPage.TripSetListener() {
						@Override
						public void onTripSetLoaded(TripSetItem[] result) {
							// The first load with an unknown start adopts that page's date as
							// startDate.
							if (startDate==null) {
							 startDate = loadingPage.getDate();
							}
							if (result==null) {
							 // A null result shows the no-bind layout when no vehicle is bound;
							 // otherwise the empty-data layout appears only if something loaded
							 // before.
							 if (noBindNoSimulated) {
									noBindLayout.setVisibility(View.VISIBLE);
									noDataLayout.setVisibility(View.GONE);
								}else{
									noBindLayout.setVisibility(View.GONE);
									noDataLayout.setVisibility(dataLoaded?View.VISIBLE:View.GONE);
								}
							}else{
								noBindLayout.setVisibility(View.GONE);
								noDataLayout.setVisibility(View.GONE);
								dataLoaded=true;
								if (lastDate == null) {
									lastDate = loadingPage.getDate();
								}
							}
						}
					});
			}
			currentPage.setQuery(indexDate, loadDirection);
			currentPage.requestReport();
		}	
			// The restart via showDate and the index-0 branch return before this point, so these
			// updates apply only to ordinary swipes and first loads.
			currentIndex = index;
			dataLoaded = true;
	}
}
	
}
