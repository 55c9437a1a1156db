/*
 * Serves one screen for both adding and editing a member, chosen by a boolean extra that defaults
 * to add mode. initData reads the extras and shows either the add layout or the edit layout. The
 * alias and head photo change through CareAliasActivity results, and the phone changes by typing
 * or, in add mode, by picking an address-book contact. Save or add builds a MemberInfo and calls
 * the view model; initContent observes its save and delete flags and finishes with RESULT_OK and
 * an edit type of 0 for save or 1 for delete. Delete goes through a confirm dialog whose onConfirm
 * calls the view model.
 */
package net.cyvolin.zalvodex.person.manage.personedit;

import permission.PermissionRequester;
import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.cyvolin.common.dialog.ConfirmDialogFragment;

import com.bumptech.glide.request.RequestOptions;


import net.cyvolin.api.user.entity.MemberInfo;
import net.cyvolin.base.mvvm.BaseMvvmActivity;
import net.cyvolin.base.utils.ToastUtils;
import net.cyvolin.base.utils.ToolbarCenterUtils;
import net.cyvolin.zalvodex.person.R;
import net.cyvolin.zalvodex.person.care.carealias.CareAliasActivity;
import net.cyvolin.zalvodex.person.databinding.PersonActivityPersonEditBinding;

import app.support.GlideHelper;

import com.zalvodex.mobile.utils.PhoneUtil;

public class PersonEditActivity extends BaseMvvmActivity<PersonActivityPersonEditBinding, PersonEditViewModel>
        implements ConfirmDialogFragment.OnConfirmDialogListener {
    /**
     * Extra keys shared by the two start methods and initData; extraEditType is also the key of
     * the result this screen returns.
     */
    public static String extraId = "ID";
    public static String extraHeadPic = "HEAD_PIC";
    public static String extraAlias = "ALIAS";
    public static String extraPhone = "PHONE";
    public static String extraIsAddOrEdit = "ISADDOREDIT";
    public static String extraEditType = "key_edit_type";

    /**
     * State filled from the intent and from alias-picker results; alias is what the save handlers
     * check, and headPhoto is what they send.
     */
    public String headPhoto;
    public String alias;
    public String phone;
    public String memberId;
    public boolean isAddMode;

    public static void startEditActivity(Activity activity, String id, String headPic, String alias, String phone, boolean isAdd, int requestCode) {
        Intent intent = new Intent(activity, PersonEditActivity.class);
        intent.putExtra(extraId, id);
        intent.putExtra(extraHeadPic, headPic);
        intent.putExtra(extraAlias, alias);
        intent.putExtra(extraPhone, phone);
        intent.putExtra(extraIsAddOrEdit, isAdd);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Passes only the mode flag, so memberId, headPhoto, phone and alias all start as null.
     */
    public static void startAddActivity(Activity activity, boolean isAdd, int requestCode) {
        Intent intent = new Intent(activity, PersonEditActivity.class);
        intent.putExtra(extraIsAddOrEdit, isAdd);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void processIntent(Intent intent) {

    }

    @Override
    public void initData() {
        memberId = getIntent().getStringExtra(extraId);
        headPhoto = getIntent().getStringExtra(extraHeadPic);
        phone = getIntent().getStringExtra(extraPhone);

        // A missing flag means add mode, because the default is true.
        isAddMode = getIntent().getBooleanExtra(extraIsAddOrEdit, true);
        if (isAddMode) {
            binding.addLayout.setVisibility(View.VISIBLE);
            binding.editLayout.setVisibility(View.GONE);
        } else {
            // An empty or missing alias extra falls back to a fixed placeholder text, so alias is
            // non-empty after this and the alias check in the submit handler passes without a new
            // pick.
            alias = !TextUtils.isEmpty(getIntent().getStringExtra(extraAlias)) ? getIntent().getStringExtra(extraAlias) : "未设置别名";
            binding.addLayout.setVisibility(View.GONE);
            binding.editLayout.setVisibility(View.VISIBLE);
            GlideHelper.with(this)
                    .load(headPhoto)
                    .placeholder(R.drawable.person_empty_pic_bighead)
                    .apply(new RequestOptions().circleCrop())
                    .into(binding.headImage);
            binding.aliasText.setText(alias);
            binding.phoneEdit.setText(phone);
        }
    }

    @Override
    public void initContent() {
        // Only true values act; the result carries edit type 0 so the caller can tell a save from
        // a delete.
        viewModel.getSaveSuccess().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean saved) {
                if (saved) {
                    Intent i = new Intent();
                    i.putExtra(extraEditType, 0);
                    setResult(Activity.RESULT_OK, i);
                    finish();
                }
            }
        });

        viewModel.getDeleteSuccess().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean deleted) {
                if (deleted) {
                    Intent i = new Intent();
                    i.putExtra(extraEditType, 1);
                    setResult(Activity.RESULT_OK, i);
                    finish();
                }
            }
        });
    }

    @Override
    public void initView() {


        binding.headLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 12289 is the request code matched in onActivityResult to read the chosen alias
                // and photo.
                CareAliasActivity.startSelectAlias(PersonEditActivity.this, alias, 12289);
            }
        });

        binding.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfirmDialogFragment.newInstance("确认要删除该人员吗").show(getSupportFragmentManager(), "PersonSetConfirmDialog");
            }
        });

        // The check reads the alias field rather than the text view, and in add mode that field
        // stays null until an alias result arrives, so the user must pick one before the phone is
        // checked. The MemberInfo built here gets no id.
        binding.addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MemberInfo memberInfo = new MemberInfo();
                memberInfo.setAlias(binding.aliasText.getText() + "");
                memberInfo.setHeadphoto(headPhoto);
                if (TextUtils.isEmpty(alias)) {
                    ToastUtils.showToast("请选择别名");
                } else if (!PhoneUtil.isValidPhone(binding.phoneEdit.getText() + "")) {
                    ToastUtils.showToast("请输入正确的手机号");
                } else {
                    memberInfo.setPhonenumber(binding.phoneEdit.getText() + "");
                    viewModel.saveMember(memberInfo);
                }
            }
        });

        // Same checks as the add handler, but the MemberInfo carries memberId from the intent so
        // the save targets the existing member.
        binding.submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MemberInfo memberInfo = new MemberInfo();
                memberInfo.setId(memberId);
                memberInfo.setAlias(binding.aliasText.getText() + "");
                memberInfo.setHeadphoto(headPhoto);
                if (TextUtils.isEmpty(alias)) {
                    ToastUtils.showToast("请选择别名");
                } else if (!PhoneUtil.isValidPhone(binding.phoneEdit.getText() + "")) {
                    ToastUtils.showToast("请输入正确的手机号");
                } else {
                    memberInfo.setPhonenumber(binding.phoneEdit.getText() + "");
                    viewModel.saveMember(memberInfo);
                }
            }
        });

        binding.addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Contact picking only runs in add mode; in edit mode the tap does nothing. The
                // picker opens with request code 0, and only if the contacts permission is
                // granted.
                if (isAddMode) {
                    new PermissionRequester(PersonEditActivity.this).request(Manifest.permission.READ_CONTACTS)
                            .subscribe(permission -> {
                                if (permission) {
                                    startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
                                }
                            });
                }
            }
        });
    }

    @Override
    public void onConfirm() {
        // Reached only after the user confirms the dialog opened from deleteLayout; memberId is
        // the id passed to startEditActivity.
        viewModel.deleteMember(memberId);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, as from a cancelled picker, is ignored for every request code.
        if (data == null) return;
        switch (requestCode) {
            // contact picked from the address book
            case 0:
                String[] contacts = getContactNameAndPhone(data.getData());
                if (contacts != null && contacts[1] != null) {
                    // Spaces are stripped before display, so "138 0013 8000" becomes
                    // "13800138000"; a null array or a null number leaves the field unchanged.
                    binding.phoneEdit.setText(contacts[1].replace(" ", ""));
                }
                break;
            // alias selected
            case 12289:
                // A missing type reads as 0. Type 0 clears headPhoto to an empty string and shows
                // the default avatar, type 1 takes the photo from "key_photo", and any other type
                // changes nothing.
                int aliasType = data.getIntExtra("key_alias_type", 0);
                if (aliasType == 0) {
                    alias = data.getStringExtra("key_alias");
                    binding.aliasText.setText(alias);
                    headPhoto = "";
                    GlideHelper.with(this).load(R.drawable.person_empty_pic_bighead).into(binding.headImage);
                } else if (aliasType == 1) {
                    alias = data.getStringExtra("key_alias");
                    headPhoto = data.getStringExtra("key_photo");
                    binding.aliasText.setText(alias);
                    GlideHelper.with(this).load(headPhoto).into(binding.headImage);
                }
                break;
        }
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        ToolbarCenterUtils utils = new ToolbarCenterUtils(this);
        // The title follows isAddMode, which initData reads from the intent.
        if (isAddMode) {
            utils.setTitle("添加人员");
        } else {
            utils.setTitle("编辑人员");
        }
    }

    /**
     * 提取联系人信息
     */
    public final String[] getContactNameAndPhone(Uri contactData) {
        // Returns a two-slot array with the name at index 0 and the first phone number at index 1,
        // or null if the contact query gives no cursor.
        String[] localize = new String[2];
        String name = "";
        String phone = "";
        ContentResolver cr = getContentResolver();
        // Only the first row of the picked contact is read, and its _ID is then used to look up
        // that contact's phone rows.
        Cursor cursor = cr.query(contactData, null, null, null, null);
        if (cursor != null) {
            // 取得联系人名字
            cursor.moveToFirst();
            name = cursor.getString(
                    cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            localize[0] = name;
            // 取得电话号码
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{ContactId}, null);
            // If the contact has no phone rows, index 1 stays null, which the caller checks before
            // filling the phone field.
            if (phones != null && phones.moveToFirst()) {
                phone = phones.getString(phones.getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.NUMBER));
                localize[1] = phone;
            }
            phones.close();
            cursor.close();
            return localize;
        }
        return null;
    }
}
