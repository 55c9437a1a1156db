/*
 * Reads duration, size, rotation, bitrate and frames from a video file, using a
 * MediaMetadataRetriever opened in the constructor and freed by release. Each getter queries the
 * retriever again, except the duration, which is parsed once. An empty path or a missing file
 * leaves retriever null, so every method except release needs a path to an existing file.
 */
package video.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;

/**
 * 解析视频的信息
 */

public class VideoMetadata {
    public MediaMetadataRetriever retriever;
    /**
     * Stays 0 when the path was unusable or the file reports no duration; getFrameAt stops at this
     * value.
     */
    public long durationMs = 0L;

    public VideoMetadata(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File videoFile = new File(path);
        if (!videoFile.exists()) {
            return;
        }

        retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoFile.getAbsolutePath());
        } catch (RuntimeException e) {
            release();
            throw e;
        }

        String durationString = getDurationString();
        durationMs = TextUtils.isEmpty(durationString) ? 0L : Long.valueOf(durationString);
    }

    /**
     * 获取视频帧图像
     */
    public Bitmap getFrame() {
        return retriever.getFrameAtTime();
    }

    /**
     * 从某一时刻（毫秒）起，每隔一秒查找第一个可用的帧图像
     */
    public Bitmap getFrameAt(long timeMs) {
        Bitmap bitmap = null;
        // Steps one second at a time: starting at 2500 ms in a 5000 ms video, it tries 2500, 3500
        // and 4500 ms. A start at or past the duration returns null.
        for (; timeMs < durationMs; timeMs += 1000L) {
            bitmap = retriever.getFrameAtTime(timeMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (bitmap != null) {
                break;
            }
        }
        return bitmap;
    }

    /**
     * 获取视频比特率
     */
    public int getBitRate() {
        String bitRate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        return TextUtils.isEmpty(bitRate) ? 0 : Integer.valueOf(bitRate);
    }

    /**
     * 获取视频旋转角度
     */
    public int getRotation() {
        // Rotation metadata is read only on API 17 and later; older releases always report 0.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (!TextUtils.isEmpty(rotation)) {
                return Integer.valueOf(rotation);
            }
        }
        return 0;
    }

    /**
     * 获取视频高度
     */
    public int getHeight() {
        String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        // Missing metadata gives -1 here, not 0.
        return TextUtils.isEmpty(height) ? -1 : Integer.valueOf(height);
    }

    /**
     * 获取视频宽度
     */
    public int getWidth() {
        String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        return TextUtils.isEmpty(width) ? -1 : Integer.valueOf(width);
    }

    public String getDurationString() {
        return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);      // 播放时长单位为毫秒
    }

    /**
     * 是否为竖屏视频
     */
    public boolean isPortrait() {
        String widthString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        int width = TextUtils.isEmpty(widthString) ? -1 : Integer.valueOf(widthString);
        String heightString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        int height = TextUtils.isEmpty(heightString) ? -1 : Integer.valueOf(heightString);
        // Square frames count as portrait, and so do equal -1 values when both dimensions are
        // missing.
        if (width == height) {
            return true;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {// API level 17: Jelly Bean (Android 4.2)
            int rotation = getRotation();
            // Example: a stored 1920x1080 frame with rotation 90 displays upright and counts as
            // portrait, but with rotation 0 it is landscape. Rotation 90 or 270 with height above
            // width, or any other rotation value, gives false.
            if ((rotation == 90 || rotation == 270) && width > height) {// 旋转 90/270 时宽高反向
                return true;
            }
            if ((rotation == 0 || rotation == 180) && width > height) {
                return false;
            }
            return (rotation == 0 || rotation == 180) && height > width;
        }
        return height > width;
    }

    /**
     * 宽高比16:9
     */
    public boolean isNear16by9() {
        int width = getWidth();
        int height = getHeight();
        int mi = width > height ? height : width;
        int ma = width > height ? width : height;
        // Divides before multiplying, so the long side's 16:9 partner is truncated. For 1920x1080
        // this gives 1080, which passes; for 1440x1080 it gives 810, which is off by 270 and
        // fails.
        int sc = ma / 16 * 9;
        int df = Math.abs(sc - mi);
        return df < 10; // 误差阈值设为10
    }

    /**
     * Does nothing when the constructor returned early without creating a retriever.
     */
    public void release() {
        try {
            if (retriever != null) {
                retriever.release();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // 原样抛出 release() 在部分 SDK 版本中声明的受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
