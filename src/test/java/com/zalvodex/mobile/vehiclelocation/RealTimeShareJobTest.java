/*
 * Robolectric tests of RealTimeShareActivity. open() signs in two vehicles, keeps the first
 * vehicle's JSON in the vehicle field and passes its id as "vid". The tests then read that JSON's
 * "shares" array to see what the screen stored, or fill it in before listing shares. A share is
 * made by entering a title, clicking share to show a ShareDialog and tapping its WeChat-friend
 * target. Tab 1 lists shares in a RecyclerView, and each row's cancel button opens a confirm
 * dialog that deletes the share. Further tests cover the password and expiry choosers, an empty
 * name, expired entries and the ten-share limit.
 */
package com.zalvodex.mobile.vehiclelocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.view.shared.ShareDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import testsupport.TestApp;

/** A vehicle's live position is shared by a WeChat link, listed under "my shares" and ended there. */
@RunWith(RobolectricTestRunner.class)
public class RealTimeShareJobTest {
    /**
     * Set by open(); a test that fills in "shares" itself must call open() first so this refers to
     * the same vehicle object.
     */
    private JsonObject vehicle;

    /** The share screen as the real-time driving screen's share button opens it. */
    private RealTimeShareActivity open() throws Exception {
        JsonObject user = TestApp.signIn("京A10001", "京A10002");
        vehicle = user.getAsJsonArray("vehicles").get(0).getAsJsonObject();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealTimeShareActivity.class)
                .putExtra("vid", vehicle.get("vehicleid").getAsString());
        return Robolectric.buildActivity(RealTimeShareActivity.class, intent).setup().get();
    }

    private static void create(RealTimeShareActivity activity, String title) throws Exception {
        ((EditText) activity.findViewById(R.id.txt_realtime_share_title)).setText(title);
        activity.findViewById(R.id.btn_realtime_share).performClick();
        // Runs the main-looper work posted by the click, so the dialog or toast it causes exists
        // before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void aShareIsCreatedListedAndEnded() throws Exception {
        RealTimeShareActivity activity = open();
        create(activity, "去机场");
        ShareDialog dialog = (ShareDialog) activity.getSupportFragmentManager().findFragmentByTag("mShareDialog");
        // Waits 1.1 s of wall-clock time before the tap, which looper idling does not advance;
        // shareByWeChat waits the same.
        Thread.sleep(1100);
        dialog.getDialog().findViewById(R.id.txt_share_bestfriend).performClick();
        // The share reaches the vehicle JSON asynchronously, so the test polls; its name must be
        // the title that was entered.
        VehicleLocationJobTest.await(() -> vehicle.has("shares") && vehicle.getAsJsonArray("shares").size() > 0);
        assertEquals("去机场", vehicle.getAsJsonArray("shares").get(0).getAsJsonObject().get("name").getAsString());

        activity.tabHost.setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recview_realtime_share);
        VehicleLocationJobTest.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The RecyclerView creates its row views only on layout; measuring and laying it out at
        // 1000×2000 makes row 0 available to getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView title = list.getChildAt(0).findViewById(R.id.txt_realtime_title);
        assertEquals("去机场", title.getText().toString());

        list.getChildAt(0).findViewById(R.id.btn_sharetime_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row's cancel button shows a confirm dialog under tag "DeleteRealTimeShareDialog";
        // its right button performs the deletion, which empties "shares".
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DeleteRealTimeShareDialog");
        confirm.getDialog().findViewById(R.id.btn_los_dialog_right).performClick();
        VehicleLocationJobTest.await(() -> vehicle.getAsJsonArray("shares").size() == 0);
        assertEquals(0, vehicle.getAsJsonArray("shares").size());
    }

    @Test
    public void aShareNeedsAName() throws Exception {
        RealTimeShareActivity activity = open();
        create(activity, "");
        assertEquals("请输入共享名称", ShadowToast.getTextOfLatestToast());
        // An empty title gives the name toast, and no ShareDialog fragment is added.
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("mShareDialog") != null);
    }
    /** Picks an option of one of the form's choosers (TypeSelectorFragment under tag). */
    private static void choose(RealTimeShareActivity activity, String tag, int option) {
        DialogFragment chooser = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        ListView options = chooser.getView().findViewById(R.id.liv_dcs_colors);
        options.performItemClick(null, option, option);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Unlike create, this keeps whatever title the caller typed and waits for the switch to tab 1,
     * not for the stored share.
     */
    private static void shareByWeChat(RealTimeShareActivity activity) throws Exception {
        activity.findViewById(R.id.btn_realtime_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShareDialog dialog = (ShareDialog) activity.getSupportFragmentManager().findFragmentByTag("mShareDialog");
        Thread.sleep(1100);
        dialog.getDialog().findViewById(R.id.txt_share_bestfriend).performClick();
        // once the link is handed to WeChat the screen turns to "my shares"
        VehicleLocationJobTest.await(() -> activity.tabHost.getCurrentTab() == 1);
    }

    /** "我的共享" laid out, its rows bound. */
    private static RecyclerView myShares(RealTimeShareActivity activity, int rows) throws Exception {
        activity.tabHost.setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recview_realtime_share);
        VehicleLocationJobTest.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void aShareLockedByAPasswordKeepsItAndListsIt() throws Exception {
        RealTimeShareActivity activity = open();
        ((EditText) activity.findViewById(R.id.txt_realtime_share_title)).setText("接孩子");
        activity.findViewById(R.id.layout_realtime_share_pwd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Option 1 of the password chooser opens the InputPasswordFragment dialog for typing a
        // password.
        choose(activity, "mPasswordDialog", 1);
        DialogFragment password = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("InputPasswordFragment");
        // confirmed empty: asked again
        password.getDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(password.getDialog().isShowing());
        ((EditText) password.getDialog().findViewById(R.id.tv_dialog_content)).setText("8866");
        // With "8866" entered, confirm closes the input and sets the label to the password option.
        password.getDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        assertEquals("密码访问", ((TextView) activity.findViewById(R.id.txt_realtime_share_pwd)).getText().toString());
        activity.findViewById(R.id.layout_realtime_share_exprise).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Option 4 of the expiry chooser is expected to be the three-day choice, shown as "3天后".
        choose(activity, "mExpireDialog", 4);
        assertEquals("3天后", ((TextView) activity.findViewById(R.id.txt_realtime_share_exprise)).getText().toString());

        // Taken just before sharing: 72 × 3,600,000 ms = 259,200,000 ms from now. The stored
        // deadline must fall within 60 s of that.
        long threeDaysOn = System.currentTimeMillis() + 72 * 3600_000L;
        shareByWeChat(activity);
        VehicleLocationJobTest.await(() -> vehicle.has("shares") && vehicle.getAsJsonArray("shares").size() > 0);
        JsonObject held = vehicle.getAsJsonArray("shares").get(0).getAsJsonObject();
        assertEquals("8866", held.get("password").getAsString());
        // The deadline is stored as a "yyyy-MM-dd HH:mm:ss" string, parsed here in the default
        // time zone.
        long deadline = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(held.get("deadline").getAsString()).getTime();
        assertTrue(Math.abs(deadline - threeDaysOn) < 60_000);
        TextView shown = myShares(activity, 1).getChildAt(0).findViewById(R.id.txt_realtime_pwd);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals("密码：8866", shown.getText().toString());
    }

    @Test
    public void aCancelledPasswordLeavesTheShareOpen() throws Exception {
        RealTimeShareActivity activity = open();
        ((EditText) activity.findViewById(R.id.txt_realtime_share_title)).setText("接孩子");
        activity.findViewById(R.id.layout_realtime_share_pwd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        choose(activity, "mPasswordDialog", 1);
        DialogFragment password = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("InputPasswordFragment");
        // Cancelling the password input returns the label to the no-password option, and the
        // stored password is then an empty string.
        password.getDialog().findViewById(R.id.btn_dialog_cancel).performClick();
        assertEquals("免密访问", ((TextView) activity.findViewById(R.id.txt_realtime_share_pwd)).getText().toString());

        shareByWeChat(activity);
        VehicleLocationJobTest.await(() -> vehicle.has("shares") && vehicle.getAsJsonArray("shares").size() > 0);
        assertEquals("", vehicle.getAsJsonArray("shares").get(0).getAsJsonObject().get("password").getAsString());
    }

    /**
     * Builds a share record with the id equal to the name, an empty password and the deadline
     * string as given.
     */
    private static JsonObject share(String name, String deadline) {
        JsonObject s = new JsonObject();
        s.addProperty("id", name);
        s.addProperty("name", name);
        s.addProperty("deadline", deadline);
        s.addProperty("password", "");
        return s;
    }

    @Test
    public void anExpiredShareIsListedAsEndedAndItsRecordDeleted() throws Exception {
        RealTimeShareActivity activity = open();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The first share ends one hour from now and the second ended one hour ago, so one row is
        // running and one has expired.
        String later = format.format(new Date(System.currentTimeMillis() + 3600_000));
        JsonArray shares = new JsonArray();
        shares.add(share("去机场", later));
        shares.add(share("回家", format.format(new Date(System.currentTimeMillis() - 3600_000))));
        vehicle.add("shares", shares);

        // Rows follow the array's order: row 0 is the running share and row 1 the expired one.
        RecyclerView list = myShares(activity, 2);
        View running = list.getChildAt(0);
        View ended = list.getChildAt(1);
        assertEquals("有效期至：" + later, ((TextView) running.findViewById(R.id.txt_realtime_share_exprise)).getText().toString());
        assertEquals(View.VISIBLE, running.findViewById(R.id.img_realtime_share).getVisibility());
        assertEquals("已失效", ((TextView) ended.findViewById(R.id.txt_realtime_share_exprise)).getText().toString());
        assertEquals(View.VISIBLE, ended.findViewById(R.id.img_lose).getVisibility());
        assertEquals(View.GONE, ended.findViewById(R.id.img_realtime_share).getVisibility());

        ended.findViewById(R.id.btn_sharetime_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DeleteRealTimeShareDialog");
        // An expired row's confirm asks to delete the record rather than end the share.
        assertEquals("是否确认删除这条记录？", ((TextView) confirm.getDialog().findViewById(R.id.txt_los_dialog_message)).getText().toString());
        confirm.getDialog().findViewById(R.id.btn_los_dialog_right).performClick();
        // Polls the same JsonArray object that was put into the vehicle, so the deletion must
        // remove the expired entry from it, leaving "去机场".
        VehicleLocationJobTest.await(() -> shares.size() == 1);
        assertEquals("去机场", shares.get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void notMoreThanTenShares() throws Exception {
        RealTimeShareActivity activity = open();
        String later = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 3600_000));
        JsonArray shares = new JsonArray();
        // Ten future shares fill the limit; myShares waits until all ten are listed, then the test
        // returns to tab 0 to create one more.
        for (int i = 0; i < 10; i++) {
            shares.add(share("共享" + i, later));
        }
        vehicle.add("shares", shares);
        myShares(activity, 10);
        activity.tabHost.setCurrentTab(0);
        shadowOf(Looper.getMainLooper()).idle();

        create(activity, "第十一个");
        // The eleventh share is refused with the limit toast, and no ShareDialog is added.
        assertEquals("最多可创建10条", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("mShareDialog"));
    }
}
