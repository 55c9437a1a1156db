package net.cyvolin.zalvodex.person.care;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;

import net.cyvolin.zalvodex.person.care.carealias.CareAliasActivity;
import net.cyvolin.zalvodex.person.care.careshare.CareShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import testsupport.TestApp;

/** The care invitation shared by SMS or WeChat, and the alias picked for a cared-for member. */
@RunWith(RobolectricTestRunner.class)
public class CareShareAliasJobTest {
    private JsonObject user;

    @Before
    public void signIn() throws Exception {
        user = TestApp.signIn("京A10001");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static CareShareActivity shareScreen(String vehicleId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CareShareActivity.class).putExtra("key_vehicleid", vehicleId);
        return Robolectric.buildActivity(CareShareActivity.class, intent).setup().get();
    }

    @Test
    public void invitationIsSentBySmsWithTheUsersName() throws Exception {
        String vehicleId = user.getAsJsonArray("vehicles").get(0).getAsJsonObject().get("vehicleid").getAsString();
        CareShareActivity share = shareScreen(vehicleId);
        waitFor(() -> share.noteText != null && share.shareInfo != null);
        assertEquals(user.get("nickname").getAsString() + "的关爱邀请", share.shareInfo.getTitle());
        assertEquals("京A10001已为您开启关爱服务", share.shareInfo.getDescription());

        share.binding.btnCareshare.performClick();
        share.sharePopup.binding.llShareNote.performClick();
        Intent sms = shadowOf(share).getNextStartedActivity();
        assertTrue(sms.getStringExtra("sms_body").startsWith(user.get("nickname").getAsString() + "邀请您成为车辆关爱成员"));
    }

    @Test
    public void aCommonAliasIsPicked() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CareAliasActivity.class).putExtra("KEY_SELECT_ALIAS", "");
        CareAliasActivity alias = Robolectric.buildActivity(CareAliasActivity.class, intent).setup().get();
        waitFor(() -> alias.adapter.getData().size() > 0);
        assertEquals("妈妈", alias.adapter.getItem(1).getAlias());
        alias.adapter.getOnItemClickListener().onItemClick(alias.adapter, alias.binding.c, 1);
        assertTrue(alias.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(alias).getResultCode());
        assertEquals("妈妈", shadowOf(alias).getResultIntent().getStringExtra("key_alias"));
        assertEquals(1, shadowOf(alias).getResultIntent().getIntExtra("key_alias_type", -1));
    }
}
