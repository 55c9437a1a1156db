/*
 * Covers CarListActivity, the user's vehicle list, with vehicles set up by TestApp.signIn. waitFor
 * is the polling helper the other vehicle-management tests import. deleteRow drives removal
 * through the list's long-press listener and its confirm dialog. The tests check the adapter, the
 * session's vehicles and the user JSON after deleting an owned vehicle and after giving up an
 * authorised one, and they check the hint shown when there are none.
 */
package com.zalvodex.mobile.vehiclemanage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import app.storage.SessionManager;
import testsupport.TestApp;

/** The list of one's vehicles: shown from the server, one deleted, an authorised one given up. */
@RunWith(RobolectricTestRunner.class)
public class CarListJobTest {

    /**
     * Checks done before each round and stops as soon as it is true; otherwise it makes at most
     * 500 rounds of a 10 ms sleep followed by running posted main-looper work, about five seconds
     * in all. On timeout it returns silently, so callers must assert the outcome themselves.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Long-presses the row and confirms the dialog the list asks with. */
    static void deleteRow(CarListActivity list, int position) throws InterruptedException {
        // The listener is called directly with a null view rather than through a gesture, passing
        // position as both position and id.
        list.carListView.getOnItemLongClickListener().onItemLongClick(list.carListView, null, position, position);
        // The dialog is added by a fragment transaction, which runs only once the main looper
        // idles.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("DeleteCardialog");
        // The right button is the dialog's confirming side.
        dialog.getDialog().findViewById(R.id.btn_los_dialog_right).performClick();
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void listsTheVehiclesAndDeletesOne() throws Exception {
        JsonObject user = TestApp.signIn("京A10001", "京A10002");
        CarListActivity list = Robolectric.buildActivity(CarListActivity.class).setup().get();
        // Two plates from signIn give two rows once loading completes.
        waitFor(() -> list.carAdapter.getCount() == 2);
        assertEquals(2, list.carAdapter.getCount());
        assertEquals(View.GONE, list.noCarHint.getVisibility());

        deleteRow(list, 1);
        // Waits for both the list and the session to drop to one vehicle, since the delete updates
        // each of them.
        waitFor(() -> list.carAdapter.getCount() == 1 && SessionManager.getInstance().getVehicles().length == 1);
        assertEquals(1, user.getAsJsonArray("vehicles").size());
        assertEquals("京A10001", list.vehicles[0].getPlatenumber());
        assertEquals("京A10001", SessionManager.getInstance().getVehicles()[0].getPlatenumber());
    }

    @Test
    public void givesUpAVehicleAuthorisedToTheUser() throws Exception {
        JsonObject user = TestApp.signIn("京A10001", "沪B20002");
        // Setting authtype 2 on the second vehicle before the list opens makes the list load it
        // with that authtype.
        user.getAsJsonArray("vehicles").get(1).getAsJsonObject().addProperty("authtype", 2);
        CarListActivity list = Robolectric.buildActivity(CarListActivity.class).setup().get();
        waitFor(() -> list.carAdapter.getCount() == 2);
        assertEquals(2, list.vehicles[1].getAuthtype());

        deleteRow(list, 1);
        waitFor(() -> list.carAdapter.getCount() == 1);
        assertEquals(1, user.getAsJsonArray("vehicles").size());
        assertEquals("京A10001", list.vehicles[0].getPlatenumber());
    }

    @Test
    public void withoutVehiclesTheHintShows() throws Exception {
        // With no plates the server list is empty, so the list view is hidden and noCarHint shows.
        TestApp.signIn();
        CarListActivity list = Robolectric.buildActivity(CarListActivity.class).setup().get();
        waitFor(() -> list.carListView.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, list.noCarHint.getVisibility());
        assertEquals(View.GONE, list.carListView.getVisibility());
    }
}
