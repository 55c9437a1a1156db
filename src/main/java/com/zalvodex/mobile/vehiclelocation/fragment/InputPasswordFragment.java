/*
 * Shows a modal password-entry dialog and reports the outcome to a PasswordInputListener. The
 * title travels in the fragment arguments, while the listener is kept only in a field.
 * onCreateDialog builds the view and wires the confirm and cancel buttons, and show guards against
 * adding the fragment twice. A non-empty entry goes to onPasswordEntered, and either the cancel
 * button or a back-press cancel goes to doNegativeClick.
 */
package com.zalvodex.mobile.vehiclelocation.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zalvodex.mobile.utils.LogUtils;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ToastUtils;

public class InputPasswordFragment extends DialogFragment {

    /**
     * Null-checked before each use; the empty constructor leaves it null.
     */
    private PasswordInputListener mListener;

    /**
     * Empty constructor used by the framework when the fragment is recreated.
     */
    public InputPasswordFragment() {
        super();
    }

    /**
     * 构造方法
     *
     * @param title    标题
     * @param listener 事件监听器
     */
    public InputPasswordFragment(String title, PasswordInputListener listener) {
        super();
        Bundle bundle = new Bundle();
        // Stored under "title" in the arguments, which onCreateDialog reads back, rather than in a
        // field.
        bundle.putString("title", title);
        setArguments(bundle);
        this.mListener = listener;
    }

    /**
     * A back-press cancel reports the same as the cancel button. The buttons close the dialog with
     * dismiss, which does not call onCancel, so each close is reported once.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mListener != null)
            mListener.doNegativeClick();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        // Touches outside the dialog do not close it, so only the buttons or a back press end it.
        dialog.setCanceledOnTouchOutside(false);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dlgView = inflater.inflate(R.layout.fragment_realtime_share_dialog, null, false);

        //标题
        String title = getArguments().getString("title");
        final TextView tv_dialog_title = dlgView.findViewById(R.id.tv_dialog_title);
        final EditText et_dialog_content = dlgView.findViewById(R.id.tv_dialog_content);
        // A null or empty title hides the title view entirely.
        if (title != null && title.length() > 0) {
            tv_dialog_title.setVisibility(View.VISIBLE);
            tv_dialog_title.setText(title);
        }else{
            tv_dialog_title.setVisibility(View.GONE);
        }
        final Button btn_confirm = dlgView.findViewById(R.id.btn_dialog_confirm);
        final Button btn_cancel = dlgView.findViewById(R.id.btn_dialog_cancel);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    try {
                        String password = et_dialog_content.getText().toString();
                        // An empty entry shows a toast and returns, leaving the dialog open for
                        // another try.
                        if (TextUtils.isEmpty(password)){
                            ToastUtils.showToast("请输入密码");
                            return;
                        }
                        // The keyboard is hidden and the dialog dismissed before the listener
                        // runs, so the callback sees the dialog already closed.
                        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        dialog.dismiss();
                        mListener.onPasswordEntered(password);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    try {
                        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        dialog.dismiss();
                        mListener.doNegativeClick();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        dialog.setContentView(dlgView);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Returns early if this instance is already added, so repeated calls do not add it twice.
        if (isAdded())
            return;
        // show commits a fragment transaction, which throws IllegalStateException once the manager
        // has saved its state; that case is logged instead of propagating.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            LogUtils.d("LosDialogFragment", e.getStackTrace());
            e.printStackTrace();
        }
    }

    public interface PasswordInputListener {
        void onPasswordEntered(String password);
        void doNegativeClick();
    }
}
