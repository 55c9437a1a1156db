/*
 * Edits one care member's alias and head photo and saves them. startEdit packs the member's id,
 * photo, alias, nickname and phone into the intent, and initData reads them back into fields and
 * shows them. Tapping the alias row opens CareAliasActivity, and its reply updates the alias and
 * headPic fields. The save button builds a MemberInfo from those fields and calls the view model.
 * When the view model publishes the saved member, the screen returns RESULT_OK with an empty
 * intent and finishes.
 */
package net.cyvolin.zalvodex.person.care.careedit;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import net.cyvolin.base.utils.ToastUtils;

import com.bumptech.glide.request.RequestOptions;

import net.cyvolin.api.user.entity.MemberInfo;
import net.cyvolin.base.mvvm.BaseMvvmActivity;
import net.cyvolin.zalvodex.person.R;
import net.cyvolin.zalvodex.person.care.carealias.CareAliasActivity;
import net.cyvolin.zalvodex.person.databinding.PersonActivityCareEditBinding;

import app.support.GlideHelper;

public class CareEditActivity extends BaseMvvmActivity<PersonActivityCareEditBinding, CareEditViewModel> {

    /**
     * These fields start as the launch extras; alias and headPic change when the picker replies,
     * and save sends whatever they hold at that moment.
     */
    public String headId;
    public String headPic;
    public String alias;
    public String nickname;
    public String phone;
    public String placeholder = "";

    @Override
    public void processIntent(Intent intent) {
    }

    @Override
    public void initData() {
        headId = getIntent().getStringExtra("HEAD_ID");
        headPic = getIntent().getStringExtra("HEAD_PIC");
        // A missing alias is shown as a display label; the alias itself stays empty.
        // The empty check on save blocks saving until an alias is chosen.
        alias = getIntent().getStringExtra("ALIAS");
        nickname = getIntent().getStringExtra("NICKNAME");
        phone = getIntent().getStringExtra("PHONE");

        // The placeholder stands in until the photo loads, and the image is cropped to a circle.
        GlideHelper.with(this).load(headPic)
                .placeholder(R.drawable.person_empty_pic_bighead)
                .apply(new RequestOptions().circleCrop())
                .into(binding.ivCareEditHead);
        binding.tvCareEditAlias.setText(TextUtils.isEmpty(alias) ? "未设置别名" : alias);
        binding.tvCareEditNickname.setText(nickname);
        binding.tvCareEditPhone.setText(phone);
    }

    @Override
    public void initContent() {
        // 添加监听到保存服务
        viewModel.getMemberInfo().observe(this, new Observer<MemberInfo>() {
            @Override
            public void onChanged(MemberInfo memberInfo) {
                // 完成修改，并退出成员编辑页面
                Intent intent = new Intent();
                // The result intent carries no data, so the caller only learns that a save
                // succeeded.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void initView() {
        // 个人 - 我的关爱：编辑页面
        binding.rlCareEditAlias.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 别名名称选中：当前的选中名称也传过去
                CareAliasActivity.startSelectAlias(CareEditActivity.this, alias, 4097);
            }
        });

        binding.llCareEditSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检查别名是否为空
                if (TextUtils.isEmpty(alias)) {
                    ToastUtils.showToast("别名不能为空");
                    return;
                }
                // 准备参数
                MemberInfo memberInfo = new MemberInfo();
                memberInfo.setId(headId); // 成员id
                memberInfo.setPhonenumber(phone); // 手机号码
                memberInfo.setAlias(alias);// 别名
                memberInfo.setHeadphoto(headPic); // 头像
                // 调用保存服务
                viewModel.saveMember(memberInfo);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        // 4097 matches the request code passed to startSelectAlias in initView; replies to other
        // requests, and cancelled replies, change nothing.
        if (requestCode == 4097 && resultCode == RESULT_OK) {
            // 别名列表页
            int aliasType = data.getIntExtra("key_alias_type", 0);
            // Type 0 is sent by the picker's custom path, and it is also the default when the
            // extra is missing. It clears headPic to an empty string, so save sends no photo, and
            // shows the default head.
            if (aliasType == 0){
                // 手动修改
                alias = data.getStringExtra("key_alias");
                binding.tvCareEditAlias.setText(alias);
                // 没有头像
                headPic = "";
                GlideHelper.with(this).load(R.drawable.person_empty_pic_bighead).into(binding.ivCareEditHead);
            } else if (aliasType == 1){
                // 列表选择
                alias = data.getStringExtra("key_alias");
                // Type 1 takes the photo URL of the picked item, so save sends it together with
                // the alias.
                headPic = data.getStringExtra("key_photo");
                binding.tvCareEditAlias.setText(alias);
                GlideHelper.with(this).load(headPic)
                        .into(binding.ivCareEditHead);
            }
        }
    }

    /**
     * Launches the editor for a result; the caller gets requestCode back with RESULT_OK once the
     * member has been saved.
     */
    public static void startEdit(Activity activity, String id, String headPic, String alias,
                                 String nickName, String phoneNumber, int requestCode) {
        Intent intent = new Intent(activity, CareEditActivity.class);
        intent.putExtra("HEAD_ID", id);
        intent.putExtra("HEAD_PIC", headPic);
        intent.putExtra("ALIAS", alias);
        intent.putExtra("NICKNAME", nickName);
        intent.putExtra("PHONE", phoneNumber);
        activity.startActivityForResult(intent, requestCode);
    }
}
