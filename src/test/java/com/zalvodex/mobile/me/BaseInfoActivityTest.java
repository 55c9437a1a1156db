package com.zalvodex.mobile.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.amap.activity.CitySelectActivity;
import com.zalvodex.mobile.widget.EntrySettingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.storage.SessionManager;

import testsupport.TestApp;

/** Editing the profile: each entry's editor saves on the server and the profile shows it. */
@RunWith(RobolectricTestRunner.class)
public class BaseInfoActivityTest {
    /**
     * The server's record of the signed-in user; tests read saved values from it after the app
     * saves.
     */
    private JsonObject user;
    private BaseInfoActivity profile;
    /**
     * Set by child and read by returnResult, so it names the last screen taken through child.
     */
    private Intent opened;

    @Before
    public void setUp() throws Exception {
        user = TestApp.signIn("京A10001");
        ARouter.getInstance().build("/old/BaseInfoActivity").navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        profile = Robolectric.buildActivity(BaseInfoActivity.class, intent).setup().get();
        // The rows are filled only once the profile's user data arrives, and tests compare against
        // them right after setup.
        waitFor(() -> profile.userInfo != null);
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /**
     * Polls up to 300 times with 10 ms sleeps, about 3 s, stopping early once done is true, then
     * always runs five more sleep-and-idle rounds so work posted after the last change also runs;
     * passing () -> false waits the full 300 rounds plus five.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 5; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the screen the profile opened and hands its result back to the profile. */
    private <T extends Activity> T child(Class<T> type) {
        // getNextStartedActivity consumes the intent, so each call takes the next screen the
        // profile started.
        opened = shadowOf(profile).getNextStartedActivity();
        assertEquals(type.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(type, opened).setup().get();
    }

    private void returnResult(Activity child) throws InterruptedException {
        shadowOf(profile).receiveResult(opened, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // No condition to wait on, so the full wait runs and the profile can handle the result and
        // any request it starts.
        waitFor(() -> false);
    }

    @Test
    public void aPickedPortraitIsUploadedAndBecomesTheHeadPhoto() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "portrait.png");
        // A 40x40 red PNG in the cache dir gives the upload a real, non-empty file.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        // what the picture sheet hands back
        profile.onMediaSelected(Collections.singletonList(media));
        // Both must hold: the server record has a headphoto and the local session has picked it
        // up.
        waitFor(() -> user.has("headphoto") && SessionManager.getInstance().getSession().getHeadphoto() != null);

        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
        String url = user.get("headphoto").getAsString();
        assertEquals(url, SessionManager.getInstance().getSession().getHeadphoto());
        // The stored URL is fetched to show the server really holds uploaded bytes.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    @Test
    public void anEmptyPickIsRefused() {
        // An empty list is refused with a toast, and the server record gains no headphoto.
        profile.onMediaSelected(Collections.emptyList());
        assertEquals("头像获取失败!", ShadowToast.getTextOfLatestToast());
        assertFalse(user.has("headphoto"));
    }

    @Test
    public void aNewNicknameIsSavedAndShown() throws Exception {
        // Before editing, the row shows the nickname held on the server.
        assertEquals(user.get("nickname").getAsString(), profile.nicknameView.getSubTitleTxt());
        profile.nicknameView.performClick();
        EditActivity edit = child(EditActivity.class);
        edit.editText.setText("Lin");
        testsupport.TestApp.press(edit.toolbar_btn_right);
        // The editor finishing marks a completed save; the server record is checked right after.
        waitFor(edit::isFinishing);

        assertEquals("Lin", user.get("nickname").getAsString());
        // The profile row shows the new value only after the result is handed back.
        returnResult(edit);
        assertEquals("Lin", profile.nicknameView.getSubTitleTxt());
    }

    @Test
    public void anEmptyNicknameIsRefused() throws Exception {
        String before = user.get("nickname").getAsString();
        profile.nicknameView.performClick();
        EditActivity edit = child(EditActivity.class);
        edit.editText.setText("");
        TestApp.press(edit.toolbar_btn_right);
        // Nothing should finish, so the full wait runs before checking the toast, the still-open
        // editor and the unchanged name.
        waitFor(() -> false);

        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals(before, user.get("nickname").getAsString());
    }

    @Test
    public void theRealNameAndBothContactPhonesAreSavedAndShown() throws Exception {
        // All three rows open the same EditActivity; the field names are keys of the server
        // record.
        confirm(profile.nameView, "林小满", "fullname");
        confirm(profile.tel1View, "13800138001", "tel1");
        confirm(profile.tel2View, "13800138002", "tel2");
        assertEquals("13800138001", profile.tel1View.getSubTitleTxt());
    }

    /** Opens the row's editor, confirms the value with 确定 and hands the result back: the server and the row hold it. */
    private void confirm(EntrySettingView row, String value, String field) throws Exception {
        row.performClick();
        EditActivity edit = child(EditActivity.class);
        assertEquals("确定", edit.toolbar_btn_right.getText().toString());
        edit.editText.setText(value);
        TestApp.press(edit.toolbar_btn_right);
        waitFor(edit::isFinishing);
        // Checked on the server before the result goes back, so a value shown only on the profile
        // would fail here.
        assertEquals(value, user.get(field).getAsString());
        returnResult(edit);
        assertEquals(value, row.getSubTitleTxt());
    }

    @Test
    public void aChosenGenderIsSaved() throws Exception {
        profile.genderView.performClick();
        // Idle so the gender fragment is attached and its view exists.
        shadowOf(Looper.getMainLooper()).idle();
        profile.genderFragment.getView().findViewById(R.id.txt_dgs_female).performClick();
        // Picking female shows "女" on the row and stores gender 1 on the server.
        waitFor(() -> "女".equals(profile.genderView.getSubTitleTxt()));

        assertEquals("女", profile.genderView.getSubTitleTxt());
        assertEquals(1, user.get("gender").getAsInt());
    }

    @Test
    public void aChosenCityIsSavedAndShownByName() throws Exception {
        profile.countryView.performClick();
        CitySelectActivity cities = child(CitySelectActivity.class);
        android.widget.ListView list = cities.findViewById(R.id.listview_poicity);
        // Position 1 of the city list is picked; the test pins no city, only that the saved code
        // is non-empty and the row shows the name the profile maps it to.
        shadowOf(list).performItemClick(1);
        waitFor(cities::isFinishing);

        String code = user.get("city").getAsString();
        assertFalse(code.isEmpty());
        returnResult(cities);
        // findCityNameByCode is the profile's own lookup, so the row text must equal its mapping
        // of the saved code.
        assertEquals(profile.findCityNameByCode(code), profile.countryView.getSubTitleTxt());
        assertFalse(profile.countryView.getSubTitleTxt().isEmpty());
    }

    @Test
    public void theSummaryIsSavedAndAnOverlongOneRefused() throws Exception {
        profile.signatureView.performClick();
        UserSummaryActivity summary = child(UserSummaryActivity.class);
        // 24 characters, one over the limit of 23 named in the toast, so completing is refused and
        // the screen stays open.
        summary.summaryInput.setText("一二三四五六七八九十一二三四五六七八九十一二三四");
        // The menu handler is called directly with a RoboMenuItem carrying the complete id.
        summary.onOptionsItemSelected(new RoboMenuItem(R.id.action_complete));
        waitFor(() -> false);
        assertEquals("最多输入23个字", ShadowToast.getTextOfLatestToast());
        assertFalse(summary.isFinishing());

        summary.summaryInput.setText("周末自驾");
        summary.onOptionsItemSelected(new RoboMenuItem(R.id.action_complete));
        waitFor(summary::isFinishing);
        assertEquals("周末自驾", user.get("summary").getAsString());
        returnResult(summary);
        assertEquals("周末自驾", profile.signatureView.getSubTitleTxt());
        assertTrue(profile.userInfo.getSummary().equals("周末自驾"));
    }
}
