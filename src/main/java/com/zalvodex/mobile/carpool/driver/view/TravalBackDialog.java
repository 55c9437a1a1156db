/*
 * Dialog fragment that shows an image, a message and one button, sized to 80% of the screen width.
 * The three values go into the fragment arguments and are read back in onCreateDialog. A click on
 * the button goes to the listener that was set, or closes the dialog when no listener is set.
 */
package com.zalvodex.mobile.carpool.driver.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zalvodex.mobile.R;

public class TravalBackDialog extends DialogFragment {
    private int img;
    private String msg;
    private String btnMsg;
    private Button mBtnSubmit;
    private ImageView mImgValue;
    private TextView mTvMsg;
    private View.OnClickListener mOnClickListener;

    /**
     * This constructor is the one the framework uses to recreate the fragment. Values from the
     * three-argument constructor come back from the arguments; the host's listener does not, so
     * the button of a recreated instance closes the dialog.
     */
    public TravalBackDialog() {
    }

    /**
     * Sets no arguments, so the image id stays 0 and both texts stay null.
     */
    public static TravalBackDialog newInstance() {
        TravalBackDialog dialog = new TravalBackDialog();
        return dialog;
    }

    /**
     * Keeps the values in fields and in the arguments bundle; the keys must match the ones read in
     * onCreateDialog.
     */
    @SuppressLint("ValidFragment")
    public TravalBackDialog(int img, String msg, String btnMsg) {
        this.img = img;
        this.msg = msg;
        this.btnMsg = btnMsg;
        Bundle args = new Bundle();
        args.putInt("img", img);
        args.putString("msg", msg);
        args.putString("btnMsg", btnMsg);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        // When arguments exist they overwrite the fields, so the bundle decides what is shown.
        Bundle args = getArguments();
        if (args != null) {
            img = args.getInt("img");
            msg = args.getString("msg");
            btnMsg = args.getString("btnMsg");
        }
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflated with no parent, so the width is set on the window in onStart instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.carpool_travalback_dialog, null, false);

        mImgValue = view.findViewById(R.id.img_value);
        mTvMsg = view.findViewById(R.id.tv_msg);
        mBtnSubmit = view.findViewById(R.id.btn_submit);
        mBtnSubmit.setText(btnMsg);
        mImgValue.setImageResource(img);
        mTvMsg.setText(msg);
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the click goes only to it and the dialog stays open unless
                // the listener closes it.
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Stored only in this instance, not in the arguments.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
