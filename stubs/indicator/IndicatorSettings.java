// Stand-in for the banner indicator's options (com.zhpan.indicator, not served): style, size, gap, colours and position of the page dots.
package indicator;

public class IndicatorSettings {

    public int style;
    public int slideMode;
    public float normalWidth;
    public float checkedWidth;
    public float radius;
    public float gap;
    public int normalColor;
    public int checkedColor;
    public int checkedPosition;
    public float slideOffset;

    public void setStyle(int style) {
        this.style = style;
    }

    public void setSlideMode(int slideMode) {
        this.slideMode = slideMode;
    }

    public void setSize(float normalWidth, float checkedWidth) {
        this.normalWidth = normalWidth;
        this.checkedWidth = checkedWidth;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setGap(float gap) {
        this.gap = gap;
    }

    public void setColors(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    public void setSlideOffset(float slideOffset) {
        this.slideOffset = slideOffset;
    }
}
