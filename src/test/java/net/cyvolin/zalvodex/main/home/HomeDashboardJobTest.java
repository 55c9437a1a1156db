/*
 * Opens the Home tab once after filling the server with trips, vehicle affairs, weather,
 * recommendations, banners, mirror events and a message for the first of the signed-in user's two
 * vehicles. It then checks the dashboard's figures, the screens its entries start, and the reload
 * after switching to the second vehicle. The @Before step builds both vehicles' status objects in
 * the signed-in user's server record, and the single test mutates that record again before the
 * switch. openHomeTab blocks until the home view model reports a successful request, since the
 * first load waits on the map SDK's location answer.
 */
package net.cyvolin.zalvodex.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.WebH5Activity;
import com.zalvodex.mobile.analysis.TripTrackMapAnalysisActivity;
import com.zalvodex.mobile.message.MessageMainActivity;
import com.zalvodex.mobile.mirror.BackMirrorMediaListActivity;
import com.zalvodex.mobile.vehicleaffairs.AddFuelUpActivity;
import com.zalvodex.mobile.vehicleaffairs.VehicleAffairMainActivity;
import com.zalvodex.mobile.vehiclehealth.DiagnoseResultActivity;
import com.zalvodex.mobile.voltage.VoltageActivity;

import net.cyvolin.api.home.entity.SimpleRVMEvent;
import net.cyvolin.database.entity.SessionVehicleInfoBean;
import net.cyvolin.fence.fencemanage.FenceManageActivity;
import net.cyvolin.zalvodex.person.care.careset.CareSetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import standin.server.HomeRoutes;
import standin.server.MediaRoutes;
import standin.server.MessageRoutes;
import standin.server.Parts;
import standin.server.StandInServer;
import standin.server.TripRoutes;
import testsupport.TestApp;
import vehicle.BadgeDrawable;

/** The Home tab from the server stand-in: the whole dashboard, its entries, the vehicle switch. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardJobTest {
    /**
     * The signed-in user's server record; changes to it are what the server answers with on the
     * next request.
     */
    private JsonObject user;
    /**
     * The first vehicle's server record, the one the dashboard shows first and the target of the
     * trips and affairs.
     */
    private JsonObject car;

    @Before
    public void signIn() throws Exception {
        // Two plates give the user two vehicles; the first is selected by default.
        user = TestApp.signIn("京A10001", "京A10002");
        car = user.getAsJsonArray("vehicles").get(0).getAsJsonObject();
        JsonObject status = new JsonObject();
        // The first vehicle's status feeds the mileage, the voltage screen and its reading time;
        // the second vehicle gets only a distance, so a switch shows a different mileage.
        status.addProperty("distance", "12000");
        status.addProperty("accumulatorvalue", 12.4);
        status.addProperty("accumulatorstatus", "电压正常");
        status.addProperty("getvaluetime", "2026-12-16 08:00:00");
        car.add("status", status);
        JsonObject other = new JsonObject();
        other.addProperty("distance", "3400");
        user.getAsJsonArray("vehicles").get(1).getAsJsonObject().add("status", other);
        AMapLocationClient.updatePrivacyShow(RuntimeEnvironment.getApplication(), true, true);
        AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /**
     * Polls up to 500 times, each sleeping 10 ms for network threads and then running 100 ms of
     * main-looper time; it returns silently on timeout and the next assertion reports the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static HomeFragment openHomeTab() throws InterruptedException {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HomeFragment fragment = HomeFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // the map SDK's location answer comes on its own threads, at times late
        for (int i = 0; i < 6000 && !Boolean.TRUE.equals(fragment.viewModel.getRequestSuccessLive().getValue()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return fragment;
    }

    /** A trip of the first vehicle, kept on the server as the trip screens keep it. */
    private JsonObject trip(String start, double km, double fuel, int mark) {
        // The end time keeps the first 11 characters of the start, its date and the space, and
        // sets the time to 23:00:00, so every trip ends on the day it starts. The fuel passed in
        // is also multiplied by 8 for the next argument.
        JsonObject t = TripRoutes.addTrip(car, start, start.substring(0, 11) + "23:00:00", km, fuel, fuel * 8,
                new double[]{39.90, 116.40}, new double[]{39.99, 116.50});
        t.addProperty("duration", 600);
        t.addProperty("mark", mark);
        return t;
    }

    private static JsonObject affair(String kind, String date) {
        JsonObject a = new JsonObject();
        a.addProperty("kind", kind);
        // A fixed 09:00:00 time is appended so the date has the date-time form the server stores.
        a.addProperty("date", date + " 09:00:00");
        return a;
    }

    private static JsonObject content(String title) {
        JsonObject c = new JsonObject();
        c.addProperty("title", title);
        c.addProperty("imageurl", "");
        // The link is built from the title, so a banner click can be matched to the banner it came
        // from.
        c.addProperty("linkurl", "https://example.com/" + title);
        return c;
    }

    private static JsonObject weather(String city, double lon, double lat) {
        JsonObject w = new JsonObject();
        w.addProperty("city", city);
        w.addProperty("longitude", lon);
        w.addProperty("latitude", lat);
        // All weather entries share the same conditions and temperatures and differ only by city
        // and coordinates.
        w.addProperty("weathertype", "晴");
        w.addProperty("mintemp", "-3");
        w.addProperty("maxtemp", "6");
        return w;
    }

    /** One opening of the Home tab: a location request still running when a test ends leaves later ones unanswered. */
    @Test
    public void homeTabShowsTheDashboardOpensItsEntriesAndFollowsTheSwitchedVehicle() throws Exception {
        // Trip dates are taken from today, so the dashboard's today figures hold on any run date.
        String today = LocalDate.now().toString();
        // stored out of order: today's before yesterday's
        trip(today + " 07:00:00", 10, 1, 80);
        // Kept as latest, the 18:00 trip that the track card must open.
        JsonObject latest = trip(today + " 18:00:00", 20, 1.5, 90);
        trip(LocalDate.now().minusDays(1) + " 08:00:00", 30, 3, 70);
        JsonArray affairs = new JsonArray();
        affairs.add(affair("fuel", "2026-12-01"));
        JsonObject insurance = affair("insurance", "2025-12-01");
        // The insurance expiry is set 20 days from today, so both the affair card and the top
        // reminder show 20 days.
        insurance.addProperty("expdt", LocalDate.now().plusDays(20) + " 00:00:00");
        affairs.add(insurance);
        car.add("affairs", affairs);
        // The weather, recommendation and banner lists are static and shared with the server, so
        // they are written under their own locks.
        synchronized (HomeRoutes.WEATHER) {
            HomeRoutes.WEATHER.add(weather("北京", 116.4, 39.9));
            HomeRoutes.WEATHER.add(weather("上海", 121.5, 31.2));
        }
        synchronized (HomeRoutes.RECOMMENDS) {
            HomeRoutes.RECOMMENDS.add(content("洗车"));
            HomeRoutes.RECOMMENDS.add(content("保养"));
        }
        // the mirror has recorded two events
        MediaRoutes.record(StandInServer.shared().store, car, 2, "停车监控", "2026-12-15 08:00:00", "车库", 39.9, 116.4, null, 1);
        // The second event has the later time, so the mirror list must show it first.
        MediaRoutes.record(StandInServer.shared().store, car, 1, "碰撞", "2026-12-16 09:30:00", "长安街", 39.91, 116.4, null, 1, 2);
        synchronized (HomeRoutes.BANNERS) {
            HomeRoutes.BANNERS.add(content("春游"));
            HomeRoutes.BANNERS.add(content("秋游"));
        }
        // One unread message for the user, which should light the badge on the message button.
        Parts.get(MessageRoutes.class).notify(StandInServer.shared().store, user.get("zjid").getAsString(), 1, null, "提醒", "有新消息", null);

        HomeFragment home = openHomeTab();
        // Today's count is 2: the 07:00 and 18:00 trips, while yesterday's 30 km trip is left out.
        // Their distances give 10 + 20 = 30.0 km.
        waitFor(() -> "2".equals(home.binding.priteTorView.todayTripNumText.getText().toString()));
        assertEquals("2", home.binding.priteTorView.todayTripNumText.getText().toString());
        assertEquals("30.0公里", home.binding.priteTorView.todayDistanceText.getText().toString());
        // the latest trip, 1.5 litres over 20 km
        assertEquals("7.5升/百公里", home.binding.priteTorView.avgOilText.getText().toString());
        assertEquals("距车险到期20天", home.binding.affairView.insuranceText.getText().toString());
        // The affairs hold a fuel record and an insurance record but no maintenance one, so the
        // maintenance line shows the text for none.
        assertEquals("暂无保养记录", home.binding.affairView.maintainText.getText().toString());
        assertEquals("车险还有20天到期", home.binding.topView.remindText.getText().toString());
        // Either city may be picked, since the location answer here is not fixed.
        assertTrue(home.binding.topView.cityText.getText().toString().matches("北京|上海"));
        assertTrue(((BadgeDrawable) home.binding.messageButton.getDrawable()).showBadge);
        BaseQuickAdapter<?, ?> mirror = (BaseQuickAdapter<?, ?>) home.binding.videoView.videoRecycler.getAdapter();
        assertEquals(2, mirror.getItemCount());
        assertEquals("碰撞", ((SimpleRVMEvent) mirror.getItem(0)).getCatename());
        assertEquals("2026-12-16 09:30:00", ((SimpleRVMEvent) mirror.getItem(0)).getEventtime());

        // the entries open their screens
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        home.binding.vehicleStateView.voltageButton.performClick();
        Intent voltage = app.getNextStartedActivity();
        assertEquals(VoltageActivity.class.getName(), voltage.getComponent().getClassName());
        VoltageActivity screen = Robolectric.buildActivity(VoltageActivity.class, voltage).setup().get();
        // The voltage screen reads the first vehicle's 12.4 accumulator value and shows it with a
        // V.
        assertEquals("12.4V", ((android.widget.TextView) screen.findViewById(R.id.txt_voltage_value)).getText().toString());

        // the latest trip's card opens that trip's track
        home.binding.priteTorView.trackLayout.performClick();
        Intent track = app.getNextStartedActivity();
        assertEquals(TripTrackMapAnalysisActivity.class.getName(), track.getComponent().getClassName());
        // The track card opens the latest trip by its rtripid, and the started screen loads that
        // trip, whose start time is today at 18:00.
        assertEquals(latest.get("rtripid").getAsString(), track.getStringExtra("tripId"));
        TripTrackMapAnalysisActivity trackScreen = Robolectric.buildActivity(TripTrackMapAnalysisActivity.class, track).setup().get();
        waitFor(() -> trackScreen.response != null);
        assertEquals(today + " 18:00:00", trackScreen.response.starttime);

        home.binding.vehicleStateView.faultButton.performClick();
        assertEquals(DiagnoseResultActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        home.binding.topView.fenceButton.performClick();
        Intent fences = app.getNextStartedActivity();
        assertEquals(FenceManageActivity.class.getName(), fences.getComponent().getClassName());
        // The fence, fuel-up and care screens receive the current vehicle, by id or by plate.
        assertEquals(car.get("vehicleid").getAsString(), fences.getStringExtra("vehicleid"));
        home.binding.messageButton.performClick();
        assertEquals(MessageMainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        home.binding.topView.careButton.performClick();
        Intent care = app.getNextStartedActivity();
        assertEquals(CareSetActivity.class.getName(), care.getComponent().getClassName());
        assertEquals("京A10001", care.getStringExtra("platenumber"));
        home.binding.affairView.affairMainButton.performClick();
        assertEquals(VehicleAffairMainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        home.binding.affairView.addFuelButton.performClick();
        Intent fuel = app.getNextStartedActivity();
        assertEquals(AddFuelUpActivity.class.getName(), fuel.getComponent().getClassName());
        assertEquals(car.get("vehicleid").getAsString(), fuel.getStringExtra("vehicleId"));
        home.binding.videoView.videoListButton.performClick();
        assertEquals(BackMirrorMediaListActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        // the two banners fill the banner's pages; the one shown opens its page
        assertEquals(View.VISIBLE, home.binding.topView.bannerView.getVisibility());
        assertEquals(2, home.binding.topView.bannerView.getData().size());
        ((View) home.binding.topView.bannerView.findViewById(R.id.main_item_home_banner).getParent()).performClick();
        Intent banner = app.getNextStartedActivity();
        assertEquals(WebH5Activity.class.getName(), banner.getComponent().getClassName());
        assertEquals("https://example.com/春游", banner.getStringExtra("extra_h5_url"));

        // switching the vehicle reloads the dashboard
        // the second vehicle reports its fuel left in litres
        user.getAsJsonArray("vehicles").get(1).getAsJsonObject().getAsJsonObject("status").addProperty("residualoil", "35L");
        // The second vehicle's remaining fuel is set before the switch, so it comes only in the
        // reload; the mileage still shows the first vehicle's 12000 at this point.
        assertEquals("12000", home.binding.vehicleStateView.distanceValueText.getText().toString());
        home.binding.plateNumberText.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.main_recycler_popup_vehicle_list);
        BaseQuickAdapter<?, ?> vehicles = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // the user's two vehicles, and the demo one
        assertEquals(3, vehicles.getItemCount());
        assertEquals("京A10002", ((SessionVehicleInfoBean) vehicles.getItem(1)).getPlatenumber());
        // The item listener is invoked directly for row 1, the second vehicle, as a tap on that
        // row would.
        vehicles.getOnItemClickListener().onItemClick(vehicles, list, 1);
        waitFor(() -> "3400".equals(home.binding.vehicleStateView.distanceValueText.getText().toString()));
        assertEquals("3400", home.binding.vehicleStateView.distanceValueText.getText().toString());
        assertEquals("京A10002", home.binding.plateNumberText.getText().toString());
        // The second vehicle's fuel arrives in litres, so the label switches to remaining fuel and
        // the "35L" value is shown with the litre unit instead of an L.
        assertEquals("剩余油量", home.binding.vehicleStateView.oilLabelText.getText().toString());
        assertEquals("35升", home.binding.vehicleStateView.oilValueText.getText().toString());
    }
}
