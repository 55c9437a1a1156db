/*
 * Reaches the real-name authentication screen from the personal data screen, first confirming that
 * its auth row reads 未认证. The tests then exercise the ID card upload and submit. The pick helper
 * walks one card side through the photo source sheet and returns a cropped picture as the crop
 * screen's result. The screen uploads it and keeps the URL in frontUrl or ageUrl. The outcome of
 * submitting is read from the carpool object of the signed-in user's record.
 */
package com.zalvodex.mobile.carpool.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.me.clipimage.ClipPhotoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import standin.server.UploadRoutes;
import testsupport.TestApp;

/** The real-name authentication from the carpool personal data: both sides of the ID card uploaded and submitted. */
@RunWith(RobolectricTestRunner.class)
public class RealAuthenticationActivityTest {

    private JsonObject user;
    private RealAuthenticationActivity real;

    @Before
    public void setUp() throws Exception {
        user = TestApp.signIn("京A10001");
        MyHomePageActivity home = Robolectric.buildActivity(MyHomePageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyHomePageActivity.class)).setup().get();
        ReleaseActivityTest.waitFor(() -> home.userInfo != null);
        home.findViewById(R.id.rl_owner).performClick();
        PersonalDataActivity personal = Robolectric.buildActivity(PersonalDataActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The submit tests start from a user with no authentication, checked here through the
        // row's label.
        assertEquals("未认证", ((TextView) personal.findViewById(R.id.tv_personal_auth)).getText().toString());
        personal.findViewById(R.id.rl_authentication).performClick();
        Intent next = shadowOf(personal).getNextStartedActivity();
        real = Robolectric.buildActivity(RealAuthenticationActivity.class, next).setup().get();
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /** Taps a side of the card, chooses the album and hands back the cropped picture. */
    private void pick(int side, String name, int colour) throws Exception {
        real.findViewById(side).performClick();
        // Idling lets the sheet's fragment transaction commit. findFragmentByTag finds it only
        // after that.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) real.getSupportFragmentManager().findFragmentByTag("protraitSelector");
        sheet.getView().findViewById(R.id.txt_dps_choose_from_album).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent clip = shadowOf(real).getNextStartedActivity();
        // Choosing the album goes through ClipPhotoActivity, whose result carries the picture
        // handed back below.
        assertEquals(ClipPhotoActivity.class.getName(), clip.getComponent().getClassName());
        assertEquals(2, clip.getIntExtra("requestCode", 0)); // the gallery, not the camera
        byte[] image = Files.readAllBytes(Paths.get(AuthDriverRealNameActivityTest.picture(name, colour)));
        shadowOf(real).receiveResult(clip, Activity.RESULT_OK, new Intent().putExtra("image", image));
    }

    @Test
    public void bothSidesAreUploadedAndSubmitted() throws Exception {
        pick(R.id.img_card_front, "card-front", Color.RED);
        // Each side's URL is awaited before the next pick, so the two uploads never overlap.
        ReleaseActivityTest.waitFor(() -> real.frontUrl != null);
        pick(R.id.img_card_age, "card-back", Color.BLUE);
        ReleaseActivityTest.waitFor(() -> real.ageUrl != null);
        // This is the latest toast, the one left by the back side's upload.
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        real.findViewById(R.id.btn_release).performClick();
        ReleaseActivityTest.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        // The submit stores the screen's two URLs under carpool.idcard as front and back.
        JsonObject idcard = user.getAsJsonObject("carpool").getAsJsonObject("idcard");
        assertEquals(real.frontUrl, idcard.get("front").getAsString());
        assertEquals(real.ageUrl, idcard.get("back").getAsString());
        assertTrue(UploadRoutes.get().files.keySet().stream().anyMatch(real.ageUrl::endsWith));
        // idcardstate moves from the 0 it started with to 1.
        assertEquals(1, user.getAsJsonObject("carpool").get("idcardstate").getAsInt());
    }

    @Test
    public void aSubmitWithoutTheCardIsNotStored() throws Exception {
        real.findViewById(R.id.btn_release).performClick();
        // Nothing should change, so the full wait simply elapses before the checks.
        ReleaseActivityTest.waitFor(() -> false);

        // No idcard object is created, and idcardstate stays at 0.
        assertFalse(user.getAsJsonObject("carpool").has("idcard"));
        assertEquals(0, user.getAsJsonObject("carpool").get("idcardstate").getAsInt());
    }
}
