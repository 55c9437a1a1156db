/*
 * Hosts one text editor whose hint, initial text and scan-button visibility come from the
 * arguments bundle built by newInstance, and passes confirmed text back to the host activity. The
 * host must implement OnTextConfirmListener: onAttach captures it and onDetach clears it, so
 * onButtonPressed reaches the activity only while the fragment is attached. onCreateView inflates
 * the layout, and onViewCreated then looks up the views and fills them from the arguments.
 */
package com.zalvodex.mobile;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalvodex.mobile.widget.ClearableEditText;

/**
 * 编辑模式全局fragment
 * Use the {@link EditTextContentFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class EditTextContentFragment extends Fragment {
    private static final String ARG_PARAM_TITLE = "title";
    private static final String ARG_PARAM_CONTENT = "content";
    private static final String ARG_PARAM_HINT = "hint";
    private static final String ARG_PARAM_BTN_TEXT = "actionBtnText";
    private static final String ARG_PARAM_SCAN = "isScan";
    private String mParam_title;
    private String mParam_content;
    private String mParam_hint;
    private String mParam_btnText;
    private String mParam_scan;
    private ClearableEditText edit_editor;
    private ImageButton btn_scan;

    private OnTextConfirmListener mListener;

    public EditTextContentFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment EditTextContentFragment.
     */
    public static EditTextContentFragment newInstance(String title, String content, String hint, String actionBtnText, boolean isScan) {
        // Values go into the arguments bundle rather than into fields, so the framework can
        // restore them when it re-creates the fragment; the scan flag is the only one stored as a
        // boolean.
        EditTextContentFragment fragment = new EditTextContentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_TITLE, title);
        args.putString(ARG_PARAM_CONTENT, content);
        args.putString(ARG_PARAM_HINT, hint);
        args.putString(ARG_PARAM_BTN_TEXT, actionBtnText);
        args.putBoolean(ARG_PARAM_SCAN, isScan);
        fragment.setArguments(args); // 将arg传给fragment
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the callback fails at attach time with a
        // RuntimeException, so this fragment can only live in activities that accept confirmed
        // text.
        if (activity instanceof OnTextConfirmListener) {
            mListener = (OnTextConfirmListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Drops the text silently when no listener is set, which is the case before onAttach and after
     * onDetach.
     */
    public void onButtonPressed(String content) {
        if (mListener != null) {
            mListener.onTextConfirmed(content);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_text_content,
                container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops callbacks into an activity the fragment no longer belongs
        // to.
        mListener = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edit_editor = view.findViewById(R.id.edit_editor);
        btn_scan = view.findViewById(R.id.btn_scan);
        // With no arguments, as when the public constructor is used directly, the editor keeps the
        // layout's own hint, text and scan-button visibility.
        if (getArguments() == null) {
            return;
        }
        edit_editor.setHint(getArguments().getString(ARG_PARAM_HINT));
        edit_editor.setText(getArguments().getString(ARG_PARAM_CONTENT));
        // getBoolean yields false when the key is absent, so the scan button is hidden unless
        // isScan was passed as true.
        btn_scan.setVisibility(getArguments().getBoolean(ARG_PARAM_SCAN) ? View.VISIBLE : View.GONE);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnTextConfirmListener {
        public void onTextConfirmed(String content);
    }

}
