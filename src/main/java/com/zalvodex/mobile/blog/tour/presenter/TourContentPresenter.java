/*
 * Loads one long-article blog post through the model, flattens it into a single ordered list of
 * mixed items for the view, and then handles the actions taken on that post. The list is: header,
 * track, parsed rich content, likes, counts, then the comments or an empty marker.
 * getBlogTourContent must succeed first, because it stores the fields that getMoreCommentList,
 * addComment, updateLiked and publicRelease all read: blogId, the comment cursor, the like state
 * and the article entity. Writes that succeed post to EventBus so other lists can refresh. Follow
 * and unfollow skip the model and call the blog service directly through RxJava.
 */
package com.zalvodex.mobile.blog.tour.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.zalvodex.mobile.blog.TourShareToBlogActivity;
import com.zalvodex.mobile.blog.entity.BlogBean;
import com.zalvodex.mobile.blog.entity.BlogCrudEvent;
import com.zalvodex.mobile.blog.entity.BlogUserInfo;
import com.zalvodex.mobile.blog.enums.BlogCRUD;
import com.zalvodex.mobile.blog.model.BlogDetailResponse;
import com.zalvodex.mobile.blog.model.CommentListResponse;
import com.zalvodex.mobile.blog.model.IBlogModel;
import com.zalvodex.mobile.blog.model.LikeBlogResponse;
import com.zalvodex.mobile.blog.model.PublicCommentResponse;
import com.zalvodex.mobile.blog.tour.entity.CommentContentEmpty;
import com.zalvodex.mobile.blog.tour.entity.ContentBaseInfoItem;
import com.zalvodex.mobile.blog.tour.entity.ImgContent;
import com.zalvodex.mobile.blog.tour.entity.LikedAndCommentCountItem;
import com.zalvodex.mobile.blog.tour.entity.LikedContentItem;
import com.zalvodex.mobile.blog.tour.entity.LocationContent;
import com.zalvodex.mobile.blog.tour.entity.LongArticleEntity;
import com.zalvodex.mobile.blog.tour.entity.TitleContent;
import com.zalvodex.mobile.blog.tour.entity.TrackInfo;
import com.zalvodex.mobile.blog.tour.entity.TxtContent;
import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.retrofit.RetrofitManager;
import com.zalvodex.mobile.retrofit.base.BaseHeader;
import com.zalvodex.mobile.retrofit.blog.request.FollowRequest;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.PresenterCallback;

import app.mvp.BasePresenter;

import app.storage.SessionManager;

public class TourContentPresenter<V extends TourContentContract.View> extends BasePresenter<IBlogModel, V> implements TourContentContract.Presenter {
    //富文本编辑类型：文本、图片、位置信息
    public static final int TYPE_CONTENT_TEXT = 1;
    public static final int TYPE_CONTENT_IMAGE = 2;
    public static final int TYPE_CONTENT_POSITION = 3;
    /**
     * Title elements are parsed like the others, but the view never needs this code, so it stays
     * private.
     */
    private static final int TYPE_CONTENT_TITLE = 4;

    /**
     * Set only by getBlogTourContent, and only for a non-empty id; comments, likes and publishing
     * all act on this id.
     */
    private String blogId;
    /**
     * 1 means the current user has liked the post; updateLiked reads it to choose unlike or like,
     * and it is rewritten from the detail response and after each successful like or unlike.
     */
    private int liked;

    /**
     * Paging cursor for the next comment page, taken from nextid of the detail response and of
     * each later page; an empty value means there are no more pages.
     */
    private String commentStartid;

    /**
     * Filled only when the loaded blog has blogtype 7; publicRelease reads it, so it stays null
     * for any other type.
     */
    public LongArticleEntity mLongArticleEntity;
    /**
     * Track item shown below the header; it may be built locally to hold location items when the
     * server sends no track.
     */
    public TrackInfo itemTrack;

    public TourContentPresenter(IBlogModel m, V v) {
        super(m, v);
    }

    /*******************
     * 微博相关
     ********************/
    @Override
    public void getBlogTourContent(String blogid) {
        // An empty id returns before any request, so state from an earlier load is kept.
        if (TextUtils.isEmpty(blogid)) {
            return;
        }
        this.blogId = blogid;
        mModel.getBlogDetail(blogId, new PresenterCallback<BlogDetailResponse>() {

            @Override
            public void onStart() {
                if (mRootView != null) {
                    mRootView.showCarLoading();
                }
            }

            @Override
            public void onFinish() {
                if (mRootView != null) {
                    mRootView.hideCarLoading();
                }
            }

            @Override
            public void onSucceed(BlogDetailResponse t) {
                // A non-zero errcode shows the server message and the no-data state, and changes
                // no stored state.
                if (t.getNtspheader().getErrcode() != 0) {
                    mRootView.showToast(t.getNtspheader().getErrmsg());
                    mRootView.noData();
                    return;
                }
                // The cursor is stored before the blog null check, so it is updated even when the
                // response has no blog.
                commentStartid = t.getNextid();

                BlogBean blog = t.getBlog();
                if (blog != null) {
                    // Only blogtype 7 builds the content list; any other type skips straight to
                    // the like state, and the view gets no content.
                    if (blog.blogtype == 7) {
                        mLongArticleEntity = blog.longarticle;
                        if (mLongArticleEntity != null) {
                            //详情页面标题
                            mRootView.setCoverImageUrl(mLongArticleEntity.baseinfo.getCoverurl());
                            mRootView.setTitleName(mLongArticleEntity.baseinfo.getName());
                            // Raw list because it holds unrelated item classes; the view's adapter
                            // must tell them apart by type.
                            ArrayList blogDetail = new ArrayList<>();
                            ContentBaseInfoItem headItem = new ContentBaseInfoItem();
                            headItem.titleName = mLongArticleEntity.baseinfo.getName();
                            headItem.time = mLongArticleEntity.baseinfo.getPublishtime();
                            headItem.userInfo = blog.userinfo;
                            blogDetail.add(headItem);
                            // Cleared first so a track from an earlier load is not carried into
                            // this one.
                            itemTrack = null;
                            if (mLongArticleEntity.tripinfo != null && mLongArticleEntity.tripinfo.track != null) {
                                itemTrack = mLongArticleEntity.tripinfo.track;
                            }
                            //编辑的内容
                            ArrayList<Object> contentList = fromContent(mLongArticleEntity.baseinfo.getLongarticlecontent());
                            if (contentList != null) {
                                ArrayList<LocationContent> locationContentList = new ArrayList<>();
                                for (Object item : contentList) {
                                    if (item instanceof LocationContent) {
                                        locationContentList.add((LocationContent) item);
                                    }
                                }
                                // Location items are copied into the track item and also left in
                                // the content list. Example: content [text, location, image,
                                // location] gives a track holding 2 locations, and the list
                                // becomes header, track, then the four content items. When the
                                // server sent no track, a new TrackInfo is made only to carry
                                // these locations.
                                if (locationContentList.size() > 0) {
                                    if (itemTrack == null) {
                                        itemTrack = new TrackInfo();
                                    }
                                    itemTrack.locationContentList = locationContentList;
                                    blogDetail.add(itemTrack);
                                } else {
                                    if (itemTrack != null) {
                                        blogDetail.add(itemTrack);
                                    }
                                }
                                blogDetail.addAll(contentList);
                            } else {
                                if (itemTrack != null) {
                                    blogDetail.add(itemTrack);
                                }
                            }

                            // Only when publishflag is 1 are the like and comment sections added
                            // and the comment input shown; otherwise the list ends after the
                            // content.
                            if (mLongArticleEntity.baseinfo.getPublishflag() == 1) {
                                if (blog.ismine == 1) {
                                    // && binds tighter than ||, so the likes item is added when
                                    // the count is positive or when a non-empty likes list came
                                    // back.
                                    if (blog.likecount > 0 || t.getLikes() != null && t.getLikes().size() > 0) {
                                        LikedContentItem likedContentItem = new LikedContentItem();
                                        likedContentItem.likecount = blog.likecount;
                                        likedContentItem.likes = t.getLikes();
                                        blogDetail.add(likedContentItem);
                                    }
                                }

                                LikedAndCommentCountItem likedAndCommentCountItem = new LikedAndCommentCountItem();
                                likedAndCommentCountItem.commentcount = blog.commentcount;
                                // For the owner, the count row gets -1 in place of the real count,
                                // which goes into the LikedContentItem above instead.
                                if (blog.ismine == 1) {
                                    likedAndCommentCountItem.likecount = -1;
                                } else {
                                    likedAndCommentCountItem.likecount = blog.likecount;
                                }

                                blogDetail.add(likedAndCommentCountItem);
                                //评论列表
                                if (t.comments != null && t.comments.size() > 0) {
                                    blogDetail.addAll(t.comments);
                                } else {
                                    // A placeholder item stands in when there are no comments, so
                                    // the section still has a row.
                                    blogDetail.add(new CommentContentEmpty());
                                }

                                //显示，底部评论对话框
                                mRootView.isShowCommentEditLayout(true);

                            } else {
                                //隐藏，底部评论对话框
                                mRootView.isShowCommentEditLayout(false);
                            }

                            mRootView.setTourAllContent(blogDetail);
                            // Menu choice depends on ownership and on the publish flag, so it is
                            // set only after the flag is known.
                            mRootView.initOverflowMenu(blog.ismine == 1, mLongArticleEntity.baseinfo.getPublishflag() == 1);
                        }
                    }
                    //点赞
                    liked = blog.liked;
                    mRootView.setLikeStart(blog.liked);
                } else {
                    mRootView.noData();
                }

            }
        });
    }

    @Override
    public void getMoreCommentList() {
        // With no cursor, a toast is shown and the load-more indicator stopped, and no request is
        // made.
        if (TextUtils.isEmpty(commentStartid)) {
            ToastUtils.showToast("没有更多内容啦");
            mRootView.hideLoadMore();
            return;
        }
        mModel.getCommentList(blogId, commentStartid, new PresenterCallback<CommentListResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                mRootView.hideLoadMore();
            }

            @Override
            public void onSucceed(CommentListResponse t) {
                if (t.getNtspheader().getErrcode() != 0) {
                    mRootView.showToast(t.getNtspheader().getErrmsg());
                    return;
                }
                // The cursor moves only on errcode 0, so after a server error the next call asks
                // for the same page again.
                commentStartid = t.getNextid();
                mRootView.setListComment(t.getComments());
                mRootView.hideLoadMore();
            }
        });
    }

    @Override
    public void addComment(final String comment, final String toUserId, final String blogCommentid) {

        // The comment is attached to the blogId from the last load; toUserId and blogCommentid are
        // passed through unchanged for replies.
        mModel.publicComment(comment, toUserId, blogCommentid, blogId, new PresenterCallback<PublicCommentResponse>() {
            @Override
            public void onStart() {
                ProgressDialogUtils.showProgress(mRootView.getContext());
            }

            @Override
            public void onFinish() {
                ProgressDialogUtils.dismissProgress();
            }

            @Override
            public void onSucceed(PublicCommentResponse t) {
                if (t.getNtspheader().getErrcode() != 0) {
                    mRootView.showToast(t.getNtspheader().getErrmsg());
                    return;
                }
                // Comment changes post the BlogCRUD enum constants, while like, unlike and delete
                // post a BlogCrudEvent, so listeners must subscribe to both types.
                EventBus.getDefault().post(BlogCRUD.COMMENT_ADD);
                mRootView.addNewComment(t.getComment());
            }

        });
    }

    @Override
    public void updateAttentionState(String otherzjid, int followStatus) {
        // 0 does nothing, 2 and 3 both unfollow, and any value outside 0 to 3 is ignored.
        switch (followStatus) {
            case 0: //自己
                break;
            case 1: //未关注
                addAddention(otherzjid);
                break;
            case 2:  //已关注
                cancelAttention(otherzjid);
                break;
            case 3: //互相关注
                cancelAttention(otherzjid);
                break;
        }
    }

    @Override
    public void updateLiked() {
        // Toggles based on the stored like state, so it acts on the state from the last load or
        // the last successful like or unlike.
        if (liked == 1) {
            unlike(blogId);
        } else {
            like(blogId);
        }
    }

    private void like(String blogid) {
        mModel.like(blogid, new PresenterCallback<LikeBlogResponse>() {
            @Override
            public void onStart() {
                ProgressDialogUtils.showProgress(mRootView.getContext());
            }

            @Override
            public void onFinish() {
                ProgressDialogUtils.dismissProgress();
            }

            @Override
            public void onSucceed(LikeBlogResponse t) {
                if (t.getNtspheader().getErrcode() != 0) {
                    mRootView.showToast(t.getNtspheader().getErrmsg());
                    return;
                }
                // The event is posted before the local state and view are updated; on a non-zero
                // errcode neither happens.
                EventBus.getDefault().post(new BlogCrudEvent());

                liked = 1;
                mRootView.setLikeStart(liked);
                // +1 with the user info from the response, so the view can add that user to its
                // likes display.
                mRootView.refreshLikeShow(1, t.userinfo);
            }
        });

    }

    /**
     * 删除点赞
     *
     * @param blogid
     */

    private void unlike(String blogid) {
        mModel.unlike(blogid, new PresenterCallback<ApiResponseBean>() {
            @Override
            public void onStart() {
                ProgressDialogUtils.showProgress(mRootView.getContext());
            }

            @Override
            public void onFinish() {
                ProgressDialogUtils.dismissProgress();
            }

            @Override
            public void onSucceed(ApiResponseBean t) {
                if (t.getNtspheader().getErrcode() != 0) {
                    mRootView.showToast(t.getNtspheader().getErrmsg());
                    return;
                }
                EventBus.getDefault().post(new BlogCrudEvent());

                liked = 0;
                mRootView.setLikeStart(liked);
                // The unlike response has no user info, so a BlogUserInfo holding only the session
                // user's zjid is built to let the view find and remove that user, with a count
                // change of -1.
                BlogUserInfo userInfo = new BlogUserInfo();
                userInfo.zjid = SessionManager.getInstance().getUserInfo().getZjid();
                mRootView.refreshLikeShow(-1, userInfo);//修改前端点赞数
            }
        });
    }

    /**
     * 删除评论
     *
     * @param position
     * @param commentId 服务端分配的id
     */

    @Override
    public void deleteComment(final int position, String commentId) {
        // position is the view's list index; it is not checked here and is only passed back to the
        // view on success.
        mModel.deleteComment(commentId, new PresenterCallback<ApiResponseBean>() {
            @Override
            public void onStart() {
                mRootView.showLoading();
            }

            @Override
            public void onFinish() {
                if (mRootView != null) {
                    mRootView.hideLoading();
                }
            }

            @Override
            public void onSucceed(ApiResponseBean t) {
                if (t.getNtspheader().getErrcode() != 0) {
                    mRootView.showToast(t.getNtspheader().getErrmsg());
                    return;
                }
                EventBus.getDefault().post(BlogCRUD.COMMENT_DEL);

                mRootView.deleteComment(position);
            }
        });
    }

    /**
     * 删除微博
     *
     * @param blogid 服务端分配的微博ID
     */

    @Override
    public void deleteBlogTour(String blogid) {
        mModel.deleteBlog(blogid, new PresenterCallback<ApiResponseBean>() {
            @Override
            public void onStart() {
                if (mRootView != null) {
                    mRootView.showLoading();
                }
            }

            @Override
            public void onFinish() {
                if (mRootView != null) {
                    mRootView.hideLoading();
                }
            }

            @Override
            public void onSucceed(ApiResponseBean t) {
                if (t.getNtspheader().getErrcode() != 0) {
                    mRootView.showToast(t.getNtspheader().getErrmsg());
                    return;
                }
                EventBus.getDefault().post(new BlogCrudEvent());//更新影响列表的变更

                mRootView.deleteExit();
            }
        });
    }

    /**
     * 举报微博
     *
     * @param blogid 微博ID
     */

    @Override
    public void complainBlogTour(String blogid) {
        // The second argument is sent as null. Only errcode 0 gives feedback; a server error shows
        // nothing.
        mModel.complainBlog(blogid, null, new PresenterCallback<ApiResponseBean>() {
            @Override
            public void onStart() {
                if (mRootView != null) {
                    mRootView.showLoading();
                }
            }

            @Override
            public void onFinish() {
                if (mRootView != null) {
                    mRootView.hideLoading();
                }
            }

            @Override
            public void onSucceed(ApiResponseBean t) {
                if (t.getNtspheader().getErrcode() == 0) {
                    // The view's loading state is cleared in onFinish, not here, so it is hidden
                    // whether or not this toast is shown.
                    ToastUtils.showToast("您的投诉已被受理");
                }
            }
        });
    }

    //添加关注
    private void addAddention(String otherzjid) {
        // The response does not update the view or any stored follow state; the observer only
        // manages the progress dialog.
        RetrofitManager.instance().getBlogService().addAttention(new FollowRequest(otherzjid))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(getObserver(2));
    }

    //取消关注
    private void cancelAttention(String otherzjid) {
        // Same scheduling as addAddention: request on the io scheduler, results handled on the
        // main thread.
        RetrofitManager.instance().getBlogService().cancelAttention(new FollowRequest(otherzjid))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(getObserver(1));
    }


    @NonNull
    private Observer<BaseHeader> getObserver(int followStatus) {
        // The progress dialog is shown on subscribe and dismissed on next, error and complete, so
        // dismiss can run twice for one request.
        return new Observer<BaseHeader>() {
            @Override
            public void onError(Throwable e) {
                ProgressDialogUtils.dismissProgress();
            }

            @Override
            public void onSubscribe(Disposable d) {
                ProgressDialogUtils.showProgress(mRootView.getContext());
            }

            @Override
            public void onComplete() {
                ProgressDialogUtils.dismissProgress();
            }

            @Override
            public void onNext(BaseHeader entity) {
                ProgressDialogUtils.dismissProgress();
                if (entity.getNtspheader().getErrcode() != 0) {
                    return;
                }
            }
        } ;
    }

    /**
     * Parses the rich-content JSON array into typed items in array order and returns null for
     * empty input. Location items are numbered from 1 in their own order. Example: types [1, 3, 2,
     * 3] give TxtContent, LocationContent index 1, ImgContent, LocationContent index 2. A
     * JSONException, such as an element with no "type", stops parsing and returns the items built
     * so far.
     */
    private ArrayList fromContent(String json) {
        if (TextUtils.isEmpty(json)) return null;

        ArrayList list = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(json);
            Gson gson = new Gson();
            int index = 0;
            for (int i = 0, count = jsonArray.length(); i < count; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                int type = jsonObject.getInt("type");
                switch (type) {
                    case TYPE_CONTENT_TITLE:
                        list.add(gson.fromJson(jsonObject.toString(), TitleContent.class));
                        break;
                    case TYPE_CONTENT_TEXT:
                        list.add(gson.fromJson(jsonObject.toString(), TxtContent.class));
                        break;
                    case TYPE_CONTENT_IMAGE:
                        list.add(gson.fromJson(jsonObject.toString(), ImgContent.class));
                        break;
                    case TYPE_CONTENT_POSITION:
                        index++;
                        LocationContent locationContent = gson.fromJson(jsonObject.toString(), LocationContent.class);
                        locationContent.setIndex(index);
                        list.add(locationContent);
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    public String getBlogId() {
        return blogId;
    }

    /**
     * 发布微博
     */
    @Override
    public void publicRelease() {
        // Publishing needs a loaded article with a name, a cover, content and a blog id; when any
        // is missing, a toast is shown instead.
        if (mLongArticleEntity == null
                || mLongArticleEntity.baseinfo == null
                || TextUtils.isEmpty(mLongArticleEntity.baseinfo.getName())
                || TextUtils.isEmpty(mLongArticleEntity.baseinfo.getCoverurl())
                || TextUtils.isEmpty(mLongArticleEntity.baseinfo.getLongarticlecontent())
                || TextUtils.isEmpty(blogId)
        ) {
            mRootView.showToast("内容不完整，暂不能发布");
            return;
        }
        // Hands the id, cover, name and the whole entity to the share screen, which does the
        // actual publishing.
        TourShareToBlogActivity.startTourShareToBlogActivity(mRootView.getContext(), blogId,
                mLongArticleEntity.baseinfo.getCoverurl(),
                mLongArticleEntity.baseinfo.getName(), mLongArticleEntity);
    }
}
