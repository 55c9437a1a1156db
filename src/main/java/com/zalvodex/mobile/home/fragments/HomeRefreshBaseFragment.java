/*
 * Ties refresh to the lifecycle: the fragment counts as visible while resumed, and a pending stale
 * flag triggers onRefresh on each resume.
 */
package com.zalvodex.mobile.home.fragments;

public abstract class HomeRefreshBaseFragment extends HomeRefreshPagerBaseFragment {

    @Override
    public void onPause() {
        super.onPause();
        isVisibleToUser = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisibleToUser = true;
        if (isRefresh) {
            onRefresh();
        }
    }
}
