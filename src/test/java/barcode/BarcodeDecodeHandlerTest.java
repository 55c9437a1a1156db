/*
 * Feeds BarcodeDecodeHandler.decodeFrame grey-level frames and reads the message it posts back to
 * the host's handler. The host CaptureCallback supplies a main-looper Handler that copies each
 * message into answers, and idling the main looper delivers it. A frame holding a drawn QR code
 * must give decode_succeeded with the code's text as the result; a blank frame gives
 * decode_failed.
 */
package barcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalvodex.lib.zxing.ViewfinderView;
import com.zalvodex.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import app.camera.CameraManager;
import app.scan.CaptureCallback;

@RunWith(RobolectricTestRunner.class)
public class BarcodeDecodeHandlerTest {
    private final List<Message> answers = new ArrayList<>();

    /**
     * Only getHandler and getCameraManager return objects; the viewfinder is null and the other
     * callbacks do nothing.
     */
    private final CaptureCallback host = new CaptureCallback() {
        final CameraManager camera = new CameraManager();
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain takes a copy, because the looper recycles the original once
                // handleMessage returns.
                answers.add(Message.obtain(msg));
            }
        };

        @Override public ViewfinderView getViewfinderView() { return null; }
        @Override public Handler getHandler() { return handler; }
        @Override public CameraManager getCameraManager() { return camera; }
        @Override public void handleDecode(Result result, Bitmap barcode, float scaleFactor) { }
        @Override public void drawViewfinder() { }
        @Override public void surfaceCreated(SurfaceHolder holder) { }
        @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { }
        @Override public void surfaceDestroyed(SurfaceHolder holder) { }
    };

    private BarcodeDecodeHandler decoder() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Restricts decoding to QR codes only.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        return new BarcodeDecodeHandler(host, hints);
    }

    /** A grey-level preview frame with the code drawn in its middle (white where the matrix is off). */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // The code is a 200 by 200 matrix, so frames must be at least 200 pixels each way or the
        // index below runs past the array.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        byte[] y = new byte[width * height];
        java.util.Arrays.fill(y, (byte) 255);
        // Centering offsets: a 480 by 400 frame gives left 140 and top 100.
        int left = (width - 200) / 2;
        int top = (height - 200) / 2;
        for (int j = 0; j < 200; j++) {
            for (int i = 0; i < 200; i++) {
                // BitMatrix.get takes x then y; each set module becomes a black 0 byte at row
                // top+j, column left+i of the row-major luminance array.
                if (m.get(i, j)) {
                    y[(top + j) * width + left + i] = 0;
                }
            }
        }
        return y;
    }

    @Test
    public void frameWithACodeAnswersItsText() throws Exception {
        decoder().decodeFrame(frame("BOX-20240517", 480, 400), 480, 400);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, answers.size());
        assertEquals(R.id.decode_succeeded, answers.get(0).what);
        assertEquals("BOX-20240517", ((Result) answers.get(0).obj).getText());
    }

    @Test
    public void frameWithoutACodeAsksForAnother() {
        // All-zero bytes make a uniform black frame holding no code.
        byte[] blank = new byte[480 * 400];
        decoder().decodeFrame(blank, 480, 400);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, answers.size());
        // Exactly one answer, decode_failed, for the frame with no code.
        assertEquals(R.id.decode_failed, answers.get(0).what);
    }
}
