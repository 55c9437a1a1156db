// Stand-in for EpMedia's EpEditor (not served; an ffmpeg engine): no transcoding here, the output file gets the first source's bytes (merge: the sources one after another) and the listener is told the result on a background thread, as the engine does.
package VideoHandle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EpEditor {

    public static class OutputOption {
        public final String outPath;
        public int frameRate;
        public int bitRate;
        public int width;
        public int height;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    public static void exec(EpVideo video, OutputOption option, OnEditorListener listener) {
        // The video's clip, crop and draws and the option's size and rates are ignored here;
        // EpMedia applies them when it runs ffmpeg.
        run(Collections.singletonList(video.videoPath), option.outPath, listener);
    }

    public static void merge(List<EpVideo> videos, OutputOption option, OnEditorListener listener) {
        List<String> paths = new ArrayList<>();
        for (EpVideo video : videos) {
            paths.add(video.videoPath);
        }
        run(paths, option.outPath, listener);
    }

    public static void music(String videoIn, String audioIn, String out, float videoVolume, float audioVolume,
                             OnEditorListener listener) {
        // audioIn and both volumes are ignored, so the output is the video's bytes alone; EpMedia
        // mixes the audio into the video.
        run(Collections.singletonList(videoIn), out, listener);
    }

    static void run(final List<String> inputs, final String out, final OnEditorListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buf = new byte[8192];
                try (OutputStream os = new FileOutputStream(out)) {
                    for (int i = 0; i < inputs.size(); i++) {
                        try (InputStream is = new FileInputStream(new File(inputs.get(i)))) {
                            for (int n; (n = is.read(buf)) != -1; ) {
                                os.write(buf, 0, n);
                            }
                        }
                        listener.onProgress((i + 1f) / inputs.size());
                    }
                } catch (IOException e) {
                    listener.onFailure();
                    return;
                }
                listener.onSuccess();
            }
        }).start();
    }
}
