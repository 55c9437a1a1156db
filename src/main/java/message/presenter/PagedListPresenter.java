/*
 * Holds the paging state shared by list presenters: the next-page cursor, a first-page flag and a
 * loading-more flag; refresh clears the cursor and asks the view to reload from the start.
 */
package message.presenter;

import app.mvp.BasePresenter;

import message.view.PagedListView;

/**
 * 分页列表 presenter
 */
public class PagedListPresenter<M, V extends PagedListView> extends BasePresenter<M, V> {

    // 消息下一页id
    public String nextId = null;
    public boolean firstPage = true;
    public boolean loadingMore = false;

    public PagedListPresenter(M model, V mRootView) {
        super(model, mRootView);
    }

    // 清空分页并重新加载
    public void refresh() {
        nextId = null;
        loadingMore = true;
        mRootView.setRefreshing(true);
        mRootView.loadData();
    }

}
