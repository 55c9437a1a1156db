/*
 * Base fragment that reports its page start and end to the analytics agent under the concrete
 * subclass's simple name. Two sources drive the reports. Resume and pause count only while the
 * user-visible hint is true, and hint changes count only while the fragment is resumed. As a
 * result, a page held hidden in a pager is not reported when its host resumes.
 */
package com.zalvodex.mobile.home;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseMainFragment extends Fragment {

    public View rootView;
    public String pageName;

    private boolean isFragmentVisible;
    private boolean hasCreateView;

    public BaseMainFragment() {
        // getClass() resolves to the runtime subclass, so a subclass named FooFragment reports its
        // page as FooFragment.
        this.pageName = this.getClass().getSimpleName();
    }

    /**
     * 初始化Fragment显示状态控制变量
     */
    private void initVariable() {
        hasCreateView = false;
        isFragmentVisible = false;
    }

    /**
     * 页面可见状态变化时进行友盟页面统计
     *
     * @param isVisibleToUser true 为显示页面 false为隐藏页面
     * @param isHappenInResume true 由setUserVisibleHint()触发，false 由onResume()/onPause()触发
     */
    private void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenInResume) {
        // Nothing is reported if pageName has been set to null; each page call is paired with the
        // matching activity-level resume or pause call.
        if (isVisibleToUser) {
            if (pageName != null) {
                MobclickAgent.onPageStart(pageName);
                MobclickAgent.onResume(getActivity());
            }
        } else {
            if (pageName != null) {
                MobclickAgent.onPageEnd(pageName);
                MobclickAgent.onPause(getActivity());
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isFragmentVisible = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Without this check, a hint set before the fragment resumes would start the page here and
        // again in onResume.
        if (this.isResumed()) {
            onVisibilityChangedToUser(isVisibleToUser, true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariable();
    }

    @Override
    public void onPause() {
        super.onPause();
        //getUserVisibleHint() 可用来判断Fragment是否可见
        if (this.getUserVisibleHint()) {
            onVisibilityChangedToUser(false, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.getUserVisibleHint()) {
            onVisibilityChangedToUser(true, false);
        }
    }

    /**
     * Empty by default; subclasses may override it.
     */
    public void onFragmentVisibleChange(boolean isVisible) {
    }
}
