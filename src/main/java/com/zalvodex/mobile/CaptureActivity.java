/*
 * Opens the back camera once a preview surface exists and runs a decode thread that receives one
 * preview frame per request. Results come back as messages on a main-thread Handler. A success
 * returns the code's text and finishes, while a failure requests the next frame. hasSurface,
 * carried across pauses, decides whether onResume opens the camera at once or waits for
 * surfaceCreated. onPause tears it down in order: decode thread, sensors, preview, then driver.
 */
package com.zalvodex.mobile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.zalvodex.lib.zxing.ViewfinderView;
import com.zalvodex.mobile.utils.ToastUtils;

import java.io.IOException;
import java.util.EnumSet;

import app.camera.CameraManager;
import app.scan.AmbientLightSensor;
import app.scan.CaptureCallback;
import app.scan.IdleFinishController;
import app.scan.ViewfinderPointCallback;
import barcode.BarcodeDecodeThread;

/**
 * Scans a QR or bar code with the back camera and hands its text back to the caller as the
 * "result" extra. Frames are decoded one at a time on the decode thread; a frame without a code
 * asks for the next one.
 */
public class CaptureActivity extends AppCompatActivity implements CaptureCallback {

    public CameraManager cameraManager;
    public ViewfinderView viewfinderView;
    public Handler handler;
    public BarcodeDecodeThread decodeThread;
    /**
     * True from surfaceCreated until surfaceDestroyed; it survives onPause so the next onResume
     * can open the camera directly.
     */
    public boolean hasSurface;
    public IdleFinishController idleFinish;
    public AmbientLightSensor lightSensor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        viewfinderView = findViewById(R.id.viewfinder_view);
        idleFinish = new IdleFinishController(this);
        lightSensor = new AmbientLightSensor(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh manager each resume, since onPause closed the driver of the previous one.
        cameraManager = new CameraManager();
        // Stays null until initCamera builds it, so getHandler returns null while the camera is
        // not ready.
        handler = null;
        SurfaceHolder holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        if (hasSurface) {
            initCamera(holder);
        } else {
            // Without a surface the camera opens later, from surfaceCreated.
            holder.addCallback(this);
        }
        lightSensor.start(cameraManager);
        idleFinish.register();
    }

    @Override
    public void onPause() {
        if (decodeThread != null) {
            // Tells the decode thread to quit; clearing the field also makes requestFrame do
            // nothing afterwards.
            Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
            decodeThread = null;
        }
        handler = null;
        lightSensor.stop();
        idleFinish.unregister();
        cameraManager.stopPreview();
        cameraManager.closeDriver();
        // The callback was added only when no surface existed; removing it keeps surfaceCreated
        // from opening the camera while paused.
        if (!hasSurface) {
            ((SurfaceView) findViewById(R.id.preview_view)).getHolder().removeCallback(this);
        }
        super.onPause();
    }

    public void initCamera(SurfaceHolder holder) {
        // Guards against a second open when both onResume and surfaceCreated reach here.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(holder);
        } catch (IOException | RuntimeException e) {
            ToastUtils.showToast(getString(R.string.capture_no_camera));
            finish();
            return;
        }
        // Decodes QR, Code 128 and EAN-13 with UTF-8 as the character set; the point callback
        // draws candidate points on the viewfinder.
        decodeThread = new BarcodeDecodeThread(this, EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128,
                BarcodeFormat.EAN_13), null, "UTF-8", new ViewfinderPointCallback(viewfinderView));
        decodeThread.start();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == R.id.decode_succeeded) {
                    Bundle bundle = message.getData();
                    byte[] jpeg = bundle.getByteArray("barcode_bitmap");
                    // The thumbnail is optional; a missing byte array gives a null bitmap.
                    Bitmap barcode = jpeg == null ? null : BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
                    handleDecode((Result) message.obj, barcode, bundle.getFloat("barcode_scaled_factor"));
                } else if (message.what == R.id.decode_failed) {
                    // A failed frame asks for the next one, so the loop handles one frame at a
                    // time until a success.
                    requestFrame();
                }
            }
        };
        cameraManager.startPreview();
        drawViewfinder();
        // The first request starts the decode loop.
        requestFrame();
    }

    public void requestFrame() {
        if (decodeThread != null) {
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    @Override
    public void handleDecode(Result result, Bitmap barcode, float scaleFactor) {
        // The idle timer is scheduled before the screen finishes.
        idleFinish.scheduleFinish();
        Intent data = new Intent();
        // Only the decoded text is returned; the bitmap and scale factor are not used.
        data.putExtra("result", result.getText());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A repeated surfaceCreated is ignored while a surface is known.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
