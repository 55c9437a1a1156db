/*
 * A DialogFragment showing one centred message in the blog_dialog_upload_succ layout, built
 * through Builder. create() puts the message both in a field and in the arguments Bundle.
 * onCreateView uses the field and falls back to the Bundle, which is what remains after the system
 * recreates the fragment.
 */
package com.zalvodex.mobile.blog.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalvodex.mobile.R;

/** The dialog that tells a post or upload went through, with its message. */
public class SuccUploadDialog extends DialogFragment {
    private static final String ARG_CONTENT = "content";

    private String content;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // After recreation the field is null, since the framework uses the no-arg constructor, so
        // the text comes back from the arguments; a null message leaves the text view empty.
        if (content == null && getArguments() != null) {
            content = getArguments().getString(ARG_CONTENT);
        }
        View rootView = inflater.inflate(R.layout.blog_dialog_upload_succ, container, false);
        TextView txtContent = rootView.findViewById(R.id.txt_content);
        txtContent.setText(content);
        txtContent.setGravity(Gravity.CENTER);
        return rootView;
    }

    public static class Builder {
        private String content;

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public SuccUploadDialog create() {
            SuccUploadDialog dialog = new SuccUploadDialog();
            // Set directly so the first show needs no Bundle lookup; the Bundle copy below is what
            // survives recreation.
            dialog.content = content;
            Bundle args = new Bundle();
            args.putString(ARG_CONTENT, content);
            dialog.setArguments(args);
            return dialog;
        }
    }
}
