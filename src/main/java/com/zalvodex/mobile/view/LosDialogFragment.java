/*
 * Builds a confirm dialog from an arguments bundle: the factory methods write title, message,
 * alignment flag and both button texts into it, and onCreateDialog reads them back to fill the
 * inflated layout. The listener is a plain field set through several same-acting setters or
 * through the builder, and each button click dismisses the dialog before calling it.
 * setMessageContent changes both the bundle and, once the dialog exists, the text on screen.
 */
package com.zalvodex.mobile.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zalvodex.mobile.R;

/**
 * Two-button confirm dialog. The left button is the negative one, the right button the positive
 * one; either click closes the dialog and then tells the listener. A null button text shows the
 * default text, an empty one hides that button. An empty title hides the title line.
 */
public class LosDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_LEFT = "left";
    private static final String ARG_RIGHT = "right";
    private static final String ARG_MESSAGE_ALIGN_LEFT = "message_align_left";

    /**
     * Held only in this field, not in the arguments; when null the buttons just close the dialog.
     */
    private DialogListener listener;
    /**
     * Kept so setMessageContent can update a dialog already built; null until onCreateDialog runs.
     */
    private TextView txtMessage;

    public static LosDialogFragment newInstance(String message) {
        // The empty title hides the title line and the null button texts give both default texts.
        return newInstance("", message, false, null, null);
    }

    public static LosDialogFragment newInstance(String title, String message) {
        return newInstance(title, message, false, null, null);
    }

    public static LosDialogFragment newInstance(String title, String message, String leftText, String rightText) {
        return newInstance(title, message, false, leftText, rightText);
    }

    /**
     * messageAlignLeft lays a long message out from the left instead of centred.
     */
    public static LosDialogFragment newInstance(String title, String message, boolean messageAlignLeft, String leftText, String rightText) {
        LosDialogFragment fragment = new LosDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putBoolean(ARG_MESSAGE_ALIGN_LEFT, messageAlignLeft);
        args.putString(ARG_LEFT, leftText);
        args.putString(ARG_RIGHT, rightText);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    /**
     * This and the other alternative setters only store the listener through setListener.
     */
    public void setOnConfirmListener(DialogListener listener) {
        setListener(listener);
    }

    public void setCallback(DialogListener listener) {
        setListener(listener);
    }

    public void setOnButtonClickListener(DialogListener listener) {
        setListener(listener);
    }

    public void setOnClickListener(DialogListener listener) {
        setListener(listener);
    }

    public void setMessageContent(String message) {
        // Writing to the arguments as well means a dialog built later from them shows the new
        // message.
        requireArguments().putString(ARG_MESSAGE, message);
        if (txtMessage != null) {
            txtMessage.setText(message);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        Dialog dialog = new Dialog(requireActivity(), R.style.DialogStyle);
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_los, null, false);
        TextView txtTitle = view.findViewById(R.id.txt_los_dialog_title);
        txtMessage = view.findViewById(R.id.txt_los_dialog_message);
        TextView btnLeft = view.findViewById(R.id.btn_los_dialog_left);
        TextView btnRight = view.findViewById(R.id.btn_los_dialog_right);

        String title = args.getString(ARG_TITLE);
        // Both null and empty titles hide the line.
        txtTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        txtTitle.setText(title);
        txtMessage.setText(args.getString(ARG_MESSAGE));
        // Without the flag the layout's own gravity stays.
        if (args.getBoolean(ARG_MESSAGE_ALIGN_LEFT)) {
            txtMessage.setGravity(Gravity.START);
        }
        bindButton(btnLeft, args.getString(ARG_LEFT), R.string.los_dialog_cancel, false);
        bindButton(btnRight, args.getString(ARG_RIGHT), R.string.los_dialog_confirm, true);
        dialog.setContentView(view);
        return dialog;
    }

    private void bindButton(TextView button, String text, int defaultText, final boolean positive) {
        // Null gets the default string resource, empty hides the button and returns before any
        // click handler is set, and any other text is shown as given.
        if (text == null) {
            button.setText(defaultText);
        } else if (text.isEmpty()) {
            button.setVisibility(View.GONE);
            return;
        } else {
            button.setText(text);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog closes even when no listener is set.
                dismiss();
                if (listener == null) {
                    return;
                }
                if (positive) {
                    listener.doPositiveClick();
                } else {
                    listener.doNegativeClick();
                }
            }
        });
    }

    public interface DialogListener {
        void doNegativeClick();

        void doPositiveClick();
    }

    /**
     * Adds nothing to DialogListener, so it is accepted wherever a DialogListener is.
     */
    public interface OnDialogClickListener extends DialogListener {
    }

    public static class LosDialogFragmentBuilder {
        /**
         * Starts empty, so a dialog built without setTitle has no title line, while the null
         * button texts fall back to the defaults.
         */
        private String title = "";
        private String message;
        private String leftText;
        private String rightText;
        /**
         * When true, build passes an empty right text, which hides the positive button whatever
         * text was set for it.
         */
        private boolean hideConfirmButton;
        private DialogListener listener;

        public LosDialogFragmentBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public LosDialogFragmentBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * setContent, setNegativeText, setPositiveText and the extra listener setters only forward
         * to the main setters.
         */
        public LosDialogFragmentBuilder setContent(String content) {
            return setMessage(content);
        }

        public LosDialogFragmentBuilder setLeftButtonText(String text) {
            this.leftText = text;
            return this;
        }

        public LosDialogFragmentBuilder setNegativeText(String text) {
            return setLeftButtonText(text);
        }

        public LosDialogFragmentBuilder setRightButtonText(String text) {
            this.rightText = text;
            return this;
        }

        public LosDialogFragmentBuilder setPositiveText(String text) {
            return setRightButtonText(text);
        }

        public LosDialogFragmentBuilder setHideConfirmButton(boolean hide) {
            this.hideConfirmButton = hide;
            return this;
        }

        public LosDialogFragmentBuilder setListener(DialogListener listener) {
            this.listener = listener;
            return this;
        }

        public LosDialogFragmentBuilder setDialogListener(DialogListener listener) {
            return setListener(listener);
        }

        public LosDialogFragmentBuilder setOnConfirmListener(DialogListener listener) {
            return setListener(listener);
        }

        public LosDialogFragment build() {
            // Goes through newInstance with the left-align flag off, then hands the listener to
            // the new fragment.
            LosDialogFragment fragment = newInstance(title, message, leftText, hideConfirmButton ? "" : rightText);
            fragment.setListener(listener);
            return fragment;
        }
    }

    /**
     * The same builder under a shorter name; it declares no members of its own.
     */
    public static class Builder extends LosDialogFragmentBuilder {
    }
}
