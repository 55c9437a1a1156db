package net.cyvolin.zalvodex.person.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;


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
    public void logOut() {
        SessionManager.getInstance().saveSession(null);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private PersonEditActivity addScreen(String alias, String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonEditActivity.class)
                .putExtra(PersonEditActivity.extraIsAddOrEdit, true);
        PersonEditActivity edit = Robolectric.buildActivity(PersonEditActivity.class, intent).setup().get();
        // the alias picker's answer for a typed alias
        edit.onActivityResult(12289, Activity.RESULT_OK,
                new Intent().putExtra("key_alias", alias).putExtra("key_alias_type", 0));
        edit.binding.phoneEdit.setText(phone);
        edit.binding.addLayout.performClick();
        return edit;
    }

    @Test
    public void addedMemberIsListed() throws Exception {
        PersonEditActivity edit = addScreen("Dad", "13900001111");
        waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        PersonManageActivity list = Robolectric.buildActivity(PersonManageActivity.class).setup().get();
        waitFor(() -> list.personAdapter.getData().size() == 1);
        assertEquals("Dad", list.personAdapter.getItem(0).getAlias());
        assertEquals("13900001111", list.personAdapter.getItem(0).getPhonenumber());
    }

    @Test
    public void badOrRepeatedPhoneIsRefused() throws Exception {
        PersonEditActivity bad = addScreen("Mum", "12345");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(bad.isFinishing());

        waitFor(addScreen("Mum", "13900002222")::isFinishing);
        PersonEditActivity again = addScreen("Aunt", "13900002222");
        waitFor(() -> "成员已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("成员已存在", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        PersonManageActivity list = Robolectric.buildActivity(PersonManageActivity.class).setup().get();
        waitFor(() -> !list.personAdapter.getData().isEmpty());
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.personAdapter.getData().size());
        assertEquals("Mum", list.personAdapter.getItem(0).getAlias());
    }

    @Test
    public void memberIsEditedThenDeleted() throws Exception {
        waitFor(addScreen("Dad", "13900003333")::isFinishing);
        waitFor(addScreen("Mum", "13900004444")::isFinishing);
        PersonManageActivity list = Robolectric.buildActivity(PersonManageActivity.class).setup().get();
        waitFor(() -> list.personAdapter.getData().size() == 2);

        // edit: the list's row opens the editor with the member, whose phone changes
        list.personAdapter.getOnItemClickListener().onItemClick(list.personAdapter, list.binding.personRecycler, 0);
        Intent editIntent = shadowOf(list).getNextStartedActivity();
        PersonEditActivity edit = Robolectric.buildActivity(PersonEditActivity.class, editIntent).setup().get();
        edit.binding.phoneEdit.setText("13900005555");
        edit.binding.submitLayout.performClick();
        waitFor(edit::isFinishing);
        list.onActivityResult(8193, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        waitFor(() -> list.personAdapter.getData().stream().anyMatch(m -> "13900005555".equals(m.getPhonenumber())));
        assertEquals(2, list.personAdapter.getData().size());

        // delete: confirmed in the editor, the list reloads without the member
        list.personAdapter.getOnItemClickListener().onItemClick(list.personAdapter, list.binding.personRecycler, 1);
        PersonEditActivity delete = Robolectric.buildActivity(PersonEditActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        String deleted = list.personAdapter.getItem(1).getAlias();
        delete.binding.deleteLayout.performClick();
        delete.onConfirm();
        waitFor(delete::isFinishing);
        list.onActivityResult(8193, Activity.RESULT_OK, shadowOf(delete).getResultIntent());
        waitFor(() -> list.personAdapter.getData().size() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.personAdapter.getData().size());
        assertFalse(deleted.equals(list.personAdapter.getItem(0).getAlias()));
    }
}
