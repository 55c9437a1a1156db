// Stand-in for EpMedia's EpDraw (not served): a picture laid over the video at a place and size.
package VideoHandle;

public class EpDraw {
    public final String picPath;
    public final int x;
    public final int y;
    public final float width;
    public final float height;
    public final boolean animate;

    public EpDraw(String picPath, int x, int y, float width, float height, boolean animate) {
        this.picPath = picPath;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.animate = animate;
    }
}
