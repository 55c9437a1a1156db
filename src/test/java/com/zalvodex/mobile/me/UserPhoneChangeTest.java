/*
 * Walks a phone-number change through the profile, the old-number check, the new-number binding,
 * the result screen and a fresh login, using the SMS codes the shared server store records per
 * number. Each step reads the intent the previous screen started and builds the next screen from
 * it, so a wrong screen fails at once. The profile is kept in a field so its closing can be
 * checked after the binding step.
 */
package com.zalvodex.mobile.me;

import static com.zalvodex.mobile.me.BaseInfoActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.login.ui.activity.LoginMVPActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.storage.SessionManager;
import standin.server.StandInServer;
import testsupport.TestApp;

/** Changing the bound phone: the old number's code, then the new number's, then a new login. */
@RunWith(RobolectricTestRunner.class)
public class UserPhoneChangeTest {
    private StandInServer server;
    private JsonObject user;
    private String oldPhone;
    private BaseInfoActivity profile;

    @Before
    public void setUp() throws Exception {
        user = TestApp.signIn("京A10001");
        server = StandInServer.shared();
        oldPhone = user.getAsJsonArray("bindphone").get(0).getAsString();
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /**
     * Takes the screen the given activity started, asserts its class and builds it through the
     * full lifecycle.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The profile must have loaded its user info before the phone entry is clicked.
     */
    private UserPhoneVerifyActivity verifyScreen() throws Exception {
        profile = Robolectric.buildActivity(BaseInfoActivity.class).setup().get();
        waitFor(() -> profile.userInfo != null);
        profile.phoneNumberView.performClick();
        return next(profile, UserPhoneVerifyActivity.class);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void theNewNumberIsBoundAndLogsIn() throws Exception {
        UserPhoneVerifyActivity verify = verifyScreen();
        verify.findViewById(R.id.txt_userphone_verify_request).performClick();
        // Once the request has reached the store, the code issued for the old number is read from
        // its per-number map and typed back in.
        waitFor(() -> server.store.smsCodes.containsKey(oldPhone));
        type(verify, R.id.txt_userphone_verify_code, server.store.smsCodes.get(oldPhone));
        verify.findViewById(R.id.btn_userphone_verify_check).performClick();
        // The verify screen closes once the code is accepted, and must have started the binder.
        waitFor(verify::isFinishing);

        UserPhoneBinderActivity binder = next(verify, UserPhoneBinderActivity.class);
        // The new number keeps the old one's length and its digits after the third, but starts
        // with 139.
        String newPhone = "139" + oldPhone.substring(3);
        type(binder, R.id.txt_userphone_newnumber, newPhone);
        binder.findViewById(R.id.txt_userphone_verify_request).performClick();
        waitFor(() -> server.store.smsCodes.containsKey(newPhone));
        type(binder, R.id.txt_userphone_newcode, server.store.smsCodes.get(newPhone));
        binder.findViewById(R.id.btn_userphone_verify_submit).performClick();
        waitFor(binder::isFinishing);

        // After binding, the user record lists the new number first and the session is gone.
        assertEquals(newPhone, user.getAsJsonArray("bindphone").get(0).getAsString());
        assertFalse(SessionManager.getInstance().isLoggedIn());
        // the profile hears of the change, and closes with the user logged out
        assertTrue(profile.isFinishing());
        UserPhoneBinderResultActivity result = next(binder, UserPhoneBinderResultActivity.class);
        // The result screen's right toolbar button leads to the login screen.
        result.toolbar_btn_right.performClick();
        LoginMVPActivity login = next(result, LoginMVPActivity.class);

        login.mobileEdit.setText(newPhone);
        login.checkcodeButton.performClick();
        waitFor(() -> server.store.smsCodes.containsKey(newPhone));
        login.checkcodeEdit.setText(server.store.smsCodes.get(newPhone));
        // The service agreement box is checked before submitting the login.
        login.serviceCheckBox.setChecked(true);
        login.submitButton.performClick();
        waitFor(login::isFinishing);
        // Logging in with the new number reaches the same account id as before.
        assertEquals(user.get("zjid").getAsString(), SessionManager.getInstance().getSession().getZjid());
    }

    @Test
    public void aWrongCodeForTheOldNumberIsRefused() throws Exception {
        UserPhoneVerifyActivity verify = verifyScreen();
        verify.findViewById(R.id.txt_userphone_verify_request).performClick();
        waitFor(() -> server.store.smsCodes.containsKey(oldPhone));
        // Prefixing "x" makes the typed code differ from the issued one whatever its value.
        type(verify, R.id.txt_userphone_verify_code, "x" + server.store.smsCodes.get(oldPhone));
        verify.findViewById(R.id.btn_userphone_verify_check).performClick();
        waitFor(() -> false);

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing());
        // A refused code leaves the verify screen open and the bound number unchanged.
        assertEquals(oldPhone, user.getAsJsonArray("bindphone").get(0).getAsString());
    }

    @Test
    public void aMalformedNewNumberGetsNoCode() throws Exception {
        // The binder is built directly with the old phone and a token as extras, skipping the
        // verification step.
        UserPhoneBinderActivity binder = Robolectric.buildActivity(UserPhoneBinderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserPhoneBinderActivity.class)
                        .putExtra("phone", oldPhone).putExtra("token", "t")).setup().get();
        // A seven-digit number must be refused with a toast, and no code may be stored for it.
        type(binder, R.id.txt_userphone_newnumber, "1390000");
        binder.findViewById(R.id.txt_userphone_verify_request).performClick();
        waitFor(() -> false);

        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(!server.store.smsCodes.containsKey("1390000"));
    }
}
