package net.cyvolin.zalvodex.person.care;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import net.cyvolin.zalvodex.person.care.carealias.CareAliasActivity;
import net.cyvolin.api.user.entity.MemberInfo;
import net.cyvolin.api.user.request.SetMembersRequest;
import net.cyvolin.zalvodex.person.R;
import net.cyvolin.zalvodex.person.care.careedit.CareEditActivity;
import net.cyvolin.zalvodex.person.manage.personedit.PersonEditRepository;
import net.cyvolin.zalvodex.person.care.careshare.CareShareActivity;
import net.cyvolin.zalvodex.person.manage.personcustom.PersonCustomActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.server.Parts;
import standin.server.PersonRoutes;
import testsupport.TestApp;

/** The care invitation shared by SMS or WeChat, and a cared-for member's alias, picked or typed, and its save. */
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

    @Test
    public void aCustomAliasIsTyped() throws Exception {
        CareAliasActivity alias = Robolectric.buildActivity(CareAliasActivity.class).setup().get();
        alias.binding.b.performClick();
        Intent next = shadowOf(alias).getNextStartedActivity();
        PersonCustomActivity custom = Robolectric.buildActivity(PersonCustomActivity.class, next).setup().get();
        EditText input = custom.findViewById(R.id.et_alise_custom);
        input.setText("舅舅");
        // only the Enter key's release answers
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(!custom.isFinishing());
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue(custom.isFinishing());

        alias.onActivityResult(20481, Activity.RESULT_OK, shadowOf(custom).getResultIntent());
        assertTrue(alias.isFinishing());
        assertEquals("舅舅", shadowOf(alias).getResultIntent().getStringExtra("key_alias"));
        assertEquals(0, shadowOf(alias).getResultIntent().getIntExtra("key_alias_type", -1));
    }

    @Test
    public void aMembersAliasIsChangedAndAnEmptyOneRefused() throws Exception {
        MemberInfo info = new MemberInfo();
        info.setAlias("Dad");
        info.setPhonenumber("13900006666");
        new PersonEditRepository().saveMember(new SetMembersRequest(info)).blockingGet();
        JsonObject member = Parts.get(PersonRoutes.class).members(user.get("zjid").getAsString()).get(0);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CareEditActivity.class)
                .putExtra("HEAD_ID", member.get("id").getAsString()).putExtra("ALIAS", "Dad")
                .putExtra("PHONE", "13900006666");
        CareEditActivity edit = Robolectric.buildActivity(CareEditActivity.class, intent).setup().get();
        // a typed alias left empty is refused
        edit.onActivityResult(4097, Activity.RESULT_OK, new Intent().putExtra("key_alias", "").putExtra("key_alias_type", 0));
        edit.binding.d.performClick();
        assertEquals("别名不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("Dad", member.get("alias").getAsString());

        edit.onActivityResult(4097, Activity.RESULT_OK, new Intent().putExtra("key_alias", "爸爸").putExtra("key_photo", "").putExtra("key_alias_type", 1));
        edit.binding.d.performClick();
        waitFor(edit::isFinishing);
        assertEquals("爸爸", member.get("alias").getAsString());
        assertEquals("13900006666", member.get("phonenumber").getAsString());
    }
}
