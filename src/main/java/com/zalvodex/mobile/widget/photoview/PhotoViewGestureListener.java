/*
 * Handles double and single taps for an ImageZoomAttacher. A double tap steps the zoom from below
 * medium to medium, from medium up to maximum, and from maximum back to minimum. A single tap is
 * reported to the photo-tap listener as a fraction of the displayed image, or as a tap outside it.
 * A view-tap listener receives the raw coordinates for any tap that did not land on the photo.
 */
package com.zalvodex.mobile.widget.photoview;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoViewGestureListener  implements GestureDetector.OnDoubleTapListener{


	public ImageZoomAttacher attacher;
	public PhotoViewGestureListener(ImageZoomAttacher attacher){
		setAttacher(attacher);
	}

	public void setAttacher(ImageZoomAttacher attacher) {
		this.attacher = attacher;
	}

	@Override
	public boolean onDoubleTap(MotionEvent ev) {
		if (null == attacher){
			return false ;
		}
		try {
			float scale = attacher.getScale();
			float x = ev.getX();
			float y = ev.getY();
			// Zoom is centred on the tap point. With scales 1, 1.75 and 3, a tap at 1 goes to
			// 1.75, at 1.75 to 3, and at 3 back to 1.
			if (scale < attacher.getMediumScale()) {
				attacher.setScale(attacher.getMediumScale(), x, y, true);
			} else if (scale >= attacher.getMediumScale()
					&& scale < attacher.getMaximumScale()) {
				attacher.setScale(attacher.getMaximumScale(), x, y, true);
			} else {
				attacher.setScale(attacher.getMinimumScale(), x, y, true);
			}
		} catch (ArrayIndexOutOfBoundsException e) {

		}
		// Reports the double tap as handled even when no attacher call succeeded, because an
		// ArrayIndexOutOfBoundsException above is swallowed.
		return true ;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent ev) {
		if(attacher == null){
			return false ;
		}

		final ImageView imgView = attacher.getImageView();

		if (attacher.getOnPhotoTapListener() != null){
			RectF displayRect = attacher.getDisplayRect();
			if (null != displayRect){

				final float x = ev.getX(), y = ev.getY();
				// Check to see if the user tapped on the photo
				if (displayRect.contains(x, y)){
					// Position as a fraction of the image: with left 100, width 400 and x 300,
					// xResult is (300 - 100) / 400 = 0.5.
					float xResult = (x - displayRect.left) / displayRect.width();
					float yResult = (y - displayRect.top) / displayRect.height();
					attacher.getOnPhotoTapListener().onPhotoTap(imgView, xResult, yResult);
					return true;
				} else {
					// An outside tap is reported here and then also goes on to the view-tap
					// listener below; only a tap on the photo returns true.
					attacher.getOnPhotoTapListener().onOutsidePhotoTap();
				}
			}
		}

		if (attacher.getOnViewTapListener() != null){
			attacher.getOnViewTapListener().onViewTap(imgView, ev.getX(), ev.getY());
		}
		return false ;
	}
}
