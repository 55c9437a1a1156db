/*
 * Drives the recent-sessions list. loadSessions fetches pages from the shared nextId cursor and
 * passes them to the view. topSession and cancelTopSession call the model and reload from the
 * first page on errcode 0. MsgMainEvent is posted when a page succeeds while firstPage is still
 * set.
 */
package message.presenter;

import android.text.TextUtils;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.entity.ResponseNtspHeader;
import com.zalvodex.mobile.message.entity.MsgMainEvent;
import com.zalvodex.mobile.message.entity.MsgSession;
import com.zalvodex.mobile.message.model.MsgSessionListResponse;

import de.greenrobot.event.EventBus;

import java.util.List;

import app.net.PresenterCallback;

import message.view.SessionListView;

import message.session.MessageApi;

//@formatter:off

/**
 * 最近联系人 presenter
 */
public class SessionListPresenter extends PagedListPresenter<MessageApi, SessionListView> {

	public SessionListPresenter(MessageApi model, SessionListView mRootView) {
		super(model, mRootView);
	}

	/**
	 * Also passes null to showTopSession, so each reload starts with no top session shown.
	 */
	@Override
	public void refresh() {
		super.refresh();
		mRootView.showTopSession(null);
	}

	/**
	 * Calls the model's clearMessages for the id and, on errcode 0, reloads through this class's
	 * refresh.
	 */
	public void topSession(String id) {
		mModel.clearMessages(id, new PresenterCallback<ApiResponseBean>() {

			@Override
			public void onStart() {
				mRootView.showLoading();
			}

			@Override
			public void onFinish() {
				mRootView.hideLoading();
			}

			@Override
			public void onSucceed(ApiResponseBean response) {
				if (response.getNtspheader().getErrcode() == 0) {
					SessionListPresenter.this.refresh();
				}
			}
		});
	}

	/**
	 * Calls the model's deleteSession for the id and follows the same reload rule as topSession.
	 */
	public void cancelTopSession(String id) {
		mModel.deleteSession(id, new PresenterCallback<ApiResponseBean>() {
			@Override
			public void onStart() {
				mRootView.showLoading();
			}

			@Override
			public void onFinish() {
				mRootView.hideLoading();
			}

			@Override
			public void onSucceed(ApiResponseBean bean) {
				if (bean.getNtspheader().getErrcode() == 0) {
					SessionListPresenter.this.refresh();
				}
			}
		});
	}

	public void loadSessions() {
		mModel.listSessions(nextId, new PresenterCallback<MsgSessionListResponse>() {

			@Override
			public void onStart() {
				if (firstPage) {
					mRootView.showCarLoading();
				}
			}

			@Override
			public void onFinish() {
				loadingMore = false;
				if (firstPage) {
					firstPage = false;
					// Guarded because the view may already be gone when the request finishes.
					if (mRootView != null) {
						mRootView.hideCarLoading();
					}
				} else {
					if (mRootView != null) {
						mRootView.setLoadingMore(false);
					}
				}
			}

			@Override
			public void onSucceed(MsgSessionListResponse response) {
				nextId = response.getNextid();
				List<MsgSession> list = response.getList();
				mRootView.showSessions(list, nextId, loadingMore);

				// hideLoadingMore runs only for a load started with loadingMore set, as refresh
				// does.
				if (loadingMore) {
					mRootView.hideLoadingMore();
				}

				// An empty or null cursor means there are no more pages.
				if (TextUtils.isEmpty(nextId)) {
					mRootView.setHasMore(false);
				} else {
					mRootView.setHasMore(true);
				}

				// 停止刷新控件动画
				mRootView.setRefreshing(false);

				if (firstPage) {
					EventBus eventBus = EventBus.getDefault();
					eventBus.post(new MsgMainEvent());
				}

			}

			@Override
			public void onFailed(int error, ResponseNtspHeader header) {
				super.onFailed(error, header);
				// The network-error view is shown only when the first page fails; a failed later
				// page keeps the loaded list.
				if (firstPage) {
					mRootView.networkError();
				}
			}
		});
	}
}
