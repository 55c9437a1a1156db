/*
 * View callback that EvaluatePresenter calls after an evaluation succeeds.
 */
package app.carpool.presenter2;

import com.zalvodex.mobile.mvp.view.MvpView;

public interface EvaluateView extends MvpView {
    void onEvaluateSucceed();
}
