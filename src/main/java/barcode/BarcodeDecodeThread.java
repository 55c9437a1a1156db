/*
 * Runs barcode decoding on its own looper thread. The constructor merges the caller's hints with
 * the formats, the try-harder flag, an optional character set and the result point callback. run
 * prepares the looper, creates the decode handler on this thread, opens the latch and loops until
 * a quit message stops it. getHandler makes other threads wait until that handler exists.
 */
package barcode;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import app.scan.CaptureCallback;

/**
 * 解码视频数据流的线程类
 */
public final class BarcodeDecodeThread extends Thread {
    public final CaptureCallback captureHost;     // 捕捉的Activity
    public final Map<DecodeHintType, Object> hints;            // 解码需要的参数
    /**
     * Counted down once, in run, right after the handler is assigned.
     */
    public final CountDownLatch handlerReady;  // 同步工具
    public Handler handler;                              // 处理的句柄类

    /**
     * 构造方法
     */
    public BarcodeDecodeThread(CaptureCallback captureHost, Collection<BarcodeFormat> decodeFormats,
                        Map<DecodeHintType, ?> baseHints, String characterSet,
                        ResultPointCallback resultPointCallback) {

        this.captureHost = captureHost;
        handlerReady = new CountDownLatch(1);
        // Base hints go in first, so the entries put below override any of the same keys from
        // them.
        hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }

        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
        new StringBuilder().append("Hints: ").append(hints);
    }

    /**
     * If the wait is interrupted, the field is returned as it stands at that moment.
     */
    public Handler getHandler() {
        try {
            handlerReady.await();
        } catch (InterruptedException ie) {
            // continue
        }
        return handler;
    }

    @Override
    public void run() {
        // The looper must exist before the handler is built, so that the handler is bound to this
        // thread.
        Looper.prepare();
        handler = new BarcodeDecodeHandler(captureHost, hints);
        handlerReady.countDown();
        Looper.loop();
    }

}
