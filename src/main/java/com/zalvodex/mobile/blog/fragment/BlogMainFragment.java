/*
 * Hosts a tabbed feed screen in which four tabs switch one content frame between three
 * BlogContentFragment instances, which differ only by their "type" argument, and a
 * NearUserFragment. The first child is placed with replace when the view is created. Later
 * switches hide the current child and then add or show the target, with mCurrFragment tracking
 * what is visible. Two tab positions need a login; without one the code selects tab 0 again and
 * opens the login screen, using the intercept flag to skip a switch that is not needed. The
 * toolbar buttons forward back presses, open the user's own home page or post-creation guide, or
 * fall back to login.
 */
package com.zalvodex.mobile.blog.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.BaseFragment;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.blog.BlogHomePageActivity;
import com.zalvodex.mobile.blog.tour.BlogAddGuideActivity;
import com.zalvodex.mobile.home.home.view.RedDotDrawable;
import com.zalvodex.mobile.login.ui.activity.LoginMVPActivity;
import com.zalvodex.mobile.utils.LogUtils;

import net.cyvolin.database.entity.SessionInfoBean;

import app.storage.SessionManager;

/**
 * Implements the content fragments' refresh listener so each child created below can call back
 * into this screen.
 */
public class BlogMainFragment extends BaseFragment implements View.OnClickListener, BlogContentFragment.ViewRefreshLisener {
    public static final String TAG = BlogMainFragment.class.getSimpleName();
    private ImageButton mBtnAddBlog;
    private ImageButton mBtnToolBarLeft;
    private ImageButton mBtnToolBarRight;

    private BlogContentFragment mMainFragment;
    private BlogContentFragment mOtherFragment;
    private BlogContentFragment mTourFragment;
    private NearUserFragment mNearUserFragment;
    /**
     * The child now visible in frame_content; switchContent hides it as the "from" fragment, so it
     * must be updated after every switch.
     */
    private Fragment mCurrFragment;

    private RedDotDrawable mRedPointDrawable;

    private TabLayout mTabLayout;
    /**
     * Set to true just before tab 0 is selected from code while the main content is already
     * showing; the next onTabSelected call clears it and returns before switching.
     */
    private boolean intercept = false;

    public static BlogMainFragment newInstance() {
        return new BlogMainFragment();
    }

    /**
     * Hands the press to the host activity and always returns false, so a caller cannot treat the
     * press as consumed here.
     */
    public boolean onBackPressed() {
        if (mActivity != null) {
            mActivity.onBackPressed();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_btn_left) {
            onBackPressed();
        } else if (v.getId() == R.id.toolbar_btn_right) {
            // Both the login flag and a non-null session are required, because the session's zjid
            // picks which home page to open.
            SessionInfoBean sessionInfoBean = SessionManager.getInstance().getSessionInfo();
            if (SessionManager.getInstance().isLogin() && sessionInfoBean != null) {
                MobclickAgent.onEvent(getContext(), "613Personalhomepage");

                BlogHomePageActivity.startBlogHomePageActivity(getActivity(), sessionInfoBean.getZjid());
            } else {
                LoginMVPActivity.launch(getContext());
            }
        } else if (v.getId() == R.id.btn_add_blog) {
            //发表帖子
            if (SessionManager.getInstance().isLogin()) {
                MobclickAgent.onEvent(getContext(), "613Releasethecircle");

                Intent intent = new Intent(getActivity(), BlogAddGuideActivity.class);
                startActivity(intent);

            } else {
                LoginMVPActivity.launch(getContext());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.blog_fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBtnToolBarLeft = view.findViewById(R.id.toolbar_btn_left);
        mBtnToolBarRight = view.findViewById(R.id.toolbar_btn_right);
        mBtnAddBlog = view.findViewById(R.id.btn_add_blog);

        mBtnToolBarLeft.setOnClickListener(this);
        mBtnToolBarRight.setOnClickListener(this);
        mBtnAddBlog.setOnClickListener(this);

        //全部
        Bundle args = new Bundle();
        // Tab positions do not follow this creation order: position 0 shows type 1, position 1
        // shows type 2 and position 2 shows type 0.
        args.putInt("type", 1);
        mMainFragment = BlogContentFragment.newInstance(args);
        mMainFragment.setViewRefreshLisener(this);

        //关注
        args = new Bundle();
        args.putInt("type", 0);
        mOtherFragment = BlogContentFragment.newInstance(args);
        mOtherFragment.setViewRefreshLisener(this);

        // 圈子游记
        args = new Bundle();
        args.putInt("type", 2);
        mTourFragment = BlogContentFragment.newInstance(args);
        mTourFragment.setViewRefreshLisener(this);

        // 附近车友
        mNearUserFragment = NearUserFragment.newInstance();


        // The first child uses replace because there is no current fragment to hide yet;
        // mCurrFragment is set to match so the first switch hides it.
        getFragmentManager().beginTransaction().replace(R.id.frame_content, mMainFragment).commit();
        mCurrFragment = mMainFragment;
        showToolbar();

        // The listener is attached only after the tabs are added, so selecting tab 0 during setup
        // does not fire a switch on top of the replace above.
        initTablayout(view);
    }

    /**
     * Labels in tab-position order; onTabSelected branches on these same positions, so reordering
     * the labels means reordering those branches too.
     */
    private String[] tabs = {"全部", "游记", "关注", "附近车友"};

    private void initTablayout(View view) {
        mTabLayout = view.findViewById(R.id.tablayout_media);
        for (int i = 0; i < tabs.length; i++) {
            TextView textView = new TextView(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            textView.setText(tabs[i]);
            // This initial styling matches what the listener applies on select and unselect;
            // setTextSize with a plain float uses SP, the same unit the listener passes
            // explicitly.
            textView.setTextSize(i == 0 ? 17 : 15);
            textView.setTypeface(textView.getTypeface(), i == 0 ? Typeface.BOLD : Typeface.NORMAL);
            textView.setTextColor(Color.parseColor(i == 0 ? "#53b9f5" : "#2a2a2a"));
            // The second argument marks only tab 0 as selected when it is added.
            mTabLayout.addTab(mTabLayout.newTab().setCustomView(textView), i == 0);
        }

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtils.log(TAG, "onTabSelected start...");
                // The restyle runs before the intercept check, so tab 0 still looks selected when
                // its switch is skipped.
                if (tab.getCustomView() instanceof TextView) {
                    TextView textView = (TextView) tab.getCustomView();
                    textView.setTextSize(Dimension.SP, 17);
                    textView.setTypeface(null, Typeface.BOLD);
                    textView.setTextColor(Color.parseColor("#53b9f5"));
                }

                if (intercept) {
                    intercept = false;
                    return;
                }
                // Each branch switches first and then updates mCurrFragment, because switchContent
                // needs the old value to know what to hide.
                if (tab.getPosition() == 0) {
                    MobclickAgent.onEvent(getContext(),"613Allpages");
                    switchContent(mCurrFragment, mMainFragment);
                    mCurrFragment = mMainFragment;
                } else if (tab.getPosition() == 2) {//关注
                    if (SessionManager.getInstance().isLogin()) {
                        MobclickAgent.onEvent(getContext(),"613Attentionpage");
                        switchContent(mCurrFragment, mOtherFragment);
                        mCurrFragment = mOtherFragment;
                    } else {
                        LogUtils.log(TAG, "go to login start...");
                        // When the user is not logged in, tab 0 is selected again and the login
                        // screen opens. If tab 0's content is already shown, the flag makes that
                        // reselection keep it; otherwise the reselection switches back to it.
                        intercept = mCurrFragment == mMainFragment;
                        mTabLayout.setScrollPosition(0, 0, true);
                        mTabLayout.getTabAt(0).select();
                        LoginMVPActivity.launch(getContext());
                    }
                } else if (tab.getPosition() == 1) {//游记
                    MobclickAgent.onEvent(getContext(),"613Travelnotespage");
                    switchContent(mCurrFragment, mTourFragment);
                    mCurrFragment = mTourFragment;
                } else {
                    if (SessionManager.getInstance().isLogin()) {
                        switchContent(mCurrFragment, mNearUserFragment);
                        // On the first visit the transaction has only been committed and the
                        // child's view does not exist yet, so this call does nothing; the child
                        // then refreshes from its own permission result.
                        mNearUserFragment.autoRefresh();
                        mCurrFragment = mNearUserFragment;
                        MobclickAgent.onEvent(getActivity(), "614Nearbycarfriend");
                    } else {
                        LogUtils.log(TAG, "go to login start...");
                        // Same fallback as the position-2 branch. Example: the tab-1 content is
                        // showing and a logged-out user taps position 3; intercept becomes false,
                        // and the nested selection of tab 0 switches from mTourFragment back to
                        // mMainFragment.
                        intercept = mCurrFragment == mMainFragment;
                        mTabLayout.setScrollPosition(0, 0, true);
                        mTabLayout.getTabAt(0).select();
                        LoginMVPActivity.launch(getContext());
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the unselected style so only one label stays large and bold.
                LogUtils.log(TAG, "onTabUnselected start...");
                if (tab.getCustomView() instanceof TextView) {
                    TextView textView = (TextView) tab.getCustomView();
                    textView.setTextSize(Dimension.SP, 15);
                    textView.setTypeface(null, Typeface.NORMAL);
                    textView.setTextColor(Color.parseColor("#2a2a2a"));
                }
            }

            // Tapping the current tab again neither switches nor refreshes.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private static double compute() {
        double result = 0;
        double i = 0;
        while (true) {
            if (i < 1000*1000) {
                result = result + Math.acos(Math.cos(i)) - Math.asin(Math.sin(i));
            } else {
                break;
            }
            i++;
        }
        return result;
    }

    /**
     * Called back by the content fragments; it changes nothing unless a red-dot drawable has been
     * set.
     */
    @Override
    public void showMsgRedPoint(boolean isRedPoint) {
        if (mRedPointDrawable != null) {
            mRedPointDrawable.setShowDot(isRedPoint);
        }
    }

    /**
     * Adds the target on its first use and only shows it afterwards, so every child keeps its view
     * and state across tab changes instead of being rebuilt.
     */
    public void switchContent(Fragment from, Fragment to) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (!to.isAdded()) {    // 先判断是否被add过
            transaction.hide(from).add(R.id.frame_content, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
        } else {
            transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
        }
    }

    @Override
    public void showToolbar() {
    }

}
