/*
 * Tests the care share screen's invitation text and SMS hand-off. It also tests editing a
 * cared-for member's alias in CareEditActivity, either by picking it in CareAliasActivity or by
 * typing it in PersonCustomActivity. The screens are built separately, so each step reads the
 * finished screen's result and feeds it to its opener with receiveResult, innermost first. Members
 * are created through PersonEditRepository and then checked in the server's member records from
 * PersonRoutes.
 */
package net.cyvolin.zalvodex.person.care;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import net.cyvolin.zalvodex.person.care.carealias.CareAliasActivity;
import net.cyvolin.api.user.entity.MemberInfo;
import net.cyvolin.api.user.request.SetMembersRequest;
import net.cyvolin.zalvodex.person.R;
import net.cyvolin.zalvodex.person.care.careedit.CareEditActivity;
import net.cyvolin.zalvodex.person.care.careset.CareSetActivity;
import net.cyvolin.zalvodex.person.manage.personedit.PersonEditRepository;
import net.cyvolin.zalvodex.person.care.careshare.CareShareActivity;
import net.cyvolin.zalvodex.person.manage.personcustom.PersonCustomActivity;

import org.junit.After;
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
    /**
     * The signed-in user's JSON as signIn returned it; the tests take the vehicle id, zjid and
     * nickname from it.
     */
    private JsonObject user;

    @Before
    public void signIn() throws Exception {
        user = TestApp.signIn("京A10001");
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static CareShareActivity shareScreen(String vehicleId) {
        // The vehicle id is passed under key_vehicleid, not the vehicleid key the care screen
        // reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CareShareActivity.class).putExtra("key_vehicleid", vehicleId);
        return Robolectric.buildActivity(CareShareActivity.class, intent).setup().get();
    }

    @Test
    public void invitationIsSentBySmsWithTheUsersName() throws Exception {
        String vehicleId = user.getAsJsonArray("vehicles").get(0).getAsJsonObject().get("vehicleid").getAsString();
        CareShareActivity share = shareScreen(vehicleId);
        // noteText and shareInfo stay null until the screen's load fills them.
        waitFor(() -> share.noteText != null && share.shareInfo != null);
        // The title is the nickname followed by a fixed suffix, and the description starts with
        // the plate.
        assertEquals(user.get("nickname").getAsString() + "的关爱邀请", share.shareInfo.getTitle());
        assertEquals("京A10001已为您开启关爱服务", share.shareInfo.getDescription());

        share.binding.btnCareshare.performClick();
        // The popup's note entry starts the SMS intent, which carries the invitation text in
        // sms_body.
        share.sharePopup.binding.llShareNote.performClick();
        Intent sms = shadowOf(share).getNextStartedActivity();
        assertTrue(sms.getStringExtra("sms_body").startsWith(user.get("nickname").getAsString() + "邀请您成为车辆关爱成员"));
    }

    /**
     * The row opens the alias screen, whose custom entry opens the typing screen: the alias is typed
     * and Enter released, and each screen's result is handed back to the one that opened it.
     */
    public static void typeAlias(Activity owner, View row, String typed) {
        // Clicking the row starts the alias screen; that intent is kept so the final result can be
        // handed back with it.
        row.performClick();
        Intent openAlias = shadowOf(owner).getNextStartedActivity();
        CareAliasActivity alias = Robolectric.buildActivity(CareAliasActivity.class, openAlias).setup().get();
        alias.binding.llCareAliasCustom.performClick();
        Intent openCustom = shadowOf(alias).getNextStartedActivity();
        PersonCustomActivity custom = Robolectric.buildActivity(PersonCustomActivity.class, openCustom).setup().get();
        EditText input = custom.findViewById(R.id.et_alise_custom);
        input.setText(typed);
        // only the Enter key's release answers
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(!custom.isFinishing());
        // The key-up finishes the typing screen, even when the typed text is empty.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue(custom.isFinishing());
        // Innermost first: the typing screen's result goes to the alias screen, which then
        // finishes with its own result.
        shadowOf(alias).receiveResult(openCustom, shadowOf(custom).getResultCode(), shadowOf(custom).getResultIntent());
        assertTrue(alias.isFinishing());
        // key_alias_type 0 is expected for a typed alias; a value of -1 would mean the extra was
        // missing.
        assertEquals(0, shadowOf(alias).getResultIntent().getIntExtra("key_alias_type", -1));
        // The alias screen's result reaches the opening screen last, paired with the intent that
        // opened the alias screen.
        shadowOf(owner).receiveResult(openAlias, shadowOf(alias).getResultCode(), shadowOf(alias).getResultIntent());
    }

    @Test
    public void aMemberWithoutAnAliasKeepsNoneWhenSaved() throws Exception {
        MemberInfo info = new MemberInfo();
        info.setPhonenumber("13900007777");
        new PersonEditRepository().saveMember(new SetMembersRequest(info)).blockingGet();
        // The server's record of this user's first member; the later assertions read this same
        // object after the save.
        JsonObject member = Parts.get(PersonRoutes.class).members(user.get("zjid").getAsString()).get(0);

        CareSetActivity care = openCareAndTapTheMember();
        // Tapping the member row started the editor, and the editor is built from that intent.
        CareEditActivity edit = Robolectric.buildActivity(CareEditActivity.class, shadowOf(care).getNextStartedActivity()).setup().get();
        // Without an alias, the editor shows a placeholder label.
        assertEquals("未设置别名", edit.binding.tvCareEditAlias.getText().toString());

        // saved without an alias chosen: the label shown is not stored as the alias
        edit.binding.llCareEditSave.performClick();
        // Waits for either outcome, a finish or a toast, so the loop ends either way and the
        // assertions decide.
        waitFor(() -> edit.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        // The stored alias stays empty, so the placeholder text was not sent as the alias.
        assertEquals("", member.get("alias").getAsString());
        assertEquals("别名不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMembersAliasIsChangedAndAnEmptyOneRefused() throws Exception {
        MemberInfo info = new MemberInfo();
        info.setAlias("Dad");
        info.setPhonenumber("13900006666");
        new PersonEditRepository().saveMember(new SetMembersRequest(info)).blockingGet();
        JsonObject member = Parts.get(PersonRoutes.class).members(user.get("zjid").getAsString()).get(0);

        // the care screen's member row opens the member's editor
        CareSetActivity care = openCareAndTapTheMember();
        Intent openEdit = shadowOf(care).getNextStartedActivity();
        CareEditActivity edit = Robolectric.buildActivity(CareEditActivity.class, openEdit).setup().get();

        // a typed alias left empty is refused
        typeAlias(edit, edit.binding.rlCareEditAlias, "");
        edit.binding.llCareEditSave.performClick();
        assertEquals("别名不能为空", ShadowToast.getTextOfLatestToast());
        // The refused save leaves the stored alias untouched.
        assertEquals("Dad", member.get("alias").getAsString());

        // a common alias picked from the list is saved, and the care screen loads again
        edit.binding.rlCareEditAlias.performClick();
        Intent openAlias = shadowOf(edit).getNextStartedActivity();
        CareAliasActivity alias = Robolectric.buildActivity(CareAliasActivity.class, openAlias).setup().get();
        waitFor(() -> alias.adapter.getData().size() > 0);
        // Scans linearly from index 0 for the entry whose alias is the expected one; the list must
        // contain it.
        int dad = 0;
        while (!"爸爸".equals(alias.adapter.getItem(dad).getAlias())) {
            dad++;
        }
        // Calls the item click listener directly, so the list needs no layout; the click sets the
        // alias screen's result.
        alias.adapter.getOnItemClickListener().onItemClick(alias.adapter, alias.binding.recyclerCareAlias, dad);
        shadowOf(edit).receiveResult(openAlias, shadowOf(alias).getResultCode(), shadowOf(alias).getResultIntent());
        edit.binding.llCareEditSave.performClick();
        waitFor(edit::isFinishing);
        // The picked alias is stored, and the phone number is kept as it was.
        assertEquals("爸爸", member.get("alias").getAsString());
        assertEquals("13900006666", member.get("phonenumber").getAsString());
        // The editor's result is handed to the care screen, and the success toast is checked after
        // that.
        shadowOf(care).receiveResult(openEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the care screen of the first vehicle and taps its one member's row, which opens the member's editor. */
    private CareSetActivity openCareAndTapTheMember() throws Exception {
        String vehicleId = user.getAsJsonArray("vehicles").get(0).getAsJsonObject().get("vehicleid").getAsString();
        // Uses the signed-in user's own first vehicle id and plate as the extras.
        CareSetActivity care = Robolectric.buildActivity(CareSetActivity.class, new Intent(RuntimeEnvironment.getApplication(), CareSetActivity.class)
                .putExtra("vehicleid", vehicleId).putExtra("platenumber", "京A10001")).setup().get();
        // Waits until the one saved member appears in the uncared list.
        waitFor(() -> care.unAuthAdapter.getData().size() == 1);
        RecyclerView others = care.binding.recyclerCaresetUncare;
        // Measured and laid out so that position 0 has a view holder to click.
        others.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        others.layout(0, 0, 1080, others.getMeasuredHeight());
        // Clicks the row's left part, which opens the member editor rather than the care settings.
        others.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_item_careset_uncare_left).performClick();
        return care;
    }
}
