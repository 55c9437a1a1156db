/*
 * Declares what a barcode capture screen exposes to its helpers: surface callbacks, viewfinder,
 * handler and camera, plus hooks for a decoded result and for redrawing.
 */
package app.scan;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.Result;
import com.zalvodex.lib.zxing.ViewfinderView;

import app.camera.CameraManager;

public interface CaptureCallback extends SurfaceHolder.Callback {
    ViewfinderView getViewfinderView();

    Handler getHandler();

    CameraManager getCameraManager();

    void handleDecode(Result result, Bitmap barcode, float scaleFactor);

    void drawViewfinder();
}
