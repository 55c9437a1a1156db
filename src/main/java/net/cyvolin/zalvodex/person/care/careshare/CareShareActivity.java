/*
 * Shows a care-share screen for the vehicle id passed in by launch. When the view is set up it
 * starts two requests through the view model, one for SMS note text and one for a WeChat share
 * payload. Observers registered in initContent copy each result into a field as it arrives.
 * Tapping the button opens a popup, and clickListener then shares using whichever cached field
 * matches the tapped row.
 */
package net.cyvolin.zalvodex.person.care.careshare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.lifecycle.Observer;

import net.cyvolin.api.share.response.WeiChatShareResponse;
import net.cyvolin.base.mvvm.BaseMvvmActivity;
import net.cyvolin.share.ShareUtils;
import net.cyvolin.zalvodex.person.R;
import net.cyvolin.zalvodex.person.care.view.SharePopupWindow;
import net.cyvolin.zalvodex.person.databinding.PersonActivityCareShareBinding;

public class CareShareActivity extends BaseMvvmActivity<PersonActivityCareShareBinding, CareShareViewModel> {

    public String vehicleId;

    @Override
    public void processIntent(Intent intent) {

    }

    @Override
    public void initDataFromBundle(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        // Reads the same key that launch writes; vehicleId stays null if the extra is missing, and
        // initView passes it to the WeChat request.
        vehicleId=getIntent().getStringExtra("key_vehicleid");
    }

    public String noteText;
    public WeiChatShareResponse shareInfo;

    @Override
    public void initContent() {

        // Both observers are tied to this activity's lifecycle, so a result that arrives while the
        // screen is gone is not delivered. noteText stays null until an SMS request succeeds with
        // code 0.
        viewModel.getNoteData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String note) {
                noteText=note;
            }
        });
        viewModel.getShareInfoData().observe(this, new Observer<WeiChatShareResponse>() {
            @Override
            public void onChanged(WeiChatShareResponse weiChatShareResponseBaseResponse) {
                shareInfo=weiChatShareResponseBaseResponse;
            }
        });
    }

    @Override
    public void initView() {
        // Both requests start each time initView runs, before any tap. A tap that comes before the
        // results arrive sees null fields.
        viewModel.sendSmsShare(5,"");
        viewModel.sendWeChatShare(13,"",vehicleId,"");
        binding.btnCareshare.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {

                        // Each tap builds a new popup and overwrites sharePopup, which
                        // clickListener later dismisses; every popup shares the same
                        // clickListener.
                        sharePopup=new SharePopupWindow(CareShareActivity.this,clickListener);
                        sharePopup.showAtLocation((View) CareShareActivity.this.findViewById(R.id.btn_careshare), Gravity.BOTTOM, 0, 0);
                    }
                }
        );
    }
    public SharePopupWindow sharePopup;

    /**
     * Handles clicks from rows inside the popup, and dismisses the popup after any click,
     * including one on an unknown row.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_share_note) {
                ShareUtils.shareBySms(CareShareActivity.this,noteText);
            } else if (v.getId() == R.id.ll_share_wx) {
                // share info arrives asynchronously and stays unset if the request failed
                if (shareInfo != null) {
                    ShareUtils.shareWebpageDefault(CareShareActivity.this,shareInfo.getTitle(),shareInfo.getDescription(),shareInfo.getUrl(),0);
                }
            } else {
                v.getId();
            }
            sharePopup.dismiss();

        }

    };

    /**
     * Static entry point. The extra key must match the one initData reads, or vehicleId arrives as
     * null.
     */
    public static void launch(Context context,String vehicleId){
        Intent intent=new Intent(context,CareShareActivity.class);
        intent.putExtra("key_vehicleid",vehicleId);
        context.startActivity(intent);
    }
}
