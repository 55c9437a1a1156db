/*
 * Drives a form for adding or editing one geofence: its name, its enter and leave notification
 * flags, and which authorized users it covers. Callers start it through startAddFence (mode 0) or
 * startEditFence (mode 1). initData reads the extras and fills the form and the user list, and
 * initView wires the checkboxes and save buttons into FenceEditViewModel calls. initView uses the
 * adapters and polygonInfo that initData sets, so it relies on initData having run first.
 * initContent watches the view model's three results, sets RESULT_OK with key_edit_type 0 for
 * update, 1 for add and 2 for delete, and finishes.
 */
package net.cyvolin.fence.fenceedit;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvolin.common.dialog.ConfirmDialogFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.cyvolin.api.fence.entity.AuthUser;
import net.cyvolin.api.fence.entity.PolygonInfoView;
import net.cyvolin.api.user.entity.AuthMemberInfo;
import net.cyvolin.base.mvvm.BaseMvvmActivity;
import net.cyvolin.base.utils.ToastUtils;
import net.cyvolin.fence.R;
import net.cyvolin.fence.adapter.FenceAddAdapter;
import net.cyvolin.fence.adapter.FenceEditAdapter;
import net.cyvolin.fence.databinding.FenceActivityEditBinding;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

public class FenceEditActivity extends BaseMvvmActivity<FenceActivityEditBinding, FenceEditViewModel>
        implements ConfirmDialogFragment.OnConfirmDialogListener {

    /**
     * Intent extra keys. The two start methods and initData must use the same keys, or the extras
     * read back as defaults.
     */
    private static final String KEY_isAddOrEdit = "key_isAddOrEdit";
    private static final String KEY_polygoninfo = "key_polygoninfo";
    private static final String KEY_vehicleid = "key_vehicleid";
    private static final String KEY_ptype = "key_ptype";
    private static final String KEY_geomcolinfo = "key_geomcolinfo";
    private static final String KEY_authMemberInfo = "key_authMemberInfo";
    private static final String KEY_care = "key_care";
    //编辑围栏对象
    public FenceEditAdapter editAdapter;
    //添加围栏对象
    public FenceAddAdapter addAdapter;
    /**
     * Set only in edit mode (addOrEdit 1) from the intent. It stays null in add mode, so the edit
     * save handler and onConfirm assume edit mode.
     */
    public PolygonInfoView polygonInfo;
    public String vehicleId;
    /**
     * In add mode this comes from its own extra, and in edit mode from polygonInfo. Values 1, 2
     * and 3 lock the name field and replace its text with a fixed name in initData.
     */
    public int ptype;
    public String geomColInfo;
    /**
     * Add mode only. initData marks every member selected, list taps toggle the same objects, and
     * the add save handler sends the authorizee of each one still selected.
     */
    public List<AuthMemberInfo> authMembers;
    /**
     * 0 means add and 1 means edit. initData reads it with a default of 0, so an intent without
     * this extra opens in add mode. Any other value skips both branches in initData and initView.
     */
    public int addOrEdit;
    /**
     * When true, the authorized-user section is hidden and no adapter is created, and initView
     * skips the adapter listeners to match.
     */
    public boolean care;
    /**
     * Both flags start as true; initView reads them from the checkboxes once it listens to them.
     */
    public boolean enterNotify = true;
    public boolean leaveNotify = true;
    /**
     * The edit save handler fills this with the aliases of the selected users. The update observer
     * then writes them into polygonInfo, so it only holds what the latest save tap collected.
     */
    public List<String> authUserNames = new ArrayList<>();

    //启动编辑页
    public static void startAddFence(Activity context, String vehicleId, int ptype, String geomColInfo, List<AuthMemberInfo> authMembers, int isAddOrEdit, boolean care, int requestCode) {
        // The cast to Serializable needs a list whose runtime class implements it, such as
        // ArrayList. Otherwise it throws ClassCastException.
        Intent intent = new Intent(context, FenceEditActivity.class);
        intent.putExtra(KEY_vehicleid, vehicleId);
        intent.putExtra(KEY_ptype, ptype);
        intent.putExtra(KEY_geomcolinfo, geomColInfo);
        intent.putExtra(KEY_authMemberInfo, (Serializable) authMembers);
        intent.putExtra(KEY_isAddOrEdit, isAddOrEdit);
        intent.putExtra(KEY_care, care);
        // The caller receives the outcome in onActivityResult under requestCode, with the
        // key_edit_type extra set by initContent.
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Edit-mode launcher. It passes the existing PolygonInfoView, and initData reads the type and
     * the auth users from it instead of separate extras.
     */
    public static void startEditFence(Activity context, PolygonInfoView polygonInfo, String geomColInfo, int isAddOrEdit, boolean care, int requestCode) {
        Intent intent = new Intent(context, FenceEditActivity.class);
        // initData reads this back with getSerializableExtra, so PolygonInfoView has to travel as
        // a Serializable.
        intent.putExtra(KEY_polygoninfo, polygonInfo);
        intent.putExtra(KEY_geomcolinfo, geomColInfo);
        intent.putExtra(KEY_isAddOrEdit, isAddOrEdit);
        intent.putExtra(KEY_care, care);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Left empty. initData reads every extra directly from getIntent().
     */
    @Override
    public void processIntent(Intent intent) {

    }

    @Override
    public int getToolbarLayoutId() {
        return com.cyvolin.base.R.layout.base_layout_toolbar_center_title_right_btn;
    }

    @Override
    public void initData() {
        addOrEdit = getIntent().getIntExtra(KEY_isAddOrEdit, 0);
        care = getIntent().getBooleanExtra(KEY_care, false);
        //添加围栏
        if (addOrEdit == 0) {
            vehicleId = getIntent().getStringExtra(KEY_vehicleid);
            ptype = getIntent().getIntExtra(KEY_ptype, 0);
            geomColInfo = getIntent().getStringExtra(KEY_geomcolinfo);
            // Unchecked cast. The result is null when the caller passed a null list, and the null
            // check below guards the whole list setup.
            authMembers = (List<AuthMemberInfo>) getIntent().getSerializableExtra(KEY_authMemberInfo);

            //判断是否是关爱账号
            if (!care) {
                //授权人控件
                binding.layoutAuthUser.setVisibility(View.VISIBLE);
                addAdapter = new FenceAddAdapter(R.layout.fence_item_edit);
                // With a null list the adapter exists but is never attached, and the empty and
                // list views keep their layout visibility.
                if (authMembers != null) {
                    //初始化已被授权人名单
                    AuthMemberInfo[] authMembersArr = authMembers.toArray(new AuthMemberInfo[authMembers.size()]);
                    for (int i = 0; i < authMembersArr.length; i++) {
                        authMembersArr[i].setStatus(true);
                    }
                    // Arrays.asList wraps the array, so the adapter shows those same member
                    // objects and a tap toggles the instance the save handler checks.
                    addAdapter.setNewInstance(Arrays.asList(authMembersArr));
                    // The adapter is attached only when there is at least one member. An empty
                    // list shows the empty layout instead.
                    if (authMembersArr.length > 0) {
                        binding.rvAuthUser.setAdapter(addAdapter);
                        //控制空白显示隐藏
                        binding.layoutEmpty.setVisibility(View.GONE);
                        binding.rvAuthUser.setVisibility(View.VISIBLE);
                    } else {
                        //添加空白
                        binding.layoutEmpty.setVisibility(View.VISIBLE);
                        binding.rvAuthUser.setVisibility(View.GONE);
                    }
                }
            } else {
                binding.layoutAuthUser.setVisibility(View.GONE);
            }
        } else if (addOrEdit == 1) {//编辑围栏
            polygonInfo = (PolygonInfoView) getIntent().getSerializableExtra(KEY_polygoninfo);
            geomColInfo = getIntent().getStringExtra(KEY_geomcolinfo);
            if (polygonInfo != null) {
                ptype = polygonInfo.getPtype();
                binding.etFenceName.setText(polygonInfo.getPname());
                // Decodes the flags written by getNotifyType. For example, 2 checks only Leave.
                // Any value outside 0 to 3 leaves both checkboxes as the layout set them. No
                // listener is attached yet, so initView copies the final state into the flags.
                switch (polygonInfo.getNotificationtype()) {
                    case 0:
                        binding.cbEnter.setChecked(false);
                        binding.cbLeave.setChecked(false);
                        break;
                    case 1:
                        binding.cbEnter.setChecked(true);
                        binding.cbLeave.setChecked(false);
                        break;
                    case 2:
                        binding.cbEnter.setChecked(false);
                        binding.cbLeave.setChecked(true);
                        break;
                    case 3:
                        binding.cbEnter.setChecked(true);
                        binding.cbLeave.setChecked(true);
                        break;
                }

                if (!care) {
                    //授权人控件
                    binding.layoutAuthUser.setVisibility(View.VISIBLE);
                    editAdapter = new FenceEditAdapter(R.layout.fence_item_edit);
                    // The adapter wraps polygonInfo's own AuthUser array. Taps toggle status on
                    // those objects, and the edit save handler reads them back through
                    // getAuthusers(). Initial selection comes from the status each user already
                    // carries, unlike add mode where every item starts selected.
                    if (polygonInfo.getAuthusers() != null && polygonInfo.getAuthusers().length > 0) {
                        editAdapter.setNewInstance(Arrays.asList(polygonInfo.getAuthusers()));
                        binding.rvAuthUser.setAdapter(editAdapter);
                        //控制空白显示隐藏
                        binding.layoutEmpty.setVisibility(View.GONE);
                        binding.rvAuthUser.setVisibility(View.VISIBLE);
                    } else {
                        //添加空白
                        binding.layoutEmpty.setVisibility(View.VISIBLE);
                        binding.rvAuthUser.setVisibility(View.GONE);
                    }
                } else {
                    binding.layoutAuthUser.setVisibility(View.GONE);
                }
            }
        }

        // Types 1 to 3 have a fixed name that the user cannot retype. The block below overwrites
        // any pname loaded above. Other types stay editable.
        if (ptype == 1 || ptype == 2 || ptype == 3) {
            //不可编辑
            binding.etFenceName.setFocusableInTouchMode(false);
        } else {
            //可编辑
            binding.etFenceName.setFocusableInTouchMode(true);
        }

        //设置围栏名称
        if (ptype == 1) {
            binding.etFenceName.setText("家");
        } else if (ptype == 2) {
            binding.etFenceName.setText("学校");
        } else if (ptype == 3) {
            binding.etFenceName.setText("公司");
        }

    }

    @Override
    public void initContent() {
        // On a successful update, this copies the submitted name, flags, geometry and selected
        // aliases into polygonInfo and returns it as key_PolygonInfoView. The caller receives the
        // edited fence itself under type 0.
        viewModel.getUpdateLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean updated) {
                if (updated) {
                    polygonInfo.setPname(binding.etFenceName.getText() + "");
                    polygonInfo.setNotificationtype(getNotifyType(enterNotify, leaveNotify));
                    polygonInfo.setGeomcolinfo(geomColInfo);
                    String[] authUserNamesArr = new String[authUserNames.size()];
                    polygonInfo.setAuthusername(authUserNames.toArray(authUserNamesArr));
                    Intent intent = new Intent();
                    intent.putExtra("key_edit_type", 0);
                    intent.putExtra("key_PolygonInfoView", polygonInfo);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

        // An add returns only key_edit_type 1, without any fence data.
        viewModel.getAddLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean added) {
                if (added) {
                    Intent intent = new Intent();
                    intent.putExtra("key_edit_type", 1);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

        // A delete returns only key_edit_type 2.
        viewModel.getDeleteLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean deleted) {
                if (deleted) {
                    Intent intent = new Intent();
                    intent.putExtra("key_edit_type", 2);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

    }

    @Override
    public void initView() {
        // This is the right-hand button of the shared toolbar layout chosen in getToolbarLayoutId.
        // It saves in add mode and is hidden in edit mode.
        Button btn = findViewById(R.id.res_btn_toolbar_end);
        binding.rvAuthUser.setLayoutManager(new LinearLayoutManager(this));

        //编辑围栏
        if (addOrEdit == 1) {
            btn.setVisibility(View.GONE);
            binding.layoutEdit.setVisibility(View.VISIBLE);

            if (!care) {
                // editAdapter exists only if initData found a non-null polygonInfo while care was
                // false.
                editAdapter.addChildClickViewIds(R.id.iv_itme_fence_edit_select);
                editAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                        // Flips the selection on the AuthUser inside polygonInfo in place, then
                        // redraws the list so the icon follows.
                        AuthUser detailsModel = (AuthUser) adapter.getItem(position);
                        detailsModel.setStatus(!detailsModel.isStatus());
                        adapter.notifyDataSetChanged();
                    }
                });
            }

        } else if (addOrEdit == 0) {//添加围栏
            btn.setVisibility(View.VISIBLE);
            btn.setText("保存");
            binding.layoutEdit.setVisibility(View.GONE);

            if (!care) {
                // addAdapter is created in initData's add branch whenever care is false, even if
                // authMembers is null.
                addAdapter.addChildClickViewIds(R.id.iv_itme_fence_edit_select);
                addAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                        AuthMemberInfo detailsModel = (AuthMemberInfo) adapter.getItem(position);
                        detailsModel.setStatus(!detailsModel.isStatus());
                        // Toggles the same member object that authMembers holds, so the add save
                        // handler sees the change.
                        addAdapter.notifyDataSetChanged();
                    }
                });
            }

        }

        binding.cbEnter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                enterNotify = isChecked;
            }
        });

        binding.cbLeave.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                leaveNotify = isChecked;
            }
        });
        // In edit mode initData set the checkboxes before these listeners existed, so no change
        // callback fired. Reading them here keeps the flags right, for example both true for
        // notificationtype 3 and both false for 0.
        enterNotify = binding.cbEnter.isChecked();
        leaveNotify = binding.cbLeave.isChecked();

        //删除按钮点击事件
        binding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity implements this dialog's listener. onConfirm issues the delete, and
                // cancel does nothing.
                ConfirmDialogFragment.newInstance("确定删除围栏？").show(getSupportFragmentManager(), "PersonSetConfirmDialog");
            }
        });

        //编辑围栏保存按钮事件
        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Holds the zjid of each selected user for the request. authUserNames collects the
                // matching aliases in the same order for the update observer.
                List<String> list = new ArrayList<>();
                // Cleared on each tap so that a repeated save, after a failed request, does not
                // carry names from the earlier attempt.
                authUserNames.clear();
                if (polygonInfo.getAuthusers() != null && polygonInfo.getAuthusers().length > 0) {
                    for (int i = 0; i < polygonInfo.getAuthusers().length; i++) {
                        if (polygonInfo.getAuthusers()[i].isStatus()) {
                            list.add(polygonInfo.getAuthusers()[i].getZjid());
                            authUserNames.add(polygonInfo.getAuthusers()[i].getAlias());
                        }
                    }
                }
                //围栏保存数据网络请求
                viewModel.updateFence(0,
                        polygonInfo.getPid(),
                        binding.etFenceName.getText() + "",
                        polygonInfo.getVehicleid(),
                        getNotifyType(enterNotify, leaveNotify),
                        geomColInfo,
                        ptype,
                        list.toArray(new String[list.size()]));
            }
        });

        //添加围栏保存按钮事件
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only add mode requires a name. The edit save sends whatever the field holds,
                // even empty.
                if (TextUtils.isEmpty(binding.etFenceName.getText())) {
                    ToastUtils.showToast("请填写围栏名称");
                    return;
                }

                // Holds the authorizee of each member still selected. It stays empty when care is
                // true or there are no members, and the request then carries an empty array.
                List<String> list = new ArrayList<>();
                if (authMembers != null && authMembers.size() > 0) {
                    for (int i = 0; i < authMembers.size(); i++) {
                        if (authMembers.get(i).isStatus()) {
                            list.add(authMembers.get(i).getAuthorizee());
                        }
                    }
                }

                //围栏添加数据网络请求
                viewModel.addFence(0,
                        "",
                        binding.etFenceName.getText() + "",
                        vehicleId,
                        getNotifyType(enterNotify, leaveNotify),
                        geomColInfo,
                        ptype,
                        list.toArray(new String[list.size()]));
            }
        });
    }

    /**
     * 通知类型枚举
     */
    public int getNotifyType(boolean enterNotify, boolean leaveNotify) {
        // Worked values: enter only gives 1, leave only gives 2, both give 3, neither gives 0.
        // These match the switch in initData.
        if (enterNotify && !leaveNotify) {
            return 1;
        } else if (!enterNotify && leaveNotify) {
            return 2;
        } else if (enterNotify && leaveNotify) {
            return 3;
        } else {
            return 0;
        }
    }

    @Override
    public void onConfirm() {
        // Deletes by the pid of the fence being edited, with the same conditionType 0 used by add
        // and update.
        viewModel.deleteFence(0, polygonInfo.getPid());
    }

    /**
     * Declining the dialog leaves the form unchanged.
     */
    @Override
    public void onCancel() {
    }

}
