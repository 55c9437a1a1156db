/*
 * Shows a bottom sheet with two media choices and a cancel button. Each choice first notifies the
 * optional listener and then dismisses the sheet, while cancel only dismisses. onStart narrows the
 * sheet's window and clears the background of the Material container.
 */
package com.zalvodex.mobile.blog.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ScreenUtils2;

public class MediaBottomSheetDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Optional; while it is null the two media buttons just close the sheet.
     */
    private OnClickLisener mOnClickLisener;

    public static MediaBottomSheetDialogFragment newInstance() {
        return new MediaBottomSheetDialogFragment();
    }

    public MediaBottomSheetDialogFragment() {
        super();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_photo_album) {
            if (mOnClickLisener != null) {
                mOnClickLisener.onPhototAlbumClick();
            }

            dismiss();
        } else if (v.getId() == R.id.btn_photo_mirror) {
            if (mOnClickLisener != null) {
                mOnClickLisener.onPhotoMirrorClick();
            }

            dismiss();
        } else if (v.getId() == R.id.btn_cancel) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.blog_fragment_bottom_dialog, container, false);
        Button btnPhotoAlbum = view.findViewById(R.id.btn_photo_album);
        Button btnPhotoMirror = view.findViewById(R.id.btn_photo_mirror);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        btnPhotoAlbum.setOnClickListener(this);
        btnPhotoMirror.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs in onStart because the dialog window exists by then. The width is the screen
        // width minus the pixel value of 16dp on each side; for example, with a 1080px screen and
        // 48px from dp2px, that gives 1080 - 96 = 984.
        getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels - ScreenUtils2.dp2px(16.0F) * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        // design_bottom_sheet is the Material bottom-sheet container; clearing its background lets
        // the inflated layout's own background show inside the narrowed window.
        getDialog().getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
    }

    public void setOnClickLisener(OnClickLisener onClickLisener) {
        this.mOnClickLisener = onClickLisener;
    }

    /**
     * Callbacks for the two media choices; the sheet dismisses itself after either one, so
     * implementations need not do so.
     */
    public interface OnClickLisener {
        void onPhototAlbumClick();

        void onPhotoMirrorClick();
    }
}
