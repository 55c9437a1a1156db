/*
 * Drives a user's home page. getHomePageInfo loads the profile together with the first blog page,
 * copies the profile fields onto each blog's author info and shows both. getListBlog then pages
 * through the blogs using a startid cursor shared with getHomePageInfo, replacing the list when
 * the cursor was empty and appending otherwise. initListBlog resets the cursor and the first-load
 * flag before reloading, and the no-argument getListBlog reuses the last stored zjid.
 */
package com.zalvodex.mobile.blog.presenter;

import android.text.TextUtils;

import com.zalvodex.mobile.blog.entity.BlogBean;
import com.zalvodex.mobile.blog.entity.BlogUserInfo;
import com.zalvodex.mobile.blog.entity.HomeUserInfo;
import com.zalvodex.mobile.blog.model.BlogListResponse;
import com.zalvodex.mobile.blog.model.IBlogModel;
import com.zalvodex.mobile.blog.model.UserHomePageResponse;
import com.zalvodex.mobile.blog.presenter.contract.HomePageContract;
import com.zalvodex.mobile.utils.NetworkUtils;

import io.reactivex.Observable;

import java.util.List;

import io.reactivex.functions.Consumer;

import app.net.PresenterCallback;

public class HomePagePresenter extends BaseBlogPresenter<HomePageContract.View> implements HomePageContract.Presenter {

    /**
     * Next-page id; when null or empty, the next getListBlog replaces the list instead of
     * appending to it.
     */
    private String startid;
    private boolean isFirst = true;
    /**
     * User id from the last getHomePageInfo or initListBlog, used by the no-argument getListBlog.
     */
    private String zjid;

    public HomePagePresenter(IBlogModel model, HomePageContract.View iView) {
        super(model, iView);
    }

    @Override
    public void getHomePageInfo(String zjid) {
        // Without a network only the first load shows the error view; later calls still go to the
        // model.
        if (!NetworkUtils.isNetworkConnected()) {
            if (isFirst) {
                mRootView.networkError();
                return;
            }
        }
        this.zjid = zjid;
        mModel.userHomeBlog(zjid, new PresenterCallback<UserHomePageResponse>() {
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
            public void onSucceed(UserHomePageResponse data) {
                // The cursor from this response lets getListBlog continue after the blogs shown
                // here.
                startid = data.getNextid();
                final HomeUserInfo userinfo = data.getUserinfo();
                mRootView.showHomePage(userinfo);
                List<BlogBean> blogs = data.getBlogs();
                // fromIterable with no scheduler emits synchronously, so every blog is updated
                // before showListBolg below.
                Observable.fromIterable(blogs)
                        .subscribe(new Consumer<BlogBean>() {
                            @Override
                            public void accept(BlogBean value) throws Exception {
                                BlogUserInfo blogUser = value.getUserinfo();
                                if (blogUser != null) {
                                    // Each blog keeps its own author object, but its display
                                    // fields are overwritten from the page owner's profile; if the
                                    // response has no userinfo, the blogs are left as they are.
                                    if (userinfo != null) {
                                        blogUser.setGender(userinfo.getGender());
                                        blogUser.setHeadphoto(userinfo.getHeadurl());
                                        blogUser.setIsboxuser(userinfo.getIsboxuser());
                                        blogUser.setIsmirroruser(userinfo.getIsmirroruser());
                                        blogUser.setLevel(userinfo.getLevel());
                                        blogUser.setNickname(userinfo.getNickname());
                                        blogUser.setZjid(userinfo.getZjid());
                                        blogUser.setOwnvehicles(userinfo.getOwnvehicles());
                                    }
                                }
                            }
                        });
                mRootView.showListBolg(blogs);
                isFirst = false;
            }
        });

    }

    @Override
    public void getListBlog(final String userid) {

        // Without a network the refresh spinner is stopped and nothing is requested.
        if (!NetworkUtils.checkNetwork()) {
            mRootView.setRefreshing(false);
            return;
        }
        // After the first load, an empty cursor means the last page has been reached.
        if (!isFirst && TextUtils.isEmpty(startid)) {
            mRootView.setRefreshing(false);
            return;
        }
        mModel.getBlogList(userid, startid, 1, new PresenterCallback<BlogListResponse>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                mRootView.setRefreshing(false);
            }


            @Override
            public void onSucceed(BlogListResponse data) {
                // startid still holds the cursor sent with this request, so an empty value means
                // this was the first page. For example, after initListBlog sets startid to null
                // the list is replaced, while a request sent with a next id appends.
                if (TextUtils.isEmpty(startid)) {
                    mRootView.refreshListBolg(data.getBlogs());
                } else {
                    mRootView.showListBolg(data.getBlogs());
                }
                // The cursor is updated only after the refresh-or-append choice above, because
                // that choice depends on the old value.
                startid = data.getNextid();
                isFirst = false;
            }
        });

    }

    @Override
    public void initListBlog(String fromuserid) {
        // Clearing the cursor and setting isFirst lets getListBlog pass the end-of-list check and
        // refresh the list rather than append.
        startid = null;
        this.zjid = fromuserid;
        isFirst = true;
        getListBlog(fromuserid);
    }

    @Override
    public void getListBlog() {
        getListBlog(zjid);
    }
}
