/*
 * Drives the personal data screen the way a user reaches it: sign in, open the home page, tap the
 * owner row, then build the activity that tap started from its own intent. Each test switches edit
 * mode on and off with the toolbar's right button, whose label changes between 编辑 and 完成. It then
 * checks both the screen and the signed-in user's JsonObject, whose fields change in place when
 * the server accepts a save.
 */
package com.zalvodex.mobile.carpool.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;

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

/** The carpool personal data from "my page": nickname, gender and head photo edited and saved. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataActivityTest {

    /**
     * The record returned by sign-in. The assertions read it after a save, so saved values show up
     * in this same object.
     */
    private JsonObject user;
    private PersonalDataActivity personal;

    @Before
    public void setUp() throws Exception {
        user = TestApp.signIn("京A10001");
        MyHomePageActivity home = Robolectric.buildActivity(MyHomePageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyHomePageActivity.class)).setup().get();
        // The home page loads its user info later, so the owner row is tapped only after that has
        // arrived.
        ReleaseActivityTest.waitFor(() -> home.userInfo != null);
        home.findViewById(R.id.rl_owner).performClick();
        // getNextStartedActivity returns the intent the tap started, so the personal screen gets
        // exactly the extras the home page sent.
        personal = Robolectric.buildActivity(PersonalDataActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ReleaseActivityTest.waitFor(() -> personal.userInfo != null);
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void aNewNicknameAndGenderAreSaved() throws Exception {
        assertEquals(user.get("nickname").getAsString(), personal.edNickname.getText().toString());
        // The first tap only enters edit mode, and the label check shows that the next tap will
        // save.
        personal.toolbar_btn_right.performClick();
        assertEquals("完成", personal.toolbar_btn_right.getText().toString());
        personal.edNickname.setText("周末车主");
        personal.rbSexFemale.setChecked(true);
        personal.toolbar_btn_right.performClick();
        // A successful save is seen through its toast. The field checks follow only after that.
        ReleaseActivityTest.waitFor(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("周末车主", user.get("nickname").getAsString());
        assertEquals(1, user.get("gender").getAsInt());
        assertEquals("女", personal.tvSex.getText().toString());
        assertEquals("编辑", personal.toolbar_btn_right.getText().toString());
    }

    @Test
    public void anEmptyOrOverlongNicknameIsRefused() throws Exception {
        String before = user.get("nickname").getAsString();
        personal.toolbar_btn_right.performClick();
        personal.edNickname.setText("");
        personal.toolbar_btn_right.performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // Seventeen characters, one more than the 16 the refusal message names.
        personal.edNickname.setText("一二三四五六七八九十一二三四五六七");
        personal.toolbar_btn_right.performClick();
        // A condition that never holds makes waitFor run all 500 rounds. This gives any reply time
        // to arrive before the checks show that nothing was saved and edit mode stayed on.
        ReleaseActivityTest.waitFor(() -> false);

        assertEquals("昵称勿超过16字，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("完成", personal.toolbar_btn_right.getText().toString());
        assertEquals(before, user.get("nickname").getAsString());
    }

    @Test
    public void aPickedHeadPhotoIsUploaded() throws Exception {
        personal.toolbar_btn_right.performClick();
        personal.tvEdit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The photo source sheet is looked up by its fragment tag. The looper idle above lets its
        // commit run first.
        DialogFragment sheet = (DialogFragment) personal.getSupportFragmentManager().findFragmentByTag("protraitSelector");
        sheet.getView().findViewById(R.id.txt_dps_choose_from_album).performClick();
        Intent clip = shadowOf(personal).getNextStartedActivity();
        assertEquals(2, clip.getIntExtra("requestCode", 0)); // the gallery
        byte[] image = Files.readAllBytes(Paths.get(AuthDriverRealNameActivityTest.picture("head", Color.GREEN)));
        // The picture's bytes come back under the image extra as a successful crop result, which
        // starts the upload.
        shadowOf(personal).receiveResult(clip, Activity.RESULT_OK, new Intent().putExtra("image", image));
        ReleaseActivityTest.waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
        String url = user.get("headphoto").getAsString();
        // The stored head photo URL ends with one of the keys in the upload route's files, which
        // ties the profile field to the uploaded file.
        assertTrue(UploadRoutes.get().files.keySet().stream().anyMatch(url::endsWith));
        ReleaseActivityTest.waitFor(() -> url.equals(personal.userInfo.getHeadphoto()));
        assertEquals(url, personal.userInfo.getHeadphoto()); // the refreshed session reaches the screen
    }
}
