/*
 * Provides the driving-licence step: two image views for the main and second page and a submit
 * button. Tapping an image asks the host, through VehicleAuthView, to open the picker for that
 * page, and submit calls the host's resetForm to upload both pages. The host then pushes each
 * picked path back through showDriverLicenseFront or showDriverLicenseBack, which load it into the
 * matching view.
 */
package com.zalvodex.mobile.carpool.driver;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.zalvodex.mobile.BaseFragment;
import com.zalvodex.mobile.R;

import app.carpool.presenter.VehicleAuthView;
import app.event.LicenseImageType;
import app.support.GlideHelper;

public class AuthDrivingLienceFragment extends BaseFragment implements View.OnClickListener {

    private ImageView mImgDriverCardFront;
    private ImageView mImgDriverCardBack;
    private Button mBtnSubmit;
    private VehicleAuthView mView;

    public static AuthDrivingLienceFragment newInstance(){
        return new AuthDrivingLienceFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mView is set only when the host implements VehicleAuthView, and onClick relies on it.
        if(context instanceof VehicleAuthView){
            this.mView = (VehicleAuthView)context;
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // The image views and the submit button share this one listener and are told apart by view
        // id.
        if (vid == R.id.ib_drivecard_front){
            mView.showCarpoolEvent(LicenseImageType.DRIVING_LICENSE_INDEX);
        } else if (vid == R.id.ib_drivecard_back){
            mView.showCarpoolEvent(LicenseImageType.DRIVING_LICENSE_SECOND);
        } else if (vid == R.id.btn_submit){
            mView.resetForm();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.carpool_auth_driving_license, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mImgDriverCardFront = view.findViewById(R.id.ib_drivecard_front);
        mImgDriverCardBack = view.findViewById(R.id.ib_drivecard_back);
        mBtnSubmit = view.findViewById(R.id.btn_submit);
        // Listeners are bound here because the views exist only after onCreateView has inflated
        // the layout.
        mImgDriverCardFront.setOnClickListener(this);
        mImgDriverCardBack.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
    }

    /**
     * Called by the host after a pick; valid only once onViewCreated has bound the image views.
     */
    public void showDriverLicenseFront(String path) {
        GlideHelper.with(this).load(path)
                .into(mImgDriverCardFront);
    }
    public void showDriverLicenseBack(String path) {
        GlideHelper.with(this).load(path)
                .into(mImgDriverCardBack);
    }
}
