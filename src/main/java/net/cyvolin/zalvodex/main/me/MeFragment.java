/*
 * Builds the profile tab. initView styles the status bar and wires each menu row to a route; every
 * row except help and settings opens the login route instead when no valid session exists.
 * initData and several LiveEventBus events ask MeViewModel to reload, and the observers in
 * initViewModelObserve copy the session and the count strings into the views. changeUserLoginState
 * swaps between the logged-in and logged-out layouts, and onHiddenChanged restores the status bar
 * style when the tab is shown again.
 */
package net.cyvolin.zalvodex.main.me;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import app.support.GlideHelper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarX;

import event.AddMemberEvent;
import com.zalvodex.mobile.event.LoginEvent;
import events.MaintainRecordEvent;
import event.MessageReadEvent;
import event.VehicleChangeEvent;

import com.bumptech.glide.signature.ObjectKey;

import net.cyvolin.base.mvvm.BaseMvvmFragment;
import net.cyvolin.zalvodex.R;
import net.cyvolin.zalvodex.databinding.MainFragmentMeBinding;

import com.bumptech.glide.request.RequestOptions;

public class MeFragment extends BaseMvvmFragment<MainFragmentMeBinding, MeViewModel> {
    /**
     * Takes no arguments, so the fragment needs no bundle; all its data comes from MeViewModel.
     */
    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public void initView(View view) {
        // A transparent status bar lets content draw beneath it, so the next line gives the title
        // a top padding equal to the bar's height.
        UltimateBarX.with(MeFragment.this).light(false).transparent().applyStatusBar();
        UltimateBarX.addStatusBarTopPadding(binding.tvMeTitle);
        // 车辆管理
        binding.llMeCar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The login check runs on every tap rather than once when the listener is set, so
                // logging in or out while this screen stays open changes where the tap leads. The
                // rows below follow the same pattern.
                if (viewModel.isLoggedIn()) {
                    ARouter.getInstance().build("/old/CarListActivity").navigation();
                } else {
                    ARouter.getInstance().build("/old/LoginActivity").navigation();
                }
            }
        });

        // 个人资料
        binding.rlMeUserinfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (viewModel.isLoggedIn()) {
                    ARouter.getInstance().build("/old/BaseInfoActivity").navigation();
                } else {
                    ARouter.getInstance().build("/old/LoginActivity").navigation();
                }
            }
        });

        // 家人拜客
        binding.llMeMember.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (viewModel.isLoggedIn()) {
                    //家人拜客
                    ARouter.getInstance().build("/manager/PersonManageActivity").navigation();
                } else {
                    ARouter.getInstance().build("/old/LoginActivity").navigation();
                }
            }
        });

        //我的订单
        binding.llMeOrder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (viewModel.isLoggedIn()) {
                    // The two string extras give the web route its page title and address; both
                    // rows that open web pages use these same two keys.
                    ARouter.getInstance().build("/old/WebH5Activity")
                            .withString("extra_h5_title", "订单")
                            .withString("extra_h5_url", "https://mall.app.example/malluser/orderlistall").navigation();
                } else {
                    ARouter.getInstance().build("/old/LoginActivity").navigation();
                }
            }
        });

        //个人主页
        binding.llMeCommunityHomepage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (viewModel.isLoggedIn()) {
                    ARouter.getInstance().build("/community/PersonalHomepageActivity")
                            .navigation();
                } else {
                    ARouter.getInstance().build("/old/LoginActivity").navigation();
                }
            }
        });

        // 钱包
        binding.llMeWallet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (viewModel.isLoggedIn()) {
                    ARouter.getInstance().build("/old/MyWalletActivity").navigation();
                } else {
                    ARouter.getInstance().build("/old/LoginActivity").navigation();
                }
            }
        });

        // 续费管理
        binding.llMeContinuation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (viewModel.isLoggedIn()) {
                    ARouter.getInstance().build("/old/WebH5Activity")
                            .withString("extra_h5_title", "续费管理")
                            .withString("extra_h5_url", "https://mweb.app.example/repay/renewal/devicelist").navigation();
                } else {
                    ARouter.getInstance().build("/old/LoginActivity").navigation();
                }
            }
        });

        //邀请好友
        binding.llMeInvite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (viewModel.isLoggedIn()) {
                    ARouter.getInstance().build("/old/InviteFriendActivity").navigation();
                } else {
                    ARouter.getInstance().build("/old/LoginActivity").navigation();
                }
            }
        });

        //意见反馈
        binding.llMeOpinion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (viewModel.isLoggedIn()) {
                    // Sends a title, an integer session type and a target id as extras; all three
                    // are fixed here, not taken from the session.
                    ARouter.getInstance().build("/old/MessageLetterListActivity")
                            .withString("title", "示例客服")
                            .withInt("sessiontype", 9999)
                            //客服userid
                            .withString("toid", "35000899").navigation();
                } else {
                    ARouter.getInstance().build("/old/LoginActivity").navigation();
                }
            }
        });

        //帮助中心
        binding.llMeHelp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // No login check here or in the settings row, so both open for logged-out users
                // too.
                ARouter.getInstance().build("/old/HelpCenterActivity").navigation();
            }
        });

        // 设置
        binding.llMeSet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/old/SettingActivity").navigation();
            }
        });

    }


    @Override
    public void initData() {
        // loadMineInfo also re-reads the stored session, so this one call refreshes both the
        // header and the counts.
        viewModel.loadMineInfo();
    }

    @Override
    public void initViewModelObserve() {
        viewModel.getUserInfo().observe(this, sessionInfoBean -> {
            // A null session resets every field, counts included, to placeholders. ObjectKey
            // built from the session version makes Glide reload the avatar when the version
            // changes, even if the URL stays the same.
            if (sessionInfoBean != null) {
                //加载头像
                GlideHelper.with(this)
                        .load(sessionInfoBean.getHeadphoto())
                        .signature(new ObjectKey(sessionInfoBean.getVersion()))
                        .placeholder(R.drawable.main_empty_pic_bighead)
                        .error(R.drawable.main_empty_pic_bighead)
                        .apply(new RequestOptions().circleCrop())
                        .into(binding.ivMeHead);

                //修改名字
                binding.tvMeName.setText(sessionInfoBean.getNickname());


                // Only the first bound number is shown, masked: phone.length() -
                // phone.substring(3).length() is always 3, so the text is the first three
                // characters, four asterisks, then everything from index 7 on. For an 11-digit
                // number that keeps digits 1 to 3 and 8 to 11. A null or empty array leaves phone
                // null, and the unknown placeholder is shown.
                String[] bindPhone = sessionInfoBean.getBindphone();
                String phone = null;
                if (bindPhone != null && bindPhone.length>0) {
                    phone = sessionInfoBean.getBindphone()[0];
                }

                //修改手机号
                binding.tvMePhone.setText(TextUtils.isEmpty(phone) ? "未知" : phone.substring(0, phone.length() - phone.substring(3).length()) + "****" + phone.substring(7));
            } else {
                binding.ivMeHead.setImageResource(R.drawable.main_empty_pic_bighead);
                binding.tvMeName.setText("--");
                binding.tvMePhone.setText("--");
                // These writes go straight to the views and leave the count LiveData untouched, so
                // a later successful count response overwrites the zeros.
                binding.tvMeVehicle.setText("0");
                binding.tvMeMember.setText("0");
                binding.tvMeOrder.setText("0");
            }
        });

        // Counts arrive already converted to strings by MeViewModel, so they are set on the views
        // unchanged.
        viewModel.getVehicleCount().observe(this, new Observer<String>() {

            @Override
            public void onChanged(String streamCount) {
                binding.tvMeVehicle.setText(streamCount);

            }
        });

        viewModel.getMemberCount().observe(this, new Observer<String>() {

            @Override
            public void onChanged(String memberCount) {
                binding.tvMeMember.setText(memberCount);

            }
        });

        viewModel.getOrderCount().observe(this, new Observer<String>() {

            @Override
            public void onChanged(String orderCount) {
                binding.tvMeOrder.setText(orderCount);

            }
        });


        //登陆成功
        LiveEventBus.get(LoginEvent.class).observe(this, (LoginEvent event) -> viewModel.loadMineInfo());
        //选择车辆成功
        LiveEventBus.get(VehicleChangeEvent.class).observe(this, (VehicleChangeEvent event) -> {
            // Only the stored session is re-read here, so the header updates while the counts keep
            // their last values until a full loadMineInfo runs.
            viewModel.loadUserInfo();
        });
        //刷新
        LiveEventBus.get(AddMemberEvent.class).observe(this, new Observer<AddMemberEvent>() {

            @Override
            public void onChanged(AddMemberEvent addMemberEvent) {
                // This event and the two below trigger a full reload: the session plus a fresh
                // count request.
                viewModel.loadMineInfo();

            }
        });
        //刷新
        LiveEventBus.get(MaintainRecordEvent.class).observe(this, new Observer<MaintainRecordEvent>() {

            @Override
            public void onChanged(MaintainRecordEvent maintainRecordEvent) {
                viewModel.loadMineInfo();

            }
        });
        //消息已读
        LiveEventBus.get(MessageReadEvent.class).observe(this, new Observer<MessageReadEvent>() {

            @Override
            public void onChanged(MessageReadEvent maintainRecordEvent) {
                viewModel.loadMineInfo();

            }
        });


    }


    @Override
    public void changeUserLoginState(boolean isLogin) {
        super.changeUserLoginState(isLogin);
        if (!isLogin) {
            //跳转登录页
            binding.llMeUnlogin.setVisibility(View.VISIBLE);
            binding.llMeLogin.setVisibility(View.GONE);
            // setOnClickListener replaces any earlier listener, so setting it on each logged-out
            // call does not stack handlers.
            binding.llMeUnlogin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/old/LoginActivity").navigation();
                }
            });
        } else {
            binding.llMeUnlogin.setVisibility(View.GONE);
            // Only visibility changes here; the header content comes from the userInfo observer.
            binding.llMeLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // initView applies the status bar style once; applying it again whenever the fragment
        // becomes visible restores it after another screen has been shown in its place.
        if (!hidden) UltimateBarX.with(MeFragment.this).light(false).transparent().applyStatusBar();
    }

}
