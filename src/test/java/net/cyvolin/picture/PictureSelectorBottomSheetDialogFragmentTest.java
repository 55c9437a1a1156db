/*
 * Exercises the avatar picture sheet on the base-info screen. A signed-in user opens the screen
 * and taps the portrait, which shows the sheet. The album button then launches the picture picker
 * configured for a single cropped image, and the sheet leaves. The result listener the picker
 * holds is then fed an empty list, and the refusal toast is checked.
 */
package net.cyvolin.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.me.BaseInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import testsupport.TestApp;

/** The avatar's picture sheet: the album opens the picker for one square-cropped image; what it returns goes to the screen. */
@RunWith(RobolectricTestRunner.class)
public class PictureSelectorBottomSheetDialogFragmentTest {

    @Before
    public void signIn() throws Exception {
        // The returned user object is edited in place: it gets a bindphone array holding its own
        // mobile before any screen opens.
        com.google.gson.JsonObject user = TestApp.signIn("京A10001");
        com.google.gson.JsonArray phones = new com.google.gson.JsonArray();
        phones.add(user.get("mobile"));
        user.add("bindphone", phones);
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void albumOpensThePickerForOneCroppedImageAndAnEmptyAnswerIsRefused() {
        BaseInfoActivity info = Robolectric.buildActivity(BaseInfoActivity.class).setup().get();
        info.findViewById(R.id.rel_abi_portrait).performClick();
        // Fragment commits run on the main looper, so idling here lets the shown sheet be found by
        // its tag.
        shadowOf(Looper.getMainLooper()).idle();
        PictureSelectorBottomSheetDialogFragment sheet = (PictureSelectorBottomSheetDialogFragment)
                info.getSupportFragmentManager().findFragmentByTag("UserBaseInfoPictureDialog");
        sheet.getView().findViewById(R.id.btn_album).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Reading the next started activity takes it off the queue, so the picker intent is
        // checked only once.
        Intent picker = shadowOf(info).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), picker.getComponent().getClassName());
        assertNotNull("the picker is declared in the app's manifest", info.getPackageManager().resolveActivity(picker, 0));
        // The picker's configuration is a shared instance that the album click filled in, so
        // reading it afterwards shows one image at most with cropping on.
        assertEquals(1, PictureSelectionConfig.getInstance().maxSelectNum);
        assertTrue(PictureSelectionConfig.getInstance().enableCrop);
        // Accepts either state because the sheet may still be in its dismissal or already
        // detached.
        assertTrue(sheet.isRemoving() || !sheet.isAdded());

        // the picker closed with nothing chosen
        PictureSelectionConfig.listener.onResult(new ArrayList<>());
        // The static listener is called directly with an empty list, as when the picker closes
        // with nothing chosen; the toast text is the refusal.
        assertEquals("头像获取失败!", ShadowToast.getTextOfLatestToast());
    }
}
