/*
 * Covers the two result paths of the photo-cropping screen, which starts a gallery pick for result
 * when it is set up. The test plays back the pick's result, then the crop request's result after
 * writing a cropped image itself to the output Uri the screen supplied. It then checks the JPEG
 * bytes or the cancel code returned to the caller.
 */
package com.zalvodex.mobile.me.clipimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import testsupport.TestApp;

/** A picture picked from the gallery, cropped square by the phone's cropper and handed back as JPEG bytes (as the carpool profile screens start it). */
@RunWith(RobolectricTestRunner.class)
public class ClipPhotoActivityTest {

    @Before
    public void setUp() throws Exception {
        // Mounted external storage and the write permission are set before any screen starts; the
        // crop output written below is opened as a plain file path.
        TestApp.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void aPickedPictureIsCroppedAndReturned() throws Exception {
        ClipPhotoActivity clip = Robolectric.buildActivity(ClipPhotoActivity.class,
                ClipPhotoActivity.newPickIntent(RuntimeEnvironment.getApplication())).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(clip).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // The picked Uri is never read; it only has to come back as the crop request's data.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        clip.onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(clip).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picked, crop.intent.getData());

        // the cropper writes its square to the output it was given
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 1080x1080 bitmap compressed as JPEG at quality 90 is written to the output path, as
        // the cropper would.
        try (FileOutputStream out = new FileOutputStream(new File(output.getPath()))) {
            Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The crop result carries an empty intent, so the returned image comes from the output
        // file rather than the intent.
        clip.onActivityResult(crop.requestCode, Activity.RESULT_OK, new Intent());
        assertTrue(clip.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        byte[] image = shadowOf(clip).getResultIntent().getByteArrayExtra("image");
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the returned bytes must be JPEG data.
        assertTrue(image.length > 2 && image[0] == (byte) 0xFF && image[1] == (byte) 0xD8);
    }

    @Test
    public void aPickWithoutAPictureEndsWithAMessage() {
        ClipPhotoActivity clip = Robolectric.buildActivity(ClipPhotoActivity.class,
                ClipPhotoActivity.newPickIntent(RuntimeEnvironment.getApplication())).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(clip).getNextStartedActivityForResult();
        // A RESULT_OK pick whose intent has no data must end the screen with a toast and
        // RESULT_CANCELED.
        clip.onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent());
        assertEquals("获取照片失败!!!!", ShadowToast.getTextOfLatestToast());
        assertTrue(clip.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(clip).getResultCode());
    }
}
