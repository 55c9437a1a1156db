/*
 * Turns a drawable resource into an AMap marker descriptor with a text drawn at its centre. The
 * createIcon overloads choose the POI pin, colour and text size by selection state. create lets
 * the caller choose the icon and draws the text in white. Every path ends in draw, which decodes
 * the icon, paints the text on it and wraps the bitmap.
 */
package marker;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ScreenUtils2;

/** Numbered map pins: a text centred on a marker icon. */
public final class MarkerIconFactory {

    private MarkerIconFactory() {}

    /** The POI pin with text on it, orange and larger when selected, blue otherwise. */
    public static BitmapDescriptor createIcon(Resources res, String text, boolean select) {
        return draw(res, select ? R.mipmap.map_icon_poi_select : R.mipmap.map_icon_poi_normal, text,
                Color.parseColor(select ? "#FF8D27" : "#21A6E8"), ScreenUtils2.spToPx(select ? 13f : 11f));
    }

    public static BitmapDescriptor createIcon(Resources res, String text) {
        return createIcon(res, text, false);
    }

    /** The given icon with text on it in white. */
    public static BitmapDescriptor create(Resources res, int iconRes, String text) {
        return draw(res, iconRes, text, Color.WHITE, ScreenUtils2.spToPx(11f));
    }

    private static BitmapDescriptor draw(Resources res, int iconRes, String text, int color, float textSize) {
        // decodeResource can return an immutable bitmap, and a Canvas needs a mutable one, so the
        // icon is drawn on a mutable ARGB_8888 copy.
        Bitmap bitmap = BitmapFactory.decodeResource(res, iconRes).copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        Rect bounds = new Rect();
        // text must not be null, because its length is read here to measure the glyph bounds.
        paint.getTextBounds(text, 0, text.length(), bounds);
        // drawText positions the baseline, so half the text height is added to lower the glyphs to
        // about the centre. For example, a 20 px tall text on a 60 px tall icon gets its baseline
        // at 30 + 10 = 40.
        canvas.drawText(text, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f + bounds.height() / 2f, paint);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        bitmap.recycle();
        return descriptor;
    }
}
