/*
 * Drives the private-letter screens end to end against the shared server store. Each test seeds
 * users and letters straight into the store, walks from the message centre through the
 * conversation list into one conversation, then sends or deletes and checks both the screen's
 * message list and what the store holds for each side. openFromTheCentre is the common path, and
 * it also checks that the centre's unread dot shows before a conversation is read and clears
 * after. waitFor is the only synchronisation: it alternates short real sleeps, which let
 * background requests finish, with advancing the main looper so their callbacks run.
 */
package com.zalvodex.mobile.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.guest.AppointmentActivityTest;
import com.zalvodex.mobile.carpool.guest.GuestOrderDetailActivity;
import com.zalvodex.mobile.me.adapter.HomePageLetterAdapter;
import com.zalvodex.mobile.message.ConversationJobTest;
import com.zalvodex.mobile.message.MessageLetterListActivity;
import com.zalvodex.mobile.message.MessageMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.LetterRoutes;
import standin.server.SessionChatRoutes;
import standin.server.StandInServer;
import testsupport.TestApp;

/** Private letters: the centre's letters row lists the conversations; one opens, a reply goes out, a letter is deleted. */
@RunWith(RobolectricTestRunner.class)
public class PrivateLetterJobTest {
    /**
     * Id of the user signed in by setUp; every letter in these tests is addressed to or from it.
     */
    private String me;

    @Before
    public void setUp() throws Exception {
        me = TestApp.signIn("京A10001").get("zjid").getAsString();
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /**
     * Polls up to 300 times, each round sleeping 10 ms of real time and then running 50 ms of
     * main-looper time, so a condition gets about 3 s of wall time before the final assertion
     * fails the test; it returns as soon as the condition holds.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Adds a user record with a fresh store id and the given nickname without signing it in, so it
     * can appear only as the other side of a conversation.
     */
    private static String user(String nickname) throws Exception {
        StandInServer server = StandInServer.shared();
        JsonObject user = new JsonObject();
        String zjid = server.store.nextId();
        user.addProperty("zjid", zjid);
        user.addProperty("nickname", nickname);
        server.store.users.put(zjid, user);
        return zjid;
    }

    /**
     * Opens the conversation at the top of the signed-in user's list and returns it once its
     * messages are loaded; expectedName must be the nickname that conversation passes in its
     * "nikeName" extra.
     */
    private UserPrivateLetterActivity openFromTheCentre(String expectedName) throws Exception {
        MessageMainActivity centre = Robolectric.buildActivity(MessageMainActivity.class).setup().get();
        // the letters row shows its dot while a letter is unread
        waitFor(() -> ((TextView) centre.listView.getAdapter().getView(3, null, centre.listView)
                .findViewById(R.id.txt_letter_nicename)).getCompoundDrawablesRelative()[2] != null);
        // Position 3 of the centre's list is the letters row, and clicking it must start the
        // conversation list screen.
        centre.listView.performItemClick(centre.listView.getAdapter().getView(3, null, centre.listView), 3, 3);
        Intent sessions = shadowOf(centre).getNextStartedActivity();
        assertEquals(PersonalLetterMessageAct.class.getName(), sessions.getComponent().getClassName());
        PersonalLetterMessageAct list = Robolectric.buildActivity(PersonalLetterMessageAct.class, sessions).setup().get();
        // The count must exceed 1 because position 0 is the pull header, so a count of 1 means no
        // conversations are listed yet.
        waitFor(() -> list.listView.getAdapter() != null && list.listView.getAdapter().getCount() > 1);
        ListView rows = list.listView;
        // the list's first position is its pull header; the latest conversation comes first
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(expectedName, chat.getStringExtra("nikeName"));
        UserPrivateLetterActivity letters = Robolectric.buildActivity(UserPrivateLetterActivity.class, chat).setup().get();
        waitFor(() -> letters.messages != null);
        // read now (the other conversation is the user's own letter), the centre's letters row loses its dot
        shadowOf(centre).receiveResult(sessions, android.app.Activity.RESULT_OK, null);
        waitFor(() -> ((TextView) centre.listView.getAdapter().getView(3, null, centre.listView)
                .findViewById(R.id.txt_letter_nicename)).getCompoundDrawablesRelative()[2] == null);
        return letters;
    }

    @Test
    public void aReplyGoesToBothSidesAndADeleteOnlyFromMine() throws Exception {
        // Both users exist only in the store; the driver's conversation is the one the user should
        // see first.
        String driver = user("李师傅");
        String other = user("王女士");
        LetterRoutes.get().write(StandInServer.shared().store, me, other, "明早有空位吗");
        // The sleeps space the writes apart so the driver's letters are later than the user's
        // letter to the other person, making the driver's conversation the latest one, which
        // openFromTheCentre opens.
        Thread.sleep(5);
        LetterRoutes.get().write(StandInServer.shared().store, driver, me, "明天八点出发");
        Thread.sleep(5);
        LetterRoutes.get().write(StandInServer.shared().store, driver, me, "在小区门口等");

        UserPrivateLetterActivity letters = openFromTheCentre("李师傅");
        // The conversation holds only the driver's two letters, oldest first; the user's letter to
        // the other person belongs to a different conversation.
        assertEquals(2, letters.messages.size());
        assertEquals("明天八点出发", letters.messages.get(0).getContent());

        ((EditText) letters.findViewById(R.id.txt_private_letter_content)).setText("好的，谢谢");
        // After sending, the reply must show as a third message on screen and be stored at index 2
        // in both the driver's and the user's view of the conversation, with the user's id as
        // sender.
        letters.findViewById(R.id.txt_private_letter_send).performClick();
        waitFor(() -> letters.messages.size() == 3);
        assertEquals("好的，谢谢", LetterRoutes.get().letters(driver, me).get(2).get("content").getAsString());
        assertEquals(me, LetterRoutes.get().letters(me, driver).get(2).get("zjid").getAsString());

        // findViewHolderForAdapterPosition returns null for rows that have not been laid out, so
        // the list is scrolled to the top, measured and laid out at 1080x1920 before the first row
        // is long-clicked.
        letters.recyclerView.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        letters.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        letters.recyclerView.layout(0, 0, 1080, 1920);
        letters.recyclerView.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) letters.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog()
                .findViewById(R.id.btn_los_dialog_right).performClick();
        // Deleting the oldest letter leaves two on screen and moves "在小区门口等" to index 0 in the
        // user's view, while the driver's view still holds all three.
        waitFor(() -> letters.messages.size() == 2);
        assertEquals("在小区门口等", LetterRoutes.get().letters(me, driver).get(0).get("content").getAsString());
        assertEquals(3, LetterRoutes.get().letters(driver, me).size());
    }

    @Test
    public void aMessageSentFromAUsersPageReachesThemAmongTheirLetters() throws Exception {
        // Signing in the second account creates it, then signInAs switches back to the original
        // user's record from the store; the chat is opened from the second account's page.
        JsonObject other = TestApp.signIn("京B20001");
        JsonObject mine = TestApp.signInAs(StandInServer.shared().store.users.get(me));
        MessageLetterListActivity chat = ConversationJobTest.chatFromThePageOf(other.get("zjid").getAsString());
        ((EditText) chat.findViewById(R.id.txt_private_letter_content)).setText("周六一起自驾吗");
        chat.findViewById(R.id.txt_private_letter_send).performClick();
        // The wait ends once the store holds exactly one session-chat message between the user and
        // the second account.
        waitFor(() -> SessionChatRoutes.get().contents(me, other.get("zjid").getAsString()).size() == 1);

        // Signed in as the second account, the letter must appear in its letters as a conversation
        // named after the sender's nickname.
        TestApp.signInAs(other);
        UserPrivateLetterActivity letters = openFromTheCentre(mine.get("nickname").getAsString());
        assertEquals(1, letters.messages.size());
        assertEquals("周六一起自驾吗", letters.messages.get(0).getContent());
    }

    @Test
    public void anEmptyLetterIsNotSent() throws Exception {
        String driver = user("李师傅");
        LetterRoutes.get().write(StandInServer.shared().store, driver, me, "明天八点出发");
        // The conversation is opened directly with the driver's id and nickname as extras,
        // skipping the centre.
        Intent chat = new Intent().putExtra("zjid", driver).putExtra("nikeName", "李师傅");
        chat.setClassName("com.zalvodex.mobile", UserPrivateLetterActivity.class.getName());
        UserPrivateLetterActivity letters = Robolectric.buildActivity(UserPrivateLetterActivity.class, chat).setup().get();
        waitFor(() -> letters.messages != null);
        // The send button is clicked with the content box still empty.
        letters.findViewById(R.id.txt_private_letter_send).performClick();
        assertEquals("请输入私信内容", ShadowToast.getTextOfLatestToast());
        // Extra looper time lets anything the click started finish before the store is checked, so
        // the count of 1 shows nothing was sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, LetterRoutes.get().letters(me, driver).size());
    }

    @Test
    public void aPassengerWithNoLettersYetWritesToTheDriverFromTheOrder() throws Exception {
        // A driver with a line and a passenger who applied for two seats on it; no letters exist
        // between the two.
        JsonObject driver = AppointmentActivityTest.driverWithALine();
        JsonObject passenger = TestApp.signIn("京C30001");
        JsonObject order = AppointmentActivityTest.applyForTwoSeats(AppointmentActivityTest.driversLine(driver), passenger);
        Intent open = new Intent().putExtra("orderId", order.get("id").getAsString());
        open.setClassName("com.zalvodex.mobile", GuestOrderDetailActivity.class.getName());
        GuestOrderDetailActivity detail = Robolectric.buildActivity(GuestOrderDetailActivity.class, open).setup().get();
        Intent[] started = new Intent[1];
        // The order details load in the background, so the mail button is clicked on every poll
        // until a click starts an activity; the one-element array carries that intent out of the
        // lambda, whose captured locals must be effectively final.
        waitFor(() -> {
            detail.findViewById(R.id.btn_guest_mail).performClick(); // once the order is there
            started[0] = shadowOf(detail).getNextStartedActivity();
            return started[0] != null;
        });

        // no letters between the two yet: the conversation shows its empty view over the screen
        UserPrivateLetterActivity letters = Robolectric.buildActivity(UserPrivateLetterActivity.class, started[0]).setup().get();
        waitFor(() -> letters.messages != null);
        // Layout is forced so the holder at position 0 exists; with no letters it is the
        // empty-view holder, and its layout must have a positive height.
        letters.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        letters.recyclerView.layout(0, 0, 1080, 1920);
        HomePageLetterAdapter.EmptyViewHolder empty = (HomePageLetterAdapter.EmptyViewHolder) letters.recyclerView.findViewHolderForAdapterPosition(0);
        assertTrue(empty.emptyLayout.getLayoutParams().height > 0);

        ((EditText) letters.findViewById(R.id.txt_private_letter_content)).setText("几点出发？");
        letters.findViewById(R.id.txt_private_letter_send).performClick();
        // The first letter of a fresh conversation becomes its only message and is stored under
        // the driver and passenger pair.
        waitFor(() -> letters.messages.size() == 1);
        assertEquals("几点出发？", LetterRoutes.get().letters(driver.get("zjid").getAsString(), passenger.get("zjid").getAsString()).get(0).get("content").getAsString());
    }
}
