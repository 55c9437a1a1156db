/*
 * View contract for CarpoolLinePresenter: render a line query result with its history flag, and
 * confirm a cancel.
 */
package app.carpool.presenter2;

import com.zalvodex.mobile.carpool.response.GetLineResponse;
import com.zalvodex.mobile.mvp.view.MvpView;

public interface LineView extends MvpView {
    void showLine(GetLineResponse data, boolean fromHistory);

    void onSubmitSucceed();
}
