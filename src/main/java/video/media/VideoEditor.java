/*
 * Uses EpEditor to trim clips, to append an end card with a watermark and, optionally, to mix in
 * music; helpers copy bundled assets to disk. In mergeVideos, metadata is read with VideoMetadata
 * and the logo and an orientation-matched end card are copied from assets. The input is then
 * clipped, the logo scaled and drawn, and the end card cropped to the input's aspect ratio. Both
 * are merged with settings from buildOutputOption, and music is mixed in from a temporary file
 * when musicPath is set. getInstance shares one instance that holds the first Context passed to
 * it.
 */
package video.media;

import VideoHandle.EpDraw;
import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import config.AppPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 *  1.截取
 *  2.合成
 *  3.合并配乐
 */

public class VideoEditor {
    /**
     * Created lazily on the first getInstance call; later calls ignore their Context argument.
     */
    public static VideoEditor instance = null;
    public Context context;
    public static final String assetDir = AppPaths.assetDir;
    public static final String cacheDir = AppPaths.cacheDir;
    public static final String exportDir = AppPaths.exportDir;

    public VideoEditor(@NonNull Context context) {
        this.context = context;
    }

    public static VideoEditor getInstance(@NonNull Context context) {
        if (null == instance) {
            instance = new VideoEditor(context);
        }
        return instance;
    }

    /**
     * 截取视频
     *
     * @param inPath         输入路径
     * @param outPath        导出路径
     * @param startS         开始时间，单位秒
     * @param durationS      时长，单位秒
     * @param onEditorListener 执行监听
     */
    public void trimVideo(String inPath, String outPath, float startS, float durationS,
                          OnEditorListener onEditorListener) {

        // The return value is discarded; the call only makes sure the logo has been copied into
        // the asset directory.
        getLogoPath();

        EpVideo epVideo = new EpVideo(inPath);
        epVideo.clip(startS, durationS);
        // Detected from the file name's extension through URLConnection's MIME map, not from the
        // file content. The logo drawn here is read from the app files directory at a fixed 283x95
        // size.
        if (isVideoFile(inPath)) {
            String logoPath = context.getFilesDir().getAbsolutePath() + File.separator + "logo_video.png";
            epVideo.addDraw(new EpDraw(logoPath, 20, 20, 283, 95, false));
        }

        // 执行视频剪辑指令
        EpEditor.exec(epVideo, new EpEditor.OutputOption(outPath), onEditorListener == null ? new OnEditorListener() {
            @Override
            public void onSuccess() {
                System.out.println("视频剪辑完毕!");
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onProgress(float progress) {
            }
        } : onEditorListener);
    }

    public void mergeVideos(final String inPath, float startS, float durationS,
                            final String outputPath, final String musicPath, final float srcVolume, final float dstVolume,
                            final OnEditorListener onEditorListener) {
        VideoMetadata videoMetadata = new VideoMetadata(inPath);
        String logoPath = getLogoPath();
        // The end card is copied into the cache directory, so clearCache removes it and the next
        // call copies it again.
        String endPath = getEndCardPath(videoMetadata.isPortrait());

        List<EpVideo> epVideoList = new ArrayList<>();
        EpVideo epVideo = new EpVideo(inPath);
        epVideo.clip(startS, durationS); // 截取视频

        // A rotation of 90 or 270 swaps the stored width and height to give the displayed size.
        float width = videoMetadata.getRotation() == 90 || videoMetadata.getRotation() == 270 ? videoMetadata.getHeight() : videoMetadata.getWidth();
        float height = videoMetadata.getRotation() == 90 || videoMetadata.getRotation() == 270 ? videoMetadata.getWidth() : videoMetadata.getHeight();
        float baseSize;
        if (videoMetadata.isPortrait()) {
            baseSize = height > 1080 ? 1080 : height;
        } else {
            baseSize = width > 1080 ? 1080 : width;
        }
        // The logo is sized against a 1920 reference: a 1920x1080 landscape input gives baseSize
        // 1080 and scale 0.5625, so the logo sits at (11,11) with a size of about 159x53.
        float scale = baseSize / 1920;
        // 添加水印
        epVideo.addDraw(new EpDraw(logoPath, (int) (20 * scale), (int) (20 * scale), 283 * scale, 95 * scale, false));

        epVideoList.add(epVideo);

        // 过渡视频
        EpVideo endVideo = new EpVideo(endPath);
        // 将过渡视频的宽高比例调整为跟视频比例一致
        if (!videoMetadata.isNear16by9()) {// 不是标准的宽高比例
            if (videoMetadata.isPortrait()) {// 竖屏
                endVideo.crop(1080, (int) (height / width * 1080), 0, 0);
            } else {// 横屏
                int cropWidth = (int) (width / height * 1080);
                endVideo.crop(cropWidth, 1080, (1920 - cropWidth) / 2, 0);// 默认 1080P 即 1920x1080
            }
        }
        epVideoList.add(endVideo);

        // The temporary output is named by the current time and used only when music is added.
        // Without music, the merge writes to outputPath and reports to the caller's listener.
        // Otherwise the caller's listener is given the music step, and a failed merge.
        final String outPathTmp = getCacheDirPath() + File.separator + System.currentTimeMillis() + ".mp4";


        // 执行视频合并指令
        // 输出参数根据输入视频的宽高和比特率计算
        EpEditor.merge(epVideoList, buildOutputOption(inPath, TextUtils.isEmpty(musicPath) ? outputPath : outPathTmp),
                TextUtils.isEmpty(musicPath) ? onEditorListener : new OnEditorListener() {
                    @Override
                    public void onSuccess() {
                        // merge music
                        if (!TextUtils.isEmpty(musicPath)) {
                            // The caller's listener gets the outcome of the music step; progress
                            // from the merge step is not forwarded.
                            EpEditor.music(outPathTmp, musicPath, outputPath, srcVolume, dstVolume, onEditorListener);
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (onEditorListener != null) {
                            onEditorListener.onFailure();
                        }
                    }

                    @Override
                    public void onProgress(float progress) {

                    }
                });

    }


    /**
     * 构建输出参数
     */
    public final EpEditor.OutputOption buildOutputOption(String inPath, String outPath) {
        VideoMetadata videoMetadata = new VideoMetadata(inPath);
        // The limits depend on orientation. The low limits decide the output size, and the default
        // limits only set the per-pixel bitrate cap.
        float defMaxWidth = videoMetadata.isPortrait() ? 1080 : 1920;
        float defMaxHeight = videoMetadata.isPortrait() ? 1920 : 1080;
        float lowMaxWidth = videoMetadata.isPortrait() ? 720 : 1280;
        float lowMaxHeight = videoMetadata.isPortrait() ? 1280 : 720;

        // 判断视频原始宽高是否超过最大值，若超过，则将其设定为最大值
        float width = videoMetadata.getRotation() == 90 || videoMetadata.getRotation() == 270 ? videoMetadata.getHeight() : videoMetadata.getWidth();
        float height = videoMetadata.getRotation() == 90 || videoMetadata.getRotation() == 270 ? videoMetadata.getWidth() : videoMetadata.getHeight();
        float size = videoMetadata.getBitRate();
        float area = width * height;
        // Inputs with fewer pixels than the low limit keep their size, for example 640x360. Larger
        // inputs become exactly 1280x720 or 720x1280, whatever their aspect ratio.
        float outWidth = area < lowMaxWidth * lowMaxHeight ? width : lowMaxWidth;
        float outHeight = area < lowMaxWidth * lowMaxHeight ? height : lowMaxHeight;

        // 保存静态宽高到最大宽高变量
        final float maxWidth = defMaxWidth;
        final float maxHeight = defMaxHeight;
        final float maxBitRate = 5L * 1024L * 1024L;
        // 按输出像素比例换算码率，单位像素码率超过上限时按上限换算
        final long bitRate = size / area < maxBitRate / (maxWidth * maxHeight)
                ? (long) (size * (outWidth * outHeight / area))
                : (long) (maxBitRate * (outWidth * outHeight / (maxWidth * maxHeight)));

        EpEditor.OutputOption option = new EpEditor.OutputOption(outPath);
        option.setWidth((int) outWidth); // 视频宽
        option.setHeight((int) outHeight); // 视频高
        // The frame rate is fixed at 25, whatever the input's own rate.
        option.frameRate = 25; // 帧率 Fps
        // Two integer divisions by 1024 truncate to whole MiB per second, so 2,330,168 becomes 2,
        // and any rate below 1,048,576 becomes 0.
        option.bitRate = (int) (bitRate / 1024L / 1024L); // 比特率 M

        return option;
    }

    // 拷贝asset下的资源文件到 asset 目录
    public String copyAssetToAssetDir(String assetName, String destName) {
        InputStream is = null;
        String absPath;
        try {
            is = context.getResources().getAssets().open(assetName);
            File destFile = new File(assetDir, destName);
            // An existing non-empty file is reused as it is. The asset stream is still opened
            // first, so a missing asset returns null even when the copy already exists.
            if (!destFile.exists() || destFile.length() == 0) {
                if (destFile.getParentFile() != null) {
                    destFile.getParentFile().mkdirs();
                }

                FileOutputStream fos = new FileOutputStream(destFile);
                try {
                    byte[] buffer = new byte[1024];
                    int byteCount = 0;
                    while ((byteCount = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, byteCount);
                    }
                    fos.flush();
                } finally {
                    fos.close();
                }
            }

            absPath = destFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException is only logged and becomes a null path, which callers such as
            // getLogoPath pass on as is.
            return null;
        } finally {
            // Runs on every path, including the early return of null.
            closeQuietly(is);
        }
        return absPath;
    }

    private static void closeQuietly(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 拷贝asset下的资源文件到 cache 目录
    public String copyAssetToCacheDir(String assetName, String destName) {
        InputStream is = null;
        String absPath;
        try {
            is = context.getResources().getAssets().open(assetName);
            // Same copy logic as copyAssetToAssetDir, but into the cache directory that clearCache
            // empties.
            File destFile = new File(cacheDir, destName);
            if (!destFile.exists() || destFile.length() == 0) {
                if (destFile.getParentFile() != null) {
                    destFile.getParentFile().mkdirs();
                }

                FileOutputStream fos = new FileOutputStream(destFile);
                try {
                    byte[] buffer = new byte[1024];
                    int byteCount = 0;
                    while ((byteCount = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, byteCount);
                    }
                    fos.flush();
                } finally {
                    fos.close();
                }
            }

            absPath = destFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(is);
        }
        return absPath;
    }

    public String getEndCardPath(boolean isPortrait) {
        // Orientation picks the vertical or the horizontal end card; the result is null if the
        // copy fails.
        String endPath = "";
        if (isPortrait) {
            endPath = copyAssetToCacheDir("video/video_end_vertical.mp4", "video_end_vertical.mp4");
            return endPath;
        }

        endPath = copyAssetToCacheDir("video/video_end_horizontal.mp4", "video_end_horizontal.mp4");// 横屏
        return endPath;
    }

    public String getLogoPath() {
        return copyAssetToAssetDir("logo_video.png", "logo_video.png");
    }

    public void clearCache() {
        // Deletes only plain files directly inside the cache directory, including temporary merge
        // outputs and copied end cards; subdirectories are left alone.
        File f = new File(cacheDir);
        if (f.isDirectory()) {
            File[] fs = f.listFiles();
            if (fs != null && fs.length > 0) {
                int l = fs.length;
                for (int i = 0; i < l; i++) {
                    if (fs[i].isFile()) {
                        fs[i].delete();
                    }
                }
            }
        }
    }

    public String getCacheDirPath() {
        File file = new File(cacheDir);
        // The directory is created on demand; a failed mkdirs is not reported and the path is
        // still returned.
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public String getExportDirPath() {
        File file = new File(exportDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public final boolean isVideoFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String contentType = URLConnection.getFileNameMap().getContentTypeFor(path);
        // Only MIME types containing video/ count; an unknown extension gives null and therefore
        // false.
        return contentType != null && contentType.contains("video/");
    }
}
