/*
 * Shows the fences of one vehicle and sends the user on to view, create or delete them.
 * processIntent injects the route extras and asks FenceManageViewModel for fences, and initData
 * can instead read the "key_" extras and picks the layout by isCare. initContent observes the view
 * model's LiveData to fill the list, the home/company/school row and the add button, and to reload
 * after a change. A tap opens FenceCheckActivity, a long press asks for confirmation before
 * onConfirm deletes selectedPid, and the add and place buttons open FenceCreateActivity. Every
 * launch uses request code 8193, which onActivityResult checks before reloading and posting
 * CarAddedEvent.
 */
package net.cyvolin.fence.fencemanage;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import event.CarAddedEvent;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cyvolin.common.dialog.ConfirmDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.cyvolin.api.fence.entity.PolygonInfoView;
import net.cyvolin.api.user.entity.AuthMemberInfo;
import net.cyvolin.base.mvvm.BaseMvvmActivity;
import net.cyvolin.base.utils.ToastUtils;
import net.cyvolin.fence.R;
import net.cyvolin.fence.adapter.FenceManageAdapter;
import net.cyvolin.fence.checkfence.FenceCheckActivity;
import net.cyvolin.fence.createfence.FenceCreateActivity;
import net.cyvolin.fence.databinding.FenceActivityManageBinding;

@Route(path = "/fence/FenceManageActivity")
public class FenceManageActivity extends BaseMvvmActivity<FenceActivityManageBinding, FenceManageViewModel> implements ConfirmDialogFragment.OnConfirmDialogListener {
    /**
     * Filled by the syringe from the "vehicleid" extra and passed to every loadFences and
     * startCreateFence call.
     */
    @Autowired(name = "vehicleid")
    public String vehicleId;
    @Autowired(name = "platenumber")
    public String plateNumber;
    /**
     * When true, the place row is hidden and the list shows every fence. When false, the list
     * holds only ptype 0 fences, and home, school and company appear in their own row.
     */
    @Autowired(name = "iscare")
    public boolean isCare;
    /**
     * Created in initView and set on the RecyclerView again on each non-empty load.
     */
    public FenceManageAdapter fenceAdapter;
    /**
     * Replaced only by a non-empty member array, so an empty result keeps the previous list, which
     * is null until the first non-empty one. It is handed to FenceCreateActivity.
     */
    public List<AuthMemberInfo> authMembers;
    public boolean canAddFence;
    /**
     * These flags are reset to false on every fence load. They become true only in non-care mode,
     * when a fence with ptype 1 (home), 3 (company) or 2 (school) arrives.
     */
    public boolean hasHome;
    public boolean hasCompany;
    public boolean hasSchool;
    /**
     * The three place fences are not cleared on reload. The click handlers read one only when its
     * matching has-flag is true.
     */
    public PolygonInfoView homeFence;
    public PolygonInfoView companyFence;
    public PolygonInfoView schoolFence;
    /**
     * Pid of the last long-pressed fence, kept because onConfirm takes no argument.
     */
    public String selectedPid;
    /**
     * Caps the total of all fences, place fences included.
     */
    private final int FENCE_LIMIT_COUNT = 5;
    public int fenceCount = 0;
    @Override
    public void processIntent(Intent intent) {
        // The route's "vehicleid", "platenumber" and "iscare" reach the fields only through the syringe.
        ARouter.getInstance().inject(this);
        //获取围栏数据
        viewModel.loadFences(0, vehicleId, true);
    }
    @Override
    public void initData() {
        // If the syringe left vehicleId null or empty, all three values come from the "key_"
        // extras. This overwrites the injected plateNumber and isCare, and isCare defaults to true
        // when its extra is absent.
        if (TextUtils.isEmpty(vehicleId)) {
            vehicleId = getIntent().getStringExtra("key_vehicleid");
            plateNumber = getIntent().getStringExtra("key_platenumber");
            isCare = getIntent().getBooleanExtra("key_iscare",true);
        }
        binding.llFenceManagePlaces.setVisibility(isCare ? View.GONE : View.VISIBLE);
        //监听CarAddedEvent事件
        LiveEventBus.get(CarAddedEvent.class).observe(this, new Observer<CarAddedEvent>() {
            // Passing this as the lifecycle owner ties the observer to the activity. A
            // CarAddedEvent posted from any screen, this one included, reloads the list.
            @Override
            public void onChanged(CarAddedEvent carAddedEvent) {
                //重新获取车的围栏情况
                viewModel.loadFences(0, vehicleId, false);
            }
        });
    }
    //用来更新公司状态
    public void updateCompanyState(boolean isSet){
        // The label switches between the plain name and a "set" prompt, and the icon shows only
        // when a company fence exists.
        if (isSet){
            binding.tvFenceManageCompany.setText("公司");
            binding.ivFenceManageCompany.setVisibility(View.VISIBLE);
        }else {
            binding.tvFenceManageCompany.setText("设置公司");
            binding.ivFenceManageCompany.setVisibility(View.GONE);
        }
    }
    @Override
    public void initContent() {

        viewModel.getFenceData().observe(this, new Observer<PolygonInfoView[]>() {


            @Override
            public void onChanged(PolygonInfoView[] polygonInfoViews) {
                // Clearing first means a place fence deleted since the last load no longer counts.
                hasHome = false;
                hasSchool = false;
                hasCompany = false;
                // A null array and a zero-length array are handled the same way.
                if (polygonInfoViews == null || polygonInfoViews.length <= 0) {
                    //没设置过围栏
                    fenceCount = 0;
                    binding.tvFenceManageEmpty.setVisibility(View.VISIBLE);
                    binding.recyclerFenceManage.setVisibility(View.GONE);
                    updateHomeState(false);
                    updateCompanyState(false);
                    updateSchoolState(false);
                    binding.llFenceManageContent.setVisibility(View.GONE);
                    binding.llFenceManageIntro.setVisibility(View.VISIBLE);
                    binding.tvFenceManageListTitle.setVisibility(View.GONE);
                    // The title is cleared while the intro shows, and gets the plate number once
                    // fences exist.
                    setCenterTitle("");
                } else {
                    //设置过
                    fenceCount = polygonInfoViews.length;
                    // fenceCount includes place fences. For example, a home fence plus four ptype
                    // 0 fences gives 5, which blocks further adding.
                    if (!isCare) {
                        //列表只展示类型为0的围栏，家、公司、学校单独展示
                        List<PolygonInfoView> list = Arrays.asList(polygonInfoViews);
                        // Only this filtered list reaches the adapter in non-care mode.
                        List<PolygonInfoView> listV2Xs = new ArrayList<>();
                        for (int i = 0;i < list.size();i++) {
                            if (list.get(i).getPtype() == 0) {
                                listV2Xs.add(list.get(i));
                            }
                        }
                        if (listV2Xs.size() > 0) {
                            //列表中有类型为0的围栏
                            fenceAdapter.setNewInstance(listV2Xs);
                            binding.recyclerFenceManage.setAdapter(fenceAdapter);
                            binding.tvFenceManageEmpty.setVisibility(View.GONE);
                            binding.recyclerFenceManage.setVisibility(View.VISIBLE);
                            binding.tvFenceManageListTitle.setVisibility(View.VISIBLE);
                        } else {
                            //无类型为0的围栏
                            binding.tvFenceManageEmpty.setVisibility(View.VISIBLE);
                            binding.recyclerFenceManage.setVisibility(View.GONE);
                            binding.tvFenceManageListTitle.setVisibility(View.GONE);
                        }
                        // A later fence of the same ptype replaces an earlier one. For example,
                        // ptypes [0,1,3,1] set homeFence to index 3 and hasCompany true, give
                        // fenceCount 4, and list one fence.
                        for (int i = 0; i < polygonInfoViews.length; i++) {
                            //记录家、学校、公司的围栏
                            if (polygonInfoViews[i].getPtype() == 1) {
                                hasHome = true;
                                homeFence = polygonInfoViews[i];
                            }
                            if (polygonInfoViews[i].getPtype() == 2) {
                                hasSchool = true;
                                schoolFence = polygonInfoViews[i];
                            }
                            if (polygonInfoViews[i].getPtype() == 3) {
                                hasCompany = true;
                                companyFence = polygonInfoViews[i];
                            }
                        }
                        updateHomeState(hasHome);
                        updateCompanyState(hasCompany);
                        updateSchoolState(hasSchool);
                    } else {
                        // Care mode lists every fence, including ptypes 1 to 3, and leaves the
                        // has-flags false.
                        fenceAdapter.setList(Arrays.asList(polygonInfoViews));
                        binding.recyclerFenceManage.setAdapter(fenceAdapter);
                        binding.tvFenceManageEmpty.setVisibility(View.GONE);
                        binding.recyclerFenceManage.setVisibility(View.VISIBLE);
                    }
                    binding.llFenceManageContent.setVisibility(View.VISIBLE);
                    binding.llFenceManageIntro.setVisibility(View.GONE);
                    setCenterTitle("(" + plateNumber + ")");
                }
            }
        });
        viewModel.getAuthMemberData().observe(this, new Observer<AuthMemberInfo[]>() {
            @Override
            public void onChanged(AuthMemberInfo[] authMemberInfos) {
                if (authMemberInfos != null && authMemberInfos.length > 0) {
                    authMembers = Arrays.asList(authMemberInfos);
                }
            }
        });
        viewModel.getCanAddFence().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean canAdd) {
                // fenceCount comes from the most recent fence data. This only re-runs when
                // canAddFence emits, not when the fence count changes. For example, 5 fences with
                // canAddFence true hides btnFenceManageAdd and shows tvFenceManageLimit.
                canAddFence = canAdd;
                // When canAdd is false the button hides and the limit text is left as it was. When
                // true, the check below decides. For example, fenceCount 3 shows the button and
                // hides the limit text.
                binding.btnFenceManageAdd.setVisibility(canAddFence ? View.VISIBLE : View.GONE);
                if (canAddFence){
                    if (fenceCount < FENCE_LIMIT_COUNT){
                        binding.btnFenceManageAdd.setVisibility(View.VISIBLE);
                        binding.tvFenceManageLimit.setVisibility(View.GONE);
                    }else {
                        binding.btnFenceManageAdd.setVisibility(View.GONE);
                        binding.tvFenceManageLimit.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // A true result reloads the fences and posts CarAddedEvent for other screens. That post
        // also reaches the observer registered in initData.
        viewModel.getChangeResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean changed) {
                new StringBuilder().append("aBoolean").append(changed);
                new StringBuilder().append("mVehicleid").append(vehicleId);
                if (changed) {
                    //操作成功，重新获取围栏列表
                    viewModel.loadFences(0, vehicleId, false);
                    LiveEventBus.get(CarAddedEvent.class).post(new CarAddedEvent());
                }
            }
        });
    }
    //定义一个方法用来更新家的状态
    public void updateHomeState(boolean hasAddre){
        // Same pattern as updateCompanyState, for the home row.
        if (hasAddre){
            binding.tvFenceManageHome.setText("家");
            binding.ivFenceManageHome.setVisibility(View.VISIBLE);
        }else {
            binding.tvFenceManageHome.setText("设置家");
            binding.ivFenceManageHome.setVisibility(View.GONE);
        }
    }
    //定义一个方法用来更新学校的状态
    public void updateSchoolState(boolean hasAddre){
        // Same pattern, for the school row.
        if (hasAddre){
            binding.tvFenceManageSchool.setText("学校");
            binding.ivFenceManageSchool.setVisibility(View.VISIBLE);
        }else {
            binding.tvFenceManageSchool.setText("设置学校");
            binding.ivFenceManageSchool.setVisibility(View.GONE);
        }
    }
    @Override
    public void initView() {
        binding.recyclerFenceManage.setLayoutManager(new LinearLayoutManager(this));
        // Built before initContent's observers need it, since they call setNewInstance and setList
        // on it.
        fenceAdapter = new FenceManageAdapter(R.layout.fence_item_fence);
        fenceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // Request code 8193 makes onActivityResult reload the list after the check screen
                // returns RESULT_OK.
                FenceCheckActivity.start(FenceManageActivity.this, (PolygonInfoView) adapter.getItem(position), isCare, 8193);
            }
        });
        fenceAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                PolygonInfoView polygonInfoView = (PolygonInfoView) adapter.getItem(position);
                //弹出提示框，由用户确认删除
                selectedPid = polygonInfoView.getPid();
                ConfirmDialogFragment fragment = ConfirmDialogFragment.newInstance("确定删除围栏？");
                // The dialog reports back through this activity's onConfirm and onCancel.
                fragment.show(FenceManageActivity.this.getSupportFragmentManager(), "PersonSetConfirmDialog");

                // Returning true consumes the long press, so the item click does not also fire.
                return true;
            }
        });
        //初始化监听事件
        binding.btnFenceManageAdd.setOnClickListener(new View.OnClickListener() {
            // Adds a ptype 0 fence with no count check here; the button's visibility already
            // reflects FENCE_LIMIT_COUNT through the canAddFence observer.
            @Override
            public void onClick(View v) {
                //新建类型为0的围栏
                FenceCreateActivity.startCreateFence(FenceManageActivity.this, vehicleId, 0, authMembers, isCare,8193);
            }
        });
        // Each place row either views its existing fence, or creates one of its ptype while
        // fenceCount is under 5, or else shows the limit toast.
        binding.llFenceManageHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击家，有家的围栏则查看，无则新建围栏，并传递授权用户列表
                if (hasHome) {
                    FenceCheckActivity.start(FenceManageActivity.this, homeFence, isCare, 8193);
                } else if (fenceCount < FENCE_LIMIT_COUNT){
                    FenceCreateActivity.startCreateFence(FenceManageActivity.this, vehicleId, 1, authMembers, isCare, 8193);
                } else {
                    ToastUtils.showToast("围栏数已达最大限制");
                }
            }
        });
        // Company creation passes ptype 3, matching the ptype 3 branch in the fence observer.
        binding.llFenceManageCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击公司
                if (hasCompany) {
                    FenceCheckActivity.start(FenceManageActivity.this, companyFence, isCare, 8193);
                } else if (fenceCount < FENCE_LIMIT_COUNT){
                    FenceCreateActivity.startCreateFence(FenceManageActivity.this, vehicleId, 3, authMembers, isCare, 8193);
                }  else {
                    ToastUtils.showToast("围栏数已达最大限制");
                }
            }
        });
        // School creation passes ptype 2, matching the ptype 2 branch in the fence observer.
        binding.llFenceManageSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击学校
                if (hasSchool) {
                    FenceCheckActivity.start(FenceManageActivity.this, schoolFence, isCare, 8193);
                } else if (fenceCount < FENCE_LIMIT_COUNT){
                    FenceCreateActivity.startCreateFence(FenceManageActivity.this, vehicleId, 2, authMembers, isCare, 8193);
                }  else {
                    ToastUtils.showToast("围栏数已达最大限制");
                }
            }
        });
        // Restores the same llFenceManageContent/llFenceManageIntro visibility and title as a non-empty fence load.
        binding.btnFenceManageStart.setOnClickListener(new View.OnClickListener() {
            // Leaves the intro screen without loading anything.
            @Override
            public void onClick(View v) {
                //返回按钮监听
                binding.llFenceManageContent.setVisibility(View.VISIBLE);
                binding.llFenceManageIntro.setVisibility(View.GONE);
                setCenterTitle("(" + plateNumber+ ")");
            }
        });
    }
    /**
     * 点击确认，删除该车辆的围栏。
     */
    @Override
    public void onConfirm() {
        // Deletes the fence whose pid was stored by the last long press.
        int index = 0;
        viewModel.deleteFence(index, selectedPid);
    }

    @Override
    public void onCancel() {
    }


    /**
     * 更新该车的围栏状态
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen changes nothing here.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 8193 is the request code used for every FenceCheckActivity and FenceCreateActivity
        // launch in this class.
        if (requestCode == 8193) {
            viewModel.loadFences(0, vehicleId, false);
            // A key_Authusers value of 1 shows the add toast and 2 the delete toast; any other
            // value, including the -1 default, shows none.
            if (data.getIntExtra("key_Authusers", -1) == 1) {
                ToastUtils.showToast("添加成功");
            } else if (data.getIntExtra("key_Authusers", -1) == 2) {
                ToastUtils.showToast("删除成功");
            }
            // The post reaches other screens observing CarAddedEvent, as well as this activity's
            // own observer from initData.
            LiveEventBus.get(CarAddedEvent.class).post(new CarAddedEvent());
        }
    }
}
