/*
 * Bottom dialog for choosing a gender. Male reports 0 and female reports 1 through callback and
 * then closes. Cancel always closes. With no callback set, the male and female rows do nothing and
 * the dialog stays open.
 */
package com.zalvodex.mobile.me;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalvodex.mobile.R;

public class GenderSelectorFragment extends DialogFragment implements View.OnClickListener {

    public GenderSelectCallback callback;

    private TextView cancelView;
    private TextView maleView;
    private TextView femaleView;

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.cancelView:
                dismiss();
                break;
            case R.id.maleView:
                if(callback != null) {
                    callback.onGenderSelected(0);
                    dismiss();
                }
                break;
            case R.id.femaleView:
                if(callback != null) {
                    callback.onGenderSelected(1);
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FragmentSlideUpDialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // 设置动画效果
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Sets the window's enter and exit animation style on the dialog before it is returned.
        params.windowAnimations = R.style.DialogAnimFromBottom;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root parameters are not applied against a
        // container.
        return inflater.inflate(R.layout.layout_gender_picker, null, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cancelView = (TextView) view.findViewById(R.id.cancelView);
        maleView = (TextView) view.findViewById(R.id.maleView);
        femaleView = (TextView) view.findViewById(R.id.femaleView);
        // Every row uses this fragment's onClick, which tells them apart by view id.
        maleView.setOnClickListener(this);
        femaleView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

}
