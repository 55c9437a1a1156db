package com.zalvodex.mobile.vehiclelocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.view.shared.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestApp;

/** A vehicle's live position is shared by a WeChat link, listed under "my shares" and ended there. */
@RunWith(RobolectricTestRunner.class)
public class RealTimeShareJobTest {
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aShareIsCreatedListedAndEnded() throws Exception {
        RealTimeShareActivity activity = open();
        create(activity, "去机场");
        ShareDialog dialog = (ShareDialog) activity.getSupportFragmentManager().findFragmentByTag("mShareDialog");
        Thread.sleep(1100);
        dialog.getDialog().findViewById(R.id.txt_share_bestfriend).performClick();
        VehicleLocationJobTest.await(() -> vehicle.has("shares"));
        assertEquals("去机场", vehicle.getAsJsonArray("shares").get(0).getAsJsonObject().get("name").getAsString());

        activity.tabHost.setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recview_realtime_share);
        VehicleLocationJobTest.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView title = list.getChildAt(0).findViewById(R.id.txt_realtime_title);
        assertEquals("去机场", title.getText().toString());

        list.getChildAt(0).findViewById(R.id.btn_sharetime_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
        assertFalse(activity.getSupportFragmentManager().findFragmentByTag("mShareDialog") != null);
    }
}
