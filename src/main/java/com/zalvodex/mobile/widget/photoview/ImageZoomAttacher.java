/*
 * Makes an ImageView zoomable by drawing its image through a matrix built from two parts:
 * baseMatrix fits and centres the image in the padded view, and suppMatrix holds the user's zoom
 * and pan on top of it. Touches go through onTouch, which pans by hand and feeds the pinch and
 * gesture detectors; every change to suppMatrix ends in checkAndDisplayMatrix, which pulls the
 * image back inside the view and pushes the combined matrix to the ImageView. A new image or a new
 * layout rebuilds baseMatrix and clears suppMatrix, so the zoom starts over. Tap, click, long
 * press, fling, scale and matrix changes go out through the listeners held here.
 */
package com.zalvodex.mobile.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable: the image is fitted and centred, pinch and double tap scale it
 * between the minimum, medium and maximum scale, a drag pans it while it is larger than the view.
 * Taps go to PhotoViewGestureListener, which reports them through the listeners held here.
 */
public class ImageZoomAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    /**
     * Scales are measured on suppMatrix alone, so 1.0 means the fitted image and 3.0 means three
     * times the fitted size.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    /**
     * Scratch array reused by getScale on each call.
     */
    private final float[] matrixValues = new float[9];
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Last pointer position; each move pans by the distance from here.
     */
    private float lastX;
    private float lastY;

    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;
    private OnScaleChangeListener scaleChangeListener;
    private OnMatrixChangeListener matrixChangeListener;
    private OnSingleFlingListener singleFlingListener;
    private View.OnLongClickListener longClickListener;
    private View.OnClickListener singleClickListener;

    public ImageZoomAttacher(ImageView imageView) {
        this.imageView = imageView;
        // MATRIX scale type is what makes setImageMatrix take effect.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        // This listener replaces any touch listener set on the view before.
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null) {
                    longClickListener.onLongClick(ImageZoomAttacher.this.imageView);
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling is only reported while the image is not zoomed in, so at 2x the fling
                // does nothing here and the drag pans instead.
                return singleFlingListener != null && getScale() <= MIN_SCALE
                        && singleFlingListener.onFling(e1, e2, velocityX, velocityY);
            }
        });
        // Single taps are confirmed only once no second tap follows; this listener also serves the
        // click listener.
        gestureDetector.setOnDoubleTapListener(new PhotoViewGestureListener(this) {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent ev) {
                if (singleClickListener != null) {
                    singleClickListener.onClick(ImageZoomAttacher.this.imageView);
                }
                return super.onSingleTapConfirmed(ev);
            }
        });
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = getScale() * factor;
                // A step that would leave the range is dropped, not clamped: at scale 2.9 a factor
                // of 1.1 gives 3.19, so nothing changes and the scale stays at 2.9.
                if (target < MIN_SCALE || target > MAX_SCALE) {
                    return true;
                }
                // Scaling about the focus point keeps the spot under the fingers in place.
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                if (scaleChangeListener != null) {
                    scaleChangeListener.onScaleChange(factor, detector.getFocusX(), detector.getFocusY());
                }
                checkAndDisplayMatrix();
                return true;
            }
        });
        // Called before layout the view is still 0 wide, so baseMatrix stays identity until
        // onLayoutChange rebuilds it.
        updateBaseMatrix();
    }

    public ImageView getImageView() {
        return imageView;
    }

    public float getMinimumScale() {
        return MIN_SCALE;
    }

    public float getMediumScale() {
        return MID_SCALE;
    }

    public float getMaximumScale() {
        return MAX_SCALE;
    }

    public float getScale() {
        suppMatrix.getValues(matrixValues);
        // Length of the first column of suppMatrix, which gives the scale even if the matrix were
        // rotated; only suppMatrix counts, so the fitting in baseMatrix is left out.
        return (float) Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X]
                + matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]);
    }

    /** Scales about (focalX, focalY) in view coordinates; the change is applied at once. */
    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        // setScale replaces the whole suppMatrix, so any pan made before is dropped and only the
        // scale about the focal point remains.
        suppMatrix.setScale(scale, scale, focalX, focalY);
        checkAndDisplayMatrix();
    }

    /** Where the image is drawn in the view, or null without an image. */
    public RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        // The rect is the image's own size mapped through base and supp together, in view
        // coordinates.
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        // The same RectF instance is returned on each call and overwritten by the next one, so a
        // caller that keeps it sees it change.
        return displayRect;
    }

    public OnPhotoTapListener getOnPhotoTapListener() {
        return photoTapListener;
    }

    public OnViewTapListener getOnViewTapListener() {
        return viewTapListener;
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    public void setOnScaleChangeListener(OnScaleChangeListener listener) {
        this.scaleChangeListener = listener;
    }

    public void setOnMatrixChangeListener(OnMatrixChangeListener listener) {
        this.matrixChangeListener = listener;
    }

    public void setOnSingleFlingListener(OnSingleFlingListener listener) {
        this.singleFlingListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setSingleClickListener(View.OnClickListener listener) {
        this.singleClickListener = listener;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        // This replaces the PhotoViewGestureListener set in the constructor, so single taps no
        // longer reach the click, photo tap or view tap listeners through it.
        gestureDetector.setOnDoubleTapListener(listener);
    }

    /** Fits the image again after the image or the view size changed. */
    public void update() {
        updateBaseMatrix();
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (imageView.getDrawable() == null) {
            // Returning false without an image lets the touch go on to the view's other handling.
            return false;
        }
        ViewParent parent = v.getParent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                // While zoomed in, a drag pans the image instead of paging the parent.
                if (parent != null) {
                    // At scale 1 the parent may still take the drag, so a pager can swipe to the
                    // next image.
                    parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a single finger pans, not during a pinch, and only while zoomed in.
                if (!scaleDetector.isInProgress() && ev.getPointerCount() == 1 && getScale() > MIN_SCALE) {
                    suppMatrix.postTranslate(ev.getX() - lastX, ev.getY() - lastY);
                    checkAndDisplayMatrix();
                }
                // The position is updated even when nothing pans, so a later pan starts from here
                // and does not jump.
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays becomes the reference: pointer 1 when pointer 0 lifts,
                // pointer 0 otherwise; without this the next move would jump by the distance
                // between the fingers.
                int keep = ev.getActionIndex() == 0 ? 1 : 0;
                lastX = ev.getX(keep);
                lastY = ev.getY(keep);
                break;
            default:
                break;
        }
        scaleDetector.onTouchEvent(ev);
        gestureDetector.onTouchEvent(ev);
        // Returning true keeps the following events of the gesture coming to this listener.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Rebuilding on a size change also clears suppMatrix, so the zoom is lost.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            updateBaseMatrix();
        }
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        // post-concatenating applies the user's zoom and pan in view coordinates after the fit.
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private void updateBaseMatrix() {
        Drawable d = imageView.getDrawable();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        // Without an image or with a zero size, baseMatrix stays identity and the image is drawn
        // at its own size.
        if (d != null && viewWidth > 0 && viewHeight > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            // CENTER keeps the aspect ratio: a 2000x1000 image in a 1000x1000 view is scaled by
            // 0.5 to 1000x500 and moved down by 250.
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        suppMatrix.reset();
        imageView.setImageMatrix(getDrawMatrix());
    }

    /** Keeps the image centred where it is smaller than the view and edge to edge where larger. */
    private void checkAndDisplayMatrix() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        float viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        float viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        float dx = shift(rect.left, rect.right, viewWidth);
        float dy = shift(rect.top, rect.bottom, viewHeight);
        // The correction goes into suppMatrix, so it stays for later gestures.
        suppMatrix.postTranslate(dx, dy);
        imageView.setImageMatrix(getDrawMatrix());
        if (matrixChangeListener != null) {
            // The listener gets the shared rect from getDisplayRect, which is recomputed here
            // after the correction.
            matrixChangeListener.onMatrixChanged(getDisplayRect());
        }
    }

    /**
     * Returns how far to move along one axis: an image no larger than the view is centred, one
     * larger than the view is moved so no gap shows at either edge.
     */
    private static float shift(float start, float end, float viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            // Centring: an image 500 wide in a 1000 view with its left edge at 100 moves by 250 -
            // 100 = 150.
            return (viewSize - size) / 2 - start;
        }
        if (start > 0) {
            // A gap at the start: left edge at 50 moves by -50.
            return -start;
        }
        if (end < viewSize) {
            // A gap at the end: right edge at 800 in a 1000 view moves by 200.
            return viewSize - end;
        }
        return 0;
    }

    public interface OnPhotoTapListener {
        /** x and y are the tap's position within the image, from 0 to 1. */
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    public interface OnScaleChangeListener {
        void onScaleChange(float scaleFactor, float focusX, float focusY);
    }

    public interface OnMatrixChangeListener {
        void onMatrixChanged(RectF rect);
    }

    public interface OnSingleFlingListener {
        boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
    }
}
