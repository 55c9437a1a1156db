package com.zalvodex.mobile.blog.presenter.contract;

import com.zalvodex.mobile.blog.entity.BlogBean;
import com.zalvodex.mobile.blog.entity.BlogComment;
import com.zalvodex.mobile.blog.entity.BlogUserInfo;

import java.util.List;

/**
 * Contract for the blog detail screen: the blog itself, its likes and its comments.
 */
public interface BlogDetailContract {
    /**
     * Extends the shared blog view, so praise state, noData and refreshAttention come from there.
     * The overrides below only restate it.
     */
    interface View extends BaseBlogContract.View {
        @Override
        void hideCarLoading();

        @Override
        void hideLoading();

        @Override
        void networkError();

        @Override
        void noData();

        @Override
        void sessionFailure();

        @Override
        void showCarLoading();

        @Override
        void showLoading();

        @Override
        void showToast(String msg);

        /**
         * 显示圈子详情
         *
         * @param b 圈子bean
         */
        void showBlogDetail(BlogBean b);

        /**
         * 显示点赞列表
         *
         * @param listUserInfo 赞列表
         */
        void showListPraise(List<BlogUserInfo> listUserInfo);

        /**
         * 显示新增评论
         *
         * @param b 评论bean
         */
        void showComment(BlogComment b);

        /**
         * 隐藏评论
         *
         * @param index 评论在列表中的位置
         */
        void hideComment(int index);

        /**
         * 删除圈子后退出当前界面
         */
        void deleteExit();

        /**
         * 显示评论列表
         *
         * @param listComment 评论列表
         */
        void showListComment(List<BlogComment> listComment);

        /**
         * 显示空界面
         */
        void showEmptyHint();

        /**
         * 隐藏加载更多
         */
        void hideLoadMore();
    }

    /**
     * Extends the shared presenter, so addPraise and updateAttentionState are available here. The
     * index given to deleteComment is the list position that View.hideComment receives.
     */
    interface Presenter extends BaseBlogContract.Presenter {
        /**
         * 获取圈子详情
         *
         * @param blogCode 圈子编码
         */
        void getBlogDetail(String blogCode);

        /**
         * 增加评论
         *
         * @param blogCode     圈子编码
         * @param comment      评论内容
         * @param code         评论的订单号
         * @param favorComment 赞成或者反对
         */
        void addComment(String blogCode, String comment, String code, String favorComment);

        /**
         * 删除评论
         *
         * @param index       在评论列表中的位置
         * @param commentCode 评论编码
         */
        void deleteComment(int index, String commentCode);

        /**
         * 获取圈友评论列表
         *
         * @param blogCode 圈子编码
         */
        void getListComment(String blogCode);

        /**
         * 删除圈子
         *
         * @param blogCode 圈子编码
         */
        void deleteBlog(String blogCode);

        /**
         * 举报圈子
         *
         * @param blogCode 圈子编码
         */
        void complainBlog(String blogCode);
    }
}
