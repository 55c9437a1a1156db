/*
 * Turns each blog operation into a single POST through the RequestManager singleton. Every method
 * starts from the map that getBaseRequestParams returns, adds its own keys, and names an endpoint
 * path and a reply class. It then passes an anonymous HttpResponseModelListener built around the
 * caller's PresenterCallback. On success the listener forwards response.get() straight to
 * callback.onSucceed and does not inspect it. The methods keep no state between calls, so they may
 * run in any order, and every result reaches the caller only through the callback, never as a
 * return value.
 */
package com.zalvodex.mobile.blog.model;

import com.yanzhenjie.nohttp.rest.Response;
import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.blog.entity.MediaBean;
import com.zalvodex.mobile.entity.ApiResponseBean;

import java.util.HashMap;
import java.util.List;

import app.net.BaseRequestParams;
import app.net.HttpResponseModelListener;
import app.net.PresenterCallback;
import app.network.RequestManager;

public class BlogModel extends BaseRequestParams implements IBlogModel {

    //用户主页
    @Override
    public void userHomeBlog(String zjid, PresenterCallback<UserHomePageResponse> callback) {
        // The shared base parameters go in first and the method's keys are added after them.
        // HashMap.put replaces an existing key, so any key name repeated here overrides the base
        // value.
        HashMap<String, Object> params = getBaseRequestParams();
        params.put("zjid", zjid);
        RequestManager.getInstance().postRequest("/blog/user/homepage", params, UserHomePageResponse.class,
                new HttpResponseModelListener<UserHomePageResponse>(callback) {
                    @Override
                    public void onSuccess(int what, Response<UserHomePageResponse> response) {
                        // The reply object goes to the presenter as it is, with no null or status
                        // check. Any failure handling rests with HttpResponseModelListener, which
                        // received the same callback in its constructor.
                        callback.onSucceed(response.get());
                    }
                }, this);

    }

    /**
     * The first argument is sent under the key "zjid", the same key userHomeBlog uses. cateId is
     * an int and is stored in the Object map as a boxed Integer.
     */
    @Override
    public void getBlogList(String xmlId, String startId, int cateId, PresenterCallback<BlogListResponse> callback) {
        HashMap<String, Object> params = getBaseRequestParams();
        params.put("zjid", xmlId);
        params.put("startid", startId);
        params.put("categoryid", cateId);
        RequestManager.getInstance().postRequest("/blog/list", params, BlogListResponse.class, new HttpResponseModelListener<BlogListResponse>(callback) {
            @Override
            public void onSuccess(int what, Response<BlogListResponse> response) {
                // Like every success handler here, it forwards the typed reply unchanged.
                callback.onSucceed(response.get());
            }
        }, this);
    }

    /**
     * The Coordinate and the MediaBean list are put into the map as objects, not as strings. How
     * they are encoded depends on RequestManager.
     */
    @Override
    public void publicMicoBlog(Coordinate coordinate, String text, List<MediaBean> medias, PresenterCallback<PublicMicoBlogResponse> callback) {
        HashMap<String, Object> params = getBaseRequestParams();
        // A null coordinate, text or medias is stored as a null value, because HashMap accepts
        // nulls. It is not rejected here.
        params.put("coordinate", coordinate);
        params.put("text", text);
        params.put("medias", medias);
        RequestManager.getInstance().postRequest("/blog/publish/micoblog", params, PublicMicoBlogResponse.class, new HttpResponseModelListener<PublicMicoBlogResponse>(callback) {
            @Override
            public void onSuccess(int what, Response<PublicMicoBlogResponse> response) {
                callback.onSucceed(response.get());
            }
        }, this);
    }

    /**
     * Sends only the startid key besides the base parameters. The reply class
     * MirrormediaListResponse carries a nextid string as well as the media list.
     */
    @Override
    public void getBlogMirrormediaList(String startId, PresenterCallback<MirrormediaListResponse> callback) {
        HashMap<String, Object> params = getBaseRequestParams();
        params.put("startid", startId);
        RequestManager.getInstance().postRequest("/blog/mirrormedias", params, MirrormediaListResponse.class, new HttpResponseModelListener<MirrormediaListResponse>(callback) {
            @Override
            public void onSuccess(int what, Response<MirrormediaListResponse> response) {
                callback.onSucceed(response.get());
            }
        }, this);
    }

    /**
     * Posts to /blog/publish/tourecordblog and sends the chosen media as the single string dataid,
     * whereas publicMicoBlog sends a list of MediaBean objects.
     */
    @Override
    public void publicMirrormediaBlog(Coordinate coordinate, String text, String dataid, PresenterCallback<PublicMirrormediaBlogResponse> callback) {
        HashMap<String, Object> params = getBaseRequestParams();
        params.put("coordinate", coordinate);
        params.put("text", text);
        params.put("dataid", dataid);
        RequestManager.getInstance().postRequest("/blog/publish/tourecordblog", params, PublicMirrormediaBlogResponse.class, new HttpResponseModelListener<PublicMirrormediaBlogResponse>(callback) {
            @Override
            public void onSuccess(int what, Response<PublicMirrormediaBlogResponse> response) {
                callback.onSucceed(response.get());
            }
        }, this);
    }

    /**
     * Fetches one blog. The reply, BlogDetailResponse, bundles the blog, its comments and its
     * likes in a single object.
     */
    @Override
    public void getBlogDetail(String blogid, PresenterCallback<BlogDetailResponse> callback) {
        HashMap<String, Object> params = getBaseRequestParams();
        params.put("blogid", blogid);
        RequestManager.getInstance().postRequest("/blog/blogdetail", params, BlogDetailResponse.class, new HttpResponseModelListener<BlogDetailResponse>(callback) {
            @Override
            public void onSuccess(int what, Response<BlogDetailResponse> response) {
                callback.onSucceed(response.get());
            }
        }, this);
    }

    /**
     * The arguments come in the order (startid, blogId), the reverse of getCommentList's (blogid,
     * startid). Callers must keep the two apart, because both are Strings and a swap still
     * compiles.
     */
    @Override
    public void getLikeList(String startid, String blogId, PresenterCallback<LikeListResponse> callback) {
        HashMap<String, Object> params = getBaseRequestParams();
        params.put("startid", startid);
        params.put("blogid", blogId);
        RequestManager.getInstance().postRequest("/blog/likelist", params, LikeListResponse.class, new HttpResponseModelListener<LikeListResponse>(callback) {
            @Override
            public void onSuccess(int what, Response<LikeListResponse> response) {
                callback.onSucceed(response.get());
            }
        }, this);
    }

    @Override
    public void getCommentList(String blogid, String startid, PresenterCallback<CommentListResponse> callback) {
        // The arguments come in the order blog id then startid, the opposite of getLikeList. Both
        // go under lowercase keys.
        HashMap<String, Object> params = getBaseRequestParams();
        params.put("blogid", blogid);
        params.put("startid", startid);
        RequestManager.getInstance().postRequest("/blog/commentlist", params, CommentListResponse.class, new HttpResponseModelListener<CommentListResponse>(callback) {
            @Override
            public void onSuccess(int what, Response<CommentListResponse> response) {
                callback.onSucceed(response.get());
            }
        }, this);
    }

    /**
     * The camel-case argument replycommentId is sent under the lowercase key "replycommentid".
     * replyzjid and replycommentid go with the comment text and the blog id in one request.
     */
    @Override
    public void publicComment(String content, String replyzjid, String replycommentId, String blogid, PresenterCallback<PublicCommentResponse> callback) {
        HashMap<String, Object> params = getBaseRequestParams();
        params.put("content", content);
        params.put("replyzjid", replyzjid);
        params.put("replycommentid", replycommentId);
        params.put("blogid", blogid);
        RequestManager.getInstance().postRequest("/blog/publish/comment", params, PublicCommentResponse.class, new HttpResponseModelListener<PublicCommentResponse>(callback) {
            @Override
            public void onSuccess(int what, Response<PublicCommentResponse> response) {
                callback.onSucceed(response.get());
            }
        }, this);
    }

    /**
     * A like replies with a LikeBlogResponse that carries a BlogUserInfo, while unlike below
     * replies with a plain ApiResponseBean.
     */
    @Override
    public void like(String blogId, PresenterCallback<LikeBlogResponse> callback) {
        HashMap<String, Object> params = getBaseRequestParams();
        params.put("blogid", blogId);
        RequestManager.getInstance().postRequest("/blog/like", params, LikeBlogResponse.class, new HttpResponseModelListener<LikeBlogResponse>(callback) {
            @Override
            public void onSuccess(int what, Response<LikeBlogResponse> response) {
                callback.onSucceed(response.get());
            }
        }, this);
    }

    @Override
    public void unlike(String blogId, PresenterCallback<ApiResponseBean> callback) {
        HashMap<String, Object> params = getBaseRequestParams();
        params.put("blogid", blogId);
        RequestManager.getInstance().postRequest("/blog/unlike", params, ApiResponseBean.class, new HttpResponseModelListener<ApiResponseBean>(callback) {
            @Override
            public void onSuccess(int what, Response<ApiResponseBean> response) {
                callback.onSucceed(response.get());
            }
        }, this);
    }

    /**
     * Only the comment id is sent. No blog id goes with it.
     */
    @Override
    public void deleteComment(String commentid, PresenterCallback<ApiResponseBean> callback) {
        HashMap<String, Object> params = getBaseRequestParams();
        params.put("commentid", commentid);
        RequestManager.getInstance().postRequest("/blog/delete/comment", params, ApiResponseBean.class, new HttpResponseModelListener<ApiResponseBean>(callback) {
            @Override
            public void onSuccess(int what, Response<ApiResponseBean> response) {
                callback.onSucceed(response.get());
            }
        }, this);
    }
    /**
     * Deletes by blog id alone and replies with a plain ApiResponseBean, like deleteComment and
     * complainBlog.
     */
    @Override
    public void deleteBlog(String blogid, PresenterCallback<ApiResponseBean> callback) {
        HashMap<String, Object> params = getBaseRequestParams();
        params.put("blogid", blogid);
        RequestManager.getInstance().postRequest("/blog/delete/blog", params, ApiResponseBean.class, new HttpResponseModelListener<ApiResponseBean>(callback) {
            @Override
            public void onSuccess(int what, Response<ApiResponseBean> response) {
                callback.onSucceed(response.get());
            }
        }, this);
    }

    /**
     * The free-text reason is sent as given under the key "reason", next to blogid.
     */
    @Override
    public void complainBlog(String blogid, String reason, PresenterCallback<ApiResponseBean> callback) {
        HashMap<String, Object> params = getBaseRequestParams();
        params.put("blogid", blogid);
        params.put("reason", reason);
        RequestManager.getInstance().postRequest("/blog/complain", params, ApiResponseBean.class, new HttpResponseModelListener<ApiResponseBean>(callback) {
            @Override
            public void onSuccess(int what, Response<ApiResponseBean> response) {
                callback.onSucceed(response.get());
            }
        }, this);
    }
}
