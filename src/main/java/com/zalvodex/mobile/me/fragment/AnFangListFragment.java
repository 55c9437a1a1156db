/*
 * List fragment whose adapter shows user notifications.
 */
package com.zalvodex.mobile.me.fragment;

import android.widget.BaseAdapter;

import com.zalvodex.mobile.api.response.UserNotification;
import com.zalvodex.mobile.me.adapter.UserNotificationAdapter;

import java.util.ArrayList;

public class AnFangListFragment extends ListBaseFragment {

	@Override
	protected BaseAdapter createAdapter(ArrayList<UserNotification> list) {
		// Static, so the value is shared by all ListBaseFragment instances and stays set after
		// this call.
		ListBaseFragment.listType = 1014;
		return new UserNotificationAdapter(getActivity(), list);
	}


}
