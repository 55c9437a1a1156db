/*
 * Shows a push message in a dialog with two buttons and reports the tap to a listener. newInstance
 * stores the text in the fragment's arguments, and onCreateDialog reads it back, inflates the
 * layout and wires both buttons. Each button closes the dialog before the listener set through
 * setOnPushMsgDialogListener hears about it. With no listener set, a tap only closes the dialog.
 */
package net.cyvolin.base;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.cyvolin.base.R;
import com.cyvolin.base.databinding.BasePushDialogConfirmBinding;

/**
 * Shows a push message with "cancel" and "see"; either closes the dialog and then tells the
 * listener.
 */
public class PushDialogFragment extends DialogFragment {

    /**
     * Bundle key shared by newInstance, which writes the message, and onCreateDialog, which reads
     * it.
     */
    private static final String ARG_MESSAGE = "message";

    /**
     * A plain field, not part of the arguments, so a fragment the framework recreates has none
     * until the owner sets it again.
     */
    private PushDialogListener listener;

    /**
     * Putting the text in the arguments lets the framework restore it when it recreates the
     * fragment, which a constructor parameter or field would not survive.
     */
    public static PushDialogFragment newInstance(String message) {
        PushDialogFragment fragment = new PushDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnPushMsgDialogListener(PushDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built here with the DialogStyle theme, so the window look comes from that
        // style and not from the activity theme.
        Dialog dialog = new Dialog(requireActivity(), R.style.DialogStyle);
        BasePushDialogConfirmBinding binding = BasePushDialogConfirmBinding.inflate(getLayoutInflater());
        // requireArguments throws when the fragment was created without arguments, so create it
        // through newInstance; a missing key only leaves the text empty.
        binding.messageText.setText(requireArguments().getString(ARG_MESSAGE));
        // Both handlers follow the same order: dismiss first, then notify the listener, so the
        // listener runs with the dialog already closing.
        binding.cancelText.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        binding.seeText.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        dialog.setContentView(binding.getRoot());
        return dialog;
    }

    /**
     * Callbacks for the two buttons: onConfirm for "see" and onCancel for "cancel".
     */
    public interface PushDialogListener {
        void onConfirm();

        void onCancel();
    }
}
