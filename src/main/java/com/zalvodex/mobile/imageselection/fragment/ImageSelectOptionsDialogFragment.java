/*
 * Shows a dialog offering three choices: take a photo, pick from the album, or cancel. A show
 * method first writes the mode, limit, paths, title and example image into instance fields, then
 * calls show(). onViewCreated applies the title and example image to the inflated layout. The
 * shared click listener starts ImageSelectorActivity from the parent fragment if there is one, or
 * from the host activity if not. When a launch returns false, the back key is released, or cancel
 * is pressed, the ImageSelectCancelListener is told; every button then dismisses the dialog.
 */
package com.zalvodex.mobile.imageselection.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.imageselection.ImageSelectorActivity;

import java.util.ArrayList;

/**
 * Bottom-sheet style chooser between camera, album and cancel. Mode, count, title and example
 * image live in instance fields set by the show methods, not in the arguments bundle; the saved
 * state keeps them when the dialog is recreated.
 */
public class ImageSelectOptionsDialogFragment extends DialogFragment {

    private static final String ARG_PARAM_CAMERA = "param_";
    private static final String ARG_PARAM_SELECT = "param_select";
    private static final String ARG_PARAM_SELECT_COUNT = "param_select_count";//参数：选择的个数
    private static final String ARG_PARAM_SELECT_MODE = "param_select_count_mode";//参数：选择模式 单选、多选
    private static final String ARG_PARAM_TITLE = "param_title";
    private static final String ARG_PARAM_EXAMPLE = "param_example";

    private Button btn_dps_cancel;
    private Button btn_dps_take_photo;
    private Button btn_dps_choose_from_album;
    private ImageView img_example;
    private TextView tv_hint,txt_title;

    /**
     * A single listener instance serves all three buttons and tells them apart by view id inside
     * onClick.
     */
    private OnClickListener mOnclickListener = new OnClickListener();
    private int selectCount;
    /**
     * The two flags are always written as opposites: each show method sets both, and onCreate
     * derives mode_single from the saved mode_multi, so only mode_multi needs to be saved.
     */
    private boolean mode_single = true;//单选模式
    private boolean mode_multi = false;//多选模式
    /**
     * Given to the multi selector as the paths already chosen; it stays null unless the four- or
     * six-argument showMulti set it.
     */
    private ArrayList<String> selectPathList;
    private ImageSelectCancelListener onCancelListener;//用户取消操作的监听器
    private String mTitle;
    /**
     * Only a value above zero is shown, so 0 (the default) and -1 both mean no example image.
     */
    private int mExampleImgId;

    /**
     * The count goes only into the arguments bundle; the selectCount field read by the album click
     * is set by showMulti or by restored state.
     */
    public static ImageSelectOptionsDialogFragment newInstance(int selectCount) {
        ImageSelectOptionsDialogFragment fragment = new ImageSelectOptionsDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM_SELECT_COUNT, selectCount);
        fragment.setArguments(args);
        return fragment;
    }

    public ImageSelectOptionsDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The listener is taken only from a host context that implements the interface; a parent
        // fragment is not checked here.
        if (context instanceof ImageSelectCancelListener) {
            onCancelListener = (ImageSelectCancelListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogTranslucentNoTitle);
        // Fields are restored only when the fragment is recreated; on first creation they keep the
        // values the show method wrote before show().
        if (savedInstanceState != null) {
            selectCount = savedInstanceState.getInt(ARG_PARAM_SELECT_COUNT);
            mode_multi = savedInstanceState.getBoolean(ARG_PARAM_SELECT_MODE);
            mode_single = !mode_multi;
            selectPathList = savedInstanceState.getStringArrayList(ARG_PARAM_SELECT);
            mTitle = savedInstanceState.getString(ARG_PARAM_TITLE);
            mExampleImgId = savedInstanceState.getInt(ARG_PARAM_EXAMPLE);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ARG_PARAM_SELECT_COUNT, selectCount);
        outState.putBoolean(ARG_PARAM_SELECT_MODE, mode_multi);
        // A null list is stored as null, and getStringArrayList in onCreate returns null for it.
        outState.putStringArrayList(ARG_PARAM_SELECT, selectPathList);
        outState.putString(ARG_PARAM_TITLE, mTitle);
        outState.putInt(ARG_PARAM_EXAMPLE, mExampleImgId);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window animation is set on the window attributes before the dialog is first shown.
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation_Window;

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Returning false passes the key on to default handling, but because
            // setCancelable(false) is applied below, back does not close the dialog; it only
            // notifies the listener.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Checking ACTION_UP makes one back press notify once, instead of on both the
                    // down and up events.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        if (onCancelListener != null)
                            onCancelListener.onImgSelectDialogCancel();
                    }
                    return false;
                }
            });
        }
        // Stops back presses and touches outside from cancelling the dialog, so it closes only
        // through its own buttons.
        setCancelable(false);
        return inflater.inflate(R.layout.dialog_selector_image_options, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        btn_dps_cancel = view.findViewById(R.id.btn_dps_cancel);
        btn_dps_take_photo = view.findViewById(R.id.btn_dps_take_photo);
        btn_dps_choose_from_album = view.findViewById(R.id.txt_dps_choose_from_album);
        img_example=view.findViewById(R.id.img_example);
        tv_hint=view.findViewById(R.id.tv_hint);
        txt_title=view.findViewById(R.id.tv_title);

        btn_dps_take_photo.setOnClickListener(mOnclickListener);
        btn_dps_choose_from_album.setOnClickListener(mOnclickListener);
        btn_dps_cancel.setOnClickListener(mOnclickListener);

        // A null or empty title leaves the title view with its layout-defined visibility.
        if (!TextUtils.isEmpty(mTitle)){
            txt_title.setText(mTitle);
            txt_title.setVisibility(View.VISIBLE);
        }
        // The hint text appears only along with the example image; for example, the four-argument
        // showMulti sets -1, which fails the check and leaves both views as in the layout.
        if (mExampleImgId>0){
            img_example.setImageResource(mExampleImgId);
            img_example.setVisibility(View.VISIBLE);
            tv_hint.setVisibility(View.VISIBLE);
        }
    }

    public class OnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_dps_take_photo) {
                // Launching from the parent fragment when there is one ties the request to that
                // fragment rather than to the host activity.
                if (getParentFragment() != null) {
                    // A false return from the launcher is reported to the listener the same way as
                    // a user cancel.
                    if (!ImageSelectorActivity.startImageCamera(getParentFragment())) {
                        if (onCancelListener != null)
                            onCancelListener.onImgSelectDialogCancel();
                    }
                } else {
                    if (!ImageSelectorActivity.startImageCamera(getActivity())) {
                        if (onCancelListener != null)
                            onCancelListener.onImgSelectDialogCancel();
                    }
                }
                // The dialog is dismissed whether the launch succeeded or not.
                ImageSelectOptionsDialogFragment.this.dismiss();
            } else if (id == R.id.txt_dps_choose_from_album) {
                // Because the flags are opposites, exactly one of this branch and the multi branch
                // below runs per click.
                if (mode_single && !mode_multi) {
                    if (getParentFragment() != null) {
                        if (!ImageSelectorActivity.startImageSelectorForResult_Single(getParentFragment())) {
                            if (onCancelListener != null)
                                onCancelListener.onImgSelectDialogCancel();
                        }
                    } else {
                        if (!ImageSelectorActivity.startImageSelectorForResult_Single(getActivity())) {
                            if (onCancelListener != null)
                                onCancelListener.onImgSelectDialogCancel();
                        }
                    }
                }
                if (mode_multi) {
                    if (getParentFragment() != null) {
                        // The multi launcher receives the selection limit and the previously
                        // chosen paths, which may be null.
                        if (!ImageSelectorActivity.startImageSelectorForResult_Multi(getParentFragment(), selectCount, selectPathList)) {
                            if (onCancelListener != null)
                                onCancelListener.onImgSelectDialogCancel();
                        }
                    } else {
                        if (!ImageSelectorActivity.startImageSelectorForResult_Multi(getActivity(), selectCount, selectPathList)) {
                            if (onCancelListener != null)
                                onCancelListener.onImgSelectDialogCancel();
                        }
                    }
                }
                // Dismissal here likewise does not depend on the launch result.
                ImageSelectOptionsDialogFragment.this.dismiss();
            } else if (id == R.id.btn_dps_cancel) {
                if (onCancelListener != null)
                    onCancelListener.onImgSelectDialogCancel();
                ImageSelectOptionsDialogFragment.this.dismiss();
            }
        }
    }

    /**
     * The title, example image and selectPathList are left as they were, so a reused instance
     * keeps whatever an earlier call set.
     */
    public void showMulti(int selectCount, FragmentManager fragmentManager, String tag) {
        this.selectCount = selectCount;
        this.mode_single = false;
        this.mode_multi = true;
        show(fragmentManager, tag);
    }

    /**
     * selectCount and selectPathList are left untouched because the single-selection launch does
     * not read them.
     */
    public void showSingle(FragmentManager fragmentManager, String tag) {
        this.mode_single = true;
        this.mode_multi = false;
        show(fragmentManager, tag);
    }

    public void showMulti(int selectCount, ArrayList<String> selectPathList, FragmentManager fragmentManager, String tag) {
        // Resets the title and example image so that a reused instance shows neither; -1 fails the
        // greater-than-zero check in onViewCreated.
        this.mExampleImgId=-1;
        this.mTitle=null;
        this.selectCount = selectCount;
        this.mode_single = false;
        this.mode_multi = true;
        this.selectPathList = selectPathList;
        show(fragmentManager, tag);
    }

    /**
     * exampleImg must be a resource id above zero to be displayed; the title shows only if it is
     * non-empty.
     */
    public void showMulti(String title,int exampleImg,int selectCount, ArrayList<String> selectPathList, FragmentManager fragmentManager, String tag) {
        this.mTitle=title;
        this.mExampleImgId=exampleImg;
        this.selectCount = selectCount;
        this.mode_single = false;
        this.mode_multi = true;
        this.selectPathList = selectPathList;
        show(fragmentManager, tag);
    }

    /**
     * 用户手动取消选择图片的监听器
     */
    public interface ImageSelectCancelListener {
        /**
         * Called on a released back key, the cancel button, or a failed camera or album launch;
         * after a button it fires before dismiss, while on back the dialog stays open.
         */
        void onImgSelectDialogCancel();
    }
}
