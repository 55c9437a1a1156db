package com.zalvodex.mobile.widget.photoview;

import android.view.GestureDetector;
import android.view.View;

/**
 * Setters for the callbacks of a zoomable photo view. Most callback types are nested in
 * ImageZoomAttacher. The double-tap listener is a plain GestureDetector.OnDoubleTapListener, the
 * interface PhotoViewGestureListener implements. That class reads the photo and view tap listeners
 * back from the attacher when it dispatches single taps.
 */
public interface PhotoViewListenerSetters {
	/**
	 * Register a callback to be invoked when the Photo displayed by this view
	 * is long-pressed.
	 * 
	 * @param l
	 *            - Listener to be registered.
	 */
	public void setOnLongClickListener(View.OnLongClickListener l);

	/**
	 * Register a callback to be invoked when the scale changes.
	 * 
	 * @param listener
	 *            - Listener to be registered.
	 */
	public void setOnScaleChangeListener(
			ImageZoomAttacher.OnScaleChangeListener listener);

	/**
	 * Register a callback to be invoked when the Photo is tapped with a
	 * single tap.
	 * 
	 * @param listener
	 *            - Listener to be registered.
	 */
	public void setOnPhotoTapListener(ImageZoomAttacher.OnPhotoTapListener listener);

	/**
	 * Register a callback to be invoked when the View is tapped with a single
	 * tap
	 * 
	 * @param listener
	 *            - Listener to be registered.
	 */
	public void setOnViewTapListener(ImageZoomAttacher.OnViewTapListener listener);

	/**
	 * Register a callback to be invoked when the Matrix has changed for this
	 * View. An example would be the user panning or scaling the Photo.
	 * 
	 * @param listener
	 *            - Listener to be registered.
	 */
	public void setOnMatrixChangeListener(
			ImageZoomAttacher.OnMatrixChangeListener listener);

	/**
	 * Register a custom OnDoubleTapListener for the ImageView
	 * 
	 * @param onDoubleTapListener
	 *            - Listener to be registered.
	 */
	public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener onDoubleTapListener);
	
	/**
	 * Register a callback to be invoked when a single finger fling occurs
	 * 
	 * @param onFlingListener
	 *            - Listener to be registered.
	 */
	public void setOnSingleFlingListener(ImageZoomAttacher.OnSingleFlingListener onFlingListener);
}
