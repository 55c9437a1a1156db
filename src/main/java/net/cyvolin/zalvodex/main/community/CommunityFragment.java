/*
 * Hosts a tabbed ViewPager whose four pages come from CommunityPagerAdapter, plus a button that
 * opens the create screen. On view creation it styles the status bar, links the tabs to the pager
 * and starts location updates. If no session is valid it moves to page 1, and selecting page 0
 * without a session opens the login route and returns to page 1. Each successful location result
 * renames the third tab to the reported city. The view binding lives from onCreateView to
 * onDestroyView, but the location client lives until onDestroy, so the location listener checks
 * binding for null before touching the tabs.
 */
package net.cyvolin.zalvodex.main.community;

import app.storage.SessionManager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.android.material.tabs.TabLayout;
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarX;

import net.cyvolin.zalvodex.R;
import net.cyvolin.zalvodex.databinding.MainFragmentCommunityBinding;

public class CommunityFragment extends Fragment {
    public static CommunityFragment newInstance() {
        return new CommunityFragment();
    }

    /**
     * Non-null only between onCreateView and onDestroyView, where it is cleared so the fragment
     * stops holding the old view tree.
     */
    public MainFragmentCommunityBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MainFragmentCommunityBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
        if (!hidden) {
            // onViewCreated does not run again when the fragment is only hidden and shown, so the
            // same status bar style is reapplied here each time it becomes visible.
            UltimateBarX.with(this).fitWindow(true).colorRes(R.color.res_white).light(true).applyStatusBar();
        }
    }

    /**
     * Created lazily in loadingLocation and released in onDestroy, so it survives view recreation
     * while binding does not.
     */
    private AMapLocationClient mLocationClient;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UltimateBarX.with(this).fitWindow(true).colorRes(R.color.res_white).light(true).applyStatusBar();

        CommunityPagerAdapter pagerAdapter = new CommunityPagerAdapter(getContext(), getChildFragmentManager());
        ViewPager viewPager = binding.viewPager;
        // With four pages, a limit of 3 keeps every page in memory once created, so switching tabs
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(viewPager);
        loadingLocation();

        // Page 0 needs a session, so a signed-out user starts on page 1 instead.
        if (!SessionManager.getInstance().isSessionValid()) {
            binding.viewPager.setCurrentItem(1);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //如果选择了关注，用户未登录,如果用户选择查看关注，但是用户未登录，显示登录界面
                if (position == 0 && !SessionManager.getInstance().isSessionValid()) {
                    ARouter.getInstance().build("/old/LoginActivity").navigation();
                    // Setting page 1 fires onPageSelected again with position 1, which does
                    // nothing, so this does not loop.
                    binding.viewPager.setCurrentItem(1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        binding.addCommunityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/community/CreateActivity").navigation();
            }
        });

    }

    /**
     * Called from onViewCreated; a client kept from an earlier view is reused rather than created
     * again.
     */
    private void loadingLocation() {
        if (mLocationClient == null) {
            try {
                mLocationClient = new AMapLocationClient(requireContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // the client could not be created, so no location updates
        if (mLocationClient == null) {
            return;
        }

        AMapLocationListener mLocationListener = location -> {
            // Error code 0 is a successful fix; binding is checked because results can still
            // arrive after onDestroyView while the client runs until onDestroy.
            if (location != null && location.getErrorCode() == 0 && binding != null) {
                // Index 2 is the tab titled by main_community_tab_text_samecity in
                // CommunityPagerAdapter.tabTitleIds; its text is replaced by the city name.
                TabLayout.Tab locationTab = binding.tabLayout.getTabAt(2);
                if (locationTab != null) {
                    locationTab.setText(location.getCity());
                }

            }
        };
        mLocationClient.setLocationListener(mLocationListener);

        //定位参数
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // Milliseconds: 60 * 1000 = 60000, one update per minute.
        option.setInterval(60 * 1000);
        mLocationClient.setLocationOption(option);

        mLocationClient.startLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            // Updates are stopped before the client is destroyed; nulling it lets a later
            // loadingLocation create a fresh one.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }
}
