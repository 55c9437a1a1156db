/*
 * Declares the contract for viewing a single tour blog. The presenter loads the content by id,
 * pages comments, adds and deletes comments, toggles like and follow state, and deletes or reports
 * the post. The view receives the title, cover, content list and comments, plus updates for single
 * items addressed by list position.
 */
package com.zalvodex.mobile.blog.tour.presenter;

import android.content.Context;

import com.zalvodex.mobile.blog.entity.BlogComment;
import com.zalvodex.mobile.blog.entity.BlogUserInfo;
import com.zalvodex.mobile.mvp.view.MvpView;

import java.util.ArrayList;
import java.util.List;

public interface TourContentContract {

    interface View extends MvpView{

        Context getContext();

        void networkError();

        void sessionFailure();

        void showLoading();

        void hideLoading();

        void hideLoadMore();

        void showCarLoading();

        void hideCarLoading();

        /**
         * Updates a single liked entry at position instead of redrawing the whole list.
         */
        void refreshLikeShow(int position, BlogUserInfo userInfo);

        void addNewComment(BlogComment comment);

        void deleteComment(int position);

        void isShowCommentEditLayout(boolean isShow);

        /**
         * A raw ArrayList, so the compiler does not check the element types.
         */
        void setTourAllContent(ArrayList contentList);

        void setTitleName(String name);

        void setCoverImageUrl(String url);

        void setListComment(List<BlogComment> listComment);

        void noData();

        void showToast(String msg);

        void setLikeStart(int type);

        void refreshAttention(int type);

        /**
         * The two flags choose which overflow menu entries the view offers.
         */
        void initOverflowMenu(boolean showDelete,boolean showComplain);

        void deleteExit();

    }

    interface Presenter {

        void getMoreCommentList();

        void getBlogTourContent(String blogid);

        void addComment(String publishId,String publishLevel,String toUserid);

        /**
         * Takes both the list position, matching View.deleteComment, and the server-side
         * commentId.
         */
        void deleteComment(int position,String commentId);

        void updateLiked();

        void updateAttentionState(String blogid, int isattention);

        void deleteBlogTour(String blogid);

        void complainBlogTour(String blogid);

        void publicRelease();
    }
}
