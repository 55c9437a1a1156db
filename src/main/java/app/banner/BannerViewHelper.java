/*
 * Owns a banner's config, its attribute parser and one CompositePageTransformer that collects the
 * margin and page transformers. initAttrs fills the config from XML, and the add and apply methods
 * then read it, so they see parsed values only when called after initAttrs. Each add or apply
 * first removes the transformer it added before, so the composite holds at most one of each kind.
 */
package app.banner;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.bannerview.transform.OverlapPageTransformer;
import com.zhpan.bannerview.transform.ScaleInTransformer;

/**
 * Helper for BannerViewPager
 */
public class BannerViewHelper {

    public BannerConfig config;
    public final BannerAttrsParser attrsParser;
    public final CompositePageTransformer compositeTransformer;
    public ViewPager2.PageTransformer pageTransformer;
    public MarginPageTransformer marginTransformer;

    public BannerViewHelper() {
        config = new BannerConfig();
        attrsParser = new BannerAttrsParser(config);
        compositeTransformer = new CompositePageTransformer();
    }

    public void initAttrs(Context context, AttributeSet attrs) {
        attrsParser.parseAttrs(context, attrs);
    }

    public void addMarginTransformer() {
        removeMarginTransformer();
        marginTransformer = new MarginPageTransformer(config.getPageMargin());
        compositeTransformer.addTransformer(marginTransformer);
    }

    /**
     * A config created here is not given to attrsParser, which keeps the instance from the
     * constructor.
     */
    public BannerConfig getConfig() {
        if (config == null) {
            config = new BannerConfig();
        }
        return config;
    }

    public CompositePageTransformer getCompositeTransformer() {
        return compositeTransformer;
    }

    public void removePageTransformer() {
        if (pageTransformer != null) {
            compositeTransformer.removeTransformer(pageTransformer);
        }
    }

    public void removeMarginTransformer() {
        if (marginTransformer != null) {
            compositeTransformer.removeTransformer(marginTransformer);
        }
    }

    public void applyPageTransformer(boolean canLoop, float scaleRatio) {
        removePageTransformer();
        // Looping on API 21 or later gets an overlap transformer driven by config.getScrollMode(),
        // which reads BannerConfig's own scrollMode field; with canLoop false the scale-in
        // transformer is used on any API level.
        pageTransformer = canLoop
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new OverlapPageTransformer(
                config.getScrollMode(), scaleRatio, 0F, 1F, 0F) : new ScaleInTransformer(scaleRatio);
        compositeTransformer.addTransformer(pageTransformer);
    }
}
