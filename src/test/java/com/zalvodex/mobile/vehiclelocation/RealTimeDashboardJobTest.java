/*
 * Robolectric tests of the dashboard half of RealTimeDrivingActivity. Each test signs in one
 * vehicle and attaches a "realtime" object whose "rd" string holds "|"-separated sections. It then
 * opens the screen, waits until tripId is set, and reads the fuel view (progress image or litres
 * text), the row of body-state icons, the voltage and the online label. The fuel-figure test
 * switches figures through a popup list and checks that each choice is saved in the
 * "zalvodex_preference" SharedPreferences. The polling helper await is borrowed from
 * VehicleLocationJobTest.
 */
package com.zalvodex.mobile.vehiclelocation;

import static com.zalvodex.mobile.vehiclelocation.VehicleLocationJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestApp;

/** The real-time dashboard shows the box's running data: fuel left, body states, voltage, online. */
@RunWith(RobolectricTestRunner.class)
public class RealTimeDashboardJobTest {

    /** The real-time screen of a vehicle whose box reports rd (location|engine|environment|behaviour|extension|body) in state rs. */
    private static RealTimeDrivingActivity drive(String rd, int rs) throws Exception {
        // signIn returns the user JSON whose "vehicles" array the screen's data is set up in; only
        // the first vehicle is used.
        JsonObject user = TestApp.signIn("京A10001");
        JsonObject vehicle = user.getAsJsonArray("vehicles").get(0).getAsJsonObject();
        JsonObject live = new JsonObject();
        live.addProperty("tid", "t1");
        live.addProperty("rs", rs);
        live.addProperty("rd", rd);
        // The one trip point is an array of time, longitude, latitude, in that order, the same
        // layout RealTimeDrivingJobTest's point helper builds.
        JsonArray point = new JsonArray();
        point.add("2026-12-17 08:00:00");
        point.add(116.40);
        point.add(39.90);
        JsonArray points = new JsonArray();
        points.add(point);
        live.add("points", points);
        vehicle.add("realtime", live);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealTimeDrivingActivity.class)
                .putExtra("vehicleID", vehicle.get("vehicleid").getAsString())
                .putExtra("vehicleNum", "京A10001");
        RealTimeDrivingActivity activity = Robolectric.buildActivity(RealTimeDrivingActivity.class, intent).setup().get();
        // Polls for up to about 3 s (300 rounds of 10 ms, see await); the views are read only once
        // tripId is set.
        await(() -> activity.tripId != null);
        return activity;
    }

    /**
     * Gives the resource id a drawable was created from, so assertions compare mipmap ids instead
     * of images.
     */
    private static int resOf(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void fuelInPercentDoorsOpenAndVoltageAreShown() throws Exception {
        // body: lock on, handbrake off, belt on, doors left-front and right-back open, skylight off, air conditioner on
        String body = "1,2,1,0,0,0,0,1,0,0,1,0,0,0,0,0,2,0,0,1,0";
        // The fifth section starts with "47.6%", a fuel figure in percent, which is expected to
        // select the oil_progress_50 image. rs is 1, which is expected to show the online label.
        RealTimeDrivingActivity activity = drive("90,116.41,39.91|600,12.5,1.2,60,2000,90,9.6,8.4|12.6|3,1|47.6%,23456,1,3|" + body, 1);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_progress).getVisibility());
        assertEquals(R.mipmap.oil_progress_50, resOf(((ImageView) activity.findViewById(R.id.iv_oil_progress)).getDrawable()));
        assertEquals("12.6V", ((TextView) activity.findViewById(R.id.tv_car_voltage)).getText().toString());
        assertEquals("在线", ((TextView) activity.findViewById(R.id.tv_car_state)).getText().toString());

        LinearLayout states = activity.findViewById(R.id.ll_vehicle_state);
        assertEquals(View.VISIBLE, states.getVisibility());
        // Seven icons are expected in the state row. Child 3 is the doors icon, a LayerDrawable
        // with one layer per open door: the two open doors give two layers, in door order 1 and
        // then 4.
        assertEquals(7, states.getChildCount());
        assertEquals(R.mipmap.on_cszt, resOf(((ImageView) states.getChildAt(0)).getDrawable()));
        assertEquals(R.mipmap.off_sszt, resOf(((ImageView) states.getChildAt(1)).getDrawable()));
        LayerDrawable doors = (LayerDrawable) ((ImageView) states.getChildAt(3)).getDrawable();
        assertEquals(2, doors.getNumberOfLayers());
        assertEquals(R.mipmap.open_door_1, resOf(doors.getDrawable(0)));
        assertEquals(R.mipmap.open_door_4, resOf(doors.getDrawable(1)));
    }

    @Test
    public void fuelInLitresIsTextAndAnUnknownBodyIsHidden() throws Exception {
        String unknown = "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";
        // A fuel figure ending in "L" is expected to hide the progress image and show the text as
        // is. An all-zero body section hides the whole state row, and rs 0 gives the offline
        // label.
        RealTimeDrivingActivity activity = drive("90,116.41,39.91|600,12.5,1.2,60,2000,90,9.6,8.4|12.6|3,1|30L,23456,1,3|" + unknown, 0);

        assertEquals(View.GONE, activity.findViewById(R.id.rl_progress).getVisibility());
        TextView litres = activity.findViewById(R.id.tv_progress);
        assertEquals(View.VISIBLE, litres.getVisibility());
        assertEquals("30L", litres.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_vehicle_state).getVisibility());
        assertEquals("离线", ((TextView) activity.findViewById(R.id.tv_car_state)).getText().toString());
    }
    @Test
    public void anOpenTrunkIsShown() throws Exception {
        // body: only the trunk (16th field) open
        String body = "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,1,0,0,0,0,0";
        RealTimeDrivingActivity activity = drive("90,116.41,39.91|600,12.5,1.2,60,2000,90,9.6,8.4|12.6|3,1|47.6%,23456,1,3|" + body, 1);

        LinearLayout states = activity.findViewById(R.id.ll_vehicle_state);
        assertEquals(View.VISIBLE, states.getVisibility());
        // Child 5 of the state row is the trunk icon, shown in its on form when only the trunk
        // field is 1.
        assertEquals(R.mipmap.on_hbxm, resOf(((ImageView) states.getChildAt(5)).getDrawable()));
    }

    /**
     * Clicking the cost figure opens a PopupWindow, taken here as the application's latest popup.
     * performItemClick with a null view selects row figure of its list.
     */
    private static void pickFigure(RealTimeDrivingActivity activity, int figure) {
        activity.findViewById(R.id.tv_state_cost).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView figures = popup.getContentView().findViewById(R.id.lv_switch);
        figures.performItemClick(null, figure, figure);
    }

    @Test
    public void theFuelFigureChosenIsShownAndKept() throws Exception {
        // This rd has only four sections, the last being "0". The default figure is the third
        // value of the second section, 1.2, shown as "用油". Figures 1 and 2 show that section's
        // seventh and eighth values, 9.6 and 8.4.
        RealTimeDrivingActivity activity = drive("90,116.41,39.91|600,12.5,1.2,60,2000,90,9.6,8.4|12.6|0", 1);
        TextView figure = activity.findViewById(R.id.tv_state_cost);
        assertEquals("1.2L\n用油", figure.getText().toString());

        pickFigure(activity, 1);
        assertEquals("9.6L/100Km\n油耗", figure.getText().toString());
        // The chosen figure index is stored under "real_time_driving_oil"; after picking figure 1
        // the stored value is 1.
        SharedPreferences prefs = activity.getSharedPreferences("zalvodex_preference", Context.MODE_PRIVATE);
        assertEquals(1, prefs.getInt("real_time_driving_oil", -1));
        pickFigure(activity, 2);
        assertEquals("8.4元\n油费预估", figure.getText().toString());
        // back to the first figure, which the other tests' screens start with
        pickFigure(activity, 0);
        assertEquals(0, prefs.getInt("real_time_driving_oil", -1));
    }
}
