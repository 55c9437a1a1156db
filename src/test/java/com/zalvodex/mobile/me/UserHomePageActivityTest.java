/*
 * Opens a user's home page on tours and vehicles seeded into the shared server store and checks
 * the card fields, the adapter's rows and paging. Rows are read by binding fresh view holders
 * through the adapter, so no layout pass is needed, while paging is driven by long upward drags
 * dispatched to the page's refresh layout. The adapter lists a vehicle title, the vehicles and a
 * tour title, then the tours newest first.
 */
package com.zalvodex.mobile.me;

import static com.zalvodex.mobile.me.BaseInfoActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import standin.server.TourRoutes;
import testsupport.TestApp;

/** A user's home page: their card and vehicles, and their tours a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class UserHomePageActivityTest {
    private StandInServer server;
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        me = TestApp.signIn("京A10001");
        server = StandInServer.shared();
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    private UserHomePageActivity open(String zjid) throws InterruptedException {
        // The page is launched with the application context, so its intent is taken from the
        // application's shadow; the wait ends only once the home data is set and the adapter holds
        // more than two rows.
        UserHomePageActivity.launchInNewTask(RuntimeEnvironment.getApplication(), zjid);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UserHomePageActivity page = Robolectric.buildActivity(UserHomePageActivity.class, intent).setup().get();
        waitFor(() -> page.home != null && page.adapter.getItemCount() > 2);
        return page;
    }

    /** A finger drags the page up a long way: the card folds away, the list runs to its end and is pushed past it. */
    private static void dragUp(UserHomePageActivity page) {
        View layout = page.findViewById(R.id.reflayout_home_page);
        // Each event is stamped 10 ms after the one before; the moves run from y 350 down to -6000
        // in 50-pixel steps, 128 moves, with the looper idled after each so scrolling and loading
        // callbacks run in between.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        for (int y = 350; y >= -6000; y -= 50) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, 10, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, -6000, 0));
    }

    private static String text(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int position, int id) {
        // A throwaway FrameLayout is the parent for a holder of that position's view type; binding
        // it yields the text without a laid-out RecyclerView.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** A published tour of the user's on the server stand-in, the i-th newest. */
    private static void tour(JsonObject user, int i) {
        // The id "<zjid>-<i>" keys the tour in the tour routes map; the update time moves one day
        // earlier per step of i, so tour 1 is the newest, and i must stay below 30 to keep the day
        // valid.
        String zjid = user.get("zjid").getAsString();
        JsonObject tour = new JsonObject();
        tour.addProperty("id", zjid + "-" + i);
        tour.addProperty("zjid", zjid);
        tour.addProperty("version", 1);
        tour.addProperty("published", true);
        tour.addProperty("updatetime", String.format("2026-11-%02d 08:00:00", 30 - i));
        tour.addProperty("readtimes", i);
        tour.add("applauds", new JsonArray());
        JsonObject base = new JsonObject();
        base.addProperty("name", "tour " + i);
        tour.add("baseinfo", base);
        TourRoutes.get().tours.put(zjid + "-" + i, tour);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anotherUsersCardVehiclesAndToursPageByPage() throws Exception {
        // Two plates give the user two vehicles; only the first gets a license object, which the
        // page shows as certified, and gender 1 must show as "女".
        JsonObject other = TestApp.signIn("京B20001", "京B20002");
        other.addProperty("nickname", "Wei");
        other.addProperty("gender", 1);
        other.addProperty("summary", "周末自驾");
        other.getAsJsonArray("vehicles").get(0).getAsJsonObject().add("license", new JsonObject());
        // 23 tours make pages of 10, 10 and 3.
        for (int i = 1; i <= 23; i++) {
            tour(other, i);
        }
        // another user signs in and looks at the first one's page
        TestApp.signIn("京A10001");

        UserHomePageActivity page = open(other.get("zjid").getAsString());

        assertEquals("Wei", page.nicknameText.getText().toString());
        assertEquals("女", page.sexText.getText().toString());
        assertEquals("周末自驾", page.signButton.getText().toString());
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = page.adapter;
        // vehicle title, 2 vehicles, tour title, the first page of 10 tours
        assertEquals(14, adapter.getItemCount());
        // Position 1 is the first vehicle, position 2 the second, position 4 the newest tour.
        assertEquals("京B20001", text(adapter, 1, R.id.txt_home_page_vehnumber));
        assertEquals("已认证车辆", text(adapter, 1, R.id.txt_home_page_auth));
        assertEquals("未认证车辆", text(adapter, 2, R.id.txt_home_page_auth));
        assertEquals("tour 1", text(adapter, 4, R.id.txt_homepage_tourtitle));

        // dragged up past the list's end, a page comes at a time
        dragUp(page);
        // Each drag loads one page: 14 + 10 = 24 rows, then 24 + 3 = 27, with tour 23 in the last
        // row.
        waitFor(() -> adapter.getItemCount() == 24);
        dragUp(page);
        waitFor(() -> adapter.getItemCount() == 27);
        assertEquals(27, adapter.getItemCount());
        assertEquals("tour 23", text(adapter, 26, R.id.txt_homepage_tourtitle));
        // the last page: a further drag says there is no more
        dragUp(page);
        // With all 23 tours shown, a third drag adds no rows and only shows the toast.
        assertEquals("没有更多内容啦", ShadowToast.getTextOfLatestToast());
        assertEquals(27, adapter.getItemCount());

        // a private letter to the page's user
        page.onOptionsItemSelected(new RoboMenuItem(R.id.action_message));
        // The message menu item opens the letter screen for the page's user.
        assertEquals("com.zalvodex.mobile.message.MessageLetterListActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myOwnPageWithoutASummaryAsksForOneAndOpensItsEditor() throws Exception {
        // One tour for the signed-in user, whose record has no summary, so the sign button shows
        // the prompt and leads to the summary editor.
        tour(me, 1);

        UserHomePageActivity page = open(me.get("zjid").getAsString());

        assertEquals("写句签名吧,让大家更了解你~", page.signButton.getText().toString());
        page.signButton.performClick();
        assertEquals(UserSummaryActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
