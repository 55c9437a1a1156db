/*
 * Inflates the picture layout as the dialog's view and wires its close button to the listener.
 */
package com.zalvodex.mobile.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.zalvodex.mobile.R;

/**
 * Shows the picture that explains vehicle authorisation; its button reports to the listener.
 */
public class VehiclePicDialog extends DialogFragment {

    public interface PicDialogListener {
        void onClick();
    }

    /**
     * Public and also set through setClicklistener; both reach the same field.
     */
    public PicDialogListener listener;

    public void setClicklistener(PicDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_vehicle_pic, container, false);
        view.findViewById(R.id.btn_vehicle_pic_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener a tap does nothing, and the dialog is not dismissed here, so
                // closing is left to the listener.
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        return view;
    }
}
