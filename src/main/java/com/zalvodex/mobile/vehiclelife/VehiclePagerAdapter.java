/*
 * getItem builds each page from the activity's allPositions, with the current position at that
 * moment, and adds it to locationFragments. destroyItem removes it again, so that list holds only
 * pages still alive. A null allPositions gives zero pages.
 */
package com.zalvodex.mobile.vehiclelife;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zalvodex.mobile.view.VehicleLocationFragment;

/** One page per vehicle position of the map screen; the pages shown get the user's position as it changes. */
class VehiclePagerAdapter extends FragmentStatePagerAdapter {
	private final ShowMyVehicleActivity activity;

	VehiclePagerAdapter(ShowMyVehicleActivity activity, FragmentManager fm) {
		// With this behavior only the page shown is resumed; the others stop at STARTED.
		super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.allPositions == null ? 0 : activity.allPositions.length;
	}

	@NonNull
	@Override
	public Fragment getItem(int position) {
		VehicleLocationFragment page = VehicleLocationFragment.newInstance(activity.allPositions[position], activity.getCurrentLatLng());
		activity.locationFragments.add(page);
		return page;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		// Drops the page from the tracked list before the base class removes it, so position
		// updates stop reaching destroyed pages.
		activity.locationFragments.remove(object);
		super.destroyItem(container, position, object);
	}
}
