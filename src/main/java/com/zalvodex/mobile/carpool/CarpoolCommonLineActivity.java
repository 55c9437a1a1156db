/*
 * Lists the user's saved routes and hands the chosen one to the booking or ride-publishing screen.
 * start passes the role code. onCreate builds a vertical list with dividers and sets the item
 * click handler. initLoaderData asks CommonLinePresenter for routes for that role, and the
 * presenter returns them through showPaths, which passes them to CommonRouteAdapter.
 */
package com.zalvodex.mobile.carpool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.driver.ReleaseActivity;
import com.zalvodex.mobile.carpool.entity.Path;
import com.zalvodex.mobile.carpool.guest.AppointmentActivity;
import com.zalvodex.mobile.carpool.guest.adapter.CommonRouteAdapter;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;

import java.util.List;

import app.event.UserRole;

import app.carpool.api.CommonLineService;
import app.carpool.presenter2.CommonLinePresenter;
import app.carpool.presenter2.PathListView;

import app.mvp.PresenterFactory;

/**
 * Describe:常用路线管理
 */

public class CarpoolCommonLineActivity extends BaseMvpActivity<CommonLinePresenter> implements PathListView {

	public int orderType;		// 订单类型
	public RecyclerView routeListView;
	public CommonRouteAdapter routeAdapter;

	public static void start(Context context, int orderType){
		Intent intent = new Intent(context, CarpoolCommonLineActivity.class);
		intent.putExtra("type", orderType);
		context.startActivity(intent);
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_route);

		// A missing extra gives 0, which is handled as a non-guest role.
		orderType = getIntent().getIntExtra("type", 0);
        routeListView = findViewById(R.id .rcy_common);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);     // 设置垂直方向
        routeListView.setLayoutManager(layoutManager);
        routeListView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        routeAdapter = new CommonRouteAdapter(this);
        routeAdapter.setOnRecyclerViewClickListener(new CommonRouteAdapter.OnRecyclerViewClickListener() {
            @Override
            public void onItemClick(Path data) {
				/** 选择路线后，跳转到约车或发布程序 */
				Bundle bundle = new Bundle();
				// Start and end descriptions and POIs go to the next screen as extras under start,
				// end, startpoi and endpoi.
				bundle.putString("start", data.getStartdesc());
				bundle.putString("end", data.getEnddesc());
				bundle.putParcelable("startpoi", data.getStart());
				bundle.putParcelable("endpoi", data.getEnd());

				// Guests go to AppointmentActivity and every other role goes to ReleaseActivity;
				// either way this screen finishes, so going back skips the route list.
				if (orderType == UserRole.GUEST.getCode()) {
					Intent intent = new Intent(CarpoolCommonLineActivity.this, AppointmentActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
					CarpoolCommonLineActivity.this.finish();
				} else {
					Intent intent = new Intent(CarpoolCommonLineActivity.this, ReleaseActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
					CarpoolCommonLineActivity.this.finish();
				}
            }
        });

        routeListView.setAdapter(routeAdapter);
    }

    @Override
	public void initLoaderData() {
		// Requests routes for the role given at launch; the results come back through showPaths.
		presenter.loadCommonLines(orderType);
	}

	@Override
	public PresenterFactory<CommonLinePresenter> initPresenterFactory() {
		return new PresenterFactory<CommonLinePresenter>() {
			@Override
			public CommonLinePresenter create() {
				// The presenter gets a fresh CommonLineService and this activity as its
				// PathListView.
				return new CommonLinePresenter(new CommonLineService(), CarpoolCommonLineActivity.this);
			}
		};
	}

	@Override
	public void showPaths(List<Path> pathList) {
		// Results that arrive before onCreate has built the adapter are dropped.
		if(routeAdapter != null) {
			routeAdapter.setPaths(pathList);
		}
	}
}
