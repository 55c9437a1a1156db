/*
 * Holds the state of one blog detail screen in LiveData fields and updates it from requests made
 * through the DetailRepository model. A caller sets blogId first. loadBlogDetail then fills the
 * blog fields, the first comment page and the paging cursor nextId, and loadComments fetches later
 * pages from that cursor. The like, follow, comment and share actions each send a request. On a
 * response code of 0 they change the matching LiveData, and every action but sharing reports a
 * non-zero code through toastMessage. Each request is subscribed on the scheduler from getApi()
 * and observed on the one from getRemoteApi().
 */
package net.cyvolin.community.detail;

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
import java.util.Map;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.api.community.entity.Blog;
import net.cyvolin.api.community.entity.Comment;
import net.cyvolin.api.community.entity.Coordinate;
import net.cyvolin.api.community.entity.Media;
import net.cyvolin.api.community.entity.TrackInfo;
import net.cyvolin.api.community.entity.UserInfo;
import net.cyvolin.api.community.request.CommentListRequest;
import net.cyvolin.api.community.request.FollowRequest;
import net.cyvolin.api.community.request.LikeRequest;
import net.cyvolin.api.community.request.PublishCommentRequest;
import net.cyvolin.api.community.request.UnLikeRequest;
import net.cyvolin.api.community.response.BlogDetailResponse;
import net.cyvolin.api.community.response.CommentListResponse;
import net.cyvolin.api.community.response.LikeResponse;
import net.cyvolin.api.community.response.PublishCommentResponse;
import net.cyvolin.api.community.response.UnLikeResponse;
import net.cyvolin.api.share.request.WeiChatShareRequest;
import net.cyvolin.api.share.response.WeiChatShareResponse;
import net.cyvolin.base.mvvm.BaseViewModel;

import item.BlogDetailData;

/**
 * The generic argument types the inherited model field as DetailRepository, which createModel
 * builds.
 */
public class DetailContentViewModel extends BaseViewModel<DetailRepository> {

    /*分享到微信*/
    public void shareToWeChat(){
        // The request is built from the fixed value 14 and the current blogId. Only a response
        // with code 0 reaches shareInfo, so observers see nothing after a failed code or an error.
        model.shareToWeChat(new WeiChatShareRequest(14,blogId))
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new MaybeObserver<WeiChatShareResponse>() {
                    @Override
                    public void onSuccess(WeiChatShareResponse weiChatShareResponse) {
                        if (weiChatShareResponse.getCode()==0){
                            shareInfo.setValue(weiChatShareResponse);
                        }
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

    /*查询博客详情*/
    public void loadBlogDetail() {
        // Without an id there is nothing to request, so the method reports through toastMessage
        // and returns before any loading state is posted.
        if (TextUtils.isEmpty(blogId)) {
            toastMessage.setValue("内容ID为空,请重新请求");
            return;
        }
        model.getBlogDetail(blogId)
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new MaybeObserver<BlogDetailResponse>() {
                    @Override
                    public void onSuccess(BlogDetailResponse blogDetailResponse) {
                        int code = blogDetailResponse.getCode();
                        if (code == 0) {
                            if (blogDetailResponse.getBlog() != null) {
                                Blog blog = blogDetailResponse.getBlog();
                                // Derives mediaType from the blog type. Type 7 gives 0. Type 8
                                // with a non-empty media array gives 2 when it holds exactly one
                                // non-null item of type 2, and 1 otherwise. Example: type 8 with
                                // media types [2, 1] gives 1. Any other blog type, or type 8 with
                                // null or empty medias, leaves mediaType at its previous value.
                                if (7 == blog.getBlogtype()){
                                    mediaType.setValue(0);
                                }else if (8 == blog.getBlogtype()){
                                    if (blog.getMedias()!=null&&blog.getMedias().length>0){
                                        if (blog.getMedias().length==1&&blog.getMedias()[0]!=null&&blog.getMedias()[0].getType()==2){
                                            mediaType.setValue(2);
                                        }else {
                                            mediaType.setValue(1);
                                        }
                                    }
                                }
                                // Each field is pushed separately, so a view can observe only what
                                // it shows. Null values from the blog pass through unchanged.
                                userInfo.setValue(blog.getUserinfo());
                                coordinate.setValue(blog.getCoordinate());
                                medias.setValue(blog.getMedias());
                                title.setValue(blog.getTitle());
                                text.setValue(blog.getText());
                                addTime.setValue(blog.getAddtime());
                                likeCount.setValue(blog.getLikecount());
                                commentCount.setValue(blog.getCommentcount());
                                mineType.setValue(blog.getIsmine());
                                // mineType keeps the raw value, while isMine is true only when
                                // that value equals 1.
                                isMine.setValue(blog.getIsmine()==1);

                                // Without user info, isFollowed keeps its previous value, which is
                                // null at first, and toggleFollow then does nothing. A relation
                                // type of 1 maps to not followed; any other value maps to
                                // followed.
                                if (blog.getUserinfo()!=null){
                                    isFollowed.setValue(blog.getUserinfo().getRelationtype()!= 1)   ;        //获取是否关注
                                }

                                // liked is true only when the blog reports 1.
                                liked.setValue(blog.getLiked()==1);

                                // blogDetail bundles the title, text, medias, time and comment
                                // count into one value for views that render them together.
                                BlogDetailData data = new BlogDetailData(blog.getTitle(), blog.getText(), blog.getMedias(), blog.getAddtime(), blog.getCommentcount());
                                blogDetail.setValue(data);
                            }
                            // hasTrack is recomputed on every code-0 response, even when the blog
                            // itself was null. It is true only when a track is present with a
                            // count above 0, so a count of 0 gives false.
                            hasTrack = (blogDetailResponse.getTrack() != null) && (blogDetailResponse.getTrack().getCount() > 0);
                            trackInfo.setValue(blogDetailResponse.getTrack());
                            // The first comment page and its cursor arrive with the detail. An
                            // empty nextId marks the list complete (-1), and otherwise more can be
                            // loaded (0). loadComments checks this state before paging.
                            nextId = blogDetailResponse.getNextid();
                            comments.setValue(blogDetailResponse.getComments());
                            commentListState.setValue(TextUtils.isEmpty(nextId) ? -1 : 0);
                        } else {
                            // The toast joins the server message and the code, e.g. "message : 5".
                            toastMessage.setValue(blogDetailResponse.getMessage() + " : " + blogDetailResponse.getCode());
                            commentListState.setValue(1);
                        }
                        // Loading state 0 is posted on both branches of onSuccess, after the 1
                        // posted in onSubscribe.
                        postLoadingState(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On an error the loading state goes to 0 and then -2, and the comment
                        // list is marked failed (1) so the view can offer a retry.
                        postLoadingState(0);
                        postLoadingState(-2);
                        commentListState.setValue(1);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading state becomes 1 as soon as the request is subscribed, before
                        // any response arrives.
                        postLoadingState(1);
                    }
                });

    }

    /**
     * Defaults to true until loadBlogDetail gets a code-0 response, so isHasTrack reports true
     * before the detail has loaded.
     */
    public boolean hasTrack = true;//是否有轨迹


    public boolean isHasTrack() {
        return hasTrack;
    }


    /**
     * Written only by loadBlogDetail, which derives it from the blog type and media list.
     */
    public final MutableLiveData<Integer> mediaType = new MutableLiveData<>();

    public final MutableLiveData<UserInfo> userInfo = new MutableLiveData<>();
    public final MutableLiveData<Coordinate> coordinate = new MutableLiveData<>();
    public final MutableLiveData<Media[]> medias = new MutableLiveData<>();
    public final MutableLiveData<String> title = new MutableLiveData<>();
    public final MutableLiveData<String> text = new MutableLiveData<>();
    public final MutableLiveData<String> addTime = new MutableLiveData<>();
    public final MutableLiveData<Integer> likeCount = new MutableLiveData<>();
    public final MutableLiveData<Integer> commentCount = new MutableLiveData<>();
    public final MutableLiveData<BlogDetailData> blogDetail = new MutableLiveData<>();
    public final MutableLiveData<TrackInfo> trackInfo = new MutableLiveData<>();
    public final MutableLiveData<Comment[]> comments = new MutableLiveData<>();
    /*点赞状态*/
    public final MutableLiveData<Boolean> liked = new MutableLiveData<>();   //初始null
    public final MutableLiveData<Integer> mineType = new MutableLiveData<>(); //初始null
    public final MutableLiveData<Boolean> isMine = new MutableLiveData<>();      //初始null
    public final MutableLiveData<Boolean> loadingState2 = new MutableLiveData<>();  //初始null
    public final MutableLiveData<Boolean> isFollowed = new MutableLiveData<>();     //初始null
    public final MutableLiveData<Comment> publishedComment = new MutableLiveData<>();
    public final MutableLiveData<WeiChatShareResponse> shareInfo = new MutableLiveData<>();

    public LiveData<Map<Integer, Comment>> getCommentMap() {
        return commentMap;
    }

    /**
     * Set by publishReply to a single entry that maps the list position passed in to the comment
     * the server returned. publishComment passes -1 as the position.
     */
    public final MutableLiveData<Map<Integer, Comment>> commentMap = new MutableLiveData<>();

    public LiveData<Map<Integer, Map<String, Boolean>>> getLikeStates() {
        return likeStates;
    }

    /**
     * Set by likeComment and unlikeComment. The outer key is the list position, and the inner map
     * goes from comment id to its new liked flag. reset clears it to null.
     */
    public final MutableLiveData<Map<Integer, Map<String, Boolean>>> likeStates = new MutableLiveData<>();
    // -1: no more comments, 0: more comments can be loaded, 1: loading failed
    public final MutableLiveData<Integer> commentListState = new MutableLiveData<>();

    public LiveData<Comment[]> getComments() {
        return comments;
    }

    public LiveData<BlogDetailData> getBlogDetail() {
        return blogDetail;
    }

    public LiveData<Coordinate> getCoordinate() {
        return coordinate;
    }

    public LiveData<Integer> getMediaType() {
        return mediaType;
    }

    public LiveData<Boolean> getIsFollowed() {
        return isFollowed;
    }

    public LiveData<Boolean> getLiked() {
        return liked;
    }

    public LiveData<Boolean> getIsMine() {
        return isMine;
    }

    public LiveData<UserInfo> getUserInfo() {
        return userInfo;
    }

    public LiveData<Integer> getLikeCount() {
        return likeCount;
    }

    public LiveData<Integer> getCommentListState() {
        return commentListState;
    }

    public LiveData<Integer> getCommentCount() {
        return commentCount;
    }

    public LiveData<Media[]> getMedias() {
        return medias;
    }

    public LiveData<String> getText() {
        return text;
    }

    public LiveData<String> getTitle() {
        return title;
    }

    public LiveData<TrackInfo> getTrackInfo() {
        return trackInfo;
    }

    /*分享返回结果*/
    public LiveData<WeiChatShareResponse> getShareInfo() {
        return shareInfo;
    }

    /**
     * Sent by the detail, comment, like, share and publish requests. Only loadBlogDetail,
     * likeComment and unlikeComment check it for empty before sending.
     */
    public String blogId;
    /**
     * Paging cursor for comments. It is set from each detail or comment response and cleared by
     * reset. An empty or null value after a response means no further page.
     */
    public String nextId;

    public void setBlogId(@NonNull String blogId) {
        this.blogId = blogId;
    }

    public DetailContentViewModel(@NonNull Application application) {
        super(application);
    }


    @Override
    public DetailRepository createModel() {
        return new DetailRepository();
    }

    public void loadComments() {
        // Returns early only when the cursor is empty and the list is already known to be
        // complete. With a null state, as before any load, it requests with whatever nextId holds,
        // including null. After reset the state is 0, so the next call requests again from a null
        // cursor.
        if (TextUtils.isEmpty(nextId) && commentListState.getValue() != null && commentListState.getValue() == -1)
            return;
        model.getComments(new CommentListRequest(blogId, nextId))
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new MaybeObserver<CommentListResponse>() {
                    @Override
                    public void onSuccess(CommentListResponse commentListResponse) {
                        if (commentListResponse.getCode() == 0) {
                            // Each response replaces comments with the new page instead of adding
                            // to it, so observers receive pages one at a time and must keep
                            // earlier ones themselves.
                            comments.setValue(commentListResponse.getComments());
                            // The cursor advances only on code 0. An empty cursor moves the state
                            // to -1, which stops the next loadComments call at the guard.
                            nextId = commentListResponse.getNextid();
                            commentListState.setValue(TextUtils.isEmpty(nextId) ? -1 : 0);
                        } else {
                            toastMessage.setValue(commentListResponse.getMessage());
                            commentListState.setValue(1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error leaves nextId untouched, so a retry requests the same page
                        // again.
                        commentListState.setValue(1);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    public void reset() {
        // Clears the cursor and the comment-related LiveData, then sets the state to 0 so the
        // guard in loadComments does not skip the next request.
        nextId = null;
        comments.setValue(null);
        commentMap.setValue(null);
        likeStates.setValue(null);
        commentListState.setValue(0);
    }

    public void toggleLike() {
        // A null liked value, as before loadBlogDetail has set it, counts as not liked, so the
        // first toggle sends a like request.
        Boolean value = liked.getValue();
        if (value == null || !value)
            like();
        else
            unlike();
    }

    public final void like() {
        model.like(new LikeRequest(blogId))
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new Observer<LikeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LikeResponse likeResponse) {
                        // The count changes only when one has been loaded, so a like before the
                        // detail arrives sets liked without making up a count. Example: 5 becomes
                        // 6.
                        if (likeResponse.getCode() == 0) {
                            liked.setValue(true);
                            Integer count = likeCount.getValue();
                            if (count != null) {
                                likeCount.setValue(count + 1);
                            }
                        } else {
                            toastMessage.setValue(likeResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public final void unlike() {
        model.unlike(new UnLikeRequest(blogId))
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new Observer<UnLikeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UnLikeResponse response) {
                        // Mirrors like(). Code 0 clears liked and lowers a loaded count, e.g. 6
                        // becomes 5. The count has no lower bound here.
                        if (response.getCode() == 0) {
                            liked.setValue(false);
                            Integer count = likeCount.getValue();
                            if (count != null) {
                                likeCount.setValue(count - 1);
                            }
                        } else {
                            toastMessage.setValue(response.getCode()+":"+response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public void toggleFollow() {
        // Both the follow state and the author are needed, since they give the direction to toggle
        // and the id to send. If either is missing, the call does nothing.
        if (isFollowed.getValue() == null || userInfo.getValue() == null)
            return;
        // The author's zjid from userInfo is the id both follow requests send, rather than blogId.
        String zjid = userInfo.getValue().getZjid();
        if (!isFollowed.getValue()) {
            follow(zjid);
        } else {
            unfollow(zjid);
        }

    }

    public final void follow(String zjid) {
        model.follow(new FollowRequest(zjid))
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new MaybeObserver<NtspHeaderResponseBody>() {
                    @Override
                    public void onSuccess(NtspHeaderResponseBody ntspHeaderResponseBody) {
                        // isFollowed changes only on code 0, so after a failed code or an error
                        // the view keeps the previous state.
                        if (ntspHeaderResponseBody.getCode() == 0)
                            isFollowed.setValue(Boolean.TRUE);
                        else
                            toastMessage.setValue(ntspHeaderResponseBody.getMessage());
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

    public final void unfollow(String zjid) {
        model.unfollow(new FollowRequest(zjid))
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new MaybeObserver<NtspHeaderResponseBody>() {
                    @Override
                    public void onSuccess(NtspHeaderResponseBody ntspHeaderResponseBody) {
                        // Mirrors follow(). Code 0 sets the state to not followed; any other code
                        // is toasted and the state is left alone.
                        if (ntspHeaderResponseBody.getCode() == 0)
                            isFollowed.setValue(Boolean.FALSE);
                        else
                            toastMessage.setValue(ntspHeaderResponseBody.getMessage());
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

    public void publishComment(String text) {
        // A top-level comment has no reply ids and uses position -1, so its commentMap entry is
        // keyed -1.
        publishReply(text, null, null, -1);
    }

    public void publishReply(String text, String replyId, String replyToId, int position) {
        // zipWith pairs the single response with the list position, so the combiner can key the
        // new comment by where the reply belongs. The combiner runs before observeOn, so it
        // reports failures with postValue, which LiveData accepts from any thread, and returns an
        // empty map.
        model.publishComment(new PublishCommentRequest(text, replyId, replyToId, blogId))
                .zipWith(Observable.just(position),
                        (io.reactivex.functions.BiFunction<PublishCommentResponse, Integer, Map<Integer, Comment>>)
                                (publishCommentResponse, commentPosition) -> {
                            Map<Integer, Comment> map = new HashMap<>();
                            if (publishCommentResponse.getCode() == 0) {
                                map.put(commentPosition, publishCommentResponse.getComment());
                            } else {
                                toastMessage.postValue(publishCommentResponse.getMessage());
                            }
                            return map;
                        }
                )
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new Observer<Map<Integer, Comment>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Map<Integer, Comment> map) {
                        // An empty map means the server refused and the message was already
                        // posted, so neither the count nor commentMap changes.
                        if (map.isEmpty())
                            return;
                        // The count rises only when one has been loaded, e.g. 3 becomes 4, and
                        // then commentMap gets the single position-to-comment entry.
                        Integer count = commentCount.getValue();
                        if (count != null) {
                            commentCount.setValue(count + 1);
                        }
                        commentMap.setValue(map);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public void unlikeComment(String commentId, int position) {
        // Both ids go into the request, so either one being empty stops the call before anything
        // is sent.
        if (TextUtils.isEmpty(this.blogId) || TextUtils.isEmpty(commentId))
            return;
        // zip joins the comment id, the position and the unlike response into one emission; each
        // of the three sources gives one item. This uses the two-argument UnLikeRequest with the
        // comment id and blog id, while unlike() sends only blogId.
        Observable.zip(Observable.just(commentId),
                Observable.just(position),
                model.unlike(new UnLikeRequest(commentId, this.blogId)),
                new Function3<String, Integer, UnLikeResponse, Map<Integer, Map<String, Boolean>>>() {
                    @Override
                    public Map<Integer, Map<String, Boolean>> apply(String commentId, Integer integer, UnLikeResponse unLikeResponse) throws Exception {
                        Map<Integer, Map<String, Boolean>> map = new HashMap<>();
                        // On code 0 the map holds position → {commentId: false}. Otherwise it
                        // stays empty, and the message goes out through postValue because the
                        // combiner runs before observeOn.
                        if (unLikeResponse.getCode() == 0) {
                            Map<String, Boolean> likeState = new HashMap<>();
                            likeState.put(commentId, false);
                            map.put(integer, likeState);
                        } else {
                            toastMessage.postValue(unLikeResponse.getMessage());
                        }
                        return map;
                    }
                })
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new Observer<Map<Integer, Map<String, Boolean>>>() {


                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Map<Integer, Map<String, Boolean>> likeResults) {
                        // The result is published even when it is empty, so after a failed unlike
                        // observers receive a map with no entries.
                        likeStates.setValue(likeResults);
                    }

                    @Override
                    public void onError(Throwable e) {


                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void likeComment(String commentId, int position) {
        if (TextUtils.isEmpty(this.blogId) || TextUtils.isEmpty(commentId))
            return;
        Observable.zip(Observable.just(commentId),
                Observable.just(position),
                model.like(new LikeRequest(commentId, this.blogId)),
                new Function3<String, Integer, LikeResponse, Map<Integer, Map<String, Boolean>>>() {
                    @Override
                    public Map<Integer, Map<String, Boolean>> apply(String commentId, Integer integer, LikeResponse likeResponse) throws Exception {
                        Map<Integer, Map<String, Boolean>> map = new HashMap<>();
                        Map<String, Boolean> likeState = new HashMap<>();
                        // A failed like still yields an entry, with false as its state, so
                        // observers always get position → {commentId: liked}. Example: success at
                        // position 3 gives {3: {id: true}}.
                        likeState.put(commentId, likeResponse.getCode() == 0);
                        map.put(integer, likeState);
                        if (likeResponse.getCode() != 0) {
                            toastMessage.postValue(likeResponse.getMessage());
                        }
                        return map;
                    }
                })
                .subscribeOn(getApi())
                .observeOn(getRemoteApi())
                .subscribe(new Observer<Map<Integer, Map<String, Boolean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Map<Integer, Map<String, Boolean>> likeResults) {
                        // Published on every response, whether the like succeeded or not, so
                        // observers can reset the item's state from the false flag.
                        likeStates.setValue(likeResults);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
