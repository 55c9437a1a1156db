/*
 * Provides the ID card step: image views for the front, the back and a hand-held photo, plus a
 * submit button. Tapping an image asks the host, through VehicleAuthView, to open the picker for
 * that image type, and submit calls the host's onAuthReset to upload all three. The host returns
 * each picked path through showIdCardFront, showIdCardBack or showIdCardHand, which load it into
 * the matching view. The class extends the platform Fragment directly, unlike the driving-licence
 * step.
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
import androidx.fragment.app.Fragment;

import com.zalvodex.mobile.R;

import app.carpool.presenter.VehicleAuthView;
import app.event.LicenseImageType;
import app.support.GlideHelper;

public class AuthIdentityCardFragment extends Fragment implements View.OnClickListener {

    private ImageView mBtnIdCardFront;
    private ImageView mBtnIdCardBack;
    private ImageView mBtnIdCardHand;
    private Button mBtnSubmit;

    private VehicleAuthView mView;

    public static AuthIdentityCardFragment newInstance(){
        return new AuthIdentityCardFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mView is set only when the host implements VehicleAuthView, and every click goes through
        // it.
        if(context instanceof VehicleAuthView){
            this.mView = (VehicleAuthView)context;
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // The three images and the submit button share this listener and are told apart by view
        // id.
        if (vid == R.id.ib_idcard_front){
            mView.showCarpoolEvent(LicenseImageType.IDCARD_LICENSE_FRONT);
        } else if (vid == R.id.ib_idcard_back){
            mView.showCarpoolEvent(LicenseImageType.IDCARD_LICENSE_BACK);
        } else if (vid == R.id.ib_idcard_hand){
            mView.showCarpoolEvent(LicenseImageType.IDCARD_LICENSE_HAND);
        } else if (vid == R.id.btn_submit){
            // The upload itself reads the three paths that the host stored; this fragment keeps no
            // paths of its own.
            mView.onAuthReset();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.carpool_auth_indentity_card, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mBtnIdCardFront = view.findViewById(R.id.ib_idcard_front);
        mBtnIdCardBack = view.findViewById(R.id.ib_idcard_back);
        mBtnIdCardHand = view.findViewById(R.id.ib_idcard_hand);
        mBtnSubmit = view.findViewById(R.id.btn_submit);

        // Listeners are bound here because the views exist only after onCreateView has inflated
        // the layout.
        mBtnIdCardBack.setOnClickListener(this);
        mBtnIdCardFront.setOnClickListener(this);
        mBtnIdCardHand.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
    }

    /**
     * Called by the host after a pick; valid only once onViewCreated has bound the image views.
     */
    public void showIdCardFront(String path) {
        GlideHelper.with(this).load(path)
                .into(mBtnIdCardFront);
    }
    public void showIdCardBack(String path) {
        GlideHelper.with(this).load(path)
                .into(mBtnIdCardBack);
    }
    public void showIdCardHand(String path) {
        GlideHelper.with(this).load(path)
                .into(mBtnIdCardHand);
    }
}
