/*
 * Hosts an image picker screen for other screens to call for a result. Static launchers first
 * check storage or camera permission, then start this activity, or in one overload a different
 * picker, with the mode, the limit and any preselected paths as extras. onCreate passes those
 * extras in a bundle to an ImageSelectorListFragment placed in image_grid. The activity implements
 * that fragment's listener, and its callbacks keep resultList, the ordered selected paths, in step
 * with the done button's enabled state and counter. Done returns the paths and the fragment's
 * image list as RESULT_OK; back and title taps finish with IMAGE_RESULT_BACK, and cancel finishes
 * without setting a result.
 */
package com.zalvodex.mobile.imageselection;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.BaseNewActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.blog.MirrorPhotoSelectActivity;
import com.zalvodex.mobile.imageselection.bean.Image;
import com.zalvodex.mobile.imageselection.fragment.ImageSelectorListFragment;
import com.zalvodex.mobile.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permission.PermissionRequester;

import io.reactivex.functions.Consumer;

public class ImageSelectorActivity extends BaseNewActivity implements
        ImageSelectorListFragment.ImageSelectionListener {

    //返回
    public static final int IMAGE_RESULT_BACK = 0;
    /**
     * Request codes the launchers pass to startActivityForResult: 256 for the direct camera
     * launches and 512 for the picker launches, except the one overload that takes its own
     * requestCode.
     */
    public static final int IMAGE_RESULT_OK_CAMERA = 256;
    public static final int IMAGE_RESULT_OK_IMAGE = 512;
    /**
     * Result keys: EXTRA_RESULT holds the selected path list, and SUPER_EXTRA_RESULT holds the
     * fragment's parcelable image list, which only the done button adds.
     */
    public static final String EXTRA_RESULT = "select_image_result";
    public static final String SUPER_EXTRA_RESULT = "select_image_super_result";
    // 最大允许选择图片数
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    /**
     * Read in onCreate with a default of false and passed on to the fragment; none of the
     * launchers here set it.
     */
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    //默认显示图片
    public static final String EXTRA_DEFAULT_LIST = "default_list";
    // 选择模式
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    /**
     * EXTRA_ACTION_CAMERA marks a direct camera launch and EXTRA_ACTION_NET switches the title;
     * onCreate reads both with a default of false and passes them to the fragment.
     */
    public static final String EXTRA_ACTION_CAMERA = "action_camera";
    public static final String EXTRA_ACTION_NET = "action_net";
    // 单选模式
    public static final int MODE_SINGLE = 0;
    // 多选模式
    public static final int MODE_MULTI = 1;
    // 图片视频选择模式
    public static final int MODE_MULTI_VIDEO = 2;

    /**
     * Maximum selection count from EXTRA_SELECT_COUNT, or 1 when the extra is absent; the done
     * counter appears only when it is above 1.
     */
    private int mDefaultCount;

    /**
     * Grid fragment created in onCreate and null until then, which showData checks for.
     */
    public ImageSelectorListFragment mFragment;
    // 存放结果
    public ArrayList<String> resultList = new ArrayList<String>();

    /**
     * Returns true when a launch may go ahead: always below Android M, otherwise only if CAMERA
     * and then READ_EXTERNAL_STORAGE are already granted. A missing permission is requested
     * asynchronously and false is returned at once, so the caller must launch again after the user
     * grants it; a denial only shows a toast. Each call requests at most one permission, camera
     * first.
     */
    private static boolean authorizationCamera(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
            ) {
                PermissionRequester requester = new PermissionRequester(activity);
                requester.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (!granted) {
                            ToastUtils.showToast("无摄像头权限,无法进行拍照!");
                        }
                    }
                });
                return false;
            } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                PermissionRequester requester = new PermissionRequester(activity);
                requester.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (!granted) {
                            ToastUtils.showToast("获取写入权限失败,无法生成拍照图片!");
                        }
                    }
                });
                return false;
            }
        }
        return true;
    }

    /**
     * Same pattern as authorizationCamera, but for READ_EXTERNAL_STORAGE alone; the lint
     * suppression covers the ignored return value of subscribe.
     */
    @SuppressLint("CheckResult")
    private static boolean authorizationReadStorage(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                PermissionRequester requester = new PermissionRequester(activity);
                requester.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (!granted) {
                            ToastUtils.showToast("无SD卡读取权限,无法加载图片列表!");
                        }
                    }
                });
                return false;
            }
        }
        return true;
    }

    /**
     * 直接拍照
     */
    public static boolean startImageCamera(Fragment fragment) {
        // A false return means no activity was started, only a permission prompt if one was
        // needed.
        if (!authorizationCamera(fragment.getActivity())) return false;
        // Only EXTRA_ACTION_CAMERA is set, so onCreate falls back to MODE_MULTI with a count of 1.
        Intent intent = new Intent(fragment.getActivity(), ImageSelectorActivity.class);
        intent.putExtra(EXTRA_ACTION_CAMERA, true);
        fragment.startActivityForResult(intent, IMAGE_RESULT_OK_CAMERA);
        return true;
    }

    /**
     * Single-pick launch from a fragment; no count is passed, so onCreate uses 1 and the button
     * shows the plain done text.
     */
    public static boolean startImageSelectorForResult_Single(Fragment fragment) {
        if (!authorizationReadStorage(fragment.getActivity())) return false;
        Intent intent = new Intent(fragment.getActivity(), ImageSelectorActivity.class);
        intent.putExtra(EXTRA_SELECT_MODE, MODE_SINGLE);
        fragment.startActivityForResult(intent, IMAGE_RESULT_OK_IMAGE);
        return true;
    }

    /**
     * 多选模式 and 最大允许选择图片数
     */
    public static boolean startImageSelectorForResult_Multi(Fragment fragment, int maxNum) {
        if (!authorizationReadStorage(fragment.getActivity())) return false;
        Intent intent = new Intent(fragment.getActivity(), ImageSelectorActivity.class);
        intent.putExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        intent.putExtra(EXTRA_SELECT_COUNT, maxNum);
        fragment.startActivityForResult(intent, IMAGE_RESULT_OK_IMAGE);
        return true;
    }

    /**
     * 多选模式 and 最大允许选择图片数 and 参数传递的图片进行默认显示
     */
    public static boolean startImageSelectorForResult_Multi(Fragment fragment, int maxNum, ArrayList<String> listUrl) {
        // When not null, listUrl becomes the initial resultList in onCreate, so those paths count
        // as already selected and the done button starts enabled.
        if (!authorizationReadStorage(fragment.getActivity())) return false;
        Intent intent = new Intent(fragment.getActivity(), ImageSelectorActivity.class);
        intent.putExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        intent.putExtra(EXTRA_SELECT_COUNT, maxNum);
        intent.putStringArrayListExtra(EXTRA_DEFAULT_LIST, listUrl);
        fragment.startActivityForResult(intent, IMAGE_RESULT_OK_IMAGE);
        return true;
    }

    /**
     * 单选模式
     */
    public static boolean startImageSelectorForResult_Single(Activity activity) {
        if (!authorizationReadStorage(activity)) return false;
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(EXTRA_SELECT_MODE, MODE_SINGLE);
        activity.startActivityForResult(intent, IMAGE_RESULT_OK_IMAGE);
        return true;
    }

    /**
     * 多选模式 and 最大允许选择图片数
     */
    public static boolean startImageSelectorForResult_Multi(Activity activity, int maxNum) {
        if (!authorizationReadStorage(activity)) return false;
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        intent.putExtra(EXTRA_SELECT_COUNT, maxNum);
        activity.startActivityForResult(intent, IMAGE_RESULT_OK_IMAGE);
        return true;
    }

    /**
     * 多选模式 and 最大允许选择图片数 and 参数传递的图片进行默认显示
     */
    public static boolean startImageSelectorForResult_Multi(Activity activity, int maxNum, ArrayList<String> listUrl,
                                                            int requestCode) {
        if (!authorizationReadStorage(activity)) return false;
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        intent.putExtra(EXTRA_SELECT_COUNT, maxNum);
        intent.putStringArrayListExtra(EXTRA_DEFAULT_LIST, listUrl);
        // This is the only launcher whose request code the caller chooses, so the caller's
        // onActivityResult must match this value instead of IMAGE_RESULT_OK_IMAGE.
        activity.startActivityForResult(intent, requestCode);
        return true;
    }

    public static boolean startImageSelectorForResult_Multi(Activity activity, int maxNum, ArrayList<String> listUrl) {
        if (!authorizationReadStorage(activity)) return false;
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        intent.putExtra(EXTRA_SELECT_COUNT, maxNum);
        intent.putStringArrayListExtra(EXTRA_DEFAULT_LIST, listUrl);
        activity.startActivityForResult(intent, IMAGE_RESULT_OK_IMAGE);
        return true;
    }

    public static boolean startImageSelectorForResult_Multi(Activity activity, int maxNum, ArrayList<String> listUrl,
                                                            boolean actionNet) {
        if (!authorizationReadStorage(activity)) return false;
        // Unlike every other launcher, this one starts MirrorPhotoSelectActivity instead of this
        // class, still under IMAGE_RESULT_OK_IMAGE, and it is the only one that sets
        // EXTRA_ACTION_NET.
        Intent intent = new Intent(activity, MirrorPhotoSelectActivity.class);
        intent.putExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        intent.putExtra(EXTRA_SELECT_COUNT, maxNum);
        intent.putExtra(EXTRA_ACTION_NET, actionNet);
        intent.putStringArrayListExtra(EXTRA_DEFAULT_LIST, listUrl);
        activity.startActivityForResult(intent, IMAGE_RESULT_OK_IMAGE);
        return true;
    }

    /**
     * 直接拍照
     */
    public static boolean startImageCamera(Activity activity) {
        // Same as the fragment variant, but the result goes to the activity's own
        // onActivityResult.
        if (!authorizationCamera(activity)) return false;
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(EXTRA_ACTION_CAMERA, true);
        activity.startActivityForResult(intent, IMAGE_RESULT_OK_CAMERA);
        return true;
    }

    /**
     * 图片视频选择模式 and 最大允许选择数 and 参数传递的图片进行默认显示
     */
    public static boolean startImageVideoSelectorForResult(Activity activity, int maxNum, ArrayList<String> listUrl) {
        // MODE_MULTI_VIDEO is not MODE_MULTI, so onCreate starts the button with the plain done
        // text; later selection callbacks still switch it to the counter when maxNum is above 1.
        if (!authorizationReadStorage(activity)) return false;
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(EXTRA_SELECT_MODE, MODE_MULTI_VIDEO);
        intent.putExtra(EXTRA_SELECT_COUNT, maxNum);
        intent.putStringArrayListExtra(EXTRA_DEFAULT_LIST, listUrl);
        activity.startActivityForResult(intent, IMAGE_RESULT_OK_IMAGE);
        return true;
    }

    /**
     * Shows the done label with the selected and maximum counts. For example, 3 picked out of 9
     * gives the action_done text followed by (3/9). With a maximum of 1 or less the text is left
     * unchanged, so single-pick screens never show a counter.
     */
    private void updateDoneText() {
        if (mDefaultCount > 1) {
            mSubmitButton.setText(String.format("%s(%d/%d)", getString(R.string.action_done),
                    resultList != null ? resultList.size() : 0, mDefaultCount));
        }
    }

    @Override
    public void getData() {
    }

    /**
     * Receives the captured photo file. A non-null file is announced to the media scanner and
     * appended to resultList, and the whole list is returned as RESULT_OK, so any preselected
     * paths come back with it.
     */
    @Override
    public void onCameraShot(File imageFile) {
        if (imageFile != null) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
            Intent data = new Intent();
            resultList.add(imageFile.getAbsolutePath());
            data.putStringArrayListExtra(EXTRA_RESULT, resultList);
            setResult(RESULT_OK, data);
        }

        // The screen finishes in both cases, so a null file still closes it without a result being
        // set here.
        finish();
    }

    /**
     * Done button, bound in onCreate; the selection callbacks assume it is already set.
     */
    public Button mSubmitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);
        // The inherited app bar container is emptied because this layout supplies its own back
        // button and title.
        layout_appbar.removeAllViews();
        Intent intent = getIntent();
        // 最大图片选择数量
        mDefaultCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 1);
        //选择模式
        int mode = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI);
        //是否显示照相功能
        boolean isShow = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, false);
        boolean actionNet = intent.getBooleanExtra(EXTRA_ACTION_NET, false);
        // The preselected list replaces the empty resultList only when it is non-null, so
        // resultList is still non-null after this step.
        if (intent.hasExtra(EXTRA_DEFAULT_LIST)) {
            ArrayList<String> listTemp = intent.getStringArrayListExtra(EXTRA_DEFAULT_LIST);
            if (listTemp != null) {
                resultList = listTemp;
            }
        }
        //初始Fragment
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_SELECT_COUNT, mDefaultCount);
        bundle.putInt(EXTRA_SELECT_MODE, mode);
        bundle.putBoolean(EXTRA_SHOW_CAMERA, isShow);
        bundle.putBoolean(EXTRA_ACTION_NET, actionNet);
        bundle.putBoolean(EXTRA_ACTION_CAMERA, intent.getBooleanExtra(EXTRA_ACTION_CAMERA, false));
        // Besides the settings, the fragment receives the current selection under
        // EXTRA_DEFAULT_LIST.
        bundle.putStringArrayList(EXTRA_DEFAULT_LIST, resultList);
        // Fragment.instantiate gives the bundle to the fragment as its arguments, and the fragment
        // is added to image_grid without a back stack entry.
        mFragment = (ImageSelectorListFragment) Fragment.instantiate(this, ImageSelectorListFragment.class.getName(), bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.image_grid, mFragment).commit();

        // 返回按钮
        findViewById(R.id.btn_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // IMAGE_RESULT_BACK is 0, the same value as RESULT_CANCELED, so the caller sees a
                // cancel.
                setResult(IMAGE_RESULT_BACK);
                finish();
            }
        });
        TextView txt_title = findViewById(R.id.txt_title);
        // The flag chooses between two fixed title strings.
        if (actionNet) {
            txt_title.setText("智驾快拍");
        } else {
            txt_title.setText("图片");
        }
        // Tapping the title behaves the same as the back button.
        txt_title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(IMAGE_RESULT_BACK);
                finish();
            }
        });
        mSubmitButton = findViewById(R.id.commit);
        // 初始化完成按钮的文字
        if (mode == MODE_MULTI) {
            // Only multi mode starts with the counter; the other modes start with the bare done
            // text.
            updateDoneText();
        } else {
            mSubmitButton.setText(R.string.action_done);
        }
        // The button starts enabled only when preselected paths exist, and the selection callbacks
        // keep that state in step afterwards.
        if (resultList != null && resultList.size() > 0) {
            // 有选中的图片，启用按钮
            mSubmitButton.setEnabled(true);
        } else {
            mSubmitButton.setEnabled(false);
        }
        mSubmitButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // This repeats the enabled check, so an empty selection never finishes with
                // RESULT_OK.
                if (resultList != null && resultList.size() > 0) {
                    // 返回已选择的图片数据
                    Intent data = new Intent();
                    data.putStringArrayListExtra(EXTRA_RESULT, resultList);
                    // Alongside the paths, the fragment's Image list is returned as parcelables;
                    // mFragment is already set by the time this listener runs, because onCreate
                    // creates it earlier.
                    data.putParcelableArrayListExtra(SUPER_EXTRA_RESULT, mFragment.getListImage());
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
    }

    /**
     * Single mode: picking a new path replaces the whole selection with it, and picking the path
     * already held changes nothing. The counter is not refreshed here.
     */
    @Override
    public void onSingleImageSelected(String path) {
        if (!resultList.contains(path)) {
            resultList.clear();
            resultList.add(path);
            // 有图片之后，改变按钮状态
            if (!mSubmitButton.isEnabled()) {
                mSubmitButton.setEnabled(true);
            }
        }
    }

    /**
     * Multi mode: adds the path once and ignores duplicates, then refreshes the counter and
     * enables the button.
     */
    @Override
    public void onImageSelected(String path) {
        if (!resultList.contains(path)) {
            resultList.add(path);
        }
        // 有图片之后，改变按钮状态
        if (resultList.size() > 0) {
            updateDoneText();
            if (!mSubmitButton.isEnabled()) {
                mSubmitButton.setEnabled(true);
            }
        }
    }

    /**
     * Removes the path if it is present, refreshes the counter, and disables the button once
     * nothing is left. For example, unselecting the only path with a limit of 9 shows (0/9) and
     * disables done.
     */
    @Override
    public void onImageUnselected(String path) {
        if (resultList.contains(path)) {
            resultList.remove(path);
        }
        updateDoneText();
        // 未选择图片时禁用按钮
        if (resultList.size() == 0) {
            mSubmitButton.setEnabled(false);
        }
    }

    /**
     * Finishes without calling setResult here, unlike the back button.
     */
    @Override
    public void onCancel() {
        finish();
    }

    /**
     * Forwards a loaded image list to the grid; a call made before onCreate creates the fragment
     * is dropped.
     */
    public void showData(List<Image> data) {
        if (mFragment != null) {
            mFragment.showData(data);
        }
    }

    /**
     * Reports the pause to MobclickAgent analytics after the base activity has handled it.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Reports the resume to MobclickAgent analytics, pairing with the call in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
