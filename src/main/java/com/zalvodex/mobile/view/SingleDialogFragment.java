/*
 * A plain dialog that shows an optional title and message above a single button wired to a
 * listener from the caller. Title, message and listener are plain fields read once in
 * onCreateDialog, so the setters must run before the dialog is created.
 */
package com.zalvodex.mobile.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zalvodex.mobile.R;

public class SingleDialogFragment extends DialogFragment {

    private String title;
    private String message;
    private View.OnClickListener mListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.single_dialog_layout, null, false);
        TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
        TextView tvContent = view.findViewById(R.id.tv_dialog_content);
        // An empty or null title or message hides its TextView rather than leaving a blank line.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(message)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(message);
            tvContent.setVisibility(View.VISIBLE);
        }

        // Without a listener the button gets no click handler from this class.
        if (mListener != null)
            view.findViewById(R.id.btn_i_know).setOnClickListener(mListener);
        dialog.setContentView(view);
        return dialog;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSingleButtonListener(View.OnClickListener listener) {
        mListener = listener;
    }
}
