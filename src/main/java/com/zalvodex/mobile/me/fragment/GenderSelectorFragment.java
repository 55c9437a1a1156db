/*
 * Shows a dialog with male, female and cancel entries and reports the choice as an int through
 * GenderListener: 0 for male, 1 for female. onCreate sets the translucent style, onCreateDialog
 * adds the window animation, and onViewCreated wires all three labels to the shared onClick.
 */
package com.zalvodex.mobile.me.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.zalvodex.mobile.R;

public class GenderSelectorFragment extends DialogFragment implements View.OnClickListener {
    private TextView txt_dgs_cancel;
    private TextView txt_dgs_male;
    private TextView txt_dgs_female;
    /**
     * The caller must set this before the dialog is shown. While it is null, tapping male or
     * female does nothing and the dialog stays open.
     */
    public GenderListener listener;
    private Context mContext;

    /**
     * 性别选择回调（0 男，1 女）
     */
    public interface GenderListener {
        void onGenderSelected(int sex);
    }

    @Override
    public void onClick(View v) {
        // All three labels share this handler, so the ids are compared one by one. Cancel
        // dismisses without calling the listener.
        if (v.getId() == R.id.txt_dgs_male) {
            if (listener != null) {
                listener.onGenderSelected(0);
                dismiss();
            }
        } else if (v.getId() == R.id.txt_dgs_female) {
            if (listener != null) {
                listener.onGenderSelected(1);
                dismiss();
            }
        } else if (v.getId() == R.id.txt_dgs_cancel) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTranslucentNoTitle);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The animation style is set only after super has built the dialog, because the window
        // comes from that dialog.
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation_Window;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_gender_selector, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txt_dgs_cancel = view.findViewById(R.id.txt_dgs_cancel);
        txt_dgs_male = view.findViewById(R.id.txt_dgs_male);
        txt_dgs_female = view.findViewById(R.id.txt_dgs_female);
        txt_dgs_male.setOnClickListener(this);
        txt_dgs_female.setOnClickListener(this);
        txt_dgs_cancel.setOnClickListener(this);

    }
}
