/*
 * Shows a community user's profile page and keeps it in step with a view model. Two LiveData
 * streams drive the screen: the user info stream fills the header and rebuilds the tab pager, and
 * the relation type stream decides which follow button is shown. Clicks either go to the view
 * model (follow toggling) or route to other pages; the summary editor returns its text through
 * onActivityResult. The app bar's scroll position switches the status bar style and the tab
 * background between the expanded and collapsed looks.
 */
package net.cyvolin.community.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarX;
import com.cyvolin.common.dialog.ConfirmDialogFragment;

import net.cyvolin.api.community.entity.HomeUserInfo;
import net.cyvolin.base.mvvm.BaseMvvmActivity;
import net.cyvolin.community.R;
import net.cyvolin.community.databinding.CommunityActivityPersonalHomepageBinding;

import app.support.GlideHelper;

/**
 * 用户主页
 */
@Route(path = "/community/PersonalHomepageActivity")
public class PersonalHomepageActivity extends BaseMvvmActivity<CommunityActivityPersonalHomepageBinding, PersonalHomepageViewModel> {
    /**
     * Holds the id of the user whose page this is, under the key "zjid", the same extra key that
     * start() writes; initData hands it to the view model as the owner id.
     */
    @Autowired(name = "zjid")
    public String zjId;

    /**
     * The view argument is not used; the method only navigates to the base info route, so it can
     * serve as a click handler.
     */
    public static void openBaseInfo(View view) {
        ARouter.getInstance().build("/old/BaseInfoActivity").navigation();
    }

    /**
     * Opens the page for one user by putting the id under "zjid" so it matches the field's
     * Autowired name.
     */
    public static void start(@NonNull Context context, @NonNull String zjId) {
        Intent starter = new Intent(context, PersonalHomepageActivity.class);
        starter.putExtra("zjid", zjId);
        context.startActivity(starter);
    }

    @Override
    public int getToolbarLayoutId() {
        return 0;
    }

    @Override
    public void processIntent(Intent intent) {
        // Any new intent reloads the page from the view model, whatever extras the intent carries.
        viewModel.forceRefresh();
    }


    @Override
    public void initData() {
        viewModel.setOwnerId(zjId);
    }


    @Override
    public void initContent() {
        // Each emission replaces all header fields and builds a new pager adapter, so a refresh
        // resets the tabs; a null value leaves the current screen as it is.
        viewModel.getUserInfo().observe(this, new Observer<HomeUserInfo>() {
            @Override
            public void onChanged(HomeUserInfo info) {
                if (info == null) {
                    return;
                }
                GlideHelper.with(PersonalHomepageActivity.this)
                        .load(info.getHeadphoto())
                        .placeholder(R.drawable.res_empty_pic_bighead)
                        .error(R.drawable.res_empty_pic_bighead)
                        .apply(new com.bumptech.glide.request.RequestOptions().circleCrop())
                        .into(binding.avatar);
                binding.nickname.setText(info.getNickname());
                // A gender of 0 gets the man icon and every other value gets the woman icon.
                binding.genderIcon.setImageResource(info.getGender() == 0 ? R.drawable.community_homepage_man : R.drawable.community_homepage_woman);
                binding.level.setText("Lv " + info.getLevel());
                binding.summary.setText(info.getSummary());
                binding.followingCount.setText("" + info.getFollowingcount());
                binding.fansCount.setText("" + info.getFanscount());
                binding.likeCount.setText("" + info.getLikecount());
                // Relation type 0 in the user info marks the viewer's own page, which is the only
                // case where the edit button is shown.
                binding.editBaseInfo.setVisibility(info.getRelationtype() == 0 ? View.VISIBLE : View.GONE);

                final HomepagePagerAdapter adapter;
                // The own page gets two tabs, works (list type 0) and the second list (type 1);
                // anyone else's page gets only the works tab, so the title and fragment arrays
                // stay the same length.
                if (info.getRelationtype() == 0) {
                    adapter = new HomepagePagerAdapter(PersonalHomepageActivity.this, getSupportFragmentManager(),
                            new int[]{R.string.community_works, R.string.community_lick},
                            new Fragment[]{WorksListFragment.newInstance(0), WorksListFragment.newInstance(1)});
                } else {
                    adapter = new HomepagePagerAdapter(PersonalHomepageActivity.this, getSupportFragmentManager(),
                            new int[]{R.string.community_works}, new Fragment[]{WorksListFragment.newInstance(0)});
                }
                binding.viewPager.setAdapter(adapter);
            }
        });
        viewModel.getRelationType().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer type) {
                // 0 hides both buttons, 1 shows follow, 2 and 3 show the followed button with
                // different labels; any other value leaves the buttons as they were.
                switch (type) {
                    case 0:
                        binding.followedButton.setVisibility(View.GONE);
                        binding.followButton.setVisibility(View.GONE);
                        break;
                    case 1://+关注
                        binding.followedButton.setVisibility(View.GONE);
                        binding.followButton.setVisibility(View.VISIBLE);
                        break;
                    case 2://已关注
                        binding.followedButton.setText("已关注");
                        binding.followedButton.setVisibility(View.VISIBLE);
                        binding.followButton.setVisibility(View.GONE);
                        break;
                    case 3://互相关注
                        binding.followedButton.setText("互相关注");
                        binding.followedButton.setVisibility(View.VISIBLE);
                        binding.followButton.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    @Override
    @SuppressLint("AutoDispose")
    public void initView() {
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Remembers the last scroll state: 2 for fully expanded, 0 for fully collapsed, 1 for
            // anywhere in between.
            public int lastState;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Styles are reapplied only when the state changes, not on every offset. With a
                // scroll range of 300, offsets 0, -150 and -300 give states 2, 1 and 0; going from
                // -150 back to 0 reapplies the dark-content style once.
                if (verticalOffset == 0) {//完全展开
                    if (lastState != 2) {
                        UltimateBarX.with(PersonalHomepageActivity.this)
                                .light(false)
                                .transparent()
                                .applyStatusBar();
                        binding.tabLayout.setBackgroundResource(R.drawable.community_homepage_tab_bg);
                    }
                    lastState = 2;
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {//折叠
                    if (lastState != 0) {
                        UltimateBarX.with(PersonalHomepageActivity.this)
                                .light(true)
                                .transparent()
                                .applyStatusBar();
                        binding.tabLayout.setBackgroundResource(R.color.res_white);
                    }
                    lastState = 0;
                } else {
                    lastState = 1;
                }
            }
        });

        // The tabs take their titles from whatever adapter the user info observer later sets on
        // the pager.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        binding.editBaseInfo.setOnClickListener((View view) -> {
            openBaseInfo(view);
        });

        // Following needs no confirmation, whereas unfollowing below goes through a confirm dialog
        // first; both call the same toggle.
        binding.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.toggleFollow();
            }
        });

        binding.followedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance("确定要取消关注该用户吗?");
                dialog.setOnConfirmDialogListener(new ConfirmDialogFragment.OnConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        viewModel.toggleFollow();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.show(getSupportFragmentManager(), "UnFollowCommunityConfirmDialog");
            }
        });

        binding.summary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 must match the case in onActivityResult, which writes the edited
                // summary back into the view.
                ARouter.getInstance().build("/old/UserSummaryActivity").withString("summary", binding.summary.getText().toString()).navigation(PersonalHomepageActivity.this, 1);
            }
        });

        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled result, or an OK result without data, leaves the displayed summary
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                if (intent == null) {
                    return;
                }
                String summary = intent.getStringExtra("summary");
                binding.summary.setText(summary);
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with a transparent status bar with light icons, matching the expanded header that
        // the offset listener treats as state 2.
        UltimateBarX.with(this)
                .light(false)
                .transparent()
                .applyStatusBar();
        // Adds status bar height as top padding to the avatar and nickname, so that under the
        // transparent status bar they are drawn below it.
        UltimateBarX.addStatusBarTopPadding(binding.avatar);
        UltimateBarX.addStatusBarTopPadding(binding.nickname);
    }
}
