/*
 * Shows a one-button notice built from single_dialog_layout. The title and content are stored in
 * the arguments bundle by newInstance and read back when the dialog is created. The button only
 * dismisses it, and nothing is reported to the caller.
 */
package com.cyvolin.common.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zalvodex.mobile.R;

/** A notice with a title, a text and one button that closes it. */
public class NoticeDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_CONTENT = "content";

    /**
     * Either text may be null; it is stored as given and set on its TextView unchanged.
     */
    public static NoticeDialogFragment newInstance(String title, String content) {
        NoticeDialogFragment fragment = new NoticeDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CONTENT, content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The requireArguments calls below throw IllegalStateException when the fragment was not
        // made by newInstance.
        Dialog dialog = new Dialog(requireActivity(), R.style.DialogStyle);
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.single_dialog_layout, null, false);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(requireArguments().getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.tv_dialog_content)).setText(requireArguments().getString(ARG_CONTENT));
        // Dismissing is the button's only action, and no listener or activity is told.
        view.findViewById(R.id.btn_i_know).setOnClickListener(v -> dismiss());
        dialog.setContentView(view);
        return dialog;
    }
}
