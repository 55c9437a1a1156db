/*
 * Wraps another drawable and paints a round badge over its top-right corner when showBadge is set.
 * Size, opacity, alpha, color filter and bounds all go to the wrapped drawable, so the wrapper
 * lays out exactly like it. Bounds are stored on both objects, because draw reads the wrapper's
 * own bounds to place the circle.
 */
package vehicle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.cyvolin.zalvodex.res.R;

public class BadgeDrawable extends Drawable {

    public Drawable content;
    public boolean showBadge;
    public Paint paint;
    public int radius;

   /**
    * The paint is a fully opaque solid color with anti-aliasing, and the radius is a dimension
    * resource already converted to pixels.
    */
   public BadgeDrawable(Context context, Drawable content) {
        this.content = content;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setColor(0xFFFF6E50);
        radius = context.getResources().getDimensionPixelSize(R.dimen.res_red_point_radius_small);
    }

    /**
     * 设置是否显示红点
     * @param showBadge true: 显示  false: 不显示
     */
    public void setShowBadge(boolean showBadge) {
        // invalidateSelf asks the host view to redraw, so turning the badge on or off shows up
        // without waiting for some other redraw.
        this.showBadge = showBadge;
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        content.draw(canvas);
        if (showBadge) {
            // The center sits one radius in from the right and top edges, so the circle touches
            // both; with right 100, top 0 and radius 6 the center is (94, 6).
            canvas.drawCircle(getBounds().right - radius, getBounds().top + radius, radius, paint);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return content.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return content.getIntrinsicWidth();
    }

    @Override
    public int getOpacity() {
        return content.getOpacity();
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        content.setAlpha(alpha);
    }

    @Override
    public void setBounds(@NonNull Rect bounds) {
        // super keeps getBounds() in draw correct, and the content call makes the wrapped drawable
        // paint into the same rectangle.
        super.setBounds(bounds);
        content.setBounds(bounds);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        content.setBounds(left, top, right, bottom);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        content.setColorFilter(colorFilter);
    }
}
