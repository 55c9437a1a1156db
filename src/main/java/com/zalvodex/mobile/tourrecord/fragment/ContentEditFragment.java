/*
 * A fragment for editing one location entry of a tour record: its name, its visit time and a
 * rich-text body that mixes text with images. The host calls setContentLocationInfo to switch
 * entries. That call first saves the editor body into the previous entry through synchronousData,
 * then fills the views and rebuilds the body from its img tags. Picked photos come back through
 * onActivityResult and are uploaded one by one by uploadImage, which calls itself again from each
 * upload callback. The views are looked up in onViewCreated, so setContentLocationInfo needs the
 * view to exist before it is called.
 */
package com.zalvodex.mobile.tourrecord.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.zalvodex.mobile.BaseEditTextResultActivity;
import com.zalvodex.mobile.BaseFragment;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.imageselection.fragment.ImageSelectOptionsDialogFragment;
import com.zalvodex.mobile.tourrecord.entity.LocationInfo;
import com.zalvodex.mobile.utils.TimeUtils;
import com.zalvodex.mobile.utils.ImageUploader;
import com.zalvodex.mobile.utils.LogUtils;
import com.zalvodex.mobile.view.DateWhellDialog;
import com.zalvodex.mobile.view.LosDialogFragment;
import com.zalvodex.mobile.widget.EntrySettingView;
import com.zalvodex.mobile.widget.richtext.RichTextEditor;

import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.support.GlideHelper;

/**
 * Acts as the click listener for its own buttons and entries and as the touch listener for the
 * scroll view; a host activity that implements ContentEditListener hears about name and time
 * edits.
 */
public class ContentEditFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {

    private static final String TAG = "ContentEditFragment";
    /**
     * Separates the name-editing result from the 256 and 512 image results handled in
     * onActivityResult.
     */
    private final int REQUEST_CODE_NAME = 7001;

    private View rootView;
    private View txt_null;
    private View layout_content, layout_title_time;
    private ScrollView scrollView;
    private View layout_editMenu;

    private DateWhellDialog mDateWhellDialog;
    private DateWhellDialog.DateCallback mTimeListener;
    private ImageSelectOptionsDialogFragment dialogFragment;

    private EntrySettingView entry_name, entry_time;
    private RichTextEditor edit_content;

    private ImageUploader uploadImageUtil;
    private LosDialogFragment loadingUploadDialog;
    /**
     * Cleared by the negative button of either upload dialog; the next uploadImage call then sees
     * it false and tears the upload chain down.
     */
    private boolean isUploading;//是否正在上传图片
    /**
     * Batch size taken when the batch starts; it stays fixed while imageList shrinks, so the
     * progress text can number each image.
     */
    private int uploadCount;    //需要上传的图片数量
    /**
     * The head element is the image being uploaded; it is removed only after a successful upload
     * that returns a non-empty key.
     */
    private Vector<String> imageList;

    private ContentEditListener mListener;
    /**
     * The entry on screen; the name result, the date callback and synchronousData all write into
     * it.
     */
    private LocationInfo locationInfo;


    /**
     * Implemented by the host activity and picked up in onAttach; it is dropped again in onDetach.
     */
    public interface ContentEditListener {

        void onVisitTimeChanged();

        void onNameChanged(String name);

    }

    public ContentEditFragment() {

    }

    /**
     * Shows the edit menu while the keyboard is visible, applied after a 100 ms delay; it does
     * nothing before onViewCreated has found the menu.
     */
    public void setSoftInputMode(final boolean visible) {
        if (layout_editMenu != null) {
            layout_editMenu.postDelayed(new Runnable() {

                @Override
                public void run() {
                    layout_editMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }, 100);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK returns here without reading the intent.
        switch (resultCode) {
            case Activity.RESULT_OK:
                break;
            default:
                return;
        }
        switch (requestCode) {
            // Both request codes are read as image-selection results carrying a list of paths
            // under select_image_result.
            case 256:
            case 512:
                if (data != null) {
                    // The upload state must be set before uploadImage, because that method ends
                    // the chain unless isUploading is true and the list is non-empty.
                    imageList = new Vector<>(data.getStringArrayListExtra("select_image_result"));
                    isUploading = true;
                    uploadCount = imageList.size();
                    uploadImage();
                }
                break;
            case REQUEST_CODE_NAME:
                if (data != null) {
                    String name = data.getStringExtra("result").trim();
                    // setContentName returns false for an empty or placeholder name, so the entry
                    // then keeps its old name.
                    if (setContentName(name) && locationInfo != null) {
                        locationInfo.setName(name);
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Created on attach so a click on the photo button always has a dialog to show.
        dialogFragment = new ImageSelectOptionsDialogFragment();
        if (activity instanceof ContentEditListener) {
            mListener = (ContentEditListener) activity;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_photo) {
            // Lets the user pick up to 9 images, shown in the child fragment manager.
            dialogFragment.showMulti(9, getChildFragmentManager(), getClass().getSimpleName());
        } else if (id == R.id.btn_HideSoftInput) {
            onHideSoftInput(edit_content);
        } else if (id == R.id.entry_time) {
            showDateDialog(mTimeListener, entry_time);
        } else if (id == R.id.entry_name) {
            // The current name is passed as the initial text unless the subtitle still shows the
            // new-location placeholder, in which case the editor starts empty.
            startActivityForResult(BaseEditTextResultActivity.createIntent(getActivity(), "地点名称", (entry_name.getSubTitleTxt()).equals(getString(R.string.tour_record_new_location)) ? null : entry_name.getSubTitleTxt(), 20, null, false), REQUEST_CODE_NAME);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tour_record_edit_content, container, false);
        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // Clears the Glide requests tied to the editor so image loads stop with the fragment.
        GlideHelper.with(this).clear(edit_content);
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Any drag on the scroll view hides the keyboard; returning false lets the scroll view
        // still handle the gesture and scroll.
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            onHideSoftInput();
        }
        return false;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        txt_null = rootView.findViewById(R.id.txt_null);
        layout_content = rootView.findViewById(R.id.layout_content);
        layout_title_time = rootView.findViewById(R.id.layout_title_time);

        scrollView = rootView.findViewById(R.id.scrollView);
        layout_editMenu = rootView.findViewById(R.id.layout_editMenu);

        entry_name = rootView.findViewById(R.id.entry_name);
        entry_time = (EntrySettingView) rootView.findViewById(R.id.entry_time);
        entry_time.setOnClickListener(this);
        entry_name.setOnClickListener(this);

        edit_content = rootView.findViewById(R.id.edit_content);
        edit_content.setHint("说说这个地点...");
        edit_content.setOnClickListener(this);

        rootView.findViewById(R.id.btn_HideSoftInput).setOnClickListener(this);
        rootView.findViewById(R.id.btn_photo).setOnClickListener(this);
        scrollView.setOnTouchListener(this);

    }


    public void setContentLocationInfo(LocationInfo locationInfo) {
        // Saving first is required; otherwise the editor text would be lost when locationInfo is
        // replaced and the editor reset.
        synchronousData();
        this.locationInfo = locationInfo;
        // A null entry hides the form and shows the empty placeholder view.
        if (locationInfo == null) {
            txt_null.setVisibility(View.VISIBLE);
            layout_content.setVisibility(View.GONE);
        } else {
            txt_null.setVisibility(View.GONE);
            layout_content.setVisibility(View.VISIBLE);
            setContentName(locationInfo.getName());
            // With no visit time the entry shows a gray prompt asking the user to choose one.
            if (TextUtils.isEmpty(locationInfo.getVisittime())) {
                entry_time.setSubTitleColor(getResources().getColor(R.color.base_gray3));
                entry_time.setSubTitleTxt("请选择");
            } else {
                // The stored time is parsed with format type 2 and shown with type 3; if parsing
                // fails, the raw stored string is shown as it is.
                Date visitTime = TimeUtils.parseDateByType(locationInfo.getVisittime(), 2);
                if (visitTime != null) {
                    entry_time.setSubTitleTxt(TimeUtils.formatDate(visitTime, 3));
                } else {
                    LogUtils.warn(TAG, "时间解析出现异常");
                    entry_time.setSubTitleTxt(locationInfo.getVisittime());
                }
                entry_time.setSubTitleColor(getResources().getColor(R.color.txt_color_black));
            }
            // The body is rebuilt on the editor's next global layout. The listener removes itself
            // on its first call, so it runs once, and the removal method is chosen by SDK level.
            // The listener reads the parameter, not the field.
            edit_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        edit_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        edit_content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    matcherContent(locationInfo.getContent());
                }
            });
        }
    }

    public void setLocationInfoList(ArrayList<LocationInfo> list) {
        if (list != null) {
            list.size();
        }

    }

    /**
     * Lazily matches each whole img tag; the other three patterns pull double-quoted attribute
     * values out of one tag.
     */
    private final Pattern IMAGE_TAG_PATTERN = Pattern.compile("\\<img(.*?)\\>");
    private final Pattern IMAGE_SRC_PATTERN = Pattern.compile("src=\"(.*?)\"");
    private final Pattern IMAGE_WIDTH_PATTERN = Pattern.compile("width=\"(.*?)\"");
    private final Pattern IMAGE_HEIGHT_PATTERN = Pattern.compile("height=\"(.*?)\"");

    /**
     * Resets the editor, then walks the img tags in order. Text between tags is appended with one
     * trailing newline removed, and a newline right after a tag is skipped. Example: the body a,
     * newline, an img tag with src x and width 10, newline, b gives the text a, then image x at 10
     * by 0 (no height attribute), then the text b.
     */
    private void matcherContent(String content) {
        edit_content.reset();
        if (TextUtils.isEmpty(content)) {
            return;
        }

        Matcher imageMatches = IMAGE_TAG_PATTERN.matcher(content);
        int lastIndex = 0;
        while (imageMatches.find()) {
            String imageTag = imageMatches.group().trim();
            // This guard keeps appendText non-empty, so the newline check below never compares
            // against an empty builder.
            if (lastIndex < imageMatches.start()) {
                StringBuilder appendText = new StringBuilder(content.substring(lastIndex, imageMatches.start()));
                if (appendText.lastIndexOf("\n") == appendText.length() - 1) {
                    appendText.deleteCharAt(appendText.lastIndexOf("\n"));
                }
                if (appendText.length() > 0) {
                    edit_content.appendText(appendText.toString());
                }

            }
            try {
                //如果在图片的tag后有\n需要舍去掉,否则后面会接着上一个\n有再添加一个
                String checkNextNewLineStr = content.substring(imageMatches.end(), imageMatches.end() + 1);
                if (checkNextNewLineStr.startsWith("\n")) {
                    lastIndex = imageMatches.end() + 1;
                } else {
                    lastIndex = imageMatches.end();
                }
            } catch (StringIndexOutOfBoundsException e) {
                lastIndex = imageMatches.end();
            }

            // src stays null when the tag has no src attribute; width and height stay 0 when their
            // attributes are absent.
            String src = null;
            Matcher matcher = IMAGE_SRC_PATTERN.matcher(imageTag);
            if (matcher.find()) {
                src = matcher.group(1).trim();
            }
            int imageWidth = 0;
            matcher = IMAGE_WIDTH_PATTERN.matcher(imageTag);
            if (matcher.find()) {
                imageWidth = parseStringToInteger(matcher.group(1).trim());
            }

            int imageHeight = 0;
            matcher = IMAGE_HEIGHT_PATTERN.matcher(imageTag);
            if (matcher.find()) {
                imageHeight = parseStringToInteger(matcher.group(1).trim());
            }
            edit_content.insertImage(src, imageWidth, imageHeight);

        }
        // Text after the last tag is appended as it is, with no newline stripping.
        String remainEditableContent = content.substring(lastIndex, content.length());
        if (remainEditableContent.length() > 0) {
            edit_content.appendText(remainEditableContent);
        }
    }

    /**
     * Returns -1 for an empty value and 0 for an unparsable one, and truncates decimals, so 120.7
     * gives 120.
     */
    private int parseStringToInteger(String value) {
        int result = -1;
        if (!TextUtils.isEmpty(value)) {
            try {
                result = (int) Double.parseDouble(value);
            } catch (Exception e) {
                result = 0;
            }
        }
        return result;
    }

    /**
     * An empty or placeholder name shows the gray placeholder and returns false without telling
     * the listener. Any other name is shown trimmed in black, passed trimmed to the listener, and
     * the method returns true.
     */
    private boolean setContentName(String name) {
        boolean result;
        if (TextUtils.isEmpty(name) || getString(R.string.tour_record_new_location).equals(name.trim())) {
            entry_name.setSubTitleTxt(getString(R.string.tour_record_new_location));
            entry_name.setSubTitleColor(getResources().getColor(R.color.base_gray3));
            return false;
        } else {
            entry_name.setSubTitleTxt(name.trim());
            entry_name.setSubTitleColor(getResources().getColor(R.color.txt_color_black));
            result = true;
        }
        if (mListener != null) {
            mListener.onNameChanged(name.trim());
        }

        return result;
    }

    private void showDateDialog(DateWhellDialog.DateCallback callback, final EntrySettingView entry) {
        onHideSoftInput();
        // With no callback given, it builds one that shows the date in format 3, stores it in the
        // entry in format 4, and tells the listener.
        if (callback == null) {
            callback = new DateWhellDialog.DateCallback() {

                @Override
                public void callback(Date date) {
                    entry.setSubTitleTxt(TimeUtils.formatDate(date, 3));
                    entry.setSubTitleColor(getResources().getColor(R.color.txt_color_black));
                    locationInfo.setVisittime(TimeUtils.formatDate(date, 4));
                    if(mListener != null)
                        mListener.onVisitTimeChanged();
                }
            };
        }
        if (mDateWhellDialog == null)
            mDateWhellDialog = new DateWhellDialog();
        // The wheel starts at today's date and allows years from 1970.
        mDateWhellDialog.setMinYear(1970);
        mDateWhellDialog.showDateTimeDialogWithHeader(getActivity(), new Date(), callback, "该时间为您旅游该景点的时间，并且路书将以该时间排列足迹点的先后顺序。");
    }


    /**
     * Writes the editor body back into the current entry, or does nothing when no entry is set;
     * setContentLocationInfo calls it before switching entries.
     */
    public void synchronousData() {

        if (locationInfo != null) {
            locationInfo.setContent(edit_content.getContent());

        }
    }


    /**
     * Runs one step of the upload chain by uploading the head of imageList. On success the head is
     * removed and the method calls itself again. On failure the user can retry the same head, or
     * cancel, which clears isUploading so the next call ends the chain. The chain also ends when
     * there is no network, and ending it clears all upload state and dismisses the progress
     * dialog.
     */
    private void uploadImage() {
        if (imageList == null || imageList.size() <= 0 || !isUploading || !isConnectingToInternet()) {
            isUploading = false;
            uploadCount = 0;
            imageList = null;
            if (loadingUploadDialog != null) {
                loadingUploadDialog.dismiss();
            }
            return;
        }

        // The number of the current image is the batch size minus the images left after this one:
        // with 3 picked and 2 left, 3 - 1 gives 2/3.
        String showText = TextUtils.concat("正在上传第 ", (uploadCount - (imageList.size() - 1)) + "", "/", uploadCount + "", " 张").toString();

        // The dialog is built once and later calls only update its message. It cannot be dismissed
        // by back or outside taps, but its negative button clears isUploading, which stops the
        // chain after the current upload returns.
        if (loadingUploadDialog == null) {
            loadingUploadDialog = new LosDialogFragment.LosDialogFragmentBuilder()
                    .setTitle("上传图片")
                    .setHideConfirmButton(true)
                    .setDialogListener(new LosDialogFragment.DialogListener() {
                        @Override
                        public void doPositiveClick() {
                        }
                        @Override
                        public void doNegativeClick() {
                            isUploading = false;
                        }
                    })
                    .setMessage(showText)
                    .build();
            loadingUploadDialog.setCancelable(false);
        } else {
            loadingUploadDialog.setMessageContent(showText);
        }

        // Shows the dialog only if it is not already on screen, since a failure dismisses it and a
        // retry must show it again.
        if (loadingUploadDialog.getDialog() == null || !loadingUploadDialog.getDialog().isShowing()) {
            loadingUploadDialog.show(getChildFragmentManager(), "loadingUploadDialog");
        }
        if (uploadImageUtil == null) {
            uploadImageUtil = new ImageUploader(getContext());
        }
        uploadImageUtil.uploadImageFile(3, imageList.get(0), null, false, new ImageUploader.UploadHandler() {
            @Override
            public void onFailure2() {
                // The progress dialog is dismissed before the retry dialog opens; retrying calls
                // uploadImage, which shows it again.
                if (loadingUploadDialog != null) {
                    loadingUploadDialog.dismiss();
                }
                new LosDialogFragment.LosDialogFragmentBuilder()
                        .setTitle("图片上传失败")
                        .setMessage(TextUtils.concat("第 ", (uploadCount - (imageList.size() - 1)) + "", "/", uploadCount + "", " 张上传失败,是否重试?").toString())
                        .setDialogListener(new LosDialogFragment.DialogListener() {
                            @Override
                            public void doPositiveClick() {
                                uploadImage();
                            }
                            @Override
                            public void doNegativeClick() {
                                isUploading = false;
                                uploadImage();
                            }
                        })
                        .build().show(getChildFragmentManager(), "errorUploadDialog");
            }
            @Override
            public void onSuccess2(String fileKey) {
                //插入 fileKey
                if (!TextUtils.isEmpty(fileKey)) {
                    LogUtils.info("ContentEditFragment", "图片上传完毕 " + imageList.get(0));
                    edit_content.insertLocalImage(imageList.get(0), fileKey);
                    imageList.remove(0);
                }
                uploadImage();
            }
        });
    }

}
