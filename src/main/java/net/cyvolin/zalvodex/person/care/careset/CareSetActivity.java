/*
 * Shows a vehicle's care members in two lists, authorized and unauthorized, or an intro panel when
 * the vehicle has none, and opens screens to add, edit or set care for a member. processIntent
 * injects the route parameters and starts the first load. The observers in initContent then switch
 * panels and fill the adapters from the view model's three LiveData values. The adapters are
 * created in initView, so they must exist before the first list arrives. Each click starts another
 * screen with request code 1, 2 or 3, and onActivityResult reloads the list for the same vehicleId
 * when that screen returns RESULT_OK with data.
 */
package net.cyvolin.zalvodex.person.care.careset;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import event.AddMemberEvent;
import event.CareRefreshEvent;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Arrays;

import net.cyvolin.api.user.entity.AuthMemberInfo;
import net.cyvolin.api.user.entity.MemberInfoView;
import net.cyvolin.base.mvvm.BaseMvvmActivity;
import net.cyvolin.base.utils.ToastUtils;
import net.cyvolin.base.utils.ToolbarCenterUtils;
import net.cyvolin.zalvodex.person.R;
import net.cyvolin.zalvodex.person.care.adapter.CareSetAuthAdapter;
import net.cyvolin.zalvodex.person.care.adapter.CareSetUnAuthAdapter;
import net.cyvolin.zalvodex.person.care.careedit.CareEditActivity;
import net.cyvolin.zalvodex.person.care.personset.PersonSetActivity;
import net.cyvolin.zalvodex.person.databinding.PersonActivityCareSetBinding;
import net.cyvolin.zalvodex.person.manage.personedit.PersonEditActivity;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

@Route(path = "/care/CareSetActivity")
public class CareSetActivity extends BaseMvvmActivity<PersonActivityCareSetBinding, CareSetViewModel> {

    /**
     * Built in initView and filled by the authorized-members observer; its item clicks read rows
     * by adapter position.
     */
    public CareSetAuthAdapter authAdapter;
    public CareSetUnAuthAdapter unAuthAdapter;

    public String photo;

    public String alias;

    /**
     * Comes from the route's "vehicleid" extra, or from "key_vehicleid" when that is empty. Every
     * reload uses it as the request key, and it is passed on to PersonSetActivity.
     */
    @Autowired(name = "vehicleid")
    public String vehicleId;

    @Autowired(name = "platenumber")
    public String plateNumber;

    /**
     * Set by the member-count observer, true only below 10 members; the add button checks it
     * before opening the add screen.
     */
    public boolean addEnabled;

    @Override
    public void processIntent(Intent intent) {
        // The route's "vehicleid" and "platenumber" reach the fields only through the syringe.
        ARouter.getInstance().inject(this);
        // The first load passes true so the view model reports loading state 1; later reloads pass
        // false.
        viewModel.loadAuthList(vehicleId, true);
    }

    @Override
    public void initData() {
        // This fallback runs only when routing left vehicleId null or empty, for callers that
        // start the activity with plain "key_" extras.
        if (TextUtils.isEmpty(vehicleId)) {
            vehicleId = getIntent().getStringExtra("key_vehicleid");
            plateNumber = getIntent().getStringExtra("key_platenumber");
        }
        // The observer is bound to this activity's lifecycle, so refresh events reload the list
        // only while the activity is active.
        LiveEventBus.get(CareRefreshEvent.class).observe(CareSetActivity.this, new Observer<CareRefreshEvent>() {
            @Override
            public void onChanged(CareRefreshEvent careRefreshEvent) {
                viewModel.loadAuthList(vehicleId, false);
            }
        });

    }

    @Override
    public void initContent() {
        viewModel.getAuthMembers().observe(this, new Observer<AuthMemberInfo[]>() {
            @Override
            public void onChanged(AuthMemberInfo[] authMemberInfos) {
                // An empty array only shows the placeholder and hides the list; the adapter keeps
                // its earlier rows out of sight.
                if (authMemberInfos.length > 0) {
                    binding.llCaresetCareEmpty.setVisibility(View.GONE);
                    binding.recyclerCaresetCare.setVisibility(View.VISIBLE);
                    authAdapter.setList(Arrays.asList(authMemberInfos));
                    binding.recyclerCaresetCare.setAdapter(authAdapter);
                } else {
                    binding.llCaresetCareEmpty.setVisibility(View.VISIBLE);
                    binding.recyclerCaresetCare.setVisibility(View.GONE);
                }
            }
        });
        viewModel.getUnAuthMembers().observe(this, new Observer<MemberInfoView[]>() {
            @Override
            public void onChanged(MemberInfoView[] memberInfoViews) {
                if (memberInfoViews.length > 0) {
                    unAuthAdapter.setList(Arrays.asList(memberInfoViews));
                    binding.recyclerCaresetUncare.setAdapter(unAuthAdapter);
                    binding.recyclerCaresetUncare.setVisibility(View.VISIBLE);
                    binding.llCaresetUncareEmpty.setVisibility(View.GONE);
                } else {
                    binding.recyclerCaresetUncare.setVisibility(View.GONE);
                    binding.llCaresetUncareEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
        viewModel.getMemberCount().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer memberCount) {
                // For example, 2 authorized plus 1 unauthorized gives 3, so the content panel
                // appears with the plate number as subtitle. A count of 0 shows the intro panel
                // with an empty subtitle.
                if (memberCount == 0) {
                    // 首页

                    binding.llCaresetHome.setVisibility(View.VISIBLE);
                    binding.llCaresetContent.setVisibility(View.GONE);
                    onTitleChanged("关爱首页", Color.parseColor("#313D52"));
                    new ToolbarCenterUtils(CareSetActivity.this).setSubtitle("");
                } else {
                    binding.llCaresetHome.setVisibility(View.GONE);
                    binding.llCaresetContent.setVisibility(View.VISIBLE);
                    onTitleChanged("关爱设置",Color.parseColor("#313D52"));
                    new ToolbarCenterUtils(CareSetActivity.this).setSubtitle("(" + plateNumber + ")");
                }

                // The limit is 10 members in total. At 10 or more the add icon and text turn gray
                // and addEnabled is false, so clicks do nothing; at 9 the button stays active.
                if (memberCount >= 10) {
                    // 使用灰色图标
                    addEnabled = false;
                    binding.tvCaresetAdd.setTextColor(Color.parseColor("#D7DBE0"));
                    binding.ivCaresetAdd.setImageResource(R.drawable.person_btn_icon_gray_noadd);

                } else {
                    addEnabled = true;
                    binding.tvCaresetAdd.setTextColor(Color.parseColor("#313D52"));
                    binding.ivCaresetAdd.setImageResource(R.drawable.person_btn_icon_add3);
                }
            }
        });

    }

    @Override
    public void initView() {
        binding.tvCaresetAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addEnabled) {
                    // Request code 1 is handled in onActivityResult as a successful add.
                    PersonEditActivity.startAddActivity(CareSetActivity.this, true, 1);
                }
            }
        });
        binding.recyclerCaresetCare.setLayoutManager(new LinearLayoutManager(CareSetActivity.this));
        authAdapter = new CareSetAuthAdapter(R.layout.person_item_careset_care);
        authAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // Opens the care settings for an authorized member with request code 3. It passes
                // the member's authorizee and authid, and true where unauthorized rows pass false.
                PersonSetActivity.launch(CareSetActivity.this, vehicleId, authAdapter.getItem(position).getHeadphoto(), authAdapter.getItem(position).getAlias(), authAdapter.getItem(position).getNickname(), authAdapter.getItem(position).getPhonenumber(), authAdapter.getItem(position).getAuthorizee(), authAdapter.getItem(position).getAuthid(), authAdapter.getItem(position).getMemberid(), true, 3);
            }
        });
        binding.recyclerCaresetUncare.setLayoutManager(new LinearLayoutManager(CareSetActivity.this));
        unAuthAdapter = new CareSetUnAuthAdapter(R.layout.person_item_careset_uncare);
        // Only these two views in an unauthorized row send clicks to the child listener below;
        // taps elsewhere in the row do nothing.
        unAuthAdapter.addChildClickViewIds(R.id.rl_item_careset_uncare_left, R.id.ll_item_careset_uncare_care);
        unAuthAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                int viewId = view.getId();
                // The left area edits the member through CareEditActivity with request code 2.
                if (viewId == R.id.rl_item_careset_uncare_left) {
                    // 编辑成员
                    CareEditActivity.startEdit(CareSetActivity.this, unAuthAdapter.getItem(position).getId(), unAuthAdapter.getItem(position).getHeadphoto(), unAuthAdapter.getItem(position).getAlias(), unAuthAdapter.getItem(position).getNickname(), unAuthAdapter.getItem(position).getPhonenumber(), 2);
                } else if (viewId == R.id.ll_item_careset_uncare_care) {
                    // Unauthorized rows pass their zjid where authorized rows pass authorizee, and
                    // an empty string where they pass authid, because there is no authorization
                    // yet.
                    PersonSetActivity.launch(CareSetActivity.this, vehicleId, unAuthAdapter.getItem(position).getHeadphoto(), unAuthAdapter.getItem(position).getAlias(), unAuthAdapter.getItem(position).getNickname(), unAuthAdapter.getItem(position).getPhonenumber(), unAuthAdapter.getItem(position).getZjid(), "", unAuthAdapter.getItem(position).getId(), false, 3);
                }
            }
        });
        // Leaves the intro panel by hand without reloading, using the same title and subtitle as
        // the member-count observer uses for a count above 0.
        binding.tvCaresetHomeStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.llCaresetHome.setVisibility(View.GONE);
                binding.llCaresetContent.setVisibility(View.VISIBLE);
                onTitleChanged("关爱设置", Color.parseColor("#313D52"));
                new ToolbarCenterUtils(CareSetActivity.this).setSubtitle("(" + plateNumber + ")");
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch acts only on RESULT_OK with a non-null data Intent. A cancelled screen
        // leaves the lists as they are.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            alias = data.getStringExtra("key_alias");
            photo = data.getStringExtra("key_photo");
            viewModel.loadAuthList(vehicleId, false);
            ToastUtils.showToast("添加成功");
            // Lets other observers of AddMemberEvent know that a member was added.
            LiveEventBus.get(AddMemberEvent.class).post(new AddMemberEvent());
        }
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            viewModel.loadAuthList(vehicleId, false);
            ToastUtils.showToast("保存成功");
        }
        // Any other key_type, including a missing one read as -1, shows no toast but still reloads
        // and posts the refresh.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null) {
            // key_type: 0 = saved, 1 = care cancelled
            if (data.getIntExtra("key_type", -1) == 0) {
                ToastUtils.showToast("保存成功");
            } else if (data.getIntExtra("key_type", -1) == 1) {
                ToastUtils.showToast("取消关爱成功");
            }
            viewModel.loadAuthList(vehicleId, false);
            // This activity's own observer from initData also receives this event and calls
            // loadAuthList again.
            LiveEventBus.get(CareRefreshEvent.class).post(new CareRefreshEvent());
        }
    }

}
