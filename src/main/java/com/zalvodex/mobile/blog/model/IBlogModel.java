/*
 * Declares the blog operations that BlogModel carries out as POST requests. Each method takes its
 * inputs plus a PresenterCallback typed to that operation's reply class, and returns nothing.
 * Results are delivered only through the callback, so callers and test doubles see every outcome
 * there.
 */
package com.zalvodex.mobile.blog.model;

import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.blog.entity.MediaBean;
import com.zalvodex.mobile.entity.ApiResponseBean;

import java.util.List;

import app.net.PresenterCallback;

/**
 * Several methods take two or more String arguments, and their orders differ. getLikeList takes
 * startid first, while getCommentList takes the blog id first. publicComment takes content, the
 * reply target's zjid, the reply comment id, then the blog id.
 */
public interface IBlogModel {
    //用户主页
    void userHomeBlog(String zjid, PresenterCallback<UserHomePageResponse> callback);
    //资讯列表
    void getBlogList(String xmlId,String startId,int cateId,PresenterCallback<BlogListResponse> callback);
    //发表迷你博客
    void publicMicoBlog(Coordinate coordinate,String text,List<MediaBean> medias,PresenterCallback<PublicMicoBlogResponse> callback);
    //查询媒体列表
    void getBlogMirrormediaList(String startId, PresenterCallback<MirrormediaListResponse> callback);
    //发表轨迹微博
    void publicMirrormediaBlog(Coordinate coordinate,String text,String dataid,PresenterCallback<PublicMirrormediaBlogResponse> callback);
    //获取微博详情
    void getBlogDetail(String blogid,PresenterCallback<BlogDetailResponse> callback);
    //获取微博详情点赞列表
    void getLikeList(String startid,String blogId,PresenterCallback<LikeListResponse> callback);
    //获取微博详情评论列表
    void getCommentList(String blogId,String startid,PresenterCallback<CommentListResponse> callback);
    //发表评论
    void publicComment(String content, String replyzjid, String replycommentid, String blogid,PresenterCallback<PublicCommentResponse> callback);
    //点赞
    void like(String blogId,PresenterCallback<LikeBlogResponse> callback);
    //取消点赞
    void unlike(String blogId,PresenterCallback<ApiResponseBean> callback);
    //删除评论
    void deleteComment(String commentId,PresenterCallback<ApiResponseBean> callback);
    //删除微博
    void deleteBlog(String blogId,PresenterCallback<ApiResponseBean> callback);
    //投诉微博
    void complainBlog(String blogId,String reason,PresenterCallback<ApiResponseBean> callback);
}
