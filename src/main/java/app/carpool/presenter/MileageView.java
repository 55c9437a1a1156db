/*
 * View contract for showing mileage data or a mileage error message on the screen.
 */
package app.carpool.presenter;

import com.zalvodex.mobile.carpool.response.MleageResponse;
import com.zalvodex.mobile.mvp.view.MvpView;

public interface MileageView extends MvpView {
    // 获取里程数据
    void showMileage(MleageResponse apiResponse);

    void showMileageError(String errmsg);
}
