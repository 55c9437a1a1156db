package app.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zhpan.bannerview.R;

import com.zalvodex.mobile.utils.DensityUtils;

/**
 * 用户设置属性
 */
public class BannerAttrsParser {

    public final BannerConfig config;

    public BannerAttrsParser(BannerConfig config) {
        this.config = config;
    }

    /**
     * With no attrs, as for a view built in code, config keeps its constructor defaults. The
     * TypedArray is recycled after both passes, so the apply methods must not keep it.
     */
    public void parseAttrs(@NonNull Context context, @Nullable AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerViewPager);
        applyBaseAttrs(mTypedArray);
        applyIndicatorAttrs(mTypedArray);
        mTypedArray.recycle();
    }

    public final void applyBaseAttrs(TypedArray mTypedArray) {
        // These defaults apply only when an attribute is absent from XML. Defaults are a 3000
        // interval with autoplay and looping on.
        int interval = mTypedArray.getInteger(R.styleable.BannerViewPager_bvp_interval, 3000);
        boolean autoPlay = mTypedArray.getBoolean(R.styleable.BannerViewPager_bvp_auto_play, true);
        boolean canLoop = mTypedArray.getBoolean(R.styleable.BannerViewPager_bvp_can_loop, true);
        // getDimension returns pixels as a float, and the cast truncates: 20.7 becomes 20. An
        // absent margin becomes 0 here, replacing the constructor's 20dp default.
        int pageMargin = (int) mTypedArray.getDimension(R.styleable.BannerViewPager_bvp_page_margin, 0);
        int roundCorner = (int) mTypedArray.getDimension(R.styleable.BannerViewPager_bvp_round_corner, 0);
        // The -1000 default matches BannerConfig's constructor, so an absent attribute leaves
        // reveal width as if never parsed.
        int revealWidth = (int) mTypedArray.getDimension(R.styleable.BannerViewPager_bvp_reveal_width, -1000);
        int pageStyle = mTypedArray.getInt(R.styleable.BannerViewPager_bvp_page_style, 0);
        int scrollDuration = mTypedArray.getInt(R.styleable.BannerViewPager_bvp_scroll_duration, 0);

        config.setInterval(interval);
        config.setAutoPlay(autoPlay);
        config.setCanLoop(canLoop);
        config.setPageMargin(pageMargin);
        config.setRoundCorner(roundCorner);
        config.setRevealWidth(revealWidth);
        // The reveal offset is seeded with the same value as the reveal width.
        config.setRevealOffset(revealWidth);
        config.setPageStyle(pageStyle);
        config.setScrollDuration(scrollDuration);
    }

    public final void applyIndicatorAttrs(TypedArray mTypedArray) {
        int indicatorSelectColor = mTypedArray.getColor(
                R.styleable.BannerViewPager_bvp_indicator_checked_color, Color.parseColor("#8C18171C"));
        int indicatorNormalColor = mTypedArray.getColor(
                R.styleable.BannerViewPager_bvp_indicator_normal_color, Color.parseColor("#8C6C6D72"));
        // The default 8dp is converted to pixels, for example 24 at density 3.
        int indicatorRadius = (int) mTypedArray
                .getDimension(R.styleable.BannerViewPager_bvp_indicator_radius, DensityUtils.dp2px(8f));
        int indicatorGravity = mTypedArray.getInt(R.styleable.BannerViewPager_bvp_indicator_gravity, 0);
        int indicatorStyle = mTypedArray.getInt(R.styleable.BannerViewPager_bvp_indicator_style, 0);
        int scrollMode = mTypedArray.getInt(R.styleable.BannerViewPager_bvp_indicator_slide_mode, 0);
        int indicatorVisibility = mTypedArray
                .getInt(R.styleable.BannerViewPager_bvp_indicator_visibility, 0);

        config.setIndicatorColors(indicatorNormalColor, indicatorSelectColor);
        // One radius is used as both indicator width and height, and below as round radius.
        config.setIndicatorSize(indicatorRadius, indicatorRadius);
        config.setIndicatorGravity(indicatorGravity);
        config.setIndicatorStyle(indicatorStyle);
        config.setScrollMode(scrollMode);
        config.setIndicatorVisibility(indicatorVisibility);
        config.setRoundRadius(indicatorRadius);
        // Integer division: a radius of 9 gives a gap of 4.
        config.setIndicatorSpace(indicatorRadius / 2);
    }
}
