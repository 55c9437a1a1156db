/*
 * Shows a dialog with a save and a cancel button. Save calls onSavePhoto on the listener, if one
 * is set, and then dismisses; cancel only dismisses. The theme is chosen in onCreate and the
 * window animation in onCreateDialog.
 */
package com.zalvodex.mobile.tourrecord.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.zalvodex.mobile.R;

/**
 * 保存照片弹窗界面
 */
public class PhotoSaveFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Assigned by the caller after construction; when left null, save just closes the dialog.
     */
    public OnPhotoSaveListener listener;
    private Button btn_dps_save_photo;
    private Button btn_dps_cancel;

    public PhotoSaveFragment() {
    }

    public static PhotoSaveFragment newInstance() {
        return new PhotoSaveFragment();
    }

    /**
     * Dispatches on the clicked view's id, and the listener runs before dismiss on the save path.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_dps_save_photo) {
            if (listener != null) {
                listener.onSavePhoto();
            }
            dismiss();
        } else if (id == R.id.btn_dps_cancel) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before onCreateDialog builds the dialog, for the theme to
        // apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTranslucentNoTitle);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation_Window; //添加动画
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_photo_save, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btn_dps_cancel = view.findViewById(R.id.btn_dps_cancel);
        btn_dps_save_photo = view.findViewById(R.id.btn_dps_save_photo);
        btn_dps_save_photo.setOnClickListener(this);
        btn_dps_cancel.setOnClickListener(this);
    }

    public interface OnPhotoSaveListener {
        void onSavePhoto();
    }
}
