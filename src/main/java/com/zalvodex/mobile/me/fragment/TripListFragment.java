/*
 * Lists trips with TripListAdapter and sends row taps to a TripItemClickListener bound to this
 * fragment; listType is set when the adapter is built.
 */
package com.zalvodex.mobile.me.fragment;

import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.zalvodex.mobile.api.response.UserNotification;
import com.zalvodex.mobile.me.adapter.TripListAdapter;

import java.util.ArrayList;

public class TripListFragment extends ListBaseFragment {

	@Override
	protected AdapterView.OnItemClickListener getItemClickListener() {
		return new TripItemClickListener(this);
	}

	@Override
	protected BaseAdapter createAdapter(ArrayList<UserNotification> listData) {
		// Assigned inside createAdapter, so the value holds only once the base class has requested
		// an adapter.
		listType = 1015;

		TripListAdapter ad = new TripListAdapter(getActivity(), listData);
		return ad;
	}

}
