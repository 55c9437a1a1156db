/*
 * Shows an advertisement image in a popup with a close control. The image loads only when advert
 * and its fileurl are present. Tapping the image opens the web advertisement route with the
 * advert's link and name, then dismisses, but only if a link exists; the close view always
 * dismisses.
 */
package net.cyvolin.zalvodex.main.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;

import com.zalvodex.mobile.advertisement.entity.AdvertInfo;
import net.cyvolin.zalvodex.R;

import app.support.GlideHelper;

import razerdp.basepopup.BasePopupWindow;

public class AdvertPopup extends BasePopupWindow {

    public AdvertInfo advert;

    public AdvertPopup(Context context, AdvertInfo advert) {
        super(context);

        this.advert = advert;
        // The layout is set here so onViewCreated can find main_img_advert and main_img_close
        // inside it.
        setContentView(R.layout.main_home_advert_popup);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);

        ImageView imgView = findViewById(R.id.main_img_advert);
        if (advert != null && !TextUtils.isEmpty(advert.fileurl)) {
            GlideHelper.with(getContext()).load(advert.fileurl).into(imgView);
        }
        // The listener is attached even when no image loaded; onAdvertClick makes its own check on
        // the link.
        imgView.setOnClickListener(this::onAdvertClick);

        findViewById(R.id.main_img_close).setOnClickListener(this::onCloseClick);
    }

    private void onAdvertClick(View v)
    {
        if (advert != null && !TextUtils.isEmpty(advert.link)) {
            ARouter.getInstance().build("/old/WebAdvertisementActivity")
                    .withString("adv_url", advert.link)
                    .withString("adv_name", advert.name)
                    .navigation();

            // Without a link the popup stays open and the tap has no effect.
            dismiss();
        }
    }

    private void onCloseClick(View v)
    {
        dismiss();
    }
}
