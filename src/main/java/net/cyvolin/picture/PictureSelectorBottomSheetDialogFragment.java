/*
 * Bottom-sheet dialog with camera, album and cancel buttons for picking images that are cropped
 * square. newInstance stores the album selection limit in the arguments, and onCreate reads it
 * back. onAttach adopts the host as the listener when the host context implements
 * InteractionListener. Both pick buttons start the picture library with this fragment as the
 * owner, hand results to the listener, and dismiss the sheet right after the request is made. A
 * cancel on the library screen produces no callback here.
 */
package net.cyvolin.picture;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;

import java.io.File;
import java.util.List;

public class PictureSelectorBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Stays 1 when no arguments were set or the key is missing. Only the album button applies this
     * limit; the camera request does not.
     */
    private int maxSelectNum = 1;
    /**
     * Public and may be null. Results are dropped unless the host context implements the interface
     * or a caller assigns this field directly.
     */
    public InteractionListener interactionListener;

    public static PictureSelectorBottomSheetDialogFragment newInstance(int maxSelectNum) {
        PictureSelectorBottomSheetDialogFragment fragment = new PictureSelectorBottomSheetDialogFragment();
        Bundle args = new Bundle();
        // Kept in the arguments bundle rather than only in the field, so the value survives when
        // the system recreates the fragment.
        args.putInt("maxSelectNum", maxSelectNum);
        fragment.setArguments(args);
        return fragment;
    }

    public interface InteractionListener {
        void onMediaSelected(List<LocalMedia> result);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only the context passed to onAttach is checked, so a parent fragment that implements the
        // interface is not picked up here.
        if (context instanceof InteractionListener) {
            interactionListener = (InteractionListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The fallback of 1 matches the field's default for a bundle without the key; for
            // example, newInstance(9) leads to 9 here.
            maxSelectNum = getArguments().getInt("maxSelectNum", 1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.picture_selector_bottom_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // design_bottom_sheet is the material library's container for the sheet content.
            // Making it transparent leaves only the inflated layout's background drawn, and
            // STATE_EXPANDED opens the sheet at full height instead of its peek height.
            FrameLayout bottomSheetLayout = dialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheetLayout != null) {
                bottomSheetLayout.setBackgroundResource(android.R.color.transparent);
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
        view.findViewById(R.id.btn_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Can be null when the folder under the external cache cannot be made; the null is
                // passed straight through as the compress save path.
                File dir = PictureSelectorHelper.getPictureCacheDir(requireContext());
                // Uses the same settings as PictureSelectorHelper.openGalleryFromFragment, applied
                // to the camera instead of the gallery. It adds cropping fixed to a 1:1 ratio.
                PictureSelector.create(PictureSelectorBottomSheetDialogFragment.this)
                        .openCamera(PictureMimeType.ofImage())
                        .setPictureUIStyle(PictureStyles.createUiStyle())
                        .imageEngine(ImageEngineProvider.getImageEngine())
                        .isMaxSelectEnabledMask(true)
                        .compressSavePath(dir != null ? dir.getAbsolutePath() : null)
                        .isCompress(true)
                        .synOrAsy(false)
                        .isEnableCrop(true)
                        .withAspectRatio(1, 1)
                        .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofCustomWindowAnimationStyle(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out))
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                // interactionListener is read when the result arrives, not when
                                // the request is made, so whatever is assigned at that moment
                                // receives the list.
                                if (interactionListener != null) {
                                    interactionListener.onMediaSelected(result);
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                // dismiss is called straight after the library request is issued rather than
                // waiting for a result.
                dismiss();
            }
        });

        view.findViewById(R.id.btn_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The helper already sets the UI style, image engine, compression folder and
                // animations. This adds the selection limit and a 1:1 crop before forResult.
                PictureSelectorHelper.openGalleryFromFragment(PictureSelectorBottomSheetDialogFragment.this, PictureMimeType.ofImage())
                        .maxSelectNum(maxSelectNum)
                        .isEnableCrop(true)
                        .withAspectRatio(1, 1)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                if (interactionListener != null) {
                                    interactionListener.onMediaSelected(result);
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                dismiss();
            }
        });

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
