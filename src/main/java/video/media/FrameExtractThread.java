/*
 * Runs one frame extraction on its own thread. The constructor builds a FrameExtractor bound to
 * the given size and Handler and stores the time range, and run passes them to extractFrames.
 */
package video.media;

import android.os.Handler;

/**
 * 抽帧的线程
 */
public class FrameExtractThread extends Thread {
    public FrameExtractor frameExtractor;// 抽帧核心类
    public String videoPath;
    public String outputDir;
    public long startMs;
    public long endMs;
    public int frameCount;

    public FrameExtractThread(int width, int height, Handler h, String videoPath, String outputDir, long startMs, long endMs, int frameCount) {
        this.videoPath = videoPath;
        this.outputDir = outputDir;
        this.startMs = startMs;
        this.endMs = endMs;
        this.frameCount = frameCount;
        frameExtractor = new FrameExtractor(width, height, h);
    }

    /**
     * Only sets the extractor's flag, so extraction stops before its next frame.
     */
    public void cancel() {
        if (frameExtractor != null) {
            frameExtractor.cancel();
        }
    }

    @Override
    public void run() {
        super.run();
        // 开始抽帧
        frameExtractor.extractFrames(videoPath, outputDir, startMs, endMs, frameCount);
    }
}
