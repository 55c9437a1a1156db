package net.cyvolin.zalvodex.person.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;


import net.cyvolin.zalvodex.person.care.CareShareAliasJobTest;
import net.cyvolin.zalvodex.person.manage.personedit.PersonEditActivity;
import net.cyvolin.zalvodex.person.manage.personmanage.PersonManageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.storage.SessionManager;
import standin.server.StandInServer;
import testsupport.TestApp;

/** The member list: a member added on the edit screen is kept by the server and listed. */
@RunWith(RobolectricTestRunner.class)
public class PersonManageJobTest {
    private StandInServer server;
    private String zjid;

    @Before
    public void logIn() throws Exception {
        server = StandInServer.shared();
        zjid = TestApp.signIn().get("zjid").getAsString();
    }

    @After
    public void logOut() throws Exception {
        TestApp.closeScreens();
        SessionManager.getInstance().saveSession(null);
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 s), running the main looper's due work each
     * round so answers posted from the server threads get delivered; on timeout it returns
     * quietly, leaving the next assertion to fail.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The list's add row opens the editor, whose head row takes the typed alias; the phone is typed and added. */
    private PersonEditActivity addScreen(PersonManageActivity list, String alias, String phone) {
        list.binding.saveLayout.performClick();
        // getNextStartedActivity removes the intent from the list's queue, so it is read once per
        // click; it is kept because receiveResult matches a result to the start by this same
        // intent.
        openEdit = shadowOf(list).getNextStartedActivity();
        PersonEditActivity edit = Robolectric.buildActivity(PersonEditActivity.class, openEdit).setup().get();
        CareShareAliasJobTest.typeAlias(edit, edit.binding.headLayout, alias);
        edit.binding.phoneEdit.setText(phone);
        edit.binding.addLayout.performClick();
        return edit;
    }

    private Intent openEdit;

    private PersonManageActivity listScreen() {
        return Robolectric.buildActivity(PersonManageActivity.class).setup().get();
    }

    /** The editor's result goes back to the list, which loads again. */
    private void added(PersonManageActivity list, PersonEditActivity edit) throws InterruptedException {
        // The editor finishes only once the server has accepted the change, which comes
        // asynchronously, so its result code and intent are read after that.
        waitFor(edit::isFinishing);
        shadowOf(list).receiveResult(openEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    @Test
    public void addedMemberIsListed() throws Exception {
        PersonManageActivity list = listScreen();
        PersonEditActivity edit = addScreen(list, "Dad", "13900001111");
        added(list, edit);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // Exactly one row means the single add was listed once, not once per reload.
        waitFor(() -> list.personAdapter.getData().size() == 1);
        assertEquals("Dad", list.personAdapter.getItem(0).getAlias());
        assertEquals("13900001111", list.personAdapter.getItem(0).getPhonenumber());
    }

    @Test
    public void badOrRepeatedPhoneIsRefused() throws Exception {
        PersonManageActivity list = listScreen();
        // "12345" is five digits and is refused on the device: the toast is already shown, and the
        // editor stays open, so no result is handed back.
        PersonEditActivity bad = addScreen(list, "Mum", "12345");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(bad.isFinishing());

        added(list, addScreen(list, "Mum", "13900002222"));
        // Same phone under another alias: this refusal comes from the server, so its toast is
        // waited for.
        PersonEditActivity again = addScreen(list, "Aunt", "13900002222");
        waitFor(() -> "成员已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("成员已存在", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        waitFor(() -> !list.personAdapter.getData().isEmpty());
        // A reload that the refused attempt might trigger gets time to arrive before the count is
        // checked, so a second row would show up here.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.personAdapter.getData().size());
        assertEquals("Mum", list.personAdapter.getItem(0).getAlias());
    }

    @Test
    public void memberIsEditedThenDeleted() throws Exception {
        PersonManageActivity list = listScreen();
        added(list, addScreen(list, "Dad", "13900003333"));
        added(list, addScreen(list, "Mum", "13900004444"));
        waitFor(() -> list.personAdapter.getData().size() == 2);

        // edit: the list's row opens the editor with the member, whose phone changes
        list.personAdapter.getOnItemClickListener().onItemClick(list.personAdapter, list.binding.personRecycler, 0);
        openEdit = shadowOf(list).getNextStartedActivity();
        PersonEditActivity edit = Robolectric.buildActivity(PersonEditActivity.class, openEdit).setup().get();
        edit.binding.phoneEdit.setText("13900005555");
        // An existing member is saved with submitLayout, not addLayout as on the add path.
        edit.binding.submitLayout.performClick();
        added(list, edit);
        // Waiting on the new phone and then finding two rows shows the member was changed in
        // place, not added again.
        waitFor(() -> list.personAdapter.getData().stream().anyMatch(m -> "13900005555".equals(m.getPhonenumber())));
        assertEquals(2, list.personAdapter.getData().size());

        // delete: confirmed in the editor, the list reloads without the member
        list.personAdapter.getOnItemClickListener().onItemClick(list.personAdapter, list.binding.personRecycler, 1);
        openEdit = shadowOf(list).getNextStartedActivity();
        PersonEditActivity delete = Robolectric.buildActivity(PersonEditActivity.class, openEdit).setup().get();
        // The alias is read before deleting, as row 1 is the one the editor was opened for.
        String deleted = list.personAdapter.getItem(1).getAlias();
        delete.binding.deleteLayout.performClick();
        // Runs the pending fragment transaction so the confirm dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) delete.getSupportFragmentManager().findFragmentByTag("PersonSetConfirmDialog")).getDialog()
                .findViewById(com.zalvodex.mobile.R.id.btn_los_dialog_right).performClick();
        added(list, delete);
        waitFor(() -> list.personAdapter.getData().size() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.personAdapter.getData().size());
        assertFalse(deleted.equals(list.personAdapter.getItem(0).getAlias()));
    }
}
