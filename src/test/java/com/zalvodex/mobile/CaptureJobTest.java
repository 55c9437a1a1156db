/*
 * Opens the box editor as the Home tab does, taps its scan button and builds the CaptureActivity
 * from the intent the editor started for a result. The scanner's preview surface is brought up by
 * hand and its camera's preview size is fixed. Synthetic frames, with or without a QR code, are
 * then fed through the camera's preview callback. Decoding finishes off the main thread, so the
 * tests poll until the scanner finishes, then read its result or hand it back to the editor.
 */
package com.zalvodex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalvodex.mobile.me.EditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import testsupport.TestApp;

/** The smart box's serial scanned from its QR code into the editor that asked for it. */
@RunWith(RobolectricTestRunner.class)
public class CaptureJobTest {
    /**
     * Frame size, also set as the camera preview size so the decoder reads each byte array with
     * these dimensions.
     */
    private static final int WIDTH = 480, HEIGHT = 400;

    @Before
    public void reset() throws Exception {
        TestApp.reset();
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /**
     * Decoding answers from another thread and posts to the main looper, so this idles the looper
     * between 10 ms sleeps, for at most 500 rounds or about 5 s. On timeout it returns without
     * failing and leaves the caller's assertion to report it.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** What the back camera sees: a grey-level frame, with the code drawn in its middle when given. */
    private static byte[] frame(String text) throws Exception {
        // 480 × 400 × 3 / 2 = 288000 bytes, the YUV 4:2:0 size: the first 192000 are the luminance
        // plane, set white, and the chroma rest stays zero.
        byte[] y = new byte[WIDTH * HEIGHT * 3 / 2];
        Arrays.fill(y, 0, WIDTH * HEIGHT, (byte) 255);
        if (text != null) {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            for (int j = 0; j < 200; j++) {
                for (int i = 0; i < 200; i++) {
                    if (m.get(i, j)) {
                        // The 200 × 200 code sits centred: rows start at (400 − 200) / 2 = 100 and
                        // columns at (480 − 200) / 2 = 140, so module (0, 0) lands at 100 × 480 +
                        // 140 = 48140.
                        y[((HEIGHT - 200) / 2 + j) * WIDTH + (WIDTH - 200) / 2 + i] = 0;
                    }
                }
            }
        }
        return y;
    }

    /** The scanner as the box editor opens it, its preview surface up and the camera looking. */
    private static CaptureActivity scanner(EditActivity edit) {
        edit.findViewById(R.id.btn_scan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        SurfaceView preview = capture.findViewById(R.id.preview_view);
        SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Calling each registered callback's surfaceCreated stands in for the surface appearing;
        // the camera is read from cameraManager only after this.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = capture.cameraManager.camera;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(WIDTH, HEIGHT);
        camera.setParameters(parameters);
        return capture;
    }

    private static EditActivity boxEditor() {
        // as the Home tab's smart-box button opens it (/old/EditActivity)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("vehicleID", "v1").putExtra("title", "智驾盒子")
                .putExtra("editTextHint", "请输入智驾盒子序列号").putExtra("requestCode", 9);
        return Robolectric.buildActivity(EditActivity.class, intent).setup().get();
    }

    @Test
    public void scannedSerialIsHandedBackToTheEditor() throws Exception {
        EditActivity edit = boxEditor();
        CaptureActivity capture = scanner(edit);

        shadowOf(capture.cameraManager.camera).invokePreviewCallback(frame("BOX-20261217"));
        waitFor(capture::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());

        // Robolectric does not deliver results, so the scanner's code and data go to the editor by
        // hand, under request code 9 as given in boxEditor.
        edit.onActivityResult(9, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals("BOX-20261217", edit.editText.getText().toString());
    }

    @Test
    public void aFrameWithoutACodeIsFollowedByTheNext() throws Exception {
        CaptureActivity capture = scanner(boxEditor());

        shadowOf(capture.cameraManager.camera).invokePreviewCallback(frame(null));
        // a one-shot callback is used up by its frame
        capture.cameraManager.camera.setOneShotPreviewCallback(null);
        // A fixed 300 ms of idling is used rather than waitFor, since the check here is that the
        // scanner does not finish on a blank frame.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(capture.isFinishing());

        // the scanner asked the camera again: the next frame, with the code, is read
        shadowOf(capture.cameraManager.camera).invokePreviewCallback(frame("MIRROR-42"));
        waitFor(capture::isFinishing);
        assertTrue(capture.isFinishing());
        assertEquals("MIRROR-42", shadowOf(capture).getResultIntent().getStringExtra("result"));
    }
}
