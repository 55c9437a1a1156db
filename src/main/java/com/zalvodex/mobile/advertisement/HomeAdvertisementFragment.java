/*
 * Shows one advertisement image in a dialog. newInstance stores the advert as a Parcelable
 * argument, and onCreateDialog inflates the layout and passes that advert to showAdvertisement.
 * showAdvertisement loads the image with rounded corners and wires the two clicks. Tapping the
 * image records an analytics event, opens the advert link in WebAdvertisementActivity and closes
 * the dialog; the close button only closes it.
 */
package com.zalvodex.mobile.advertisement;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.umeng.analytics.MobclickAgent;
import com.zalvodex.mobile.R;

import app.support.GlideHelper;

import com.bumptech.glide.request.RequestOptions;

import com.zalvodex.mobile.advertisement.entity.AdvertInfo;
import net.cyvolin.base.utils.ScreenUtils2;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class HomeAdvertisementFragment extends DialogFragment {

    private static final String TAG = "HomeAdvertisementFragment";

    private static final String ARG_PARAM_ADVINFO = "advInfo";

    private ImageView imv_dha_advertisement; // 广告banner
    private ImageView imv_dha_close; // 关闭广告

    public static HomeAdvertisementFragment newInstance(AdvertInfo advInfo) {
        HomeAdvertisementFragment fragment = new HomeAdvertisementFragment();
        Bundle args = new Bundle();
        // Storing the advert in the fragment arguments lets it be read again when the fragment is
        // recreated.
        args.putParcelable(ARG_PARAM_ADVINFO, advInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTranslucentNoTitle);

        // 设置View
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_home_advertisement, null);
        dialog.setContentView(view);

        imv_dha_advertisement = view.findViewById(R.id.imv_dha_advertisement);
        imv_dha_close = view.findViewById(R.id.imv_dha_close);

        Bundle bundle = getArguments();
        // Without arguments the dialog is returned with its views as the layout defines them.
        if (bundle != null) {
            AdvertInfo advertInfo = bundle.getParcelable(ARG_PARAM_ADVINFO);
            showAdvertisement(advertInfo);
        }

        return dialog;
    }

    private void showAdvertisement(final AdvertInfo advertInfo) {
        // An advert that is missing or has no image URL dismisses the dialog at once instead of
        // showing it empty.
        if (advertInfo == null || TextUtils.isEmpty(advertInfo.fileurl)) {
            dismiss();
            return;
        }

        imv_dha_advertisement.setVisibility(View.VISIBLE);
        imv_dha_close.setVisibility(View.VISIBLE);

        // The corner radius is ScreenUtils2.dp2px(2.0F), applied as a bitmap transform when the
        // image loads.
        final int radius = ScreenUtils2.dp2px(2.0F);
        GlideHelper.with(this).
                load(advertInfo.fileurl).
                apply(RequestOptions.bitmapTransform(new RoundedCorners(radius))).into(imv_dha_advertisement);
        imv_dha_advertisement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "5advert2");
                // startAdvActivity opens nothing when the link is empty, but the dialog is
                // dismissed either way.
                WebAdvertisementActivity.startAdvActivity(getActivity(), advertInfo.name, advertInfo.link);
                dismiss();

            }
        });

        imv_dha_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
