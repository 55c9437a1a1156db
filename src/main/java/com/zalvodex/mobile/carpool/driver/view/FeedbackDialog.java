/*
 * Title-less feedback dialog that passes taps on its submit button to a listener set by the
 * caller, and sizes its window to 75 percent of the screen width in onStart.
 */
package com.zalvodex.mobile.carpool.driver.view;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalvodex.mobile.R;

/**
 * 反馈弹出框
 *
 */
public class FeedbackDialog extends DialogFragment {

    /**
     * Kept only in this field, not in the arguments, so a fragment the framework recreates has no
     * listener until setOnClickListener runs again.
     */
    private View.OnClickListener mOnClickListener;

    public static FeedbackDialog newInstance() {
        return new FeedbackDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.carpool_feedback_dialog, null, false);

        // 获取控件
        Button mBtnSubmit = rootView.findViewById(R.id.btn_submit);
        // The dialog stays open after submit; closing it is left to the listener.
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            Window window = getDialog().getWindow();
            // On a 1080 px wide display this gives an 810 px window; unlike ApplySuccDialog, no
            // extra dp margin is added.
            window.setLayout((int) (metrics.widthPixels * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
