/*
 * Drives one conversation screen: it loads pages of messages, sends text and image messages, and
 * deletes a message. loadMessages remembers the target id and caches header fields from the first
 * page, and later sends go to that cached recipient id. uploadImages uploads each picked file and,
 * once all of them succeed, calls sendImage for each uploaded file. Successful sends and deletes
 * post a MsgCrudEvent on the default EventBus.
 */
package message.presenter;

import android.text.TextUtils;

import com.zalvodex.mobile.blog.model.SendImgResponse;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.message.entity.MsgCrudEvent;
import com.zalvodex.mobile.message.entity.MsgMainEvent;
import com.zalvodex.mobile.message.entity.SessionContent;
import com.zalvodex.mobile.message.model.SendPrivateMessageResponse;
import com.zalvodex.mobile.message.model.SessionContentListResponse;
import com.zalvodex.mobile.utils.ImageUploader;
import com.zalvodex.mobile.utils.NetworkUtils;
import com.zalvodex.mobile.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.cyvolin.database.entity.SessionInfoBean;

import app.net.PresenterCallback;

import message.view.SessionContentView;

import message.session.MessageApi;

import app.storage.SessionManager;

/**
 * 会话内容 presenter
 */
public class SessionContentPresenter extends PagedListPresenter<MessageApi, SessionContentView> {

	/**
	 * Recipient id for sends until cachedResponse is filled.
	 */
	public String targetId;
	/**
	 * Conversation header fields, copied once from the first successful page.
	 */
	public SessionContentListResponse cachedResponse;
	/**
	 * Paths from the upload callbacks of the current batch.
	 */
	public List<String> pendingContents = new ArrayList<String>();
	public int syncedCount;
	private final List<String> pendingLocalPaths = new ArrayList<String>();

	public SessionContentPresenter(MessageApi model, SessionContentView rootView) {
		super(model, rootView);
	}

	/**
	 * Requests the page after nextId (null for the first page); the callback advances nextId and
	 * passes the page to the view.
	 */
	public void loadMessages(final int sessionType, final String targetId) {
		this.targetId = targetId;
		mModel.listContents(sessionType, targetId, nextId, new PresenterCallback<SessionContentListResponse>() {

			@Override
			public void onStart() {
				if (firstPage) {
					mRootView.showCarLoading();
				}
			}

			@Override
			public void onFinish() {
				// Cleared before the null-view check, so it resets even when the view is gone.
				loadingMore = false;

				if (mRootView == null) {
					return;
				}

				if (firstPage) {
					firstPage = false;
					mRootView.hideCarLoading();
				} else {
					mRootView.setLoadingMore(false);
				}
			}

			@Override
			public void onSucceed(SessionContentListResponse response) {
				nextId = response.getNextid();

				// Later pages leave the cache untouched, so its nextid keeps the first page's
				// value while the nextId field advances.
				if (cachedResponse == null) {
					cachedResponse = new SessionContentListResponse();
					cachedResponse.setNextid(response.getNextid());
					cachedResponse.setToheadurl(response.getToheadurl());
					cachedResponse.setTousername(response.getTousername());
					cachedResponse.setFromheadurl(response.getFromheadurl());
					cachedResponse.setToid(response.getToid());
					cachedResponse.setSessiontype(response.getSessiontype());
				}
				String username = response.tousername;
				// For session type 1016 the title is the text inside the first full-width
				// parentheses: "ab（cd）" gives start 2 and end 5, so substring(3, 5) = "cd"; a name
				// that starts with （ or lacks either mark is kept whole.
				if (response.getSessiontype() == 1016) {
					int start = username.indexOf("（");
					int end = username.indexOf("）");
					if (start > 0 && end > 0) {
						username = username.substring(start + 1, end);
					}
				}
				mRootView.setToolbarTitle(username);
				mRootView.updateInputHint(response.getSessiontype());
				List<SessionContent> list = response.getList();

				mRootView.showMessages(list, cachedResponse, nextId, loadingMore);

				// UI view 加载完成消息数据
				mRootView.onMessagesLoaded();

				// 首次加载或刷新时滚动到底部
				if (firstPage || loadingMore) {
					mRootView.scrollToBottom();
				}

				// The refresh indicator is switched off only when the server returned no further
				// cursor.
				if (TextUtils.isEmpty(nextId)) {
					mRootView.setRefreshing(false);
				} else {
					mRootView.setRefreshing(true);
				}
				if (firstPage) {
					EventBus eventBus = EventBus.getDefault();
					eventBus.post(new MsgMainEvent());
				}
			}

		});
	}

	/**
	 * Sends only path.get(0), to the cached recipient id or to targetId before any page has
	 * loaded; newPath becomes the image of the message handed to the view.
	 */
	public void sendImage(List<String> path, final String newPath) {

		mModel.sendImage(cachedResponse != null ? cachedResponse.getToid() : targetId, path.get(0), 0, 0, new PresenterCallback<SendImgResponse>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
				// There is no spinner in onStart; each finished send hides the one that
				// uploadImages showed.
				mRootView.hideLoading();
			}

			@Override
			public void onSucceed(SendImgResponse response) {
				// The message is built locally from the response id and time, with the current
				// user's zjid as sender, rather than by reloading the page.
				SessionContent content = new SessionContent();
				content.setId(response.getContentid());
				content.setPpid(SessionManager.getInstance().getSessionInfo().getZjid());
				content.setAddtime(response.getTime());
				content.setStyle(4);
				content.setImg(newPath);
				content.setDetailtype(1);
				mRootView.onSendSuccess(content);

				EventBus eventBus = EventBus.getDefault();
				eventBus.post(new MsgCrudEvent());
			}

		});
	}

	public void sendText(final String text) {
		// With no network nothing is sent and no callback runs.
		if (!NetworkUtils.checkNetwork())
			return;

		mModel.sendMessage(cachedResponse != null ? cachedResponse.getToid() : targetId, text, new PresenterCallback<SendPrivateMessageResponse>() {

			@Override
			public void onStart() {
				mRootView.showLoading();
			}

			@Override
			public void onFinish() {
				mRootView.hideLoading();
			}

			@Override
			public void onSucceed(SendPrivateMessageResponse response) {
				SessionContent content = new SessionContent();
				content.setId(response.getContentid());
				content.setAddtime(response.getTime());
				content.setContent(text);
				content.setStyle(3);
				content.setPpid(SessionManager.getInstance().getSessionInfo().getZjid());
				mRootView.onSendSuccess(content);

				EventBus eventBus = EventBus.getDefault();
				eventBus.post(new MsgCrudEvent());
			}

		});
	}

	// 照片原图上传
	public void uploadImages(final List<String> filePaths) {

		// 用户信息同步
		SessionInfoBean userInfo = SessionManager.getInstance().getSessionInfo();
		// Each upload needs the user's zjid, which is passed as a zjid=… parameter.
		if (userInfo != null && !TextUtils.isEmpty(userInfo.getZjid())) {
			// 用户信息 同步成功
			final String puppyid = "zjid=" + userInfo.getZjid();
			// This batch state is shared by every upload callback of this call, so it is reset
			// first.
			syncedCount = 0;
			pendingContents.clear();
			pendingLocalPaths.clear();

			mRootView.showLoading();

			for (final String path : filePaths) {
				new ImageUploader(mRootView.getContext()).uploadImageFile(7, path, puppyid, false, new ImageUploader.UploadHandler() {

					@Override
					public void onSuccess2(String filePath) {
						syncedCount++;
						pendingContents.add(filePath);
						// Each callback appends its result and its own local path together, so
						// index i in both lists belongs to the same file.
						pendingLocalPaths.add(path);

						// The messages are sent only once every file in the batch has uploaded;
						// after a failure the count never reaches the size, so nothing is sent.
						if (syncedCount == filePaths.size()) {
							for (int i = 0; i < pendingContents.size(); i++) {
								sendImage(Collections.singletonList(pendingContents.get(i)), pendingLocalPaths.get(i));
							}
						}
					}

					@Override
					public void onFailure2() {
						mRootView.hideLoading();

					}
				});
			}
		} else {
			ToastUtils.showToast("用户信息同步错误");
		}
	}

	public void deleteSession(String id) {
		mModel.deleteContent(id, new PresenterCallback<ApiResponseBean>() {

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
				// Any errcode other than 0 leaves the list as shown.
				if (bean.getNtspheader().getErrcode() == 0) {
					refresh();
					EventBus eventBus = EventBus.getDefault();
					eventBus.post(new MsgCrudEvent());
				}
			}

		});
	}
}
