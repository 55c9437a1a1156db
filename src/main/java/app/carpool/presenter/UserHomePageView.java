/*
 * View contract that receives the loaded home page response for display.
 */
package app.carpool.presenter;

import com.zalvodex.mobile.carpool.response.UserHomePageResponse;
import com.zalvodex.mobile.mvp.view.MvpView;

public interface UserHomePageView extends MvpView {
    void showUserHomePage(UserHomePageResponse apiResponseBean);
}
