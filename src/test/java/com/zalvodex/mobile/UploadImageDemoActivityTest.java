/*
 * Tests the upload demo screen: setUp builds it and waits until Glide's load of the initial
 * picture into the photo view has finished. takePhoto taps the picture, chooses "take photo" in
 * the selector dialog and returns the crop screen's intent. The tests then answer that intent with
 * cropped bytes or with nothing. A returned image must be shown at the photo view's own size, and
 * an empty answer gives a toast and leaves the view without a drawable.
 */
package com.zalvodex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.request.Request;
import com.zalvodex.mobile.me.clipimage.ClipPhotoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import testsupport.TestApp;

/** The upload demo: the licence picture shown, a new one taken, cropped to the picture's frame. */
@RunWith(RobolectricTestRunner.class)
public class UploadImageDemoActivityTest {
    /**
     * Built again in each setUp, so no test sees another test's screen.
     */
    private UploadImageDemoActivity activity;
    private ImageView photo;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        activity = Robolectric.buildActivity(UploadImageDemoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The view the initial picture loads into and whose click opens the photo selector.
        photo = activity.findViewById(R.id.iv_upload_image_photo);
        // the given picture's load ends before the user takes another
        Request load = (Request) photo.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        // Waits up to 500 rounds of 10 ms while the request is still running, pumping the main
        // looper so Glide's callbacks can finish.
        for (int i = 0; i < 500 && load != null && load.isRunning(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /** Taps the picture and takes a photo: the crop screen opens for request code 100. */
    private Intent takePhoto() {
        // The picture view is shown and its hint hidden, which the test expects once the initial
        // picture is in place.
        assertEquals(View.VISIBLE, photo.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_upload_image_photo_hint).getVisibility());
        photo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The selector dialog is looked up by the tag spelled "protraitSelector", exactly as the
        // screen registers it.
        DialogFragment selector = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("protraitSelector");
        selector.getDialog().findViewById(R.id.btn_dps_take_photo).performClick();
        // The for-result variant is needed because the crop screen is started for a result, and
        // the answer below is routed back by this intent.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ClipPhotoActivity.class.getName(), crop.getComponent().getClassName());
        return crop;
    }

    @Test
    public void aTakenPhotoIsShownCroppedToThePictureFrame() {
        Intent crop = takePhoto();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 400 by 100 bitmap encoded as PNG bytes; the checks below compare the shown bitmap with
        // the view's size, not with 400 by 100.
        Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, jpeg);
        // The crop's answer carries the encoded bytes under the extra "image", which the screen
        // decodes.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("image", jpeg.toByteArray()));

        // Fails with ClassCastException unless the screen sets a BitmapDrawable directly on the
        // view.
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        assertEquals(photo.getWidth(), shown.getWidth());
        assertEquals(photo.getHeight(), shown.getHeight());
    }

    @Test
    public void aCropWithoutAPictureSaysSoAndShowsNothingNew() {
        Intent crop = takePhoto();
        // An answer with RESULT_OK but no "image" extra, the case the screen must report as a
        // failure.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The toast text is compared literally, so any change to the message breaks this check.
        assertEquals("获取失败!", ShadowToast.getTextOfLatestToast());
        assertNull(photo.getDrawable());
    }
}
