/*
 * View contract that receives the path list loaded by CommonLinePresenter.
 */
package app.carpool.presenter2;

import com.zalvodex.mobile.carpool.entity.Path;
import com.zalvodex.mobile.mvp.view.MvpView;

import java.util.List;

public interface PathListView extends MvpView {
    void showPaths(List<Path> data);
}
