/*
 * Decodes camera preview frames on the thread whose looper runs this handler. A decode message
 * carries a frame's bytes in obj, with width and height in arg1 and arg2. The frame is rotated 90
 * degrees clockwise, turned into a luminance source by the host's camera manager, binarized, and
 * passed to one reusable multi-format reader. The outcome goes to the host's handler as
 * decode_succeeded, with the result and a JPEG thumbnail, or as decode_failed; a quit message
 * stops the looper.
 */
package barcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zalvodex.lib.zxing.R;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import app.scan.CaptureCallback;

/**
 * 处理解码的Handler类
 */
public final class BarcodeDecodeHandler extends Handler {

    public static final String TAG = BarcodeDecodeHandler.class.getSimpleName();

    public final CaptureCallback host; // 捕捉Activity的句柄
    public final MultiFormatReader reader; // 条形码格式解析器
    /**
     * Once the quit message clears this, every later message is dropped, including frames already
     * queued.
     */
    public boolean active = true;

    /**
     * 构造方法
     */
    public BarcodeDecodeHandler(CaptureCallback host, Map<DecodeHintType, Object> hints) {
        // The reader keeps these hints for its whole life and is reused for every frame, so
        // decodeFrame resets it after each attempt.
        reader = new MultiFormatReader();
        reader.setHints(hints);
        this.host = host;
    }

    @Override
    public void handleMessage(Message message) {
        if (!active) {
            return;
        }
        // 解码帧数据
        if (R.id.decode == message.what) {
            decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
        }
        // 放弃解码，退出消息循环
        if (R.id.quit == message.what) {
            active = false;
            // myLooper is the looper of the thread handling this message, so this ends the
            // Looper.loop call that keeps the decode thread alive.
            Looper.myLooper().quit();
        }
    }

    /**
     * 解码每一帧的数据
     *
     * @param data   每一帧的数据
     * @param width  宽度
     * @param height 高度
     */
    public final void decodeFrame(byte[] data, int width, int height) {
        long start = System.currentTimeMillis();
        // 将帧数据顺时针旋转90度
        byte[] rotatedData = new byte[data.length];
        // Pixel (x, y) moves to row x, column height-1-y of a frame that is height pixels wide.
        // With width 4 and height 2, source index 7 (x 3, y 1) lands at 3*2+2-1-1 = 6. Only the
        // first width*height bytes are moved; the rest of the copy stays zero.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotatedData[x * height + height - y - 1] = data[x + y * width];
            }
        }
        // The rotated frame is height wide and width tall, so the two sizes swap before the source
        // is built.
        int tmp = width;
        width = height;
        height = tmp;
        // 构建亮度数据源
        PlanarYUVLuminanceSource source = host.getCameraManager().buildLuminanceSource(rotatedData, width, height);
        Result rawResult = null;
        if (source != null) {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            // A ReaderException, thrown when no code is found or read, leaves rawResult null so
            // decode_failed is sent.
            try {
                // 解码原始结果
                rawResult = reader.decodeWithState(bitmap);
            } catch (ReaderException re) {
                // continue
            } finally {
                // The reset runs after success and failure alike, so no reader state carries into
                // the next frame.
                reader.reset();
            }
        }

        Handler handler = host.getHandler();
        if (rawResult != null) {
            long end = System.currentTimeMillis();
            new StringBuilder().append("Found barcode in ").append(end - start).append(" ms");
            if (handler != null) {
                Message message = Message.obtain(handler, R.id.decode_succeeded, rawResult);
                Bundle bundle = new Bundle();
                putThumbnail(source, bundle);
                message.setData(bundle);
                message.sendToTarget();
            }
        } else {
            if (handler != null) {
                Message message = Message.obtain(handler, R.id.decode_failed);
                message.sendToTarget();
            }
        }
    }

    /**
     * Renders the source's thumbnail pixels into an ARGB bitmap whose row stride is the thumbnail
     * width. It compresses that bitmap to JPEG at quality 50 and stores the bytes and a scale
     * factor in the bundle under the two keys below.
     */
    public static void putThumbnail(PlanarYUVLuminanceSource source, Bundle bundle) {
        int[] pixels = source.renderThumbnail();
        int width = source.getThumbnailWidth();
        Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width,
                source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
        bundle.putByteArray("barcode_bitmap", out.toByteArray());
        // The float cast keeps the division from truncating; a thumbnail 120 wide from a source
        // 480 wide gives 0.25.
        bundle.putFloat("barcode_scaled_factor", (float) width / source.getWidth());
    }

}
