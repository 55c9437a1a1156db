/*
 * Lists system notices with SystemNoticeAdapter. When a notice's link is clicked, a
 * SystemDetailFragment opens over main_content_frame, using the URL stored in the clicked view's
 * tag. listType is set as a side effect of building the adapter.
 */
package com.zalvodex.mobile.me.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.BaseAdapter;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.UserNotification;
import com.zalvodex.mobile.me.adapter.SystemNoticeAdapter;
import com.zalvodex.mobile.me.adapter.SystemNoticeAdapter.OnSystemMessageClickListener;

import java.util.ArrayList;

public class SystemListFragment extends ListBaseFragment {

	@Override
	protected BaseAdapter createAdapter(ArrayList<UserNotification> listData) {
		listType = 9999;

		SystemNoticeAdapter ad = new SystemNoticeAdapter(getActivity(),
				listData);
		ad.setOnSystemMessageClickListener(new OnSystemMessageClickListener() {
			@Override
			public void onClickUrl(View view) {
				// Reuses the inherited bundle field: it is created on the first click and cleared
				// on later ones, so the same Bundle is handed to each new detail fragment.
				Bundle args = bundle;
				if (bundle == null) {
					bundle = args = new Bundle();
				} else {
					args.clear();
				}
				// The adapter must store the URL string as the view's tag; a tag of another type
				// would throw ClassCastException here.
				String strNotifyDetailUrl = (String) view.getTag();
				args.putString("NotifyDetailUrl", strNotifyDetailUrl);
				SystemDetailFragment f = new SystemDetailFragment();
				f.setArguments(args);
				FragmentTransaction transaction = getFragmentManager()
						.beginTransaction();
				// add keeps the list beneath the detail page, and addToBackStack(null) lets Back
				// remove the detail page again.
				transaction
						.add(R.id.main_content_frame, f,
								"SystemDetailFragment")
						.addToBackStack(null).commit();

			}

		});
		return ad;
	}
}
