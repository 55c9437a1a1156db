package com.zalvodex.mobile.blog.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.blog.enums.LevalType;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;

/**
 * Blog 等级view 辅助类
 *
 */
public class LevalViewUtil {
    /**
     * Level units are 1 crown = 125, 1 sun = 25, 1 moon = 5 and 1 star = 1. Crowns take the
     * largest share and the rest passes down through suns, moons and stars. For 137 this gives 1
     * crown; the remainder of 12 gives 0 suns, 2 moons and 2 stars.
     */
    public static void addLevalCrownView(final Context context, final ViewGroup viewGroup, int leve) {
        final int count = leve / 125;
        if (count > 0) {
            Observable.range(1, count)
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            addLevalView(context, viewGroup, LevalType.CROWN);
                        }
                    });
        }
        // Equals leve % 125 for non-negative levels; a zero remainder adds nothing more.
        int remaniderLeval = leve - (count * 125);
        if (remaniderLeval > 0) {
            addLevalSunView(context, viewGroup, remaniderLeval);
        }
    }

    public static void addLevalMoonView(final Context context, final ViewGroup viewGroup, int leve) {
        final int count = leve / 5;
        if (count > 0) {
            Observable.range(1, count)
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            addLevalView(context, viewGroup, LevalType.MOON);
                        }
                    });
        }
        int remaniderLeval = leve % 5;
        if (remaniderLeval > 0) {
            addLevalStarView(context, viewGroup, remaniderLeval);
        }
    }

    public static void addLevalStarView(final Context context, final ViewGroup viewGroup, int leve) {
        Observable.range(1, leve)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        addLevalView(context, viewGroup, LevalType.STAR);
                    }
                });
    }

    public static void addLevalSunView(final Context context, final ViewGroup viewGroup, int leve) {
        final int count = leve / 25;
        if (count > 0) {
            Observable.range(1, count)
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            addLevalView(context, viewGroup, LevalType.SUN);
                        }
                    });
        }
        // For 30 this gives 1 sun; the remainder of 5 becomes 1 moon and no stars.
        int remaniderLeval = leve - (count * 25);
        if (remaniderLeval > 0) {
            addLevalMoonView(context, viewGroup, remaniderLeval);
        }
    }

    /**
     * Picks the highest tier whose unit fits, so lower icons come only from the remainder chain.
     * For example, 24 gives 4 moons and 4 stars.
     */
    public static void addLevalView(Context context, ViewGroup viewGroup, int leve) {
        if (leve < 5) {
            addLevalStarView(context, viewGroup, leve);
        } else if (leve < 25) {
            addLevalMoonView(context, viewGroup, leve);
        } else if (leve < 125) {
            addLevalSunView(context, viewGroup, leve);
        } else {
            addLevalCrownView(context, viewGroup, leve);
        }
    }

    /**
     * Adds one icon per call, after the existing children. A type outside the four cases still
     * adds an ImageView with no image.
     */
    public static void addLevalView(Context context, ViewGroup viewGroup, LevalType type) {
        ImageView img = new ImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        viewGroup.getChildCount();
        img.setLayoutParams(layoutParams);

        switch (type) {
            case STAR:
                img.setImageResource(R.mipmap.circle_icon_grade_star);
                break;
            case MOON:
                img.setImageResource(R.mipmap.circle_icon_grade_moon);
                break;
            case SUN:
                img.setImageResource(R.mipmap.circle_icon_grade_sun);
                break;
            case CROWN:
                img.setImageResource(R.mipmap.circle_icon_grade_hat);
                break;
            default:
                break;
        }
        viewGroup.addView(img);
    }

}
