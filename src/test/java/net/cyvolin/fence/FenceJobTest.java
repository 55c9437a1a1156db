package net.cyvolin.fence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.zalvodex.mobile.vehiclefence.ElectronicFenceNewActivity;
import com.zalvodex.mobile.vehiclefence.FencePoiSearchActivity;

import net.cyvolin.api.vehicle.entity.VehicleInfo;
import net.cyvolin.fence.checkfence.FenceCheckActivity;
import net.cyvolin.fence.createfence.FenceCreateActivity;
import net.cyvolin.fence.fenceedit.FenceEditActivity;
import net.cyvolin.fence.fencemanage.FenceManageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import testsupport.TestApp;

/** Electronic fences of a vehicle: list, create, edit, delete, on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FenceJobTest {
    private JsonObject user;
    private String vehicleId;

    @Before
    public void signIn() throws Exception {
        user = TestApp.signIn("京A10001");
        vehicleId = user.getAsJsonArray("vehicles").get(0).getAsJsonObject().get("vehicleid").getAsString();
        AMapLocationClient.updatePrivacyShow(RuntimeEnvironment.getApplication(), true, true);
        AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opened as the Home tab's fence entry opens it, with the route's parameters as extras. */
    private FenceManageActivity manageScreen() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FenceManageActivity.class)
                .putExtra("vehicleid", vehicleId).putExtra("platenumber", "京A10001").putExtra("iscare", false);
        FenceManageActivity manage = Robolectric.buildActivity(FenceManageActivity.class, intent).setup().get();
        waitFor(() -> manage.viewModel.getFenceData().getValue() != null);
        return manage;
    }

    private JsonArray fences() {
        return user.has("fences") ? user.getAsJsonArray("fences") : new JsonArray();
    }

    /** The map's own delays (camera moves, the frame's refresh) run out. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** "lng|lat" corners as [corner][lng, lat] */
    private static double[][] corners(String geomcolinfo) {
        String[] parts = geomcolinfo.split(",");
        double[][] corners = new double[parts.length][];
        for (int i = 0; i < parts.length; i++) {
            String[] lngLat = parts[i].split("\\|");
            corners[i] = new double[]{Double.parseDouble(lngLat[0]), Double.parseDouble(lngLat[1])};
        }
        return corners;
    }

    private FenceCreateActivity createScreen() throws Exception {
        FenceManageActivity manage = manageScreen();
        assertEquals(View.VISIBLE, manage.binding.h.getVisibility());
        manage.binding.j.performClick();
        Intent next = shadowOf(manage).getNextStartedActivity();
        assertEquals(FenceCreateActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(FenceCreateActivity.class, next).setup().get();
    }

    @Test
    public void aFenceFramedOnTheMapIsStoredWithTheCornersShown() throws Exception {
        JsonObject status = new JsonObject();
        JsonObject position = new JsonObject();
        position.addProperty("lat", 39.91);
        position.addProperty("lon", 116.40);
        status.add("position", position);
        user.getAsJsonArray("vehicles").get(0).getAsJsonObject().add("status", status);
        FenceCreateActivity create = createScreen();
        // the map centres on where the car was last seen, and the frame sits in its middle
        waitFor(() -> create.carPosition != null);
        settle();
        create.findViewById(R.id.res_btn_toolbar_end).performClick();
        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(FenceEditActivity.class.getName(), next.getComponent().getClassName());
        FenceEditActivity edit = Robolectric.buildActivity(FenceEditActivity.class, next).setup().get();
        edit.binding.etFenceName.setText("车旁");
        edit.findViewById(R.id.res_btn_toolbar_end).performClick();
        waitFor(edit::isFinishing);

        double[][] c = corners(fences().get(0).getAsJsonObject().get("geomcolinfo").getAsString());
        // top-left, bottom-left, bottom-right, top-right around the car
        assertEquals(c[0][0], c[1][0], 0);
        assertEquals(c[2][0], c[3][0], 0);
        assertTrue(c[0][0] < c[2][0] && c[1][1] < c[0][1]);
        assertEquals(116.40, (c[0][0] + c[2][0]) / 2, 1e-5);
        assertEquals(39.91, (c[0][1] + c[1][1]) / 2, 1e-5);
    }

    @Test
    public void aPlaceTypedOnTheFenceMapCentresItThere() throws Exception {
        FenceCreateActivity create = createScreen();
        create.binding.searchBar.performClick();
        Intent find = shadowOf(create).getNextStartedActivityForResult().intent;
        FencePoiSearchActivity search = Robolectric.buildActivity(FencePoiSearchActivity.class, find).setup().get();
        android.widget.EditText box = search.actionBar.findViewById(R.id.txt_search_box);
        for (char typed : "东直门停车场".toCharArray()) {
            box.append(String.valueOf(typed));
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView tips = search.findViewById(R.id.listview_think_word);
        tips.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        shadowOf(create).receiveResult(find, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        settle();

        LatLng centre = create.map.getCameraPosition().target;
        assertEquals(39.9405, centre.latitude, 1e-6);
        assertEquals(116.4330, centre.longitude, 1e-6);
    }

    /** The edit screen in add mode, as the create screen starts it with the map frame's corners. */
    private FenceEditActivity addScreen(int ptype, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FenceEditActivity.class)
                .putExtra("key_vehicleid", vehicleId).putExtra("key_ptype", ptype)
                .putExtra("key_geomcolinfo", "116.1|39.9,116.1|39.8,116.2|39.8,116.2|39.9")
                .putExtra("key_isAddOrEdit", 0).putExtra("key_care", false);
        FenceEditActivity edit = Robolectric.buildActivity(FenceEditActivity.class, intent).setup().get();
        if (name != null) {
            edit.binding.etFenceName.setText(name);
        }
        edit.findViewById(R.id.res_btn_toolbar_end).performClick();
        return edit;
    }

    @Test
    public void fencesAreAddedListedEditedAndDeleted() throws Exception {
        FenceEditActivity park = addScreen(0, "公园");
        waitFor(park::isFinishing);
        // the home slot names its fence itself
        FenceEditActivity home = addScreen(1, null);
        waitFor(home::isFinishing);
        assertEquals(2, fences().size());

        FenceManageActivity manage = manageScreen();
        // the list shows the custom fence, the home slot the home fence
        assertEquals(1, manage.fenceAdapter.getData().size());
        assertEquals("公园", manage.fenceAdapter.getItem(0).getPname());
        assertEquals("家", manage.binding.p.getText().toString());
        assertEquals(View.VISIBLE, manage.binding.q.getVisibility());
        assertEquals("设置公司", manage.binding.n.getText().toString());

        // edit: the park is renamed and only the leave notice kept
        manage.fenceAdapter.getOnItemClickListener().onItemClick(manage.fenceAdapter, manage.binding.l, 0);
        Intent check = shadowOf(manage).getNextStartedActivity();
        FenceCheckActivity checkScreen = Robolectric.buildActivity(FenceCheckActivity.class, check).setup().get();
        assertEquals("公园", checkScreen.binding.fenceNameText.getText().toString());
        // the map shows the fence and frames its corners; the frame goes on to the edit screen
        settle();
        checkScreen.binding.editButton.performClick();
        checkScreen.findViewById(R.id.res_btn_toolbar_end).performClick();
        Intent editIntent = shadowOf(checkScreen).getNextStartedActivity();
        FenceEditActivity edit = Robolectric.buildActivity(FenceEditActivity.class, editIntent).setup().get();
        edit.binding.etFenceName.setText("公园东门");
        edit.binding.cbEnter.setChecked(false);
        edit.binding.btnSave.performClick();
        waitFor(edit::isFinishing);
        JsonObject stored = fences().get(0).getAsJsonObject();
        assertEquals("公园东门", stored.get("pname").getAsString());
        assertEquals(2, stored.get("notificationtype").getAsInt());
        // the corners the check screen framed, as near as a screen pixel gives them
        double[][] framed = corners(stored.get("geomcolinfo").getAsString());
        double[][] drawn = corners("116.1|39.9,116.1|39.8,116.2|39.8,116.2|39.9");
        for (int i = 0; i < 4; i++) {
            assertEquals(drawn[i][0], framed[i][0], 1e-3);
            assertEquals(drawn[i][1], framed[i][1], 1e-3);
        }

        // delete: a long press asks, the confirmation deletes and the list reloads
        manage.onActivityResult(8193, Activity.RESULT_OK, new Intent().putExtra("key_Authusers", 0));
        manage.fenceAdapter.getOnItemLongClickListener().onItemLongClick(manage.fenceAdapter, manage.binding.l, 0);
        manage.onConfirm();
        waitFor(() -> fences().size() == 1);
        waitFor(() -> manage.binding.m.getVisibility() == View.VISIBLE);
        assertEquals(1, fences().size());
        assertEquals(View.GONE, manage.binding.l.getVisibility());
    }

    @Test
    public void aFenceWithoutANameIsNotSaved() throws Exception {
        FenceEditActivity edit = addScreen(0, "");
        assertEquals("请填写围栏名称", ShadowToast.getTextOfLatestToast());
        assertEquals(0, fences().size());
        assertTrue(!edit.isFinishing());
    }

    @Test
    public void olderFenceScreenShowsTheVehiclesFence() throws Exception {
        JsonObject fence = new JsonObject();
        fence.addProperty("pid", "old1");
        fence.addProperty("pname", "车库");
        fence.addProperty("vehicleid", vehicleId);
        fence.addProperty("notificationtype", 2);
        fence.addProperty("geomcolinfo", "116.1|39.9,116.1|39.8,116.2|39.8,116.2|39.9");
        JsonArray fences = new JsonArray();
        fences.add(fence);
        user.add("fences", fences);
        VehicleInfo vehicle = new VehicleInfo();
        vehicle.setVehicleid(vehicleId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ElectronicFenceNewActivity.class).putExtra("vehicleInfo", vehicle);
        ElectronicFenceNewActivity screen = Robolectric.buildActivity(ElectronicFenceNewActivity.class, intent).setup().get();
        ToggleButton leave = screen.findViewById(R.id.tob_aef_out_checkbox);
        ToggleButton enter = screen.findViewById(R.id.tob_aef_in_checkbox);
        // both switches show on until the fence has come in
        waitFor(() -> !enter.isChecked());
        // a leave-only notice: the leave switch on, the enter switch off
        assertTrue(leave.isChecked());
        assertTrue(!enter.isChecked());
    }
}
