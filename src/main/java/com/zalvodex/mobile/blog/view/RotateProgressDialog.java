/*
 * Dialog fragment showing an endlessly spinning image and a percentage label. onCreateView
 * inflates the layout and starts the rotation, onStart sizes the window to 100 dp square and
 * blocks cancelling by back press or outside touch, and onDestroyView stops the animator.
 * setProgress writes only once the view exists, so calls before onCreateView are dropped.
 */
package com.zalvodex.mobile.blog.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ScreenUtils2;

/**
 * Blog 旋转式进度轮
 *
 */
public class RotateProgressDialog extends DialogFragment {
    private ImageView mImgProgress;
    private TextView mTxtProgress;
    private ObjectAnimator mAnimatorRotate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, which happens
        // after this view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        // Inflated without a parent, so the root's layout size is not applied; onStart sets the
        // window size instead.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.progress_rotate_dialog_layout, null, false);
        mImgProgress = view.findViewById(R.id.img_progress);
        mTxtProgress = view.findViewById(R.id.txt_progress);
        ObjectAnimator objectAnimatorRotate = ObjectAnimator.ofFloat(mImgProgress, "rotation", 0.0F, 359F);
        objectAnimatorRotate.setRepeatCount(ValueAnimator.INFINITE);
        // A linear interpolator keeps the speed constant, so the 2000 ms turns repeat without
        // slowing at each loop.
        objectAnimatorRotate.setInterpolator(new LinearInterpolator());
        objectAnimatorRotate.setDuration(2000L);
        objectAnimatorRotate.start();
        mAnimatorRotate = objectAnimatorRotate;
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ScreenUtils2.dp2px(100f), ScreenUtils2.dp2px(100f));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onDestroyView() {
        if (mAnimatorRotate != null) {
            // The infinite animator is cancelled before the view goes away so it stops driving the
            // detached image; clearing the field lets a later onCreateView store a new one.
            mAnimatorRotate.cancel();
            mAnimatorRotate = null;
        }
        super.onDestroyView();
    }

    public void setProgress(int progress) {
        if (mTxtProgress != null) {
            // No clamping is done; 42 shows "42%".
            mTxtProgress.setText(progress + "%");
        }
    }
}
