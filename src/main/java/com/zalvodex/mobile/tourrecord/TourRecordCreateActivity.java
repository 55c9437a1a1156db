/*
 * Lets the user give a tour record a name, a cover image and up to five tags, either to create a
 * new record or to edit one passed in through the intent. onCreate reads the edit flag into mode,
 * binds views and requests the tag list. When the tags arrive, showTags builds groups of checkbox
 * chips and initFromIntent creates empty objects or fills the form from the passed record. A
 * picked image comes back through onActivityResult. submit checks the form, fills baseInfo and
 * either returns the record at once or uploads the cover first. After the upload, create mode asks
 * the server for a new id and opens TourRecordEditActivity, while edit mode returns the record as
 * the result. isSubmitting blocks repeated submits until one of these paths clears it.
 */
package com.zalvodex.mobile.tourrecord;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvodex.mobile.utils.LogUtils;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.api.response.TourRecordIDResponse;
import com.zalvodex.mobile.api.response.TourRecordTagsResponse;
import com.zalvodex.mobile.imageselection.fragment.ImageSelectOptionsDialogFragment;
import com.zalvodex.mobile.tourrecord.entity.BaseInfo;
import com.zalvodex.mobile.tourrecord.entity.TourRecord;
import com.zalvodex.mobile.tourrecord.entity.TourTag;
import com.zalvodex.mobile.utils.ImageUploader;
import com.zalvodex.mobile.utils.ProgressDialogUtils;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.utils.ToastUtils;
import com.zalvodex.mobile.widget.ClearableEditText;
import com.zalvodex.mobile.widget.FlowLayout;

import app.support.GlideHelper;

import api.TourRecordApi;

import java.util.ArrayList;
import java.util.HashMap;

import net.cyvolin.database.entity.SessionInfoBean;

import app.network.ApiResponseListener;

import app.storage.SessionManager;

/**
 * 描述: 创建/编辑路书
 */
public class TourRecordCreateActivity extends BaseNewActivity implements View.OnClickListener {

    public ClearableEditText recordNameEdit; // 路书名称编辑框
    /**
     * First tag container. Groups go here while it has at most two children, so it ends up holding
     * group one, its spacer and group two, and everything after that goes to tagsLayout2.
     */
    public LinearLayout tagsLayout1;
    public LinearLayout tagsParentLayout; // 路书标签父布局
    public LinearLayout tagsLayout2; // 路书标签布局

    public TextView chooseCoverText; // 选择封面文本
    public ImageView coverImage; // 封面图片
    public ImageView cornerMarkerImage; // 角标图片

    public TextView moreTagsText; // 更多标签文本
    public RelativeLayout coverUploadLayout; // 上传封面布局

    /**
     * 记录当前界面状态
     */
    public enum Mode {
        CREATE, // 创建路书
        EDIT // 编辑路书
    }

    /**
     * Created on the first cover click and reused by both the choose-cover text and the cover
     * image.
     */
    public ImageSelectOptionsDialogFragment coverOptionsDialog;

    /**
     * Assigned only in initFromIntent, which runs after the tag request succeeds; submit and
     * onActivityResult write name, tags, user id and cover into it.
     */
    public BaseInfo baseInfo;
    /**
     * Local path of the first picked image; uploadCover sends this path.
     */
    public String coverPath; // 封面图片路径
    public TourRecord tourRecord; // 路书内容

    /**
     * Group ids in the order groupTagsById first meets them; addTagGroups walks this list, so it
     * fixes the on-screen order of the groups.
     */
    public ArrayList<Integer> groupIds = new ArrayList<>(); // 存放标签的组id
    /**
     * Kept in step with selectedTags by the checkbox listener and never allowed past five.
     */
    public int selectedTagCount = 0; // 记录选中的标签个数
    /**
     * Holds tag names taken from the checkbox text, in the order they were ticked; submit copies
     * them into baseInfo.
     */
    public ArrayList<String> selectedTags = new ArrayList<>(); // 记录所选中标签

    /**
     * Set at the start of submit and cleared on every early return and on the upload and
     * id-request outcomes below.
     */
    public boolean isSubmitting; // 是否处于正在提交中
    public Mode mode = Mode.CREATE; // 当前界面状态
    /**
     * Becomes true only when a result with request code 256 or 512 loads a preview; in edit mode
     * it decides whether submit uploads the cover.
     */
    public boolean coverUpdated = false;

    /**
     * 以编辑模式打开路书
     */
    public static void startEdit(Activity activity, TourRecord record) {
        // The caller gets the edited record back in onActivityResult for request code 102, under
        // the extra "tour_record_content".
        Intent intent = new Intent(activity, TourRecordCreateActivity.class);
        intent.putExtra("tour_record", record);
        intent.putExtra("is_edit_mode", true);
        activity.startActivityForResult(intent, 102);
    }

    /**
     * Must run after setContentView. The cover image's own click listener is set later, only once
     * an image is shown.
     */
    public final void initViews() {
        // 封面布局
        coverUploadLayout = findViewById(R.id.rel_atrc_upload_cover);
        recordNameEdit = findViewById(R.id.edt_atrc_record_name);
        tagsLayout1 = findViewById(R.id.lil_atrc_tags_1);
        tagsParentLayout = findViewById(R.id.lil_atrc_tags_parent);
        tagsLayout2 = findViewById(R.id.lil_atrc_tags_2);
        chooseCoverText = findViewById(R.id.txt_atrc_choose_cover);
        moreTagsText = findViewById(R.id.txt_atrc_more_tags);
        cornerMarkerImage = findViewById(R.id.imv_atrc_corner_marker);
        coverImage = findViewById(R.id.imv_atrc_cover);

        // 上传封面、更多标签的点击事件
        chooseCoverText.setOnClickListener(this);
        moreTagsText.setOnClickListener(this);
        // 隐藏键盘
        tagsParentLayout.setOnClickListener(this);

        // 名称编辑框焦点监听
        recordNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hiding the keyboard on focus loss also closes it when the user moves from the
                // name field to other controls.
                if(!hasFocus) {
                    LogUtils.info("编辑框失去焦点，隐藏软键盘！");
                    onHideSoftInput();
                }
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_record_create);
        // Mode has to be known before the menu is built and before initFromIntent picks its
        // branch.
        mode = getIntent().getBooleanExtra("is_edit_mode", false)?Mode.EDIT:Mode.CREATE;
        initViews();
        // The form is filled only from the tag callback, because restoring an edited record's tags
        // means ticking checkboxes that exist only after showTags.
        requestTags();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        // In create mode the confirm action is relabelled "next step", since a successful submit
        // goes on to TourRecordEditActivity instead of closing with a result.
        if (mode == Mode.CREATE) {
            MenuItem finishMenu = menu.findItem(R.id.action_confirm);
            finishMenu.setTitle("下一步");
        }
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_confirm) {
            submit();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.lil_atrc_tags_parent) {
            onHideSoftInput();
        } else if (id == R.id.txt_atrc_choose_cover) {
            if (coverOptionsDialog == null) {
                coverOptionsDialog = new ImageSelectOptionsDialogFragment();
            }
            // Both the text and the cover image open the same single-selection dialog under the
            // same fragment tag.
            coverOptionsDialog.showSingle(getSupportFragmentManager(), "tour_record_cover");
        } else if (id == R.id.imv_atrc_cover) {
            if (coverOptionsDialog == null) {
                coverOptionsDialog = new ImageSelectOptionsDialogFragment();
            }
            coverOptionsDialog.showSingle(getSupportFragmentManager(), "tour_record_cover");
        } else if (id == R.id.txt_atrc_more_tags) {
            onHideSoftInput();
            // Reveals the second tag container that edit mode hides, and removes the link that
            // revealed it.
            tagsLayout2.setVisibility(View.VISIBLE);
            moreTagsText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Of a multi-image result only the first path is used.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            ArrayList<String> selectedList = data.getStringArrayListExtra("select_image_result");
            if (selectedList == null || selectedList.size() == 0) {
                ToastUtils.showToast("图片地址集合为空");
                return;
            }
            coverImage.setVisibility(View.VISIBLE);
            coverPath = selectedList.get(0);

            if (TextUtils.isEmpty(coverPath)) {
                ToastUtils.showToast("图片地址为空");
                return;
            }
            // baseInfo is still null if the tag request has not finished, so the path is then kept
            // only in coverPath.
            if (baseInfo != null) {
                baseInfo.setCoverurl(coverPath);
            }
            // Only request codes 256 and 512 load the preview and mark the cover as changed; other
            // successful results just store the path and hide the prompt.
            if (requestCode == 256 || requestCode == 512) {
                GlideHelper.with(this).asBitmap().load(coverPath).into(coverImage);
                coverUpdated = true;
            }
            chooseCoverText.setVisibility(View.GONE);
            coverImage.setOnClickListener(this);
        }
    }


    public final void submit() {
        // The flag is raised before validation, so every rejection path below must lower it again.
        if (isSubmitting) {
            LogUtils.debug("处理中，重复点击无效");
            return;
        }

        isSubmitting = true;

        // 判断封面是否被填写
        if (coverImage.getDrawable() == null) {
            ToastUtils.showToast("请先上传路书封面");
            isSubmitting = false;
            return;
        }

        // 边界判断
        String name = recordNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请先输入路书名称");
            isSubmitting = false;
            return;
        } else if (name.length() > 20) {
            ToastUtils.showToast("路书名称不能超过20个字");
            isSubmitting = false;
            return;
        }
        baseInfo.setName(name);

        LogUtils.debug("TourRecordCreateActivity", "选中的标签有：" + selectedTags.toString());
        // Copies the tags into an array in the order they were ticked.
        String[] nodes_tags_key = new String[selectedTags.size()];
        for (int i = 0; i < selectedTags.size(); i++) {
            nodes_tags_key[i] = selectedTags.get(i);
        }
        baseInfo.setTags(nodes_tags_key);

        // 当前处于登录状态，获取id信息
        SessionInfoBean sessionInfo = SessionManager.getInstance().getSessionInfo();
        // Without a session the submit stops silently and nothing is saved.
        if (sessionInfo == null) {
            isSubmitting = false;
            return;
        }
        baseInfo.setZjid(sessionInfo.getZjid());

        tourRecord.setBaseinfo(baseInfo);

        onHideSoftInput();

        // 编辑模式：如果更新了封面先上传，否则直接返回路书
        if (mode == Mode.EDIT) {
            // An unchanged cover in edit mode skips the upload and returns the record with its
            // existing cover url.
            if (coverUpdated) {
                uploadCover();
            } else {
                Intent intent = new Intent();
                intent.putExtra("tour_record_content", tourRecord);
                setResult(Activity.RESULT_OK, intent);
                finish();
                isSubmitting = false;
            }
        } else if (mode == Mode.CREATE) { // 创建模式，先上传路书封面图片，再创建路书
            // Create mode always uploads, because the new record needs the uploaded cover url
            // before an id is requested.
            uploadCover();
        }
    }

    /**
     * 将后台数据按组id匹配，放入对应的HashMap中
     */
    public final HashMap<Integer, ArrayList<TourTag>> groupTagsById(TourTag[] tags) {
        // Returns null for a missing or empty array after showing a toast.
        if (tags == null || tags.length <= 0) {
            ToastUtils.showToast("parseTags-->标签为空");
            return null;
        }
        HashMap<Integer, ArrayList<TourTag>> groupTags = new HashMap<>();
        // 初始化默认组id为-1
        int groupId = -1;
        for (int i = 0; i < tags.length; i++) {
            // A new list starts whenever the group id differs from the previous tag's, so tags of
            // one group must arrive next to each other. For example, ids 1,1,2 give groupIds [1,2]
            // and lists of two and one.
            if (groupId != tags[i].groupid) {
                groupId = tags[i].groupid;
                groupTags.put(groupId, new ArrayList<TourTag>()); // 重新创建对象
                groupIds.add(groupId);
            }
            groupTags.get(groupId).add(tags[i]);
        }
        return groupTags;
    }

    /**
     * 显示标签
     */
    public final void showTags(TourTag[] tags) {
        // Both containers are emptied before the groups are rebuilt.
        tagsLayout1.removeAllViews();
        tagsLayout2.removeAllViews();

        if (tags == null || tags.length <= 0) {
            ToastUtils.showToast("没有获取到路书标签");
            return;
        }

        // 获取组id按组ID进行分组，将各组中所有标签放入对应数组container中
        HashMap<Integer, ArrayList<TourTag>> groupTags = groupTagsById(tags);

        addTagGroups(groupTags);
    }

    /**
     * 不同组之间通过一个视图隔开
     */
    public final void addTagGroups(HashMap<Integer, ArrayList<TourTag>> groupTags) {
        // Here groupId is an index into groupIds, not a group id; the real id is looked up to
        // fetch each group's list.
        for (int groupId = 0; groupId < groupIds.size(); groupId++) {
            ArrayList<TourTag> container = groupTags.get(groupIds.get(groupId));

            // 添加同一组中的标签
            final FlowLayout flowLayout = new FlowLayout(TourRecordCreateActivity.this, ScreenUtils2.dpToPixels(12f));
            // 设置显示样式
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(FlowLayout.LayoutParams.MATCH_PARENT, FlowLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, ScreenUtils2.dpToPixels(8f), 0, ScreenUtils2.dpToPixels(8f));
            flowLayout.setLayoutParams(lp);
            int leftright_padding = ScreenUtils2.dpToPixels(8f);
            int top_bottom_padding = leftright_padding;
            // 设置padding尺寸
            flowLayout.setPadding(leftright_padding, top_bottom_padding, leftright_padding, top_bottom_padding);
            for (int i = 0; i < container.size(); i++) {
                final CheckBox checkBox = new CheckBox(TourRecordCreateActivity.this);
                ViewGroup.MarginLayoutParams lp2 = new ViewGroup.MarginLayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, ScreenUtils2.dpToPixels(30f));
                // 左右
                lp2.setMargins(ScreenUtils2.dpToPixels(8f), 0, ScreenUtils2.dpToPixels(8f), 0);
                checkBox.setLayoutParams(lp2);
                checkBox.setPadding(ScreenUtils2.dpToPixels(16f), 0, ScreenUtils2.dpToPixels(16f), 0);
                checkBox.setTextSize(12f);
                checkBox.setTextColor(getResources().getColorStateList(R.color.selector_tour_record_tag));
                // A transparent button drawable hides the check square, so only the selector
                // background and text colour show the checked state.
                Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
                checkBox.setButtonDrawable(drawable);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        onHideSoftInput(); // 勾选时隐藏键盘
                        if (isChecked) {
                            // At the limit the tick is undone with the listener detached, so the
                            // uncheck does not run the else branch and lower the count or remove a
                            // tag.
                            if (selectedTagCount >= 5) {
                                ToastUtils.showToast("标签最多选择5个");
                                buttonView.setOnCheckedChangeListener(null);
                                buttonView.setChecked(false);
                                buttonView.setOnCheckedChangeListener(this);
                            } else {
                                selectedTagCount++;
                                selectedTags.add(checkBox.getText().toString());
                            }
                        } else {
                            // Unticking removes the first list entry with the same text.
                            selectedTagCount--;
                            selectedTags.remove(checkBox.getText().toString());
                        }
                    }
                });
                checkBox.setBackgroundResource(R.drawable.selector_tour_record_tag);
                checkBox.setText(container.get(i).tagname);
                flowLayout.addView(checkBox);
            }

            // 显示标签
            if (tagsLayout1.getChildCount() <= 2) {
                tagsLayout1.addView(flowLayout);
            } else {
                tagsLayout2.addView(flowLayout);
            }

            // 在每组之间添加一个View隔开
            View view = new View(TourRecordCreateActivity.this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils2.dpToPixels(5f));
            view.setLayoutParams(layoutParams);
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            // 显示分隔视图
            if (tagsLayout1.getChildCount() <= 2) {
                tagsLayout1.addView(view);
            } else {
                tagsLayout2.addView(view);
            }
        }
    }

    /**
     * 请求路书标签
     */
    public final void requestTags() {
        TourRecordApi.getCommentTags(new ApiResponseListener<TourRecordTagsResponse>(TourRecordCreateActivity.this, TourRecordCreateActivity.this) {

            @Override
            public void onRefresh(int requestId) {
                super.onRefresh(requestId);
                // A refresh simply issues the whole tag request again.
                requestTags();
            }

            @Override
            public void onDataReceived(int requestId, TourRecordTagsResponse data) {
                showTags(data.getTags());
                // Runs after showTags so that the checkboxes the edit branch ticks already exist.
                initFromIntent();
            }

            @Override
            public void onFailed(int requestId, Response<TourRecordTagsResponse> response) {
                super.onFailed(requestId, response);
            }
        }, "TourRecordCreateActivity");
    }

    public final void initFromIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        // Create mode starts from empty objects and shows the choose-cover prompt.
        if (mode == Mode.CREATE) {
            // 隐藏封面图片并显示上传封面文本
            coverImage.setVisibility(View.GONE);
            chooseCoverText.setVisibility(View.VISIBLE);
            // 创建路书对象
            baseInfo = new BaseInfo();
            tourRecord = new TourRecord();
        } else if (mode == Mode.EDIT) {
            // Edit mode collapses the second tag container behind the "more tags" link.
            tagsLayout2.setVisibility(View.GONE);
            moreTagsText.setVisibility(View.VISIBLE);
            // 显示封面图片并隐藏上传封面文本
            coverImage.setVisibility(View.VISIBLE);
            chooseCoverText.setVisibility(View.GONE);

            // 传递路书内容
            tourRecord = intent.getParcelableExtra("tour_record");
            // Both failures leave tourRecord or baseInfo unusable, and the form stays empty apart
            // from the mode-based visibility set above.
            if (tourRecord == null) {
                ToastUtils.showToast("传入的路书对象为空");
                return;
            }
            baseInfo = tourRecord.getBaseinfo();
            if (baseInfo == null) {
                ToastUtils.showToast("传入的路书对象基本信息为空");
                return;
            }
            // 设置编辑时路书封面图片、名称和标签
            if (!TextUtils.isEmpty(baseInfo.getCoverurl())) {
                GlideHelper.with(TourRecordCreateActivity.this).asBitmap().load(baseInfo.getCoverurl()).into(coverImage);
            }
            coverImage.setOnClickListener(TourRecordCreateActivity.this);
            if (!TextUtils.isEmpty(baseInfo.getName())) {
                recordNameEdit.setText(baseInfo.getName());
            }
            String[] tags = baseInfo.getTags();
            if (tags != null && tags.length > 0) {
                // Each saved tag is looked up in the first container, then the second. setChecked
                // fires the chip listener, so restored tags are added to selectedTags and count
                // toward the limit of five.
                for (int i = 0; i < tags.length; i++) {
                    boolean find = false;
                    if (!TextUtils.isEmpty(tags[i])) {
                        // 在第一个标签布局中寻找存在的标签
                        searchFirst:
                        for (int j = 0; j < tagsLayout1.getChildCount(); j++) {
                            // 判断是否FlowLayout的子类布局
                            View v1 = tagsLayout1.getChildAt(j);
                            // Spacer views between groups are skipped.
                            if (!(v1 instanceof FlowLayout)) {
                                continue;
                            }
                            FlowLayout flowLayout1 = (FlowLayout) v1;
                            // 判断标签是否存在
                            for (int k = 0; k < flowLayout1.getChildCount(); k++) {
                                CheckBox checkBox = (CheckBox) flowLayout1.getChildAt(k);
                                String text = checkBox.getText().toString();
                                if (TextUtils.isEmpty(text)) {
                                    continue;
                                }
                                if (tags[i].equals(text)) {
                                    checkBox.setChecked(true);
                                    find = true;
                                    // The labelled break stops at the first matching chip, so when
                                    // two groups share a tag name only the earlier chip is ticked.
                                    break searchFirst;
                                }
                            }
                        }

                        // 第一个标签布局中寻找不到再在第二个标签布局中寻找
                        if (!find) {
                            searchSecond:
                            for (int j = 0; j < tagsLayout2.getChildCount(); j++) {
                                // 判断是否FlowLayout的子类布局
                                View v1 = tagsLayout2.getChildAt(j);
                                if (!(v1 instanceof FlowLayout)) {
                                    continue;
                                }
                                FlowLayout flowLayout1 = (FlowLayout) v1;
                                // 判断标签是否存在
                                for (int k = 0; k < flowLayout1.getChildCount(); k++) {
                                    CheckBox checkBox = (CheckBox) flowLayout1.getChildAt(k);
                                    String text = checkBox.getText().toString();
                                    if (TextUtils.isEmpty(text)) {
                                        continue;
                                    }
                                    // The second search does not set find, since nothing follows
                                    // it.
                                    if (tags[i].equals(text)) {
                                        checkBox.setChecked(true);
                                        break searchSecond;
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    public final void requestRecordId() {
        TourRecordApi.getId(new ApiResponseListener<TourRecordIDResponse>(TourRecordCreateActivity.this, TourRecordCreateActivity.this) {


            // The base loading indicator is suppressed; the progress dialog opened by uploadCover
            // stays up until stopLoadingDelayed.
            @Override
            public void showLoading(int requestId) {
            }

            @Override
            public void stopLoadingDelayed(int requestId) {
                // Dismissing the dialog and clearing the flag here lets a later submit run again
                // after this request ends.
                super.stopLoadingDelayed(requestId);
                ProgressDialogUtils.dismissProgress();
                isSubmitting = false;
            }

            @Override
            public void onDataReceived(int requestId, TourRecordIDResponse data) {
                // A new record carrying the filled baseInfo and the server id is handed to the
                // editor, and this screen closes.
                String id = data.getId();
                TourRecord record = new TourRecord();
                record.setBaseinfo(baseInfo);
                record.setId(id);
                TourRecordEditActivity.startCreate(TourRecordCreateActivity.this, record);
                finish();
                isSubmitting = false;
            }


        }, "TourRecordCreateActivity");
    }

    /**
     * 上传路书封面
     */
    public void uploadCover() {
        // Without a connection the submit simply ends, and the flag is cleared so the user can try
        // again.
        if (!isConnectingToInternet()) {
            isSubmitting = false;
            return;
        }
        // The dialog stays open through requestRecordId in create mode and is closed on each
        // upload outcome below.
        ProgressDialogUtils.showProgress(this);
        new ImageUploader(this).uploadImageFile(3, coverPath, "", false, new ImageUploader.UploadHandler() {
            @Override
            public void onFailure2() {
                ProgressDialogUtils.dismissProgress();
                ToastUtils.showToast("封面上传失败");
                isSubmitting = false;
            }

            @Override
            public void onSuccess2(String url) {
                LogUtils.info("TourRecordCreateActivity", url);
                // Create mode goes on only with a non-empty url, which becomes baseInfo's cover
                // url before the id is requested.
                if (mode == Mode.CREATE) {
                    if (!TextUtils.isEmpty(url)) {
                        baseInfo.setCoverurl(url);
                        requestRecordId();
                    } else {
                        LogUtils.debug("封面url为空");
                        ProgressDialogUtils.dismissProgress();
                        isSubmitting = false;
                    }
                } else if (mode == Mode.EDIT) {
                    Intent intent = new Intent();
                    // tourRecord's baseinfo is the baseInfo that submit filled, so the returned
                    // record carries the new name, tags and uploaded cover url.
                    tourRecord.getBaseinfo().setCoverurl(url);
                    intent.putExtra("tour_record_content", tourRecord);
                    setResult(Activity.RESULT_OK, intent);
                    TourRecordCreateActivity.this.finish();
                    ProgressDialogUtils.dismissProgress();
                    isSubmitting = false;
                }
            }
        });
    }

}
