package com.zalvodex.mobile.blog.presenter.contract;

import com.zalvodex.mobile.blog.entity.NearUserInfo;

import java.util.List;

/**
 * A class that only holds the two nested interfaces, unlike the other contracts, which are
 * interfaces.
 */
public class NearUserContract {
    /**
     * Does not extend MvpView. Loading here is a single showLoading(boolean) instead of show and
     * hide pairs.
     */
    public interface View {
        /**
         * 刷新指定位置的关注状态
         *
         * @param position 点击位置
         * @param isAttend 当前关注状态
         */
        void refreshAttention(int position, int isAttend);

        /**
         * 显示列表
         */
        void showListNearUser(List<NearUserInfo> listNearUser);

        /**
         * true shows the empty-list view, false hides it.
         */
        void showEmptyView(boolean isShow);

        /**
         * 设置刷新加载显示状态
         *
         * @param isShow true显示加载中，false隐藏加载中
         */
        void showLoading(boolean isShow);

        /**
         * 第一次进入自动下拉刷新
         */
        void autoRefresh();
    }

    /**
     * getListNearUser() takes no coordinates. The overload takes latitude and longitude as
     * strings.
     */
    public interface Presenter {
        /**
         * 更新关注状态
         *
         * @param position 位置
         * @param attId    关注用户id
         * @param isAtt    当前关注状态
         */
        void updateAttentionState(int position, String attId, int isAtt);

        /**
         * 获取附近用户列表
         */
        void getListNearUser();

        /**
         * 获取附近用户接口
         *
         * @param latitude  纬度
         * @param longitude 经度
         */
        void getListNearUser(String latitude, String longitude);
    }
}
