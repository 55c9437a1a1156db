/*
 * Lists nearby users and toggles following them. getListNearUser checks the network and starts a
 * location fix. On a usable fix it sends the longitude and latitude to the blog service, running
 * the request on a new thread and handling the result on the main thread. The isfirst flag lets
 * the empty view be switched on only when the first outcome is a failure or an empty result.
 * updateAttentionState turns a row's current relation into a follow or unfollow request. A shared
 * observer shows a progress dialog and, on success, refreshes that row and posts an
 * AttentionEvent.
 */
package com.zalvodex.mobile.blog.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.amap.api.location.AMapLocation;
import com.zalvodex.mobile.blog.entity.AttentionEvent;
import com.zalvodex.mobile.blog.enums.AttentionType;
import com.zalvodex.mobile.blog.presenter.contract.NearUserContract;
import com.zalvodex.mobile.retrofit.BlogService;
import com.zalvodex.mobile.retrofit.RetrofitManager;
import com.zalvodex.mobile.retrofit.base.BaseHeader;
import com.zalvodex.mobile.retrofit.blog.request.FollowRequest;
import com.zalvodex.mobile.retrofit.blog.request.NearUserRequest;
import com.zalvodex.mobile.retrofit.blog.response.NearUserResponse;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.utils.ProgressDialogUtils;

import de.greenrobot.event.EventBus;

import location.LocationHelper;

import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import scheduler.Schedulers;

public class NearUserPresenter implements NearUserContract.Presenter {
    /**
     * Created once in the constructor; each getListNearUser call replaces its callback before
     * starting it.
     */
    private LocationHelper mLocationManager;
    public BlogService mBlogService;
    private NearUserContract.View mView;
    private Context mContext;
    private boolean isfirst = true;

    public NearUserPresenter(Context context, NearUserContract.View view) {
        mContext = context;
        mView = view;
        mBlogService = RetrofitManager.instance().getBlogService();
        mLocationManager = new LocationHelper(mContext);
    }

    /**
     * Sends a follow request; on success the row at position is refreshed with
     * AttentionType.YES_ATTENTION.
     */
    private void addAddention(final int position, String touserid) {
        mBlogService.addAttention(new FollowRequest(touserid))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver(position, AttentionType.YES_ATTENTION.id));
    }

    /**
     * Sends an unfollow request; on success the row is refreshed with AttentionType.NO_ATTENTION.
     */
    private void cancelAttention(final int position, String userid) {
        mBlogService.cancelAttention(new FollowRequest(userid))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getObserver(position, AttentionType.NO_ATTENTION.id));
    }

    @NonNull
    private Observer<BaseHeader> getObserver(final int postion, final int reatype) {
        return new Observer<BaseHeader>() {
            @Override
            public void onSubscribe(Disposable d) {
                ProgressDialogUtils.showProgress(mContext);
            }

            @Override
            public void onNext(BaseHeader value) {
                ProgressDialogUtils.dismissProgress();
                // Only an error code of 0 counts as success; any other code just closes the dialog
                // and leaves the row unchanged.
                if (value.getNtspheader().getErrcode() == 0) {
                    mView.refreshAttention(postion, reatype);
                    // updateAttentionAndFansState posts an AttentionEvent for types 1 to 3 and
                    // nothing for any other id.
                    updateAttentionAndFansState(reatype);
                }
            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogUtils.dismissProgress();
            }

            @Override
            public void onComplete() {
                ProgressDialogUtils.dismissProgress();
            }
        };
    }

    @Override
    public void getListNearUser() {
        // Without a network the loading indicator is stopped and no location is requested.
        if (!NetworkUtils.checkNetwork()) {
            mView.showLoading(false);
            return;
        }
        //开始定位
        mLocationManager.setLocationCallback(new LocationHelper.LocationCallback() {
            @Override
            public void onLocationChanged(AMapLocation result) {
                // A fix counts only if it reports LOCATION_SUCCESS and both coordinates are above
                // zero. For example, a fix with a negative longitude falls to the else branch and
                // only ends loading.
                if (result != null && result.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    if (result.getLatitude() > 0 && result.getLongitude() > 0) {
                        // The request takes the longitude first and then the latitude, each as its
                        // decimal string.
                        mBlogService.getListNearUser(new NearUserRequest(String.valueOf(result.getLongitude()), String.valueOf(result.getLatitude())))
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<NearUserResponse>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onComplete() {
                                        mView.showLoading(false);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // An error before any result shows the empty view; later
                                        // errors keep whatever list is already shown.
                                        if (isfirst) {
                                            isfirst = false;
                                            mView.showEmptyView(true);
                                        }
                                        mView.showLoading(false);
                                    }

                                    @Override
                                    public void onNext(NearUserResponse data) {
                                        // A non-empty result hides the empty view and is passed to
                                        // the view whether or not it is the first load.
                                        if (data != null && data.getNearusers() != null && data.getNearusers().size() > 0) {
                                            isfirst = false;
                                            mView.showEmptyView(false);
                                            mView.showListNearUser(data.getNearusers());
                                        } else if (isfirst) {
                                            isfirst = false;
                                            mView.showEmptyView(true);
                                        }
                                        mView.showLoading(false);
                                    }
                                });
                    } else {
                        if (isfirst) {
                            isfirst = false;
                            mView.showEmptyView(true);
                        }
                        mView.showLoading(false);
                    }
                } else {
                    if (isfirst) {
                        isfirst = false;
                        mView.showEmptyView(true);
                    }
                    mView.showLoading(false);
                }
            }
        });
        mLocationManager.start();
    }

    @Override
    public void getListNearUser(String longitude, String latitude) {

    }

    /**
     * Types 1, 2 and 3 all post the same AttentionEvent; any other type posts nothing.
     */
    public void updateAttentionAndFansState(int type) {
        switch (type) {
            case 1:
                EventBus.getDefault().post(new AttentionEvent());
                break;
            case 2:
            case 3:
                EventBus.getDefault().post(new AttentionEvent());
                break;
        }
    }

    @Override
    public void updateAttentionState(int position, String userid, int reatype) {
        // Uses the relation shown on the row: 0 needs no action, 1 sends a follow, and 2 and 3
        // send an unfollow.
        switch (reatype) {
            case 0: //自己
                break;
            case 1://关注+
                addAddention(position, userid);
                break;
            case 2://已关注
                cancelAttention(position, userid);
                break;
            case 3:
                cancelAttention(position, userid);
                break;
        }
    }
}
