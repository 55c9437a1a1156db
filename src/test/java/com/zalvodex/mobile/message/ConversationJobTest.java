/*
 * End-to-end Robolectric tests of the chat screen, MessageLetterListActivity, checked against
 * SessionChatRoutes on the shared StandInServer. Each test puts messages into the server's store
 * with deliver, then opens the screen the way the app does, either from Me's feedback row or from
 * another user's page. It clicks through the UI and then checks both the adapter's rows and the
 * contents the server holds. setUp signs a user in and keeps the id and first vehicle id that the
 * helpers address. The waitFor borrowed from MessageCentreJobTest pumps the main looper until
 * asynchronous loads, sends and deletes have landed.
 */
package com.zalvodex.mobile.message;

import static com.zalvodex.mobile.message.MessageCentreJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.analysis.TripTrackMapAnalysisActivity;
import com.zalvodex.mobile.imageselection.ImageSelectorActivity;
import com.zalvodex.mobile.imageselection.ImageSelectorJobTest;
import com.zalvodex.mobile.me.UserHomePageActivity;
import com.zalvodex.mobile.message.entity.SessionContent;

import net.cyvolin.zalvodex.main.me.MeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.List;

import standin.server.SessionChatRoutes;
import standin.server.StandInServer;
import standin.server.UploadRoutes;
import testsupport.TestApp;

/** The feedback conversation from Me: the service's messages, sending, deleting, a message's tap; a chat between two users. */
@RunWith(RobolectricTestRunner.class)
public class ConversationJobTest {
    /**
     * Id of the other party in the conversation opened from Me. The send test finds the screen's
     * outgoing message under contents(zjid, SERVICE), so deliveries and lookups with this id reach
     * that same conversation.
     */
    private static final String SERVICE = "35000899";
    /**
     * Set in setUp from the signed-in user's JSON. It is the receiver of every delivery and the
     * "ppid" a sent message must carry.
     */
    private String zjid;
    /**
     * The signed-in user's first vehicle. The trip message names it, so the trip it opens belongs
     * to a vehicle the session knows.
     */
    private String vehicleId;

    @Before
    public void setUp() throws Exception {
        JsonObject user = TestApp.signIn("京A10001");
        zjid = user.get("zjid").getAsString();
        vehicleId = user.getAsJsonArray("vehicles").get(0).getAsJsonObject().get("vehicleid").getAsString();
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /**
     * Builds a content object with style 3 and the given text and delivers it from SERVICE to
     * zjid. The sender name passed here is the one the chat's toolbar must show.
     */
    private JsonObject fromService(String text) throws Exception {
        JsonObject content = new JsonObject();
        content.addProperty("style", 3);
        content.addProperty("content", text);
        return SessionChatRoutes.get().deliver(StandInServer.shared().store, zjid, SERVICE, "示例客服", 9999, content);
    }

    /**
     * Hosts MeFragment in a bare activity, clicks its feedback row and checks that the started
     * intent targets the chat screen. It then builds that screen from the same intent, so the
     * screen gets the extras the fragment put in. It waits for at least one row, so a caller must
     * deliver a message first or waitFor's assertion fails after its 300 rounds.
     */
    private MessageLetterListActivity openFromMe() throws InterruptedException {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MeFragment me = MeFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        // Runs the main-thread work posted while the fragment started before its row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        me.binding.llMeOpinion.performClick();
        // Robolectric only records the start on the application's shadow and does not launch
        // anything, so the test builds the activity itself from the recorded intent.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageLetterListActivity.class.getName(), opened.getComponent().getClassName());
        MessageLetterListActivity chat = Robolectric.buildActivity(MessageLetterListActivity.class, opened).setup().get();
        waitFor(() -> chat.adapter.getItemCount() > 0);
        return chat;
    }

    /**
     * Creates a holder of the position's view type and binds it through the adapter, making the
     * same calls a laid-out RecyclerView would. Clicks on the returned itemView therefore reach
     * the listeners the adapter attached while binding.
     */
    private static RecyclerView.ViewHolder bound(MessageLetterListActivity chat, int position) {
        RecyclerView.ViewHolder holder = chat.adapter.createViewHolder(chat.recyclerView, chat.adapter.getItemViewType(position));
        chat.adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void theUserReadsTheServicesMessagesSendsOneAndDeletesOne() throws Exception {
        fromService("您好，请问有什么可以帮您");
        fromService("请描述您的问题");
        MessageLetterListActivity chat = openFromMe();
        // Both deliveries came before the screen opened, so its first load already holds 2 rows.
        assertEquals(2, chat.adapter.getItemCount());
        assertEquals("示例客服", chat.toolbarTitle.getText().toString());

        EditText input = chat.findViewById(R.id.txt_private_letter_content);
        input.setText("导航无法启动");
        chat.findViewById(R.id.txt_private_letter_send).performClick();
        waitFor(() -> chat.adapter.getItemCount() == 3);
        // The server now holds three contents. The new one is last, carries the typed text and has
        // the user as ppid, and the input box has been emptied.
        List<JsonObject> held = SessionChatRoutes.get().contents(zjid, SERVICE);
        assertEquals(3, held.size());
        assertEquals("导航无法启动", held.get(2).get("content").getAsString());
        assertEquals(zjid, held.get(2).get("ppid").getAsString());
        assertEquals("", input.getText().toString());

        // long-press the first message, delete it from the popup, confirm
        bound(chat, 0).itemView.findViewById(R.id.tv_content).performLongClick();
        // The long press shows a popup, and its delete entry is reached through the application
        // shadow's latest popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete).performClick();
        // Idling commits the confirmation DialogFragment so it can be found under the tag
        // "dialog".
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("dialog");
        confirm.getDialog().findViewById(R.id.btn_los_dialog_right).performClick();
        waitFor(() -> SessionChatRoutes.get().contents(zjid, SERVICE).size() == 2);
        // The content left first is the second service message, which shows that row 0, the
        // oldest, is the one deleted.
        assertEquals("请描述您的问题", SessionChatRoutes.get().contents(zjid, SERVICE).get(0).get("content").getAsString());
    }

    /** A photo in the phone's gallery, which the album screen may read. */
    private static void aPhotoInTheGallery() throws Exception {
        // Writes a 40 by 30 PNG into the app's files directory and describes it in a one-row
        // MatrixCursor whose width and height strings match the bitmap. The cursor is registered
        // through ImageSelectorJobTest.Gallery as the provider for MediaStore's authority, so the
        // album screen's query returns this row. Read permission is granted as well.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "fault.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MatrixCursor gallery = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT});
        gallery.addRow(new Object[]{photo.getPath(), photo.getName(), 1700000000L, "40", "30"});
        ImageSelectorJobTest.Gallery.images = gallery;
        Robolectric.setupContentProvider(ImageSelectorJobTest.Gallery.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The album screen the chat's image button opened: the first photo picked and submitted, back to the chat. */
    private static void pickTheFirstPhoto(MessageLetterListActivity chat, ShadowActivity.IntentForResult pick) {
        // Builds the album screen from the intent the chat started for a result, picks grid cell 0
        // and submits. Robolectric does not route results between activities it built, so the
        // selector's result code and intent are handed to the chat's onActivityResult with the
        // original request code.
        ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, pick.intent).setup().get();
        GridView grid = selector.findViewById(R.id.grid_image_selector);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        selector.mSubmitButton.performClick();
        chat.onActivityResult(pick.requestCode, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    @Test
    public void aPickedPhotoIsUploadedAndSentAsAnImageMessage() throws Exception {
        aPhotoInTheGallery();
        fromService("请上传故障照片");
        MessageLetterListActivity chat = openFromMe();

        chat.findViewById(R.id.btn_add_img).performClick();
        // Records the started-for-result intent and its request code, and this record is reused
        // for the real pick below so the codes match.
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        // the picker left with nothing chosen: nothing is sent
        chat.onActivityResult(pick.requestCode, android.app.Activity.RESULT_CANCELED, null);
        // A cancelled pick with null data sends nothing, so the server still holds only the
        // service message.
        assertEquals(1, SessionChatRoutes.get().contents(zjid, SERVICE).size());
        pickTheFirstPhoto(chat, pick);

        waitFor(() -> chat.adapter.getItemCount() == 2);
        JsonObject sent = SessionChatRoutes.get().contents(zjid, SERVICE).get(1);
        // The image is stored with style 4, its img URL's path is a key among UploadRoutes'
        // uploaded files, and the adapter shows row 1 with view type 4.
        assertEquals(4, sent.get("style").getAsInt());
        assertTrue(UploadRoutes.get().files.containsKey(URI.create(sent.get("img").getAsString()).getPath()));
        assertEquals(4, chat.adapter.getItemViewType(1));
    }

    @Test
    public void anEmptyOrBlankMessageIsNotSent() throws Exception {
        fromService("您好");
        MessageLetterListActivity chat = openFromMe();
        // With nothing typed the send gives one toast, and with only spaces it gives a different
        // one.
        chat.findViewById(R.id.txt_private_letter_send).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) chat.findViewById(R.id.txt_private_letter_content)).setText("   ");
        chat.findViewById(R.id.txt_private_letter_send).performClick();
        assertEquals("不能发送空白消息", ShadowToast.getTextOfLatestToast());
        // Idling lets any posted send run before the server count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, SessionChatRoutes.get().contents(zjid, SERVICE).size());
    }

    @Test
    public void aTripMessagesTapOpensTheTripAndAPlainOneNothing() throws Exception {
        // Style 1 with detailtype 1 and a detailparas field that is a JSON string, not an object,
        // holding type 9, the vehicle id and a trip id. The plain message carries none of these
        // detail fields.
        JsonObject trip = new JsonObject();
        trip.addProperty("style", 1);
        trip.addProperty("title", "行程报告");
        trip.addProperty("content", "您的行程已生成");
        trip.addProperty("detailtype", 1);
        JsonObject event = new JsonObject();
        event.addProperty("type", 9);
        event.addProperty("vehicleid", vehicleId);
        event.addProperty("rtripid", "trip-7");
        trip.addProperty("detailparas", event.toString());
        SessionChatRoutes.get().deliver(StandInServer.shared().store, zjid, SERVICE, "示例客服", 9999, trip);
        JsonObject plain = new JsonObject();
        plain.addProperty("style", 1);
        plain.addProperty("title", "通知");
        plain.addProperty("content", "欢迎使用");
        SessionChatRoutes.get().deliver(StandInServer.shared().store, zjid, SERVICE, "示例客服", 9999, plain);
        MessageLetterListActivity chat = openFromMe();

        // Row 1 is the plain message, delivered second, and tapping it starts nothing. Row 0 opens
        // the trip map with extra "tripId" set to the trip id.
        bound(chat, 1).itemView.performClick();
        assertNull(shadowOf(chat).getNextStartedActivity());
        bound(chat, 0).itemView.performClick();
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(TripTrackMapAnalysisActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("trip-7", opened.getStringExtra("tripId"));
    }

    /** The chat from a user's page (私信). */
    public static MessageLetterListActivity chatFromThePageOf(String other) throws Exception {
        // Opens the given user's page, builds it from the started intent and waits until its home
        // data has loaded. It then picks the message menu item and builds the chat from the intent
        // the page started. Unlike openFromMe, it waits for the presenter's cachedResponse and not
        // for rows, so the chat it returns may be empty.
        UserHomePageActivity.launchInNewTask(RuntimeEnvironment.getApplication(), other);
        UserHomePageActivity page = Robolectric.buildActivity(UserHomePageActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        waitFor(() -> page.home != null);
        page.onOptionsItemSelected(new RoboMenuItem(R.id.action_message));
        MessageLetterListActivity chat = Robolectric.buildActivity(MessageLetterListActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        waitFor(() -> chat.presenter.cachedResponse != null);
        return chat;
    }

    @Test
    public void aTextAndAPhotoSentFromAUsersPageReachHisSideOfTheChat() throws Exception {
        aPhotoInTheGallery();
        // Signing in the second user makes that user current, and signInAs then restores the first
        // user from the server's store. The messages below are therefore sent as zjid, and
        // reversing the two calls would send them as the other user.
        JsonObject b = TestApp.signIn("京B20001");
        String other = b.get("zjid").getAsString();
        TestApp.signInAs(StandInServer.shared().store.users.get(zjid));
        MessageLetterListActivity mine = chatFromThePageOf(other);
        ((EditText) mine.findViewById(R.id.txt_private_letter_content)).setText("周六一起自驾吗");
        mine.findViewById(R.id.txt_private_letter_send).performClick();
        // Waiting for the text's row before picking keeps the text at index 0 and the image at
        // index 1 on the server.
        waitFor(() -> mine.adapter.getItemCount() == 1);
        mine.findViewById(R.id.btn_add_img).performClick();
        pickTheFirstPhoto(mine, shadowOf(mine).getNextStartedActivityForResult());
        waitFor(() -> mine.adapter.getItemCount() == 2);
        JsonObject sent = SessionChatRoutes.get().contents(zjid, other).get(1);

        TestApp.signInAs(b);
        MessageLetterListActivity his = chatFromThePageOf(zjid);
        waitFor(() -> his.adapter.getItemCount() == 2);
        // both on the left, as the other side's: the text, then the image at its url and size
        assertEquals(1, his.adapter.getItemViewType(0));
        assertEquals("周六一起自驾吗", his.adapter.items.get(0).getContent());
        // View types 1 and 5 mark the text and the image as the other side's rows; the sender's
        // own image used 4.
        assertEquals(5, his.adapter.getItemViewType(1));
        SessionContent image = his.adapter.items.get(1);
        assertTrue(UploadRoutes.get().files.containsKey(URI.create(image.getImg()).getPath()));
        // The receiver's row carries the img URL and the width and height strings exactly as the
        // sender's stored content has them.
        assertEquals(sent.get("img").getAsString(), image.getImg());
        assertEquals(sent.get("width").getAsString(), image.getWidth());
        assertEquals(sent.get("height").getAsString(), image.getHeight());
    }
}
