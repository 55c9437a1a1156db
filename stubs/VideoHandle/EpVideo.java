// Stand-in for EpMedia's EpVideo (not served): a source video with its clip range and overlays.
package VideoHandle;

import java.util.ArrayList;
import java.util.List;

public class EpVideo {
    public final String videoPath;
    public float clipStart;
    public float clipDuration = -1;
    public final List<EpDraw> draws = new ArrayList<>();

    public EpVideo(String videoPath) {
        this.videoPath = videoPath;
    }

    public EpVideo clip(float start, float duration) {
        clipStart = start;
        clipDuration = duration;
        return this;
    }

    public int cropWidth = -1;
    public int cropHeight = -1;
    public int cropX;
    public int cropY;

    public EpVideo crop(int width, int height, int x, int y) {
        cropWidth = width;
        cropHeight = height;
        cropX = x;
        cropY = y;
        return this;
    }

    public EpVideo addDraw(EpDraw draw) {
        draws.add(draw);
        return this;
    }
}
