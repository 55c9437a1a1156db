/*
 * Runs the settings screen for one cared-for person: it shows the header data passed in by launch,
 * the notification switches and track-history choice for a vehicle, and a list of fences. The view
 * model fills two arrays, the setting items and the fence items, through observed streams. Switch,
 * track and fence edits change those arrays in place, and confirm or save sends the same arrays
 * back through setAuthInfo. When the save or cancel-care result arrives, the screen finishes,
 * either by opening the share screen or by returning a result whose key_type tells the caller what
 * happened.
 */
package net.cyvolin.zalvodex.person.care.personset;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import event.CareRefreshEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cyvolin.common.dialog.ConfirmDialogFragment;
import com.cyvolin.common.dialog.NoticeDialogFragment;

import app.support.GlideHelper;
import com.bumptech.glide.request.RequestOptions;

import java.util.Arrays;

import net.cyvolin.api.user.entity.AuthEnclosureItem;
import net.cyvolin.api.user.entity.AuthSettingInfo;
import net.cyvolin.api.user.entity.VehcileSettingItem;
import net.cyvolin.base.mvvm.BaseMvvmActivity;
import net.cyvolin.zalvodex.person.R;
import net.cyvolin.zalvodex.person.care.adapter.PersonSetFenceAdapter;
import net.cyvolin.zalvodex.person.care.adapter.PersonSetSwitchAdapter;
import net.cyvolin.zalvodex.person.care.carealias.CareAliasActivity;
import net.cyvolin.zalvodex.person.care.careshare.CareShareActivity;
import net.cyvolin.zalvodex.person.care.view.CareTrackDialog;
import net.cyvolin.zalvodex.person.databinding.PersonActivityCarePresonsetBinding;

/**
 * Also acts as the listener for the cancel-care confirmation dialog, so that dialog's answer
 * arrives in onConfirm or onCancel on this activity.
 */
public class PersonSetActivity extends BaseMvvmActivity<PersonActivityCarePresonsetBinding, PersonSetViewModel>
        implements ConfirmDialogFragment.OnConfirmDialogListener {
    /**
     * These fields come from intent extras in initData; alias and headUrl are replaced when the
     * alias screen returns, and they are sent with every save.
     */
    private String headUrl;
    private String alias;
    private String nickname;
    private String phone;
    private String vehicleId;
    private String zjid;
    private String authId;
    private String memberId;
    private boolean isCare;
    /**
     * Picks what a successful save leads to: the confirm button sets it to true to go on to the
     * share screen, the save button sets it to false to just return a result.
     */
    private boolean shouldShare = true;

    /**
     * Holds "0", "1" or "2" once the setting item with id "4" has arrived; it stays null if no
     * such item was delivered.
     */
    private String trackType;
    private CareTrackDialog trackDialog;

    private PersonSetSwitchAdapter switchAdapter;
    private PersonSetFenceAdapter fenceAdapter;

    /**
     * Both arrays hold the items the adapters show, so in-place edits made by the click handlers
     * are what a later save sends.
     */
    private VehcileSettingItem[] vehicleSettingItems;
    private AuthEnclosureItem[] enclosureItems;

    /**
     * Starts the screen for a result; the extra keys must match those read in initData, and the
     * caller receives key_type 0 after a save or 1 after cancelling care.
     */
    public static void launch(Activity activity,
                              String vehicleId,
                              String headUrl,
                              String alias,
                              String nickname,
                              String phone,
                              String zjid,
                              String authId,
                              String memberId,
                              boolean isCare,
                              int requestCode){
        Intent intent = new Intent(activity, PersonSetActivity.class);
        intent.putExtra("key_vehicleId", vehicleId);
        intent.putExtra("key_head", headUrl);
        intent.putExtra("key_alias", alias);
        intent.putExtra("key_nickname", nickname);
        intent.putExtra("key_phone", phone);
        intent.putExtra("key_zjid", zjid);
        intent.putExtra("key_authid", authId);
        intent.putExtra("key_memberid", memberId);
        intent.putExtra("key_isCare", isCare);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Writes the chosen track type into the data field of the setting item with id "4", so the
     * next save request carries it. Does nothing before the setting items have arrived, because
     * the array is null until the first update.
     */
    public void updateTrackSetting(String trackType){
        if (vehicleSettingItems == null) {
            return;
        }
        for (int index = 0; index < vehicleSettingItems.length; index++){
            if(vehicleSettingItems[index].getId().equals("4")){
                vehicleSettingItems[index].setData(trackType);
            }
        }
    }

    public void showNoticeDialog(String title, String content){
        NoticeDialogFragment.newInstance(title, content).show(getSupportFragmentManager(), "PersonNoticeDialog");
    }

    /**
     * Builds a new dialog on each call; each of the three choices sets the label, trackType and
     * the setting item together, so they cannot drift apart, while cancel changes nothing.
     */
    public void showTrackDialog(){
        trackDialog = new CareTrackDialog(this);
        trackDialog.setCanceledOnTouchOutside(false);
        trackDialog.setOnAllOnclickListener(new CareTrackDialog.OnAllClickListener() {
            @Override
            public void onAllClick() {
                trackDialog.selectTab("0");
                trackDialog.dismiss();
                binding.tvTrack.setText("所有历史轨迹");
                trackType = "0";
                updateTrackSetting(trackType);
            }
        });
        trackDialog.setOnAuthOnclickListener(new CareTrackDialog.OnAuthClickListener() {
            @Override
            public void onAuthClick() {
                trackDialog.selectTab("1");
                trackDialog.dismiss();
                binding.tvTrack.setText("仅关爱后的历史");
                trackType = "1";
                updateTrackSetting(trackType);
            }
        });
        trackDialog.setOnNotAllowOnclickListener(new CareTrackDialog.OnNotAllowClickListener() {
            @Override
            public void onNotAllowClick() {
                trackDialog.selectTab("2");
                trackDialog.dismiss();
                binding.tvTrack.setText("不允许");
                trackType = "2";
                updateTrackSetting(trackType);
            }
        });
        trackDialog.setOnCancelOnclickListener(new CareTrackDialog.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                trackDialog.dismiss();
            }
        });
        trackDialog.show();
        // Marks the current choice after showing; if trackType is still null, no known choice is
        // passed to the dialog.
        trackDialog.selectTab(trackType);
    }

    @Override
    public void processIntent(Intent intent) {
        // This uses vehicleId and zjid read in initData, so the intent data must be loaded before
        // this runs.
        viewModel.getAuthSet(vehicleId, zjid);
    }

    @Override
    public void initData() {
        vehicleId = getIntent().getStringExtra("key_vehicleId");
        headUrl = getIntent().getStringExtra("key_head");
        // An empty or missing alias is shown as placeholder text; the alias itself stays empty.
        alias = getIntent().getStringExtra("key_alias");
        nickname = getIntent().getStringExtra("key_nickname");
        phone = getIntent().getStringExtra("key_phone");
        zjid = getIntent().getStringExtra("key_zjid");
        memberId = getIntent().getStringExtra("key_memberid");
        authId = getIntent().getStringExtra("key_authid");
        isCare = getIntent().getBooleanExtra("key_isCare", false);
        // A person already cared for gets the care-action buttons, any other gets the confirm
        // button, so only one of the two button groups is visible.
        if(isCare) {
            binding.layoutCareActions.setVisibility(View.VISIBLE);
            binding.layoutConfirm.setVisibility(View.GONE);
        }else{
            binding.layoutConfirm.setVisibility(View.VISIBLE);
            binding.layoutCareActions.setVisibility(View.GONE);
        }

        GlideHelper.with(this)
                .load(headUrl)
                .placeholder(R.drawable.person_empty_pic_bighead)
                .apply(new RequestOptions().circleCrop())
                .into(binding.ivHead);
        binding.tvAlias.setText(TextUtils.isEmpty(alias) ? "未设置别名" : alias);
        binding.tvNickname.setText(nickname);
        binding.tvPhone.setText(phone);
    }

    /**
     * Subscribes to the four view model results; the observers are tied to this activity's
     * lifecycle, so they stop when it is destroyed.
     */
    @Override
    public void initContent() {
        //开关相关
        viewModel.getVehicleSettingItems().observe(this, new Observer<VehcileSettingItem[]>() {
            @Override
            public void onChanged(VehcileSettingItem[] items) {
                vehicleSettingItems = items;
                switchAdapter.setNewInstance(Arrays.asList(items));
                binding.rvSwitch.setAdapter(switchAdapter);
                //更新轨迹
                for(int index = 0; index < items.length; index ++){
                    // If several items carry id "4", the last one wins; a value other than "0",
                    // "1" or "2" leaves the label unchanged.
                    if(items[index].getId().equals("4")){
                        trackType = items[index].getData();
                    }
                }
                if("0".equals(trackType)) {
                    binding.tvTrack.setText("所有历史轨迹");
                }else if("1".equals(trackType)){
                    binding.tvTrack.setText("仅关爱后的历史");
                }else if("2".equals(trackType)){
                    binding.tvTrack.setText("不允许");
                }
            }
        });
        //电子围栏
        viewModel.getEnclosureItems().observe(this, new Observer<AuthEnclosureItem[]>() {
            @Override
            public void onChanged(AuthEnclosureItem[] items) {
                // Keeps the array so fence clicks can edit it; the empty layout shows when there
                // are no fences.
                enclosureItems = items;
                fenceAdapter.setNewInstance(Arrays.asList(items));
                binding.rvFence.setAdapter(fenceAdapter);
                if(items != null && items.length > 0) {
                    binding.layoutFenceEmpty.setVisibility(View.GONE);
                }else{
                    binding.layoutFenceEmpty.setVisibility(View.VISIBLE);
                }
            }
        });

        viewModel.getAuthInfoResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean saved) {
                if(saved) {
                    // Confirm path: open the share screen for the vehicle, close this one, and
                    // post a refresh event so other listeners of CareRefreshEvent reload.
                    if(shouldShare) {
                        CareShareActivity.launch(PersonSetActivity.this, vehicleId);
                        finish();
                        LiveEventBus.get(CareRefreshEvent.class).post(new CareRefreshEvent());
                    }else{
                        // Save path: key_type 0 tells the launching screen that settings were
                        // saved.
                        Intent intent = new Intent();
                        intent.putExtra("key_type", 0);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });

        // key_type 1 tells the launching screen that care was cancelled; a false result leaves the
        // screen open.
        viewModel.getCancelAuthResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean cancelled) {
                if(cancelled) {
                    Intent intent = new Intent();
                    intent.putExtra("key_type", 1);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void initView() {
        binding.rvSwitch.setLayoutManager(new LinearLayoutManager(this));
        // Adapters are created here, before initContent subscribes, because the observers hand
        // items to them.
        switchAdapter = new PersonSetSwitchAdapter(R.layout.person_item_personset_switch);

        binding.rvFence.setLayoutManager(new LinearLayoutManager(this));
        fenceAdapter = new PersonSetFenceAdapter(R.layout.person_item_presonset_fence);

        binding.layoutAlias.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The alias screen's answer comes back in onActivityResult under the same request
                // code, 16385.
                CareAliasActivity.startSelectAlias(PersonSetActivity.this, alias, 16385);
            }
        });

        binding.layoutTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTrackDialog();
            }
        });

        switchAdapter.setOnItemSwitchListener(new PersonSetSwitchAdapter.OnItemSwitchListener() {
            @Override
            public void onClick(boolean checked, int position) {
                // Writes the adapter's item into the array slot, which keeps the array and the
                // adapter pointing at the same item before the toggle.
                vehicleSettingItems[position] = switchAdapter.getItem(position);

                // Flips the stored value: "0" becomes "1", and anything else, such as "1", becomes
                // "0".
                if(vehicleSettingItems[position].getData().equals("0")){
                    vehicleSettingItems[position].setData("1");
                }else{
                    vehicleSettingItems[position].setData("0");
                }
            }
        });
        switchAdapter.addChildClickViewIds(R.id.iv_item_switch_tip);
        switchAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                // Only items with ids "1", "2" and "3" have a help text; a tap on the tip icon of
                // any other item does nothing.
                if(switchAdapter.getItem(position).getId().equals("1")){
                    showNoticeDialog("行程通知包含", "点火提醒、接收行程报告通知、接收周行驶报告、接收月行驶报告、接收限行提醒。");
                }else if(switchAdapter.getItem(position).getId().equals("2")){
                    showNoticeDialog("安防提醒包含", "异常震动、水温提醒、充电电压提醒、异常提醒、故障提醒、碰撞提醒、电瓶亏电提醒。");
                }else if(switchAdapter.getItem(position).getId().equals("3")){
                    showNoticeDialog("车务提醒包含", "保险到期提醒、下次年检提醒、下次保养提醒。");
                }
            }
        });
        fenceAdapter.addChildClickViewIds(R.id.iv_item_person_fence_select);
        fenceAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                // Flips fence status the other way round from the switches: "1" becomes "0", any
                // other value becomes "1", and the list is redrawn to show it.
                enclosureItems[position] = fenceAdapter.getItem(position);
                if(enclosureItems[position].getStatus().equals("1")){
                    enclosureItems[position].setStatus("0");
                }else{
                    enclosureItems[position].setStatus("1");
                }
                fenceAdapter.notifyDataSetChanged();
            }
        });

        // Both confirm and save send the same arrays and identity values; only shouldShare
        // differs, and it is set before the request so the result observer reads the right value.
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shouldShare = true;
                AuthSettingInfo info = new AuthSettingInfo();
                info.setEncsetitem(enclosureItems);
                info.setVehsetitem(vehicleSettingItems);
                viewModel.setAuthInfo(vehicleId, vehicleSettingItems, enclosureItems, zjid, authId, memberId, alias, headUrl);
            }
        });

        // Cancelling care goes through a confirmation dialog; the request is sent only from
        // onConfirm.
        binding.btnCancelCare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfirmDialogFragment.newInstance("取消关爱后，将无法收到行程、安防、车务及围栏的通知，请确认是否要取消关爱？")
                        .show(getSupportFragmentManager(), "PersonSetConfirmDialog");
            }
        });

        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shouldShare = false;
                viewModel.setAuthInfo(vehicleId, vehicleSettingItems, enclosureItems, zjid, authId, memberId, alias, headUrl);
            }
        });
    }

    /**
     * Called when the user agrees in the cancel-care dialog; the result arrives through the cancel
     * observer, which finishes the screen.
     */
    @Override
    public void onConfirm() {
        viewModel.cancelAuth(authId);
    }

    /**
     * Declining leaves the screen and the care state as they are.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful answer from the alias screen is used; a cancel or other request code
        // keeps the current alias and photo.
        if(requestCode == 16385 && resultCode == RESULT_OK){
            if(data != null){
                // Both values are replaced from the answer, and the new alias and headUrl are the
                // ones a later save sends.
                alias = data.getStringExtra("key_alias");
                headUrl = data.getStringExtra("key_photo");
                binding.tvAlias.setText(alias);
                GlideHelper.with(this)
                        .load(headUrl)
                        .placeholder(R.drawable.person_empty_pic_bighead)
                        .apply(new RequestOptions().circleCrop())
                        .into(binding.ivHead);
            }
        }
    }
}
