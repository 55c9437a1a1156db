package net.cyvolin.fence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ToggleButton;

import androidx.fragment.app.DialogFragment;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.zalvodex.mobile.carpool.AddCarActivity;
import com.zalvodex.mobile.me.EditActivity;
import com.zalvodex.mobile.vehiclefence.AddEditFenceActivity;
import com.zalvodex.mobile.vehiclefence.AddFencePrepareActivity;
import com.zalvodex.mobile.vehiclefence.ElectronicFenceNewActivity;
import com.zalvodex.mobile.vehiclefence.FencePoiSearchActivity;

import net.cyvolin.fence.checkfence.FenceCheckActivity;
import net.cyvolin.fence.createfence.FenceCreateActivity;
import net.cyvolin.fence.fenceedit.FenceEditActivity;
import net.cyvolin.fence.fencemanage.FenceManageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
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
        assertEquals(View.VISIBLE, manage.binding.llFenceManageIntro.getVisibility());
        manage.binding.btnFenceManageAdd.performClick();
        Intent next = shadowOf(manage).getNextStartedActivity();
        assertEquals(FenceCreateActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(FenceCreateActivity.class, next).setup().get();
    }

    /** The user's car was last seen at this place (its status position, as the device reports it). */
    private void carLastSeenAt(double lat, double lon) {
        JsonObject status = new JsonObject();
        JsonObject position = new JsonObject();
        position.addProperty("lat", lat);
        position.addProperty("lon", lon);
        status.add("position", position);
        user.getAsJsonArray("vehicles").get(0).getAsJsonObject().add("status", status);
    }

    @Test
    public void aFenceFramedOnTheMapIsStoredWithTheCornersShown() throws Exception {
        carLastSeenAt(39.91, 116.40);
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

    /**
     * The manage screen's entry opens the create screen, whose next button opens the edit screen in
     * add mode with the map frame's corners; the name is typed and the ticks set as given.
     */
    private FenceEditActivity addScreen(FenceManageActivity manage, View entry, String name, boolean enter, boolean leave) {
        entry.performClick();
        Intent openCreate = shadowOf(manage).getNextStartedActivity();
        assertEquals(FenceCreateActivity.class.getName(), openCreate.getComponent().getClassName());
        create = Robolectric.buildActivity(FenceCreateActivity.class, openCreate).setup().get();
        create.findViewById(R.id.res_btn_toolbar_end).performClick();
        openEdit = shadowOf(create).getNextStartedActivity();
        FenceEditActivity edit = Robolectric.buildActivity(FenceEditActivity.class, openEdit).setup().get();
        if (name != null) {
            edit.binding.etFenceName.setText(name);
        }
        edit.binding.cbEnter.setChecked(enter);
        edit.binding.cbLeave.setChecked(leave);
        edit.findViewById(R.id.res_btn_toolbar_end).performClick();
        return edit;
    }

    private FenceCreateActivity create;
    private Intent openEdit;

    /** The saved fence's edit screen finishes, the create screen hands its result on, the list reloads. */
    private void added(FenceManageActivity manage, FenceEditActivity edit, int count) throws InterruptedException {
        waitFor(edit::isFinishing);
        shadowOf(create).receiveResult(openEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(create.isFinishing());
        shadowOf(manage).receiveResult(create.getIntent(), shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> fences().size() == count);
    }

    @Test
    public void fencesAreAddedListedEditedAndDeleted() throws Exception {
        FenceManageActivity manage = manageScreen();
        // a custom fence told only of leaving, the home slot's fence only of entering
        added(manage, addScreen(manage, manage.binding.btnFenceManageAdd, "公园", false, true), 1);
        assertEquals(2, fences().get(0).getAsJsonObject().get("notificationtype").getAsInt());
        String drawnCorners = fences().get(0).getAsJsonObject().get("geomcolinfo").getAsString();
        waitFor(() -> manage.fenceAdapter.getData().size() == 1);
        // the home slot names its fence itself
        added(manage, addScreen(manage, manage.binding.llFenceManageHome, null, true, false), 2);
        assertEquals(1, fences().get(1).getAsJsonObject().get("notificationtype").getAsInt());
        waitFor(() -> "家".equals(manage.binding.tvFenceManageHome.getText().toString()));

        // the list shows the custom fence, the home slot the home fence
        assertEquals(1, manage.fenceAdapter.getData().size());
        assertEquals("公园", manage.fenceAdapter.getItem(0).getPname());
        assertEquals("家", manage.binding.tvFenceManageHome.getText().toString());
        assertEquals(View.VISIBLE, manage.binding.ivFenceManageHome.getVisibility());
        assertEquals("设置公司", manage.binding.tvFenceManageCompany.getText().toString());

        // edit: the check screen's edit button frames the map again, and its next button opens the
        // editor with the fence, whose leave-only notice stays as it is renamed
        manage.fenceAdapter.getOnItemClickListener().onItemClick(manage.fenceAdapter, manage.binding.recyclerFenceManage, 0);
        FenceCheckActivity check = Robolectric.buildActivity(FenceCheckActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        assertEquals("公园", check.binding.fenceNameText.getText().toString());
        // the map shows the fence and frames its corners; the frame goes on to the edit screen
        settle();
        check.binding.editButton.performClick();
        check.findViewById(R.id.res_btn_toolbar_end).performClick();
        Intent openEditor = shadowOf(check).getNextStartedActivity();
        FenceEditActivity edit = Robolectric.buildActivity(FenceEditActivity.class, openEditor).setup().get();
        assertTrue(!edit.binding.cbEnter.isChecked() && edit.binding.cbLeave.isChecked());
        edit.binding.etFenceName.setText("公园东门");
        edit.binding.btnSave.performClick();
        waitFor(edit::isFinishing);
        shadowOf(check).receiveResult(openEditor, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("公园东门", check.binding.fenceNameText.getText().toString());
        JsonObject stored = fences().get(0).getAsJsonObject();
        assertEquals("公园东门", stored.get("pname").getAsString());
        assertEquals(2, stored.get("notificationtype").getAsInt());
        // the corners the check screen framed again, as near as a screen pixel gives them
        double[][] framed = corners(stored.get("geomcolinfo").getAsString());
        double[][] drawn = corners(drawnCorners);
        for (int i = 0; i < 4; i++) {
            assertEquals(drawn[i][0], framed[i][0], 1e-3);
            assertEquals(drawn[i][1], framed[i][1], 1e-3);
        }
        // the check screen's change reaches the list, which loads again
        waitFor(() -> "公园东门".equals(manage.fenceAdapter.getItem(0).getPname()));

        // delete: a long press asks, the confirmation deletes and the list reloads
        manage.fenceAdapter.getOnItemLongClickListener().onItemLongClick(manage.fenceAdapter, manage.binding.recyclerFenceManage, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) manage.getSupportFragmentManager().findFragmentByTag("PersonSetConfirmDialog")).getDialog()
                .findViewById(com.zalvodex.mobile.R.id.btn_los_dialog_right).performClick();
        waitFor(() -> fences().size() == 1);
        waitFor(() -> manage.binding.tvFenceManageEmpty.getVisibility() == View.VISIBLE);
        assertEquals(1, fences().size());
        assertEquals(View.GONE, manage.binding.recyclerFenceManage.getVisibility());
    }

    @Test
    public void aFenceWithACornerNotReadOpensOnTheMap() throws Exception {
        JsonObject fence = new JsonObject();
        fence.addProperty("pid", "f1");
        fence.addProperty("vehicleid", vehicleId);
        fence.addProperty("pname", "公园");
        fence.addProperty("ptype", 0);
        fence.addProperty("notificationtype", 3);
        fence.addProperty("geomcolinfo", "116.40|39.91,116.40|39.90,116.41|39.90,116.41|");
        user.add("fences", new JsonArray());
        fences().add(fence);
        FenceManageActivity manage = manageScreen();
        manage.fenceAdapter.getOnItemClickListener().onItemClick(manage.fenceAdapter, manage.binding.recyclerFenceManage, 0);
        FenceCheckActivity check = Robolectric.buildActivity(FenceCheckActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        // the map loads and frames nothing, as it draws nothing
        settle();
        assertEquals("公园", check.binding.fenceNameText.getText().toString());
        assertTrue(!check.isFinishing());
    }

    @Test
    public void aFenceWithoutANameIsNotSaved() throws Exception {
        FenceManageActivity manage = manageScreen();
        FenceEditActivity edit = addScreen(manage, manage.binding.btnFenceManageAdd, "", true, true);
        assertEquals("请填写围栏名称", ShadowToast.getTextOfLatestToast());
        assertEquals(0, fences().size());
        assertTrue(!edit.isFinishing());
    }

    @Test
    public void olderFenceScreensAddAFenceThenOpenItForEditing() throws Exception {
        carLastSeenAt(38.487, 106.231);
        // the carpool car screen's fence row, for a car without fences, opens the prepare screen
        Intent openCar = new Intent(RuntimeEnvironment.getApplication(), AddCarActivity.class).putExtra("vehicleID", vehicleId);
        AddCarActivity car = Robolectric.buildActivity(AddCarActivity.class, openCar).setup().get();
        waitFor(() -> car.vehicleInfo != null);
        car.fenceEntry.performClick();
        waitFor(() -> shadowOf(car).peekNextStartedActivity() != null);
        AddFencePrepareActivity prepare = Robolectric.buildActivity(AddFencePrepareActivity.class,
                shadowOf(car).getNextStartedActivity()).setup().get();
        prepare.fenceAddButton.performClick();
        Intent openAdd = shadowOf(prepare).getNextStartedActivity();
        AddEditFenceActivity add = Robolectric.buildActivity(AddEditFenceActivity.class, openAdd).setup().get();
        // the map moves to where the car was last seen, the frame in its middle
        waitFor(() -> add.vehiclePosition != null);
        settle();

        // the name comes from the editor the name row opens; only the leave notice is kept
        add.fenceNameView.performClick();
        Intent openName = shadowOf(add).getNextStartedActivity();
        EditActivity name = Robolectric.buildActivity(EditActivity.class, openName).setup().get();
        name.editText.setText("车库");
        TestApp.press(name.toolbar_btn_right);
        shadowOf(add).receiveResult(openName, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        add.inToggle.setChecked(false);
        add.outToggle.setChecked(true);
        add.addButton.performClick();
        waitFor(add::isFinishing);
        assertEquals("车库", fences().get(0).getAsJsonObject().get("pname").getAsString());
        assertEquals(2, fences().get(0).getAsJsonObject().get("notificationtype").getAsInt());
        // stored around the car
        double[][] c = corners(fences().get(0).getAsJsonObject().get("geomcolinfo").getAsString());
        assertEquals(106.231, (c[0][0] + c[2][0]) / 2, 1e-5);
        assertEquals(38.487, (c[0][1] + c[1][1]) / 2, 1e-4);

        // the prepare screen gives way to the fence screen, whose edit menu opens the fence
        shadowOf(prepare).receiveResult(openAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertTrue(prepare.isFinishing());
        ElectronicFenceNewActivity screen = Robolectric.buildActivity(ElectronicFenceNewActivity.class,
                shadowOf(prepare).getNextStartedActivity()).setup().get();
        ToggleButton leave = screen.findViewById(R.id.tob_aef_out_checkbox);
        ToggleButton enter = screen.findViewById(R.id.tob_aef_in_checkbox);
        // both switches show on until the fence has come in: then leave on, enter off
        waitFor(() -> !enter.isChecked());
        assertTrue(leave.isChecked());
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        AddEditFenceActivity edit = Robolectric.buildActivity(AddEditFenceActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("车库", edit.fenceNameView.getText().toString());
        // the map frames the fence and the frame takes its corners again: saved, the fence stays where it was
        settle();
        edit.addButton.performClick();
        waitFor(edit::isFinishing);
        double[][] kept = corners(fences().get(0).getAsJsonObject().get("geomcolinfo").getAsString());
        for (int i = 0; i < 4; i++) {
            assertEquals(c[i][0], kept[i][0], 1e-3);
            assertEquals(c[i][1], kept[i][1], 1e-3);
        }
    }
}
