/*
 * Shows a loaded LineDetail and can close its activity, beside MvpView's shared calls.
 */
package app.carpool.presenter;

import com.zalvodex.mobile.carpool.entity.LineDetail;
import com.zalvodex.mobile.mvp.view.MvpView;

public interface LineDetailView extends MvpView {
    void showLineDetail(LineDetail detail);

    void finishActivity();


}
