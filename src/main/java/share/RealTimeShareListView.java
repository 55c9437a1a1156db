/*
 * Declares the screen calls the share list presenter makes for loading, network errors, refresh
 * end, row removal and list replacement.
 */
package share;

import com.zalvodex.mobile.vehiclelocation.entity.DrivieShare;

import java.util.List;

public interface RealTimeShareListView {
    void showNetWork();

    void loadingStart();

    void loadingEnd();

    void stopRefresh();

    void deleteRealTimeShareItem(int pos);

    void refreshRealTimeShareList(List<DrivieShare> datas);
}
