/*
 * Exercises vehicle authorisation under Robolectric against the shared server's store. otherUser
 * registers extra users, open builds CarAuthorizeActivity on a vehicle id, and invite types a
 * mobile, presses send and waits for the button to come back on. The first test checks the invited
 * users' own vehicle lists in their JSON. It then reopens the screen to see both rows and deletes
 * one through its confirm dialog. The second test checks the toasts for an empty mobile and for
 * the owner's own mobile.
 */
package com.zalvodex.mobile.vehiclemanage;

import static com.zalvodex.mobile.vehiclemanage.CarListJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.storage.SessionManager;
import standin.server.StandInServer;
import testsupport.TestApp;

/** The owner authorises two other users on a vehicle by their mobiles, then withdraws one. */
@RunWith(RobolectricTestRunner.class)
public class CarAuthorizeJobTest {

    /** Another user of the app, known to the server by a mobile. */
    static JsonObject otherUser(String mobile) throws Exception {
        // The new user starts with no vehicles and is registered both by id and by mobile, so an
        // invite sent to that mobile can be matched to this JSON; the nickname is built from the
        // id the store hands out.
        StandInServer server = StandInServer.shared();
        JsonObject user = new JsonObject();
        String zjid = server.store.nextId();
        user.addProperty("zjid", zjid);
        user.addProperty("nickname", "user" + zjid);
        user.add("vehicles", new JsonArray());
        server.store.users.put(zjid, user);
        server.store.usersByMobile.put(mobile, zjid);
        return user;
    }

    /**
     * setup runs the whole create-to-resume sequence, so the screen starts loading at once; the
     * vehicle goes in the vehicleid extra.
     */
    static CarAuthorizeActivity open(String vehicleId) {
        return Robolectric.buildActivity(CarAuthorizeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CarAuthorizeActivity.class).putExtra("vehicleid", vehicleId)).setup().get();
    }

    static void invite(CarAuthorizeActivity screen, String mobile) throws InterruptedException {
        screen.phoneEdit.setText(mobile);
        screen.sendButton.performClick();
        // The send button coming back on is taken as the sign that the request finished; waitFor
        // gives up after about five seconds without failing, so a stuck request is caught only by
        // the assertions that follow.
        waitFor(() -> screen.sendButton.isEnabled());
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void authorisesTwoUsersAndWithdrawsOne() throws Exception {
        JsonObject owner = TestApp.signIn("京A10001");
        String vehicleId = owner.getAsJsonArray("vehicles").get(0).getAsJsonObject().get("vehicleid").getAsString();
        JsonObject first = otherUser("13911110001");
        JsonObject second = otherUser("13911110002");
        CarAuthorizeActivity screen = open(vehicleId);
        // A visible noAuthorizeLayout shows that the empty list has loaded before any invite is
        // sent.
        waitFor(() -> screen.noAuthorizeLayout.getVisibility() == View.VISIBLE);

        invite(screen, "13911110001");
        assertEquals("授权邀请已发送", ShadowToast.getTextOfLatestToast());
        invite(screen, "13911110002");
        // Each invited user's own vehicles array now holds the owner's vehicle, with authtype 2 on
        // that entry.
        assertEquals(2, first.getAsJsonArray("vehicles").get(0).getAsJsonObject().get("authtype").getAsInt());
        assertEquals(vehicleId, second.getAsJsonArray("vehicles").get(0).getAsJsonObject().get("vehicleid").getAsString());

        // A fresh screen reads the list back from the server instead of reusing the first screen's
        // state.
        CarAuthorizeActivity again = open(vehicleId);
        waitFor(() -> again.adapter.getCount() == 2);
        assertEquals(View.VISIBLE, again.listView.getVisibility());
        // Rows may come back in either order, so the row for the first mobile is found from
        // authUsers before its delete control is clicked.
        int row = "13911110001".equals(again.authUsers[0].getMobile()) ? 0 : 1;
        // getView builds the row directly from the adapter, with the list as parent, to reach its
        // ll_del control.
        again.adapter.getView(row, null, again.listView).findViewById(R.id.ll_del).performClick();
        // Idling commits the confirm dialog tagged carauthorize; its right button confirms the
        // removal.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) again.getSupportFragmentManager().findFragmentByTag("carauthorize")).getDialog()
                .findViewById(R.id.btn_los_dialog_right).performClick();
        waitFor(() -> again.adapter.getCount() == 1);

        assertEquals("13911110002", again.authUsers[0].getMobile());
        // Withdrawing takes the vehicle out of the first user's list only.
        assertEquals(0, first.getAsJsonArray("vehicles").size());
        assertEquals(1, second.getAsJsonArray("vehicles").size());
    }

    @Test
    public void anEmptyOrOwnMobileIsNotSent() throws Exception {
        JsonObject owner = TestApp.signIn("京A10001");
        // The session's bind phone is set to the owner's mobile so that typing that mobile below
        // meets the own-number toast.
        SessionManager.getInstance().getSession().setBindphone(new String[]{owner.get("mobile").getAsString()});
        CarAuthorizeActivity screen = open(owner.getAsJsonArray("vehicles").get(0).getAsJsonObject().get("vehicleid").getAsString());

        // The first press is made with phoneEdit still empty.
        screen.sendButton.performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        screen.phoneEdit.setText(owner.get("mobile").getAsString());
        screen.sendButton.performClick();
        assertEquals("不能授权给自己", ShadowToast.getTextOfLatestToast());
    }
}
