package com.zalvodex.mobile.blog.fragment;

import static com.zalvodex.mobile.blog.Looping.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.blog.BlogAddActivity;
import com.zalvodex.mobile.blog.adapter.NearUserAdapter;
import com.zalvodex.mobile.blog.presenter.NearUserPresenter;
import com.zalvodex.mobile.event.VideoEditEvent;
import com.zalvodex.mobile.home.NewMainActivity;
import com.zalvodex.mobile.retrofit.RetrofitManager;
import com.zalvodex.mobile.retrofit.blog.request.BlogAddRequest;
import com.zalvodex.mobile.retrofit.blog.request.FollowRequest;
import com.zalvodex.mobile.retrofit.blog.request.NearUserRequest;
import com.zalvodex.mobile.utils.ScreenUtils2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import java.lang.reflect.Field;

import de.greenrobot.event.EventBus;

import location.LocationHelper;
import permission.PermissionRequester;
import standin.server.StandInServer;
import testsupport.TestApp;

/** The older main screen's blog tab: every blog, and the blogs of the users one follows. */
@RunWith(RobolectricTestRunner.class)
public class BlogMainFragmentTest {

    /**
     * blockingFirst() waits for the server's answer, so the blog exists before any screen asks for
     * the list. The post has no images.
     */
    private static void post(String text) {
        RetrofitManager.instance().getBlogService().addBlog(new BlogAddRequest(null, text, Collections.emptyList())).blockingFirst();
    }

    /** The list the tab shows now. */
    public static RecyclerView list(AppCompatActivity activity) {
        // Fragments of other tabs stay in the fragment manager while hidden. Only a visible
        // BlogContentFragment with a view counts. The method returns null when there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BlogContentFragment && !f.isHidden() && f.getView() != null) {
                return f.getView().findViewById(R.id.recview_blog);
            }
        }
        return null;
    }

    /** The list laid out on a phone's screen, as BlogPagesTest lays out its lists. */
    public static RecyclerView drawn(RecyclerView list) {
        // Measuring and laying out at an exact 1080x1920 makes the RecyclerView attach its rows as
        // children. Only then can findViewById reach views inside them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The rows of the list the tab shows now. */
    private static int rows(AppCompatActivity activity) {
        RecyclerView list = list(activity);
        // -1 ("no list or adapter yet") is kept apart from 0 ("an empty list"). A wait such as
        // rows(activity) >= 3 therefore keeps polling until a list actually exists.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** A user signed in at a place opens the near users there, as its own device would. */
    private static JsonObject userAt(String plate, double lon, double lat) throws Exception {
        JsonObject user = TestApp.signIn(plate);
        RetrofitManager.instance().getBlogService().getListNearUser(new NearUserRequest(String.valueOf(lon), String.valueOf(lat))).blockingFirst();
        return user;
    }

    /** The location SDK reports a fix to the helper the near-users presenter listens with. */
    private static void fix(NearUserFragment near, double lon, double lat) throws Exception {
        fix(near, lon, lat, AMapLocation.LOCATION_SUCCESS);
    }

    /**
     * The location SDK is bypassed. Reflection reads NearUserFragment.mNearUserPresenter, then
     * that presenter's mLocationManager, and calls the LocationHelper's onLocationChanged
     * directly. Passing an error code sends failures down the same path as successful fixes.
     */
    private static void fix(NearUserFragment near, double lon, double lat, int error) throws Exception {
        Field presenter = NearUserFragment.class.getDeclaredField("mNearUserPresenter");
        presenter.setAccessible(true);
        Field helper = NearUserPresenter.class.getDeclaredField("mLocationManager");
        helper.setAccessible(true);
        AMapLocation location = new AMapLocation("gps");
        location.setErrorCode(error);
        location.setLongitude(lon);
        location.setLatitude(lat);
        ((LocationHelper) helper.get(presenter.get(near))).onLocationChanged(location);
    }

    private static String nickname(NearUserAdapter list, int position) {
        // A holder of view type 0, under a throwaway FrameLayout, is created and bound at the
        // position. This reads the nickname without laying out the list.
        NearUserAdapter.MyViewHolder row = list.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        list.onBindViewHolder(row, position);
        return row.txtNicename.getText().toString();
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void nearUsersAreListedNearestFirst() throws Exception {
        // Worked distances from the fix at (120.10, 30.20): the near user is 0.01 off in each
        // coordinate, the far one 0.20 and 0.10. So the near user must come first.
        JsonObject far = userAt("京A10001", 120.30, 30.30);
        JsonObject near = userAt("京B20002", 120.11, 30.21);
        // The third user is the viewer. The list is expected to hold exactly the other two users.
        TestApp.signIn("京C30003");
        // The permission is granted up front. Without it the tab stops at a PermissionRequester,
        // as the next test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // the map SDK's privacy consent, as the app gives it once the user has agreed
        AMapLocationClient.updatePrivacyShow(RuntimeEnvironment.getApplication(), true, true);
        AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BlogMainFragment tab = BlogMainFragment.newInstance();
        // commitNow() creates the fragment's view right away, so the TabLayout can be looked up on
        // the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ((TabLayout) tab.getView().findViewById(R.id.tablayout_media)).getTabAt(3).select();
        // Idling the main looper runs the transaction started by the tab switch, so the
        // NearUserFragment exists before it is searched for.
        ShadowLooper.idleMainLooper();
        NearUserFragment nearTab = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NearUserFragment) nearTab = (NearUserFragment) f;
        }
        // The fix comes only after the fragment and its presenter exist, since fix() reaches them
        // through its fields.
        fix(nearTab, 120.10, 30.20);
        NearUserAdapter list = (NearUserAdapter) ((RecyclerView) nearTab.getView().findViewById(R.id.recview_nearuser)).getAdapter();
        // Answers arrive asynchronously, so the test polls until both users are listed.
        waitFor(() -> list.getItemCount() == 2);
        assertEquals(2, list.getItemCount());
        assertEquals(near.get("nickname").getAsString(), nickname(list, 0));
        assertEquals(far.get("nickname").getAsString(), nickname(list, 1));
    }

    @Test
    public void nearUsersRefusedTheLocationShowTheirEmptyPageOnEveryVisit() throws Exception {
        // No location permission is granted in this test, so selecting tab 3 brings up the
        // permission request.
        TestApp.signIn("京A10001");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BlogMainFragment tab = BlogMainFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        TabLayout tabs = tab.getView().findViewById(R.id.tablayout_media);
        tabs.getTabAt(3).select();
        ShadowLooper.idleMainLooper();
        // the user refuses the location in the system's dialog
        ((PermissionRequester.RequestFragment) activity.getFragmentManager().findFragmentByTag("PermissionRequester"))
                .onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        NearUserFragment nearTab = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NearUserFragment) nearTab = (NearUserFragment) f;
        }
        // back to the tab later: the location SDK, refused, answers with its error
        tabs.getTabAt(0).select();
        // Leaving tab 3 and selecting it again counts as a new visit. The empty page must show on
        // this visit too, not only on the first.
        tabs.getTabAt(3).select();
        ShadowLooper.idleMainLooper();
        // The permission error arrives through the same LocationHelper path as a real fix.
        fix(nearTab, 0, 0, AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
        ShadowLooper.idleMainLooper();
        ViewGroup page = (ViewGroup) nearTab.getView();
        // The empty-page text is read as the page's last child view.
        TextView empty = (TextView) page.getChildAt(page.getChildCount() - 1);
        assertEquals(activity.getString(R.string.blog_near_user_empty), empty.getText().toString());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void allBlogsThenOnlyTheFollowedOnes() throws Exception {
        // Worked setup: the followed user posts two blogs and a second user posts one. A third
        // user then follows only the first. The all-blogs tab must show at least 3 rows, and the
        // follow tab exactly 2.
        JsonObject followed = TestApp.signIn("京A10001");
        post("one");
        post("two");
        TestApp.signIn("京B20002");
        post("three");
        TestApp.signIn("京C30003");
        // The follow targets the first user by the zjid field of its sign-in answer.
        RetrofitManager.instance().getBlogService().addAttention(new FollowRequest(followed.get("zjid").getAsString())).blockingFirst();

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BlogMainFragment tab = BlogMainFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        waitFor(() -> rows(activity) >= 3);
        // the other tests' blogs are on the server too: at least these three
        assertTrue(rows(activity) >= 3);

        TabLayout tabs = tab.getView().findViewById(R.id.tablayout_media);
        // Tab 2 switches the shown content fragment, so rows() now reads the follow list.
        tabs.getTabAt(2).select();
        waitFor(() -> rows(activity) == 2);
        assertEquals(2, rows(activity));
    }

    @Test
    public void signedOutTheFollowTabAsksForALoginAndShowsAllBlogsAgain() throws Exception {
        // No one signs in in this test, and the follow tab is the one that needs a user.
        TestApp.reset();
        StandInServer.shared();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BlogMainFragment tab = BlogMainFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        TabLayout tabs = tab.getView().findViewById(R.id.tablayout_media);
        // Tab 1 is selected and idled first, so tab 2 is reached from another tab.
        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        tabs.getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        // The login screen is checked by its class name as a string.
        assertEquals("com.zalvodex.mobile.login.ui.activity.LoginMVPActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // the first tab is marked again, and its list (every blog, type 1) is the one shown
        assertEquals(0, tabs.getSelectedTabPosition());
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The last visible content fragment is the one whose type argument is checked. Type 1
            // is the all-blogs list.
            if (f instanceof BlogContentFragment && !f.isHidden()) shown = f;
        }
        assertEquals(1, shown.getArguments().getInt("type"));
    }

    @Test
    public void aVideoPostIsDrawnInTheBlogTab() throws Exception {
        TestApp.signIn("京A10001");
        BlogAddActivity add = Robolectric.buildActivity(BlogAddActivity.class).setup().get();
        // what the video editor hands the post screen: the clip and its first frame, 64x36
        VideoEditEvent edited = new VideoEditEvent();
        // Both files live in the post screen's files directory. The clip is only four bytes; the
        // frame is a real 64x36 PNG, so it can be decoded.
        edited.videoPath = new File(add.getFilesDir(), "clip.mp4").getAbsolutePath();
        edited.videoFramePath = new File(add.getFilesDir(), "frame.png").getAbsolutePath();
        try (FileOutputStream out = new FileOutputStream(edited.videoPath)) {
            out.write(new byte[]{0, 0, 0, 24});
        }
        try (FileOutputStream out = new FileOutputStream(edited.videoFramePath)) {
            Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The event stands in for the video editor's result. The post screen is set up before it
        // is posted, and receives it over the default EventBus.
        EventBus.getDefault().post(edited);
        // The right toolbar button sends the post. The screen finishing marks the send as done.
        add.toolbar_btn_right.performClick();
        waitFor(add::isFinishing);

        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // Tapping the blog item of the bottom navigation opens the blog tab inside
        // NewMainActivity.
        main.findViewById(R.id.navigation_blog).performClick();
        waitFor(() -> rows(main) > 0);
        // the list lays its rows out on the screen by itself, inside the refresh layout that holds it
        waitFor(() -> list(main).getChildCount() > 0);
        assertTrue(list(main).getHeight() > 0 && list(main).getChildCount() > 0);
        // the newest post, on top: its cover at the landscape size, the start button once the frame has come
        waitFor(() -> drawn(list(main)).findViewById(R.id.btn_start).getVisibility() == View.VISIBLE);
        View cover = drawn(list(main)).findViewById(R.id.img_cover);
        // Worked numbers: the 64x36 frame is 16:9 landscape, and 288x162 dp is the same 16:9 ratio
        // (288/162 = 16/9).
        assertEquals(ScreenUtils2.dp2px(288f), cover.getWidth());
        assertEquals(ScreenUtils2.dp2px(162f), cover.getHeight());
        assertEquals(View.VISIBLE, list(main).findViewById(R.id.btn_start).getVisibility());
    }
}
