/*
 * Callbacks a tour record list screen implements for TourRecordListPresenter: rendering a page,
 * ending pull refresh, updating or restoring one item's applause state by position, and showing an
 * error that can be retried.
 */
package app.tour.ui;

import android.content.Context;

import app.network.ApiResponseListener;
import com.zalvodex.mobile.tourrecord.entity.TourRecordIndex;

import java.util.ArrayList;

public interface TourRecordListView extends ApiResponseListener.LoadingListener {
    Context getContext();

    @Override
    void onNetworkError(ApiResponseListener.RefreshCallback refreshCallback);

    void stopRefresh();

    void showRecords(ArrayList<TourRecordIndex> list);

    void updateApplaud(int pos, boolean applaud, int count);

    void restoreApplaud(int pos);
}
