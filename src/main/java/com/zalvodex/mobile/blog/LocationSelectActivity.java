/*
 * Lets the user pick a location for a blog post and returns it to the caller as an activity
 * result. The caller's current PoiItem comes in as the "poi" extra. The presenter searches points
 * on the first load and on each push-to-load-more, reports the device location through
 * showAmapLocation, and delivers pages to showListPoi. The activity finishes with RESULT_OK and
 * one of two extras: a "poi" extra, taken from a tapped list item or from a point chosen in
 * NaviSearchActivity, or "nopoi" set to true.
 */
package com.zalvodex.mobile.blog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.constant.RequestType;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.activity.NaviSearchActivity;
import com.zalvodex.mobile.amap.entity.NaviPoiBean;
import com.zalvodex.mobile.blog.adapter.LocationAdapter;
import com.zalvodex.mobile.blog.model.LocationSeectModel;
import com.zalvodex.mobile.blog.presenter.LocationPresenter;
import com.zalvodex.mobile.blog.presenter.contract.LocationSelectContract;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;
import com.zalvodex.mobile.widget.CustomeSwipeRefreshLayout;

import java.util.ArrayList;

import app.mvp.PresenterFactory;

public class LocationSelectActivity extends BaseMvpActivity<LocationPresenter> implements LocationSelectContract.View {
    private LinearLayout mTitleLayout;
    private ImageButton mBtnBack;
    private Button mBtnSearch;
    private RecyclerView mRecViewLocation;
    private CustomeSwipeRefreshLayout mRefreshLayout;
    private PoiItem mSelectPoiItem;
    private RelativeLayout mLayoutNoPoi;
    private ImageView mImgSelect;
    private LocationAdapter mLocationAdapter;
    /**
     * Holds the last location from the presenter and stays null until showAmapLocation runs. While
     * it is null, the search button sends zero coordinates.
     */
    private AMapLocation mMapLocation;

    /**
     * The result comes back in the caller's onActivityResult under requestCode. A null poi makes
     * the "no location" row show as selected.
     */
    public static void startActivityForResult(Activity context, int requestCode, PoiItem poi) {
        Intent intent = new Intent(context, LocationSelectActivity.class);
        intent.putExtra("poi", poi);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. If the lookup gives id 0,
     * meaning not found, the method returns 0 without reading a pixel size.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.blog_activity_location_select);

        // The base class's app bar is emptied and hidden, since this layout has its own title bar
        // with back and search buttons.
        layout_appbar.removeAllViews();
        layout_appbar.setVisibility(View.INVISIBLE);
        mTitleLayout = findViewById(R.id.layout_titlebar);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTitleLayout.getLayoutParams();
        mBtnBack = findViewById(R.id.btn_back);
        mBtnSearch = findViewById(R.id.btn_search);

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no location yet, the search screen gets latitude 0, longitude 0 and an
                // empty city. Its pick comes back through onActivityResult under
                // RequestType.BLOG.value.
                double lat = 0d;
                double lng = 0d;
                String city = "";
                if (mMapLocation != null) {
                    lat = mMapLocation.getLatitude();
                    lng = mMapLocation.getLongitude();
                    city = mMapLocation.getCity();
                }

                NaviSearchActivity.startForResult(LocationSelectActivity.this,lat,lng,city,RequestType.BLOG.value);
            }
        });

        mSelectPoiItem = getIntent().getParcelableExtra("poi");

        mImgSelect = findViewById(R.id.img_select);
        mLayoutNoPoi = findViewById(R.id.layout_nopoi);
        mLayoutNoPoi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing "no location" clears the selection, shows the check mark on that row
                // and returns nopoi=true instead of a poi extra.
                mSelectPoiItem = null;
                mImgSelect.setVisibility(View.VISIBLE);
                Intent intent = new Intent();
                intent.putExtra("nopoi", true);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        if (mSelectPoiItem == null) {
            mImgSelect.setVisibility(View.VISIBLE);
        } else {
            mImgSelect.setVisibility(View.GONE);
        }


        mRecViewLocation = findViewById(R.id.recview_location);
        mRecViewLocation.setLayoutManager(new LinearLayoutManager(this));

        mRefreshLayout = findViewById(R.id.reflayout_location);
        // Only loading more at the bottom is enabled, and each push calls the same presenter
        // search used for the first load.
        mRefreshLayout.setPullRefreshEnable(false);
        mRefreshLayout.setPullLoadEnable(true);
        mRefreshLayout.setOnPushLoadMoreListener(new CustomeSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.searchPoi();
            }

            @Override
            public void onPushEnable(boolean enable) {

            }

            public void onPushDistance(int distance) {

            }
        });
    }

    @Override
    public PresenterFactory<LocationPresenter> initPresenterFactory() {
        return new PresenterFactory<LocationPresenter>() {
            @Override
            public LocationPresenter create() {
                return new LocationPresenter(new LocationSeectModel(), LocationSelectActivity.this);
            }
        };
    }

    @Override
    public void initLoaderData() {
        presenter.searchPoi();
    }

    @Override
    public void showListPoi(ArrayList<PoiItem> poiItems) {
        // The adapter and its click listener are created on the first page only. Tapping an item
        // finishes the screen at once with that PoiItem as the result.
        if (mLocationAdapter == null) {
            mLocationAdapter = new LocationAdapter(this);
            mLocationAdapter.setOnItemClickListener(new LocationAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(PoiItem poi) {
                    Intent intent = new Intent();
                    intent.putExtra("poi", poi);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

            mRecViewLocation.setAdapter(mLocationAdapter);
        }
        // Each page is passed along with mSelectPoiItem, the selection received from the caller.
        mLocationAdapter.showMorePoi(mSelectPoiItem, poiItems);


    }

    @Override
    public void setLoadMore(boolean finish) {
        // The finish argument is not read, and every call sets the layout's load-more state to
        // false.
        if (mRefreshLayout != null)
            mRefreshLayout.setLoadMore(false);
    }

    @Override
    public void showAmapLocation(AMapLocation location) {
        mMapLocation = location;

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the search screen are handled, and only when they carry a NaviPoiBean
        // under "data"; resultCode is not checked.
        if (requestCode == RequestType.BLOG.value) {
            if (data != null) {
                NaviPoiBean naviPoiBean = data.getParcelableExtra("data");
                if (naviPoiBean != null) {
                    try {
                        Intent intent = new Intent();
                        // The bean's latitude and longitude are parsed with Double.valueOf and
                        // wrapped in a PoiItem with id "0", the bean's name as title and its
                        // address as snippet.
                        PoiItem poiItem = new PoiItem("0",new LatLonPoint(Double.valueOf(naviPoiBean.getLat()),
                                Double.valueOf(naviPoiBean.getLon())),naviPoiBean.getName(),naviPoiBean.getAddress());
                        intent.putExtra("poi", poiItem);
                        setResult(RESULT_OK, intent);
                        finish();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
