/*
 * Declares the members that a barcode capture screen exposes: the camera manager, a message
 * handler, decode-result handling and viewfinder drawing. It also implements the callback that
 * reports changes to its drawing surface. The fields are interface constants, so they hold fixed
 * default values rather than per-screen state.
 */
package com.google.zxing.client.android;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;

public interface Capture extends SurfaceHolder.Callback {

    CameraManager getCameraManager();

    Handler getHandler();

    void handleDecode(Result rawResult, Bitmap scaledBitmap, float scaleFactor);

    ViewfinderView getViewfinderView();

    void drawViewfinder();

    /**
     * Interface fields are implicitly public static final, so every implementer shares these exact
     * values and cannot reassign them.
     */
    boolean hasSurface = false;
    CameraManager cameraManager = null;
    CaptureActivityHandler handler = null;
    Result savedResultToShow = null;
    ViewfinderView viewfinderView = null;
    Result lastResult = null;
    g source = g.NONE;
    InactivityTimer inactivityTimer = null;
    BeepManager beepManager = null;
    AmbientLightManager ambientLightManager = null;

}
