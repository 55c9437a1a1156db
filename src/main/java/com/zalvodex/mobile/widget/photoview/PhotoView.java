/*
 * ImageView that hands its zooming, panning and listeners to an ImageZoomAttacher built in the
 * constructor. Each listener setter forwards to the attacher, and a new drawable makes the
 * attacher fit the image again.
 */
package com.zalvodex.mobile.widget.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/** An ImageView that zooms and pans through its own ImageZoomAttacher. */
public class PhotoView extends AppCompatImageView implements PhotoViewListenerSetters {

    private ImageZoomAttacher attacher;

    public PhotoView(Context context) {
        // Chains to the two-argument constructor, so every PhotoView gets an attacher.
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new ImageZoomAttacher(this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The first call comes from the superclass constructor, before the attacher exists.
        if (attacher != null) {
            // Refitting also clears any zoom, so each new image starts at scale 1.
            attacher.update();
        }
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        // The attacher's touch listener consumes the touches, so the view's own click handling
        // would never run; long clicks and clicks are routed through the attacher's gesture
        // detector instead.
        attacher.setOnLongClickListener(l);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Called only once a tap is confirmed as single, so a double tap does not also click.
        attacher.setSingleClickListener(l);
    }

    @Override
    public void setOnScaleChangeListener(ImageZoomAttacher.OnScaleChangeListener listener) {
        attacher.setOnScaleChangeListener(listener);
    }

    @Override
    public void setOnPhotoTapListener(ImageZoomAttacher.OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }

    @Override
    public void setOnViewTapListener(ImageZoomAttacher.OnViewTapListener listener) {
        attacher.setOnViewTapListener(listener);
    }

    @Override
    public void setOnMatrixChangeListener(ImageZoomAttacher.OnMatrixChangeListener listener) {
        attacher.setOnMatrixChangeListener(listener);
    }

    @Override
    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener onDoubleTapListener) {
        // This replaces the attacher's own tap handling, so click, photo tap and view tap
        // listeners stop being called through it.
        attacher.setOnDoubleTapListener(onDoubleTapListener);
    }

    @Override
    public void setOnSingleFlingListener(ImageZoomAttacher.OnSingleFlingListener onFlingListener) {
        attacher.setOnSingleFlingListener(onFlingListener);
    }
}
