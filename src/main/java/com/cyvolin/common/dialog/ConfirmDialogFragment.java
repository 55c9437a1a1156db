/*
 * Shows a confirm dialog built from dialog_los with its title hidden. The message and button
 * labels are kept in the arguments bundle by newInstance, and onCreateDialog reads them back. Each
 * button dismisses first and then resolves the receiver through target(), so the outcome reaches
 * either the set listener or the host activity.
 */
package com.cyvolin.common.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zalvodex.mobile.R;

/**
 * Confirm/cancel dialog. Either button closes it and then tells the listener set with
 * setOnConfirmDialogListener, or, when none is set, the host activity if it implements
 * OnConfirmDialogListener.
 */
public class ConfirmDialogFragment extends DialogFragment {

    private static final String ARG_MESSAGE = "message";
    private static final String ARG_CONFIRM = "confirm";
    private static final String ARG_CANCEL = "cancel";

    /**
     * A listener set here takes precedence; when it is null, target() falls back to the host
     * activity.
     */
    private OnConfirmDialogListener listener;

    public static ConfirmDialogFragment newInstance(String message) {
        return newInstance(message, null, null);
    }

    /**
     * A null confirmText or cancelText is stored as null, and onCreateDialog then uses
     * los_dialog_confirm or los_dialog_cancel in its place.
     */
    public static ConfirmDialogFragment newInstance(String message, String confirmText, String cancelText) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_CONFIRM, confirmText);
        args.putString(ARG_CANCEL, cancelText);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnConfirmDialogListener(OnConfirmDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException when the fragment was not made by
        // newInstance.
        Bundle args = requireArguments();
        Dialog dialog = new Dialog(requireActivity(), R.style.DialogStyle);
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_los, null, false);
        view.findViewById(R.id.txt_los_dialog_title).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.txt_los_dialog_message)).setText(args.getString(ARG_MESSAGE));
        TextView cancel = view.findViewById(R.id.btn_los_dialog_left);
        TextView confirm = view.findViewById(R.id.btn_los_dialog_right);
        // For example, newInstance("Delete?") leaves both labels null, so the buttons show the
        // default strings.
        cancel.setText(args.getString(ARG_CANCEL) != null ? args.getString(ARG_CANCEL) : getString(R.string.los_dialog_cancel));
        confirm.setText(args.getString(ARG_CONFIRM) != null ? args.getString(ARG_CONFIRM) : getString(R.string.los_dialog_confirm));
        cancel.setOnClickListener(v -> {
            dismiss();
            // The receiver is resolved at click time, so a listener set after the dialog was
            // created still hears the click. With neither a listener nor an implementing activity,
            // the click only closes the dialog.
            OnConfirmDialogListener target = target();
            if (target != null) {
                target.onCancel();
            }
        });
        confirm.setOnClickListener(v -> {
            dismiss();
            OnConfirmDialogListener target = target();
            if (target != null) {
                target.onConfirm();
            }
        });
        dialog.setContentView(view);
        return dialog;
    }

    private OnConfirmDialogListener target() {
        if (listener != null) {
            return listener;
        }
        // getActivity() is null once the fragment is detached, and instanceof is false for null,
        // so null is returned then.
        return getActivity() instanceof OnConfirmDialogListener ? (OnConfirmDialogListener) getActivity() : null;
    }

    public interface OnConfirmDialogListener {
        void onConfirm();

        void onCancel();
    }
}
