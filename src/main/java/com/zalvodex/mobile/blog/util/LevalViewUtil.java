/*
 * Renders a numeric level as a row of icons in a mixed base: one crown per 125, one sun per 25,
 * one moon per 5 and one star for each unit left. Each method adds icons for its own unit and
 * passes the remainder down to the next smaller unit, ending in the star method, so icons are
 * appended largest first. The LevalType overload builds and adds each single ImageView.
 * Observable.range without a scheduler emits on the calling thread, so all icons are added before
 * a call returns.
 */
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
    public static void addLevalCrownView(final Context context, final ViewGroup viewGroup, int level) {
        // Number of crowns; for example, level 300 gives 2 crowns and a remainder of 50 for the
        // sun step.
        final int count = level / 125;
        if (count > 0) {
            Observable.range(1, count)
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            addLevalView(context, viewGroup, LevalType.CROWN);
                        }
                    });
        }
        // Equals level % 125 for non-negative levels; a zero remainder adds nothing more.
        int remainderLevel = level - (count * 125);
        if (remainderLevel > 0) {
            addLevalSunView(context, viewGroup, remainderLevel);
        }
    }

    public static void addLevalMoonView(final Context context, final ViewGroup viewGroup, int level) {
        final int count = level / 5;
        if (count > 0) {
            Observable.range(1, count)
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            addLevalView(context, viewGroup, LevalType.MOON);
                        }
                    });
        }
        // The remainder below 5 becomes stars; 13 gives 2 moons here and 3 stars.
        int remainderLevel = level % 5;
        if (remainderLevel > 0) {
            addLevalStarView(context, viewGroup, remainderLevel);
        }
    }

    public static void addLevalStarView(final Context context, final ViewGroup viewGroup, int level) {
        // Level 0 emits nothing, but Observable.range throws IllegalArgumentException for a
        // negative count, so a negative level fails here.
        Observable.range(1, level)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        addLevalView(context, viewGroup, LevalType.STAR);
                    }
                });
    }

    public static void addLevalSunView(final Context context, final ViewGroup viewGroup, int level) {
        final int count = level / 25;
        if (count > 0) {
            Observable.range(1, count)
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            addLevalView(context, viewGroup, LevalType.SUN);
                        }
                    });
        }
        // The remainder below 25 goes to the moon method, which splits it again into moons and
        // stars.
        int remainderLevel = level - (count * 25);
        if (remainderLevel > 0) {
            addLevalMoonView(context, viewGroup, remainderLevel);
        }
    }

    /**
     * Picks the entry step by size so the largest unit comes first; level 137 gives 1 crown, then
     * 12 splits into 0 suns, 2 moons and 2 stars.
     */
    public static void addLevalView(Context context, ViewGroup viewGroup, int level) {
        if (level < 5) {
            addLevalStarView(context, viewGroup, level);
        } else if (level < 25) {
            addLevalMoonView(context, viewGroup, level);
        } else if (level < 125) {
            addLevalSunView(context, viewGroup, level);
        } else {
            addLevalCrownView(context, viewGroup, level);
        }
    }

    public static void addLevalView(Context context, ViewGroup viewGroup, LevalType type) {
        ImageView img = new ImageView(context);
        // Wrap-content LinearLayout params make each icon take its drawable's size; they fit a
        // LinearLayout parent.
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
            // Any other type still adds an ImageView, but with no image set.
            default:
                break;
        }
        viewGroup.addView(img);
    }

}
