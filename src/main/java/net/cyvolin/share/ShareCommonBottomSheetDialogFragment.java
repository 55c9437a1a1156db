/*
 * Shows a bottom sheet with Cancel, link, WeChat and Moments share buttons, plus an optional
 * caller-supplied layout, and forwards button taps to a ShareInteractionListener. The listener
 * comes from the host activity in onAttach, from the listener constructor, or from the setter.
 * onViewCreated reads it to decide whether to inflate the custom layout and to route clicks, so it
 * must be set before the view is created. The sheet dismisses itself only on Cancel, or when it is
 * recreated without a listener. The share buttons leave the sheet open, so the listener must
 * dismiss it if that is wanted.
 */
package net.cyvolin.share;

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

import net.cyvolin.share.databinding.ShareCommonBottomDialogBinding;

public class ShareCommonBottomSheetDialogFragment extends BottomSheetDialogFragment {

    public ShareCommonBottomDialogBinding binding;

    public ShareInteractionListener interactionListener;

    public ShareCommonBottomSheetDialogFragment() {
    }

    /**
     * Attaches an empty arguments Bundle, so getArguments() is non-null but holds nothing. The
     * listener must be supplied afterwards through the setter or by the host activity.
     */
    public static ShareCommonBottomSheetDialogFragment newInstance() {
        ShareCommonBottomSheetDialogFragment fragment = new ShareCommonBottomSheetDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // onAttach runs after construction, so a host activity that implements the interface
        // replaces any listener passed to the constructor.
        super.onAttach(context);
        if (context instanceof ShareInteractionListener) {
            setShareBottomDialogInteractionListener((ShareInteractionListener) context);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A listener handed in by code is not saved with the state. A sheet rebuilt after a
        // configuration change without one from its host is closed instead of shown with buttons
        // that do nothing.
        if (savedInstanceState != null && interactionListener == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ShareCommonBottomDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 使背景透明
        Dialog dialog = getDialog();
        if (dialog != null) {
            // design_bottom_sheet is the Material container that wraps this fragment's view.
            // Clearing its background lets the inflated layout's own background and shape show
            // through. Setting STATE_EXPANDED opens the whole sheet at once instead of stopping at
            // the peek height.
            FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                bottomSheet.setBackgroundResource(android.R.color.transparent);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
        // 加载自定义View
        if (interactionListener != null && interactionListener.getCustomLayoutId() != 0) {
            binding.viewstubCustom.setLayoutResource(interactionListener.getCustomLayoutId());
            binding.viewstubCustom.inflate();
        }
        // 取消
        binding.btnShareCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 链接分享
        binding.btnShareLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null) {
                    interactionListener.onLinkShareClicked();
                }
            }
        });
        // 微信分享
        binding.btnShareWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null) {
                    interactionListener.onWeChatShareClicked();
                }
            }
        });
        // 朋友圈
        binding.btnSharePyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null) {
                    interactionListener.onMomentsShareClicked();
                }
            }
        });
        // 通知自定义View已创建
        if (interactionListener != null) {
            // Receives the sheet's root view, not the stub's inflated content, and is called even
            // when no custom layout was inflated. The listener has to find its own views inside
            // the root.
            interactionListener.onCustomViewCreated(view);
        }
    }

    public void setShareBottomDialogInteractionListener(@NonNull ShareInteractionListener listener) {
        interactionListener = listener;
    }

    @SuppressWarnings("unused")
    public interface ShareInteractionListener {
        int getCustomLayoutId();

        void onCustomViewCreated(View view);

        void onLinkShareClicked();

        void onWeChatShareClicked();

        void onMomentsShareClicked();
    }

    @SuppressWarnings("unused")
    public ShareCommonBottomSheetDialogFragment(ShareInteractionListener listener) {
        setShareBottomDialogInteractionListener(listener);
    }

    @SuppressWarnings("unused")
    public static ShareCommonBottomSheetDialogFragment newInstance(ShareInteractionListener listener) {
        ShareCommonBottomSheetDialogFragment fragment = new ShareCommonBottomSheetDialogFragment(listener);
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
}
