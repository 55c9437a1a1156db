/*
 * Hosts two trip-list fragments, one for guest journeys and one for driver journeys, in a single
 * container and switches between them with tabs. onCreate reuses any fragments the FragmentManager
 * already holds, creates the missing ones, and adds only the guest fragment. Selecting tab 0 shows
 * the guest list and tab 1 shows the driver list, through switchContent. The driver fragment is
 * added on its first use, and after that the two fragments are only hidden and shown.
 */
package com.zalvodex.mobile.carpool.driver;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.guest.GuestJourneyFragment;
import com.zalvodex.mobile.mvp.view.BaseMvpActivity;

import app.carpool.presenter.PlaceholderPresenter;
import app.carpool.presenter.PlaceholderView;
import app.mvp.PresenterFactory;

/**
 * Title: MyJourneyActivity
 * Description:
 * 我的行程
 */

public class MyJourneyActivity extends BaseMvpActivity<PlaceholderPresenter> implements
		PlaceholderView, View.OnClickListener, TabLayout.OnTabSelectedListener {

	public Button backButton;
	public TabLayout tabLayout;
	public FragmentManager fragmentManager;
	public GuestJourneyFragment guestFragment;
	public DriverJourneyFragment driverFragment;

	@Override
	public PresenterFactory<PlaceholderPresenter> initPresenterFactory() {
		return new PresenterFactory<PlaceholderPresenter>() {
			@Override
			public PlaceholderPresenter create() {
				return new PlaceholderPresenter(MyJourneyActivity.this, MyJourneyActivity.this);
			}
		};
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_journey);
		// Hides the inherited toolbar. Closing the screen goes through this layout's own
		// btn_title_left button, wired below.
		toolbar.setVisibility(View.GONE);
		fragmentManager = getSupportFragmentManager();
		// After the activity is recreated, the FragmentManager restores fragments it had added.
		// Picking them up here keeps a second copy from being added to the same container.
		for (Fragment fragment : fragmentManager.getFragments()) {
			if (fragment instanceof GuestJourneyFragment) {
				guestFragment = (GuestJourneyFragment) fragment;
			} else if (fragment instanceof DriverJourneyFragment) {
				driverFragment = (DriverJourneyFragment) fragment;
			}
		}
		if (guestFragment == null) {
			guestFragment = GuestJourneyFragment.newInstance();
		}
		if (driverFragment == null) {
			driverFragment = DriverJourneyFragment.newInstance();
		}
		// Only the guest list is added at start, which matches tab 0.
		if (!guestFragment.isAdded()) {
			fragmentManager.beginTransaction().add(R.id.fragment_container, guestFragment)
					.commit();
		}

		backButton = findViewById(R.id.btn_title_left);
		backButton.setOnClickListener(this);
		tabLayout = findViewById(R.id.tabLayout);
		tabLayout.addOnTabSelectedListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_title_left) {
			this.finish();
		}

	}

	@Override
	public void initLoaderData() {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {

		// Positions other than 0 and 1 are ignored.
		if (tab.getPosition() == 0) {
			switchContent(driverFragment, guestFragment);
		} else if (tab.getPosition() == 1) {
			switchContent(guestFragment, driverFragment);
		}

	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}

	/**
	 * Hides `from`, then adds `to` the first time or just shows it later, so a hidden fragment
	 * stays added and keeps its state. For example, the first switch to tab 1 hides guest and adds
	 * driver. Going back to tab 0 hides driver and shows guest, which is already added.
	 */
	public void switchContent(Fragment from, Fragment to) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (!to.isAdded()) {
			transaction.hide(from)
					.add(R.id.fragment_container, to)
					.commit();
		} else {
			transaction.hide(from)
					.show(to)
					.commit();
		}
	}
}
