package app.banner;

import android.view.View;

import indicator.IndicatorSettings;
import com.zalvodex.mobile.utils.DensityUtils;

/**
 * 配置类
 */
public class BannerConfig {
    /**
     * Parsing XML attrs sets this to true unless the attribute says otherwise. Without attrs it
     * stays false.
     */
    public boolean autoPlay = false;
    public boolean canLoop;
    public int interval;
    /**
     * No setter exists here, so it stays -1 unless assigned directly.
     */
    public int currentIndex = -1;
    public int pageStyle = 0;
    public int pageMargin;
    public int roundCorner;
    public int revealWidth;
    public int revealOffset;
    public float[] pageScales;
    public float scaleRatio = 0.85f;
    public boolean pageAutoLoop = true;
    public int scrollDuration;
    public int scrollMode = 0;
    public int indicatorVisibility = View.VISIBLE;
    public int indicatorGravity;
    public boolean indicatorAllowed;
    public boolean showIndicator = true;
    public TransformerHolder transformerConfig;
    /**
     * Final, so every setter mutates this one instance. Holders of getIndicatorOptions see later
     * changes.
     */
    public final IndicatorSettings indicatorOptions;

    /**
     * Reveal defaults use -1000, the same value the parser uses for an absent attribute.
     */
    public BannerConfig() {
        this.indicatorOptions = new IndicatorSettings();
        this.pageMargin = DensityUtils.dp2px(20);
        this.revealWidth = -1000;
        this.revealOffset = -1000;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    /**
     * Puts the indicator back on position 0 with no partial slide.
     */
    public void resetIndicator() {
        this.indicatorOptions.setCheckedPosition(0);
        this.indicatorOptions.setSlideOffset(0.0F);
    }

    public void setIndicatorStyle(int indicatorStyle) {
        this.indicatorOptions.setStyle(indicatorStyle);
    }

    public IndicatorSettings getIndicatorOptions() {
        return this.indicatorOptions;
    }

    public void setIndicatorSize(int width, int height) {
        this.indicatorOptions.setSize(width, height);
    }

    public void setRoundRadius(float roundRadius) {
        this.indicatorOptions.setRadius(roundRadius);
    }

    public boolean isShowIndicator() {
        return showIndicator;
    }

    /**
     * Gravity is kept in this class, unlike the other indicator values.
     */
    public void setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
    }

    public int getRoundCorner() {
        return roundCorner;
    }

    public void setIndicatorSpace(int indicatorSpace) {
        this.indicatorOptions.setGap(indicatorSpace);
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public boolean isCanLoop() {
        return canLoop;
    }

    public int getPageStyle() {
        return pageStyle;
    }

    public int getRevealWidth() {
        return revealWidth;
    }

    public void setRevealOffset(int revealOffset) {
        this.revealOffset = revealOffset;
    }

    public int getRevealOffset() {
        return revealOffset;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public float[] getPageScales() {
        return pageScales;
    }

    public void setRoundCorner(int roundCorner) {
        this.roundCorner = roundCorner;
    }

    public int getIndicatorGravity() {
        return indicatorGravity;
    }

    public TransformerHolder getTransformerConfig() {
        return transformerConfig;
    }

    /**
     * Writes only the indicator slide mode. The scrollMode field read by getScrollMode, and used
     * by BannerViewHelper, keeps 0 unless assigned directly.
     */
    public void setScrollMode(int scrollMode) {
        this.indicatorOptions.setSlideMode(scrollMode);
    }

    public int getScrollMode() {
        return scrollMode;
    }

    public float getScaleRatio() {
        return scaleRatio;
    }

    public int getPageMargin() {
        return pageMargin;
    }

    public boolean isIndicatorAllowed() {
        return indicatorAllowed;
    }

    public void setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
    }

    public void setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
    }

    public void setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

    public int getScrollDuration() {
        return scrollDuration;
    }

    public void setRevealWidth(int revealWidth) {
        this.revealWidth = revealWidth;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setIndicatorVisibility(int indicatorVisibility) {
        this.indicatorVisibility = indicatorVisibility;
    }

    public void setIndicatorColors(int normalColor, int checkedColor) {
        this.indicatorOptions.setColors(normalColor, checkedColor);
    }

    public int getIndicatorVisibility() {
        return indicatorVisibility;
    }

    public static class TransformerHolder {
    }
}
