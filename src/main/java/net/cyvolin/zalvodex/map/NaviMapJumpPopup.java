/*
 * A popup at the bottom of the screen hands a stored destination to AMap or Baidu Maps. The
 * constructor saves the coordinates, the destination name and the mode. onViewCreated wires the
 * buttons, and each button reads those fields when it is clicked. Mode 0 opens navigation to the
 * destination only. Mode 1 opens a walking route from the start point to the end point. Each
 * button handler, whether AMap, Baidu or close, ends by dismissing the popup.
 */
package net.cyvolin.zalvodex.map;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.NaviPara;
import com.amap.api.maps.model.RoutePara;

import razerdp.basepopup.BasePopupWindow;

import net.cyvolin.base.utils.ToastUtils;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

/**
 * 地图导航跳转
 */

public class NaviMapJumpPopup extends BasePopupWindow {
    /**
     * These public fields are read when a button is clicked, so changing them after construction
     * affects the next launch.
     */
    public double startLat;
    public double startLng;
    public double endLat;
    public double endLng;
    public String endName;
    /**
     * 0 opens navigation to the end point, 1 opens a walking route from start to end.
     */
    public int mode;

    public NaviMapJumpPopup(Context context, double startLat, double startLng, double endLat, double endLng, String endName, int mode) {
        super(context);
        setContentView(R.layout.map_popup_navi_jump);
        this.startLat = startLat;
        this.startLng = startLng;
        this.endLat = endLat;
        this.endLng = endLng;
        this.mode = mode;
        this.endName = endName;
        // Bottom gravity matches the slide-from-bottom and slide-to-bottom animations below.
        setPopupGravity(Gravity.BOTTOM);
    }


    @Override
    public Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toShow();
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        findViewById(R.id.map_poput_navi_btn_close).setOnClickListener(this::onCloseClick);
        findViewById(R.id.map_poput_navi_txt_amap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LatLng startLatLng = new LatLng(startLat, startLng);
                LatLng endLlatLng = new LatLng(endLat, endLng);
                try {
                    // A mode other than 0 or 1 launches nothing here, but the popup is still
                    // dismissed in finally.
                    switch (mode) {
                        case 0:
                            NaviPara naviPara = new NaviPara();
                            naviPara.setTargetPoint(endLlatLng);
                            AMapUtils.openAMapNavi(naviPara, getContext());
                            break;
                        case 1:
                            RoutePara routePara = new RoutePara();
                            routePara.setEndPoint(endLlatLng);
                            routePara.setStartPoint(startLatLng);
                            // The start label is the fixed text "我的位置" (my location), while the
                            // end label comes from endName.
                            routePara.setStartName("我的位置");
                            routePara.setEndName(endName);
                            AMapUtils.openAMapWalkingRoute(routePara, getContext());
                            break;
                    }
                } catch (AMapException e) {
                    // The toast shows the SDK's error text, for example when AMap cannot be
                    // opened.
                    ToastUtils.showToast(e.getErrorMessage());
                    e.printStackTrace();
                } finally {
                    // dismiss() runs in finally, so it follows a successful launch and an AMapException
                    // alike.
                    dismiss();
                }
            }
        });
        findViewById(R.id.map_poput_navi_txt_baidu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Baidu package is checked first, so the URI is only built and started when
                // the app is present.
                if (isPackageInstalled("com.baidu.BaiduMap")) {
                    Intent intent = new Intent();
                    switch (mode) {
                        case 0:
                            // Latitude comes first and the coordinates are declared as gcj02. For
                            // example, endLat 31.2 and endLng 121.5 give location=31.2,121.5.
                            intent.setData(Uri.parse("baidumap://map/navi?location=" + endLat + "," + endLng + "&coord_type=gcj02" + "&src=andr.example.app"));
                            break;
                        case 1:
                            // Walking navigation also passes the start point as origin, in the
                            // same latitude,longitude order.
                            intent.setData(Uri.parse("baidumap://map/walknavi?origin=" + startLat + "," + startLng +
                                    "&destination=" + endLat + "," + endLng + "&coord_type=gcj02" + "&src=andr.example.app"));
                            break;
                    }
                    getContext().startActivity(intent);
                }else {
                    ToastUtils.showToast("移动设备上未安装百度地图无法导航");
                }
                // dismiss() runs on both branches, including when Baidu Maps is missing.
                dismiss();
            }
        });
    }

    /**
     * Returns false for a null or empty name. getPackageInfo throws when the package is not found,
     * and that exception, like any other, is caught and treated as not installed.
     */
    public final boolean isPackageInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        PackageInfo packageInfo;
        try {
            packageInfo = getContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_GIDS);
        } catch (Exception e) {
            packageInfo = null;
        }

        return packageInfo != null;
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Public counterpart of the close button, so callers can dismiss the popup from code.
     */
    public void close() {
        dismiss();
    }

}
