/*
 * View callback that SubmitPresenter calls when feedback is accepted with errcode 0.
 */
package app.carpool.presenter2;

import com.zalvodex.mobile.mvp.view.MvpView;

public interface SubmitView extends MvpView {
    void onSubmitSucceed();
}
