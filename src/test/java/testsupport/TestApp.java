package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.cyvolin.base.BaseApplication;
import net.cyvolin.database.entity.SessionInfoBean;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import app.storage.SessionManager;
import app.support.ForegroundMonitor;
import standin.server.StandInServer;

/** Test helper: state that outlives a test, made fresh; and a user signed in on the server stand-in. */
public final class TestApp {
    private TestApp() {
    }

    /** Clears the singletons an earlier test's application left behind. */
    public static void reset() throws Exception {
        SessionManager.instance = null;
        // the monitor of an earlier test listens to that test's application
        ForegroundMonitor.instance = null;
        ForegroundMonitor.init(RuntimeEnvironment.getApplication());
        // ARouter initialises once per JVM and keeps starting screens from the first test's application
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        // the first test's application stays BaseApplication's instance
        Field application = BaseApplication.class.getDeclaredField("instance");
        application.setAccessible(true);
        application.set(null, RuntimeEnvironment.getApplication());
        // ButterKnife takes clicks again from a post to the main looper, which an earlier test's end may have dropped
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        // the share sheet takes a click a second after the last one, by a clock each test starts anew
        Field shareClick = com.zalvodex.mobile.view.shared.ShareDialog.class.getDeclaredField("lastClickTime");
        shareClick.setAccessible(true);
        shareClick.set(null, 0L);
        // Glide keeps the first test's application (dropped, not torn down: earlier tests' loads may still finish)
        Field glide = Glide.class.getDeclaredField("glide");
        glide.setAccessible(true);
        glide.set(null, null);
    }

    /**
     * Ends a test as a user leaves the app: waits until what the test started has answered (calls to
     * the server stand-in, image loads, the main thread's due work), then pauses each screen still
     * open and takes its window away, so that no answer arriving later redraws it while the next test
     * sets up. Test classes that open screens call it after each test.
     */
    public static void closeScreens() throws Exception {
        settle();
        Field controller = ShadowActivity.class.getDeclaredField("controller");
        controller.setAccessible(true);
        for (Activity screen : openScreens()) {
            // paused, not stopped: once screens are stopped, the map SDK's location client (which
            // outlives the test) answers later tests in the JVM no more (GuestFragmentTest)
            ActivityController<?> lifecycle = (ActivityController<?>) controller.get(Shadow.extract(screen));
            if (lifecycle != null && field(lifecycle, "currentState").toString().equals("RESUMED")) {
                lifecycle.pause();
            }
            View window = screen.getWindow().peekDecorView();
            if (window != null && window.isAttachedToWindow()) {
                screen.getWindowManager().removeViewImmediate(window);
            }
        }
        settle();
    }

    /** Taps a control as a user can: after the screen is laid out, it must be shown and at least 16dp wide and high. */
    public static void press(View control) {
        shadowOf(Looper.getMainLooper()).idle();
        String name = control.getResources().getResourceEntryName(control.getId());
        if (!control.isShown()) {
            throw new AssertionError(name + " is not shown");
        }
        float min = 16 * control.getResources().getDisplayMetrics().density;
        if (control.getWidth() < min || control.getHeight() < min) {
            throw new AssertionError(name + " is " + control.getWidth() + "x" + control.getHeight() + " px, under 16dp");
        }
        control.performClick();
    }

    /** Runs the main looper until it, the HTTP clients and Glide have had nothing to do for 100 ms. */
    private static void settle() throws Exception {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        for (int quiet = 0; quiet < 5; Thread.sleep(20)) {
            main.idle();
            String busy = busy();
            quiet = busy == null && main.isIdle() ? quiet + 1 : 0;
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the test ended while waiting for " + (busy == null ? "the main looper" : busy));
            }
        }
    }

    private static String busy() throws Exception {
        List<OkHttpClient> clients = new ArrayList<>();
        clients.add((OkHttpClient) staticField(com.yanzhenjie.nohttp.rest.RequestQueue.class, "CLIENT"));
        clients.add((OkHttpClient) staticField(com.yanzhenjie.nohttp.download.DownloadQueue.class, "CLIENT"));
        Object retrofit = staticField(com.zalvodex.mobile.retrofit.RetrofitManager.class, "instance");
        if (retrofit != null) {
            clients.add((OkHttpClient) ((retrofit2.Retrofit) field(retrofit, "retrofit")).callFactory());
        }
        if (app.http.OkHttpManager.instance != null) {
            clients.add(app.http.OkHttpManager.instance.client);
        }
        for (OkHttpClient client : clients) {
            if (client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0) {
                return "a call to the server";
            }
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("OkHttp http")) {
                return thread.getName();
            }
        }
        Object glide = staticField(Glide.class, "glide");
        if (glide != null && !((Map<?, ?>) field(field(field(glide, "engine"), "jobs"), "jobs")).isEmpty()) {
            return "an image load";
        }
        return null;
    }

    /** The screens that Robolectric has started and not destroyed. */
    private static List<Activity> openScreens() throws Exception {
        List<Activity> screens = new ArrayList<>();
        for (Object record : ((Map<?, ?>) field(ActivityThread.currentActivityThread(), "mActivities")).values()) {
            screens.add((Activity) field(record, "activity"));
        }
        return screens;
    }

    private static Object staticField(Class<?> owner, String name) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * A new user on the server stand-in with a vehicle for each plate, signed in on the app with the
     * first vehicle selected. Returns the server's record of the user (add to it what a test needs).
     */
    public static JsonObject signIn(String... plates) throws Exception {
        reset();
        StandInServer server = StandInServer.shared();
        String zjid = server.store.nextId();
        JsonObject user = new JsonObject();
        user.addProperty("zjid", zjid);
        user.addProperty("nickname", "user" + zjid);
        user.addProperty("mobile", "138" + String.format("%08d", Long.parseLong(zjid)));
        JsonArray phones = new JsonArray();
        phones.add(user.get("mobile"));
        user.add("bindphone", phones);
        JsonArray vehicles = new JsonArray();
        for (String plate : plates) {
            JsonObject vehicle = new JsonObject();
            vehicle.addProperty("vehicleid", server.store.nextId());
            vehicle.addProperty("platenumber", plate);
            vehicle.addProperty("authtype", 1);
            // the server gives "" for a brand and series not set (UserInfoEngine compares them)
            vehicle.addProperty("brandname", "");
            vehicle.addProperty("seriesname", "");
            vehicles.add(vehicle);
        }
        user.add("vehicles", vehicles);
        server.store.users.put(zjid, user);
        server.store.usersByMobile.put(user.get("mobile").getAsString(), zjid);
        return signInAs(user);
    }

    /** Signs in, in a new session, a user already on the server stand-in (say, the other side of a carpool), with the first vehicle selected. */
    public static JsonObject signInAs(JsonObject user) throws Exception {
        reset();
        StandInServer server = StandInServer.shared();
        String zjid = user.get("zjid").getAsString();
        JsonArray vehicles = user.getAsJsonArray("vehicles");
        JsonArray phones = user.getAsJsonArray("bindphone");
        String sessionId = "s" + server.store.nextId();
        server.store.sessions.put(sessionId, zjid);
        JsonObject session = new JsonObject();
        session.addProperty("zjid", zjid);
        session.addProperty("sessionid", sessionId);
        session.add("vehicles", vehicles);
        session.add("bindphone", phones);
        session.add("nickname", user.get("nickname"));
        SessionManager.getInstance().saveSession(new Gson().fromJson(session, SessionInfoBean.class));
        if (vehicles.size() > 0) {
            SessionManager.getInstance().selectVehicle(vehicles.get(0).getAsJsonObject().get("vehicleid").getAsString());
        }
        return user;
    }
}
