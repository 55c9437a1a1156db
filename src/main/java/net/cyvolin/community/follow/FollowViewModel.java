/*
 * Drives the follow feed: it pages the blog feed and a blog's comments, deletes blogs, likes or
 * unlikes blogs and comment targets, publishes comments, follows users and fetches share data, all
 * through the FollowRepository built in createModel. Each network call subscribes on getApi() and
 * observes on getRemoteApi(), then writes its outcome into its own LiveData for the view. The
 * paging cursors blogNextId and commentNextId persist between calls, so a refresh clears them
 * before loading. Like, unlike and publish zip the reply with the caller's row index so the view
 * can update one row.
 */
package net.cyvolin.community.follow;

import app.storage.SessionManager;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.MaybeObserver;
import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function3;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.api.community.entity.Blog;
import net.cyvolin.api.community.entity.BlogListItem;
import net.cyvolin.api.community.entity.Comment;
import net.cyvolin.api.community.request.CommentListRequest;
import net.cyvolin.api.community.request.DeleteBlogRequest;
import net.cyvolin.api.community.request.FollowRequest;
import net.cyvolin.api.community.request.LikeRequest;
import net.cyvolin.api.community.request.ListRequest;
import net.cyvolin.api.community.request.PublishCommentRequest;
import net.cyvolin.api.community.request.UnLikeRequest;
import net.cyvolin.api.community.response.CommentListResponse;
import net.cyvolin.api.community.response.DeleteBlogResponse;
import net.cyvolin.api.community.response.LikeResponse;
import net.cyvolin.api.community.response.ListResponse;
import net.cyvolin.api.community.response.PublishCommentResponse;
import net.cyvolin.api.community.response.UnLikeResponse;
import net.cyvolin.api.share.request.WeiChatShareRequest;
import net.cyvolin.api.share.response.WeiChatShareResponse;
import net.cyvolin.base.mvvm.BaseViewModel;
import net.cyvolin.database.entity.SessionInfoBean;

/**
 * Holds the paging cursors and one LiveData per result for the follow feed and a blog's comment
 * list. Server replies use code 0 for success; other codes go to toastMessage.
 */
public class FollowViewModel extends BaseViewModel<FollowRepository> {
    /**
     * Cursor for the blog feed, where null asks for the first page and any other value is sent as
     * the next-page id; it is replaced by each successful reply's nextid.
     */
    public String blogNextId;
    /**
     * Cursor for the comment list, starting as an empty string, reset to null on refresh and
     * replaced by each successful reply's nextid.
     */
    public String commentNextId = "";

    /**
     * Holds only the most recently loaded page, because each successful load replaces the value,
     * so appending pages is left to the observer.
     */
    public final MutableLiveData<List<BlogListItem>> blogList = new MutableLiveData<>();
    public final MutableLiveData<Boolean> deleteResult = new MutableLiveData<>();
    public final MutableLiveData<String> followedUserId = new MutableLiveData<>();
    public final MutableLiveData<Comment[]> comments = new MutableLiveData<>();
    public final MutableLiveData<WeiChatShareResponse> shareResult = new MutableLiveData<>();
    /**
     * Maps a feed row index to a single entry of blog id to liked flag, for example {3: {"b7":
     * true}} after liking blog b7 in row 3.
     */
    public final MutableLiveData<Map<Integer, Map<String, Boolean>>> blogLikeStates = new MutableLiveData<>();
    public final MutableLiveData<Integer> pageState = new MutableLiveData<>();
    /**
     * Maps a row index to the comment the server returned for that publish, and is only set when
     * the map is non-empty.
     */
    public final MutableLiveData<Map<Integer, Comment>> newComments = new MutableLiveData<>();
    /**
     * Same shape as blogLikeStates but fed by likeItem and unlikeItem, and cleared when comments
     * are refreshed.
     */
    public final MutableLiveData<Map<Integer, Map<String, Boolean>>> userLikeStates = new MutableLiveData<>();
    // list states: 0 more pages to load, -1 last page reached, 1 request failed
    public final MutableLiveData<Integer> blogListState = new MutableLiveData<>();
    /**
     * Uses the same 0, -1 and 1 codes as blogListState, but for the comment list.
     */
    public final MutableLiveData<Integer> commentListState = new MutableLiveData<>();

    public FollowViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Called by the base class to supply the repository that the inherited model field refers to.
     */
    @Override
    public FollowRepository createModel() {
        return new FollowRepository();
    }

    public LiveData<List<BlogListItem>> getBlogListData() {
        return blogList;
    }


    public LiveData<Boolean> getDeleteResultData() {
        return deleteResult;
    }

    public LiveData<Map<Integer, Map<String, Boolean>>> getBlogLikeStates() {
        return blogLikeStates;
    }

    public LiveData<Map<Integer, Comment>> getNewComments() {
        return newComments;
    }

    public LiveData<Integer> getPageState() {
        return pageState;
    }

    public LiveData<Map<Integer, Map<String, Boolean>>> getUserLikeStates() {
        return userLikeStates;
    }

    public LiveData<Comment[]> getCommentsData() {
        return comments;
    }

    public LiveData<Integer> getCommentListStateData() {
        return commentListState;
    }

    public LiveData<Integer> getBlogListStateData() {
        return blogListState;
    }

    public LiveData<String> getFollowedUserIdData() {
        return followedUserId;
    }

    public LiveData<WeiChatShareResponse> getShareResultData() {
        return shareResult;
    }

    /**
     * Clearing the cursor first makes the load request the first page, and the new page then
     * replaces blogList.
     */
    public void refreshBlogList() {
        blogNextId = null;
        loadBlogList();
    }

    /**
     * Keeps the current cursor, so it fetches the page after the last one loaded and does nothing
     * if no session is valid.
     */
    public void loadMoreBlogs() {
        loadBlogList();
    }

    /**
     * A null blog is ignored, and only a liked value of 0 counts as not liked. Any other value,
     * such as 1 or -1, sends an unlike.
     */
    public void toggleLike(int index, Blog blog) {
        if (blog == null) {
            return;
        }
        int liked = blog.getLiked();
        if (liked == 0) {
            likeBlog(blog.getBlogid(), index);
        } else {
            unlikeBlog(blog.getBlogid(), index);
        }
    }

    /**
     * Posts true only on code 0 and never posts false. Other codes go to toastMessage as
     * "code:message".
     */
    public void deleteBlog(String blogId) {
        model.deleteBlog(new DeleteBlogRequest(blogId))
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new MaybeObserver<DeleteBlogResponse>() {
                    @Override
                    public void onSuccess(DeleteBlogResponse response) {
                        if (response.getCode() == 0) {
                            deleteResult.setValue(true);
                        } else {
                            toastMessage.setValue(response.getCode() + ":" + response.getMessage());
                        }
                        // Cleared after either outcome of the reply, matching the loading flag set
                        // in onSubscribe.
                        postLoadingState(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        postLoadingState(0);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        postLoadingState(1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only a refresh clears the previous comments, queued new comments and item like states, and
     * shows the loading flag, while a plain call continues from commentNextId.
     */
    public void loadComments(String blogid, boolean isRefresh) {
        if (isRefresh) {
            comments.setValue(null);
            newComments.setValue(null);
            userLikeStates.setValue(null);
            commentListState.setValue(0);
            // Resetting the cursor to null must happen before the request is built just below, or
            // the refresh would continue from the old page.
            commentNextId = null;
        }
        model.getCommentList(new CommentListRequest(blogid, commentNextId))
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new MaybeObserver<CommentListResponse>() {
                    @Override
                    public void onSuccess(CommentListResponse commentListResponse) {
                        if (commentListResponse.getCode() == 0) {
                            comments.setValue(commentListResponse.getComments());
                            // An empty or null nextid becomes the stored cursor and also marks the
                            // last page in the next line.
                            commentNextId = commentListResponse.getNextid();
                            commentListState.setValue(TextUtils.isEmpty(commentNextId) ? -1 : 0);
                            // Only a refresh turned the loading flag on in onSubscribe, so only a
                            // refresh turns it off here.
                            if (isRefresh) postLoadingState(0);
                        } else {
                            toastMessage.setValue(commentListResponse.getCode() + ":" + commentListResponse.getMessage());
                            commentListState.setValue(1);
                            if (isRefresh) postLoadingState(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike onSuccess, a failed request clears the loading flag even for a
                        // non-refresh load, and marks the list as failed.
                        postLoadingState(0);
                        commentListState.setValue(1);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (isRefresh) postLoadingState(1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requires a valid session because the request carries the session's zjid, and an invalid
     * session returns at once without touching any LiveData or the loading flag.
     */
    public final void loadBlogList() {
        if (!SessionManager.getInstance().isSessionValid()) return;
        SessionInfoBean sessionInfoBean = SessionManager.getInstance().getSession();
        // The cursor is read when the request is built, so a reply arriving later overwrites
        // blogNextId for the following call.
        model.getFindList(new ListRequest(sessionInfoBean.getZjid(), blogNextId, null, 0))
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new MaybeObserver<ListResponse>() {
                    @Override
                    public void onSuccess(ListResponse response) {
                        if (response.getCode() == 0) {
                            blogList.setValue(response.getBlogs());
                            // For example, a reply with nextid "42" stores "42" and posts state 0,
                            // while an empty nextid posts -1 so the view can stop asking for more.
                            blogNextId = response.getNextid();
                            blogListState.setValue(TextUtils.isEmpty(blogNextId) ? -1 : 0);
                        } else {
                            toastMessage.setValue(response.getCode() + ":" + response.getMessage());
                            blogListState.setValue(1);
                        }
                        // Runs after both the success and the error-code branches, so the loading
                        // flag set in onSubscribe is always cleared once a reply arrives.
                        postLoadingState(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        postLoadingState(0);
                        blogListState.setValue(1);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        postLoadingState(1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * A blank blog id sends nothing. Otherwise the single reply is turned into a one-entry map and
     * posted to blogLikeStates.
     */
    public final void likeBlog(String blogId, int index) {
        if (TextUtils.isEmpty(blogId)) return;
        // Both just sources emit once, so zip emits at most one map, pairing the reply with this
        // call's blog id and row index.
        Observable.zip(Observable.just(blogId), Observable.just(index), model.setLike(new LikeRequest(blogId)),
                        new Function3<String, Integer, LikeResponse, Map<Integer, Map<String, Boolean>>>() {
                            @Override
                            public Map<Integer, Map<String, Boolean>> apply(String blogid, Integer index, LikeResponse likeResponse) {
                                Map<Integer, Map<String, Boolean>> result = new HashMap<>();
                                Map<String, Boolean> blogLike = new HashMap<>();
                                // The flag is the outcome of the like, so with index 3 and blog b7
                                // code 0 gives {3: {"b7": true}} and any other code gives {3:
                                // {"b7": false}} plus a toast.
                                blogLike.put(blogid, likeResponse.getCode() == 0);
                                result.put(index, blogLike);
                                if (likeResponse.getCode() != 0) {
                                    // postValue is used here, which LiveData allows from any
                                    // thread, whereas the observer below uses setValue.
                                    toastMessage.postValue(likeResponse.getMessage());
                                }
                                return result;
                            }
                        })
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new Observer<Map<Integer, Map<String, Boolean>>>() {
                    @Override
                    public void onNext(Map<Integer, Map<String, Boolean>> likeStates) {
                        // Network errors reach the empty onError, so blogLikeStates is only
                        // updated when a reply arrives.
                        blogLikeStates.setValue(likeStates);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * targetId only goes into the LikeRequest, while the posted map is keyed by row index and
     * blogId.
     */
    public void likeItem(String targetId, String blogId, int index) {
        if (TextUtils.isEmpty(targetId) || TextUtils.isEmpty(blogId)) return;
        Observable.zip(Observable.just(blogId), Observable.just(index), model.setLike(new LikeRequest(blogId, targetId)),
                        new Function3<String, Integer, LikeResponse, Map<Integer, Map<String, Boolean>>>() {
                            @Override
                            public Map<Integer, Map<String, Boolean>> apply(String blogId, Integer index, LikeResponse likeResponse) {
                                Map<Integer, Map<String, Boolean>> result = new HashMap<>();
                                // On a failure code the map stays empty and is still posted to
                                // userLikeStates, so observers have to accept an empty map.
                                if (likeResponse.getCode() == 0) {
                                    Map<String, Boolean> comment = new HashMap<>();
                                    comment.put(blogId, true);
                                    result.put(index, comment);
                                } else {
                                    toastMessage.postValue(likeResponse.getMessage());
                                }
                                return result;
                            }
                        }).subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new Observer<Map<Integer, Map<String, Boolean>>>() {
                    @Override
                    public void onNext(Map<Integer, Map<String, Boolean>> likeStates) {
                        userLikeStates.setValue(likeStates);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Same flow as likeBlog, but the flag is inverted because it reports whether the blog is still
     * liked.
     */
    public final void unlikeBlog(String blogId, int index) {
        if (TextUtils.isEmpty(blogId)) return;
        Observable.zip(Observable.just(blogId), Observable.just(index), model.setUnlike(new UnLikeRequest(blogId)),
                        new Function3<String, Integer, UnLikeResponse, Map<Integer, Map<String, Boolean>>>() {
                            @Override
                            public Map<Integer, Map<String, Boolean>> apply(String blogid, Integer index, UnLikeResponse unLikeResponse) {
                                Map<Integer, Map<String, Boolean>> result = new HashMap<>();
                                Map<String, Boolean> blogLike = new HashMap<>();
                                // For index 3 and blog b7, code 0 gives {3: {"b7": false}}, and a
                                // failure gives {3: {"b7": true}} so the row stays liked.
                                blogLike.put(blogid, unLikeResponse.getCode() != 0);
                                result.put(index, blogLike);
                                if (unLikeResponse.getCode() != 0) {
                                    toastMessage.postValue(unLikeResponse.getMessage());
                                }
                                return result;
                            }
                        })
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new Observer<Map<Integer, Map<String, Boolean>>>() {
                    @Override
                    public void onNext(Map<Integer, Map<String, Boolean>> likeStates) {
                        blogLikeStates.setValue(likeStates);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Same as likeItem but it sends an UnLikeRequest. Success posts {index: {blogId: false}}, and
     * a failure code posts an empty map plus a toast.
     */
    public void unlikeItem(String targetId, String blogId, int index) {
        if (TextUtils.isEmpty(targetId) || TextUtils.isEmpty(blogId)) return;
        Observable.zip(Observable.just(blogId), Observable.just(index), model.setUnlike(new UnLikeRequest(blogId, targetId)),
                        new Function3<String, Integer, UnLikeResponse, Map<Integer, Map<String, Boolean>>>() {
                            @Override
                            public Map<Integer, Map<String, Boolean>> apply(String blogId, Integer index, UnLikeResponse unLikeResponse) {
                                Map<Integer, Map<String, Boolean>> result = new HashMap<>();
                                if (unLikeResponse.getCode() == 0) {
                                    Map<String, Boolean> comment = new HashMap<>();
                                    comment.put(blogId, false);
                                    result.put(index, comment);
                                } else {
                                    toastMessage.postValue(unLikeResponse.getMessage());
                                }
                                return result;
                            }
                        }).subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new Observer<Map<Integer, Map<String, Boolean>>>() {
                    @Override
                    public void onNext(Map<Integer, Map<String, Boolean>> likeStates) {
                        userLikeStates.setValue(likeStates);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });

    }

    /**
     * Sends content, userId, replyId and blogId in the request, and pairs the single reply with
     * the caller's row index.
     */
    public void publishComment(String blogId, String userId, String content, String replyId, int index) {
        model.publishComment(new PublishCommentRequest(content, userId, replyId, blogId))
                .zipWith(Observable.just(index), new io.reactivex.functions.BiFunction<PublishCommentResponse, Integer, Map<Integer, Comment>>() {
                    @Override
                    public Map<Integer, Comment> apply(PublishCommentResponse publishCommentResponse, Integer index) throws Exception {
                        Map<Integer, Comment> result = new HashMap<>();
                        // On a failure code the map is left empty and only a toast is posted.
                        if (publishCommentResponse.getCode() == 0) {
                            result.put(index, publishCommentResponse.getComment());
                        } else {
                            toastMessage.postValue(publishCommentResponse.getMessage());
                        }
                        return result;
                    }
                }).subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new Observer<Map<Integer, Comment>>() {
                    @Override
                    public void onNext(Map<Integer, Comment> integerCommentMap) {
                        // Empty maps come from failed publishes and are dropped here, so
                        // newComments only ever carries a successful comment.
                        if (integerCommentMap.isEmpty()) {
                            return;
                        }
                        newComments.setValue(integerCommentMap);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Stores the value for observers of getPageState, and no other code here reads pageState.
     */
    public void setPageState(int pageState) {
        this.pageState.setValue(pageState);
    }

    /**
     * Calls the repository's cancelFollow with the user id and, on code 0, posts that same id so
     * the view knows which user's state changed. It shows no loading flag, and transport errors
     * update nothing.
     */
    public void followUser(String userId) {
        model.cancelFollow(new FollowRequest(userId))
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new MaybeObserver<NtspHeaderResponseBody>() {
                    @Override
                    public void onSuccess(NtspHeaderResponseBody body) {
                        if (body.getCode() == 0) {
                            followedUserId.setValue(userId);
                        } else {
                            toastMessage.setValue(body.getCode() + ":" + body.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends a WeiChatShareRequest built from the fixed number 14 and the content, and posts the
     * whole reply only on code 0.
     */
    public void shareWeChat(String content) {
        model.getWxShare(new WeiChatShareRequest(14, content))
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new MaybeObserver<WeiChatShareResponse>() {
                    @Override
                    public void onSuccess(WeiChatShareResponse body) {
                        if (body.getCode() == 0) {
                            shareResult.setValue(body);
                        } else {
                            // The code and message are joined with no separator, unlike the
                            // "code:message" toasts elsewhere.
                            toastMessage.setValue(body.getCode() + body.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
