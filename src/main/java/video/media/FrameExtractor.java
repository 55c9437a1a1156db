/*
 * Samples evenly spaced frames from a video between two millisecond times. Each frame is scaled to
 * the target width, saved as a JPEG, and its path and time are posted to a Handler. extractFrames
 * drives the loop with one MediaMetadataRetriever and releases it at the end or on error. cancel
 * sets a volatile flag that the loop polls, so it can be called from another thread.
 */
package video.media;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;

import com.zalvodex.mobile.media.VideoFrameInfo;
import com.zalvodex.mobile.utils.FileUtil;

/**
 * 视频帧抽取类
 */
public class FrameExtractor {
    public Handler handler;
    public volatile boolean cancelled;
    public int targetWidth;
    public int targetHeight;

    public FrameExtractor(int targetWidth, int targetHeight, Handler handler) {
        this.handler = handler;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    public final String extractFrame(MediaMetadataRetriever media, long time, String outDir) {
        // Time is in milliseconds and is converted to the microseconds getFrameAtTime expects;
        // OPTION_CLOSEST_SYNC returns the nearest sync frame, which can differ from the requested
        // time.
        Bitmap bmp = media.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        if (bmp != null) {
            //重新生成一个缩放后的BitMap对象
            Bitmap thumb = scaleBitmap(bmp);
            String fileName = System.currentTimeMillis() + "_" + time + ".jpeg";
            // 保存缩放后的图片
            String path = FileUtil.saveBitmap(thumb, outDir, fileName);
            // 回收不用的Bitmap对象，避免OOM
            if (thumb != null && !thumb.isRecycled()) {
                thumb.recycle();
            }
            return path;
        }
        // When no frame is found this returns null, and extractFrames still sends a message with a
        // null path.
        return null;
    }

    /**
     * 抽帧
     *
     * @param path       原视频路径
     * @param outDir     帧保存文件夹路径
     * @param thumbCount 抽取的帧个数
     */
    public void extractFrames(String path, String outDir, long startMs, long endMs, int thumbCount) {
        MediaMetadataRetriever mRetriever = null;
        try {
            mRetriever = new MediaMetadataRetriever();
            mRetriever.setDataSource(path);
            long interval;
            // Example: 0 to 10000 ms with 5 frames gives an interval of 2500 and times 0, 2500,
            // 5000 and 7500; the last frame is handled below.
            if (thumbCount == 1) {
                interval = endMs - startMs;
            } else {
                interval = (endMs - startMs) / (thumbCount - 1);
            }
            String frame = null;
            for (int i = 0; i < thumbCount; i++) {
                // Polled once per frame, so a frame already being extracted when cancel is called
                // still completes and is sent.
                if (cancelled) {
                    mRetriever.release();
                    break;
                }

                long time = startMs + interval * i;
                if (i == thumbCount - 1) {
                    // When the interval is over one second, the last frame is taken 800 ms before
                    // endMs, for example at 9200 for an endMs of 10000; otherwise it is taken
                    // exactly at endMs.
                    if (interval > 1000) {
                        long lastFrameTime = endMs - 800;
                        frame = extractFrame(mRetriever, lastFrameTime, outDir);
                        sendFrame(frame, lastFrameTime);
                    } else {
                        frame = extractFrame(mRetriever, endMs, outDir);
                        sendFrame(frame, endMs);
                    }
                } else {
                    frame = extractFrame(mRetriever, time, outDir);
                    sendFrame(frame, time);
                }
            }
            mRetriever.release();
        } catch (Throwable t) {
            if (mRetriever != null) {
                try {
                    mRetriever.release();
                } catch (Throwable ignored) {
                }
            }
            throw sneakyThrow(t);
        }
    }

    /**
     * 重新生成一个缩放后的BitMap对象
     */
    public final Bitmap scaleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The scale comes from the width alone, which keeps the aspect ratio: a 1920x1080 frame
        // with targetWidth 160 gives v≈0.083 and a 160x90 bitmap.
        float v = targetWidth * 1.0f / w;

        Matrix matrix = new Matrix();
        matrix.postScale(v, v);
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);

        // 回收原来的Bitmap对象，避免OOM
        if (!bitmap.isRecycled()) {
            // The source is recycled here, so callers must not use the bitmap they passed in.
            bitmap.recycle();
        }

        return resizedBitmap;
    }

    public final void sendFrame(String frame, long time) {
        VideoFrameInfo info = new VideoFrameInfo();
        info.path = frame;
        info.time = time;

        Message msg = handler.obtainMessage(0);
        msg.obj = info;
        handler.sendMessage(msg);

    }

    public void cancel() {
        cancelled = true;
    }

    // 原样抛出 release() 在部分 SDK 版本中声明的受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
