package message.view;

import com.zalvodex.mobile.mvp.view.MvpView;

/**
 * View of a PagedListPresenter: refresh() asks it to load again from the first page.
 */
public interface PagedListView extends MvpView {

    /** Whether an older page can still be pulled. */
    void setRefreshing(boolean enable);

    void setLoadingMore(boolean loadingMore);

    void loadData();
}
