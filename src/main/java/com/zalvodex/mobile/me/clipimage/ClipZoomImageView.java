/*
 * Shows a picture that the user drags with one finger and pinches to zoom, and cuts out the square
 * set horizontalPadding in from each side and centred vertically. The first fit and every gesture
 * write into one shared matrix. fitClipSquare resets it to cover the square once a drawable and a
 * view size both exist. onTouchEvent then builds scales and translations on top of it. clip
 * renders the view as shown and crops that square, so it needs a laid-out view and the same
 * horizontalPadding the border uses.
 */
package com.zalvodex.mobile.me.clipimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picture under ClipImageBorderView: dragged and pinched by the user, and clipped to the
 * border's square (as wide as the view less both horizontal paddings, centred vertically).
 */
public class ClipZoomImageView extends AppCompatImageView {
    /**
     * The clip square's side is the view width minus twice this value; set it before layout,
     * because fitClipSquare reads it then.
     */
    public int horizontalPadding;
    public final Matrix imageMatrix = new Matrix();
    public final ScaleGestureDetector scaleDetector;
    /**
     * Last touch position; each single-finger move translates by the distance from here.
     */
    public float lastX;
    public float lastY;

    public ClipZoomImageView(Context context) {
        super(context);
        // Without MATRIX scale type the view ignores setImageMatrix, and neither the fit nor the
        // gestures would show.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales around the pinch focus and adds to earlier drags and zooms, because
                // postScale composes onto the current matrix.
                imageMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(imageMatrix);
                return true;
            }
        });
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // no size yet while the view is built
        if (drawable != null && getWidth() > 0) {
            fitClipSquare();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Refits only when the size actually changed, so an ordinary relayout does not throw away
        // the user's zoom and pan.
        if (changed && getDrawable() != null) {
            fitClipSquare();
        }
    }

    /** Scales the picture to cover the clip square and centres it. */
    public void fitClipSquare() {
        int side = getWidth() - 2 * horizontalPadding;
        int width = getDrawable().getIntrinsicWidth();
        int height = getDrawable().getIntrinsicHeight();
        if (side <= 0 || width <= 0 || height <= 0) {
            return;
        }
        // The larger ratio makes the picture cover the square in both directions, e.g. side 960
        // and picture 1920x1080 give max(0.5, 0.889) = 0.889, so 1707x960.
        float scale = Math.max((float) side / width, (float) side / height);
        imageMatrix.setScale(scale, scale);
        // Centres the scaled picture in the whole view, which also centres it on the square, since
        // the square is centred too.
        imageMatrix.postTranslate((getWidth() - width * scale) / 2, (getHeight() - height * scale) / 2);
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Pans only for one finger and only while no pinch runs, so a zoom does not also shift the
        // picture.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(imageMatrix);
        }
        // When the first finger lifts, the finger that stays is at index 1; tracking it keeps the
        // next move from jumping.
        int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(index);
        lastY = event.getY(index);
        return true;
    }

    /** The part of the picture inside the clip square, as shown. */
    public Bitmap clip() {
        Bitmap shown = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(shown));
        int side = getWidth() - 2 * horizontalPadding;
        // Same square as the fit: x from horizontalPadding, y from (height - side) / 2, e.g.
        // 1080x1920 with padding 60 gives side 960 at (60, 480).
        return Bitmap.createBitmap(shown, horizontalPadding, (getHeight() - side) / 2, side, side);
    }
}
