/*
 * Loads a tour's record list page by page and handles applause and navigation for a
 * TourRecordListView. requestRecords remembers the tour id and then follows the same cursor scheme
 * as the product list: nextId goes out with each request and is replaced on success, and firstPage
 * selects full-screen loading and error handling until the first success. loadRecords and the
 * retry callbacks reuse the stored tour id, and loadMore reuses both the id and the cursor.
 */
package app.tour.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.zalvodex.mobile.api.response.TourRecordApplaudResponse;
import com.zalvodex.mobile.api.response.TourRecordListResponse;
import com.zalvodex.mobile.entity.ResponseNtspHeader;
import com.zalvodex.mobile.me.UserHomePageActivity;
import com.zalvodex.mobile.tourrecord.CommentActivity;
import com.zalvodex.mobile.tourrecord.TourRecordContentActivity;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.utils.ToastUtils;

import app.api.service.TourRecordApi;
import serviceimpl.TourRecordApiImpl;
import app.net.PresenterCallback;
import app.network.ApiResponseListener;

public class TourRecordListPresenter {
    public TourRecordListView view;
    public TourRecordApi repository;

    public String nextId = null;
    public boolean firstPage = true;
    /**
     * Set by requestRecords; while it is null or empty, loadRecords does nothing, and neither does
     * the fetch path of loadMore.
     */
    public String tourId = null;

    public TourRecordListPresenter(TourRecordListView view) {
        this.view = view;
        repository = new TourRecordApiImpl();
    }

    public void detach() {
        view = null;
        repository = null;
    }

    public void loadMore() {
        // 判断网络情况
        if (!NetworkUtils.checkNetwork()) {
            view.stopRefresh();
            return;
        }
        if (nextId == null) {
            view.stopRefresh();
            ToastUtils.showToast("没有更多内容啦");
        } else {
            loadRecords();
        }
    }

    public void loadRecords() {
        if (!TextUtils.isEmpty(tourId)) {
            requestRecords(tourId);
        }
    }

    public void requestRecords(String tourId) {
        // Stored before the network check so an offline retry callback still has the id; nextId
        // and firstPage are not reset, so a different tour id is requested with whatever cursor is
        // stored.
        this.tourId = tourId;
        if (!NetworkUtils.isNetworkConnected()) { // 网络不可用的处理
            if (firstPage) {
                view.onNetworkError(new ApiResponseListener.RefreshCallback() {
                    @Override
                    public void onRefreshRequest() {
                        loadRecords();
                    }
                });
            } else {
                ToastUtils.showToast("网络不给力哦！");
            }
            return;
        }
        repository.requestTourRecordList(nextId, tourId, new PresenterCallback<TourRecordListResponse>() {
            @Override
            public void onStart() {
                if (firstPage) {
                    view.onLoading();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSucceed(TourRecordListResponse response) {
                nextId = response.getNextid();
                view.showRecords(response.getIndexlist());
                if (firstPage) {
                    view.endLoading();
                }
                view.stopRefresh();
                firstPage = false;
            }

            @Override
            public void onFailed(int code, ResponseNtspHeader header) {
                if (firstPage) {
                    view.endLoading();
                    view.onNetworkError(new ApiResponseListener.RefreshCallback() {
                        @Override
                        public void onRefreshRequest() {
                            loadRecords();
                        }
                    });
                }
                view.stopRefresh();
            }
        });
    }

    /**
     * The record id travels under the key tourid and bHide under applaudflag for CommentActivity
     * to read.
     */
    public void openComment(String recordId, boolean bHide, String recordTitle) {
        Intent intent = new Intent(view.getContext(), CommentActivity.class);
        intent.putExtra("tourid", recordId);
        intent.putExtra("applaudflag", bHide);
        intent.putExtra("title", recordTitle);
        view.getContext().startActivity(intent);
    }

    public void openUserHome(String neJourId) {
        UserHomePageActivity.launch(view.getContext(), neJourId);
    }

    /**
     * The view is told to restore the item at pos in every outcome except a null success response
     * or an exception thrown while starting the request.
     */
    public void applaud(String recordId, final int pos, final boolean applaud) {
        if (!NetworkUtils.isNetworkConnected()) {
            view.restoreApplaud(pos);
            return;
        }
        try {
            repository.applaudTourRecord(recordId, applaud, new PresenterCallback<TourRecordApplaudResponse>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onSucceed(TourRecordApplaudResponse response) {
                    if (response == null) return;
                    // The flag passed on is the inverse of the one sent, so applaud true reaches
                    // updateApplaud as false along with the server's count; restoreApplaud follows
                    // it.
                    view.updateApplaud(pos, !applaud, response.getCount());
                    view.restoreApplaud(pos);
                }

                @Override
                public void onFailed(int code, ResponseNtspHeader header) {
                    view.restoreApplaud(pos);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openTourContent(String recordId, String recordTitle) {
        TourRecordContentActivity.start(view.getContext(), recordId, recordTitle, false);
    }
}
