package com.zalvodex.mobile.blog.tour;

import static com.zalvodex.mobile.blog.Looping.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zalvodex.mobile.blog.fragment.BlogMainFragmentTest.drawn;
import static com.zalvodex.mobile.blog.fragment.BlogMainFragmentTest.list;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.blog.BlogAddActivityTest;
import com.zalvodex.mobile.blog.TourShareToBlogActivity;
import com.zalvodex.mobile.blog.model.UserHomePageResponse;
import com.zalvodex.mobile.blog.tour.entity.TripInfo;
import com.zalvodex.mobile.blog.tour.view.TourRichEditor;
import com.zalvodex.mobile.home.NewMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.zalvodex.mobile.blog.tour.view.RichEditor;
import standin.server.BlogRoutes;
import standin.server.UploadRoutes;
import testsupport.TestApp;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.ArrayList;

/**
 * Writing a tour article: the track of a date range is picked, the article saved as a draft (and
 * not published while it lacks a cover), then published from the share screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BlogTourAddActivityTest {

    private static JsonObject trip(String vehicleId, String id, String start, int distance, double... lonLat) {
        JsonObject trip = new JsonObject();
        trip.addProperty("tripid", id);
        trip.addProperty("vehicleid", vehicleId);
        trip.addProperty("starttime", start);
        trip.addProperty("distance", distance);
        trip.addProperty("duration", 600);
        trip.addProperty("fuel", 1.5);
        JsonArray points = new JsonArray();
        for (int i = 0; i < lonLat.length; i += 2) {
            JsonObject p = new JsonObject();
            p.addProperty("lon", lonLat[i]);
            p.addProperty("lat", lonLat[i + 1]);
            points.add(p);
        }
        trip.add("points", points);
        return trip;
    }

    /** The track picker's answer for the range, as BlogTourAddActivity receives it. */
    private static Intent pickTrack(String from, String to) throws Exception {
        // Sets the range on the picker's two time entries, then presses the screen button to ask
        // for the track.
        BlogTourTrackSelectActivity select = Robolectric.buildActivity(BlogTourTrackSelectActivity.class).setup().get();
        select.entryStartTime.setSubTitleTxt(from);
        select.entryEndTime.setSubTitleTxt(to);
        select.btnScreen.performClick();
        // confirmed once the track has come back; before that the picker says none is chosen
        waitFor(() -> shadowOf(select).clickMenuItem(R.id.action_confirm) && select.isFinishing());
        return shadowOf(select).getResultIntent();
    }

    /**
     * performItemClick acts only on a showing ListPopupWindow, so the popup is shown first.
     */
    private static void popupItem(com.zalvodex.mobile.BaseAppCompatActivity activity, int position) {
        activity.listPopupWindow.show();
        activity.listPopupWindow.performItemClick(position);
    }

    /** Presses the right button (保存 with its arrow), then the item of the menu it opens. */
    private static void saveMenu(BlogTourAddActivity add, int position, String item) {
        // The popup's label at the position is checked before clicking it. A reordered menu then
        // fails on the label instead of running the wrong action.
        TestApp.press(add.toolbar_btn_right);
        assertTrue(add.listPopupWindow.isShowing());
        assertEquals(item, add.listPopupWindow.getListView().getAdapter().getItem(position));
        add.listPopupWindow.performItemClick(position);
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void articleWithATrackIsSavedThenPublished() throws Exception {
        JsonObject user = TestApp.signIn("京A10001");
        // The trips belong to the user's first vehicle, as named in the sign-in answer.
        String vehicleId = user.getAsJsonArray("vehicles").get(0).getAsJsonObject().get("vehicleid").getAsString();
        JsonArray trips = new JsonArray();
        trips.add(trip(vehicleId, "t1", "2026-12-01 08:00:00", 12000, 120.10, 30.20, 120.15, 30.25));
        trips.add(trip(vehicleId, "t2", "2026-12-02 09:00:00", 8000, 120.15, 30.25, 120.30, 30.30));
        trips.add(trip(vehicleId, "t3", "2026-12-09 09:00:00", 5000, 121.00, 31.00, 121.10, 31.10));
        user.add("trips", trips);

        // Worked numbers: only t1 and t2 start inside the picked range, and t3 falls outside it.
        // So the count is 2, the distance 12000 + 8000 = 20000, and the ids are joined as "t1,t2".
        Intent picked = pickTrack("2026-12-01 00:00", "2026-12-03 00:00");
        TripInfo tripInfo = picked.getParcelableExtra("tripinfo");
        assertEquals(2, tripInfo.getTrack().getCount());
        assertEquals(20000, tripInfo.getTrack().getDistance());
        assertEquals("t1,t2", tripInfo.getTrack().getTripids());

        BlogTourAddActivity add = Robolectric.buildActivity(BlogTourAddActivity.class).setup().get();
        // The picker's result is delivered directly, with the request code BlogTourAddActivity
        // uses to start the picker.
        add.onActivityResult(BlogTourTrackSelectActivity.ACTIVITY_FOR_RESULT, Activity.RESULT_OK, picked);
        ((EditText) add.findViewById(R.id.txt_title)).setText("Coast road");
        TourRichEditor editor = add.findViewById(R.id.tour_rich_editor);
        ((RichEditor) editor.getChildAt(editor.getChildCount() - 1)).setHtml("Two days by the sea");
        saveMenu(add, 0, "保存");
        // Saving finishes the screen and opens the saved article. Its blogid is reused through the
        // rest of the test.
        waitFor(add::isFinishing);
        Intent opened = shadowOf(add).getNextStartedActivity();
        assertEquals(BlogTourContentActivity.class.getName(), opened.getComponent().getClassName());
        String blogId = opened.getStringExtra("blogid");

        // the draft is the author's own: no comment bar; publishing it without a cover is refused
        BlogTourContentActivity draft = Robolectric.buildActivity(BlogTourContentActivity.class, opened).setup().get();
        waitFor(() -> draft.recycleTourContent.getAdapter() != null);
        assertEquals(View.GONE, draft.llBottomComEdit.getVisibility());
        // Popup item 2 tries to publish. The draft has no cover yet, so the refusal toast is
        // expected.
        popupItem(draft, 2);
        assertEquals("内容不完整，暂不能发布", ShadowToast.getTextOfLatestToast());

        // editing it again, with a cover (the upload's answer), goes on to the share screen
        popupItem(draft, 0);
        // Item 0 starts the edit screen with an intent that carries the draft, so the title comes
        // back filled in.
        Intent edit = shadowOf(draft).getNextStartedActivity();
        BlogTourAddActivity again = Robolectric.buildActivity(BlogTourAddActivity.class, edit).setup().get();
        assertEquals("Coast road", ((EditText) again.findViewById(R.id.txt_title)).getText().toString());
        // Setting the cover URL on the presenter stands in for a finished upload, so the draft now
        // counts as complete.
        again.presenter.setCoverNeturl("http://127.0.0.1/cover.jpg");
        saveMenu(again, 1, "发布");
        Intent share = shadowOf(again).getNextStartedActivity();
        assertEquals(TourShareToBlogActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(blogId, share.getStringExtra("blogid"));

        // The share screen publishes the same blog id the draft was saved under.
        TourShareToBlogActivity publish = Robolectric.buildActivity(TourShareToBlogActivity.class, share).setup().get();
        ((TextView) publish.findViewById(R.id.txt_content)).setText("Come along");
        publish.toolbar_btn_right.performClick();
        // The toast appears only once the server has answered, so the test polls for it.
        waitFor(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());

        // published: another user's blog tab draws it as its cover and title; a tap on the cover opens it, with the comment bar
        TestApp.signIn("京B20002");
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        main.findViewById(R.id.navigation_blog).performClick();
        // The list may not exist yet, and rows appear only after layout, so each poll lays the
        // list out again.
        waitFor(() -> list(main) != null && drawn(list(main)).findViewById(R.id.txt_tour_title) != null);
        TextView title = drawn(list(main)).findViewById(R.id.txt_tour_title);
        assertEquals("Coast road", title.getText().toString());
        View cover = ((View) title.getParent()).findViewById(R.id.img_cover);
        // A positive height shows the cover was actually laid out, not just bound.
        assertTrue(cover.getHeight() > 0);
        cover.performClick();
        Intent tapped = shadowOf(main).getNextStartedActivity();
        assertEquals(BlogTourContentActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals(blogId, tapped.getStringExtra("blogid"));
        BlogTourContentActivity read = Robolectric.buildActivity(BlogTourContentActivity.class, tapped).setup().get();
        waitFor(() -> read.recycleTourContent.getAdapter() != null);
        // header, the track, the text, the count bar and "no comments yet"
        assertEquals(5, read.recycleTourContent.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, read.llBottomComEdit.getVisibility());
    }

    @Test
    public void emptyArticleIsNotSaved() throws Exception {
        TestApp.signIn("京A10001");
        // Nothing is filled in: no title, body, cover or track. The save is refused with a toast,
        // and the screen stays open.
        BlogTourAddActivity add = Robolectric.buildActivity(BlogTourAddActivity.class).setup().get();
        saveMenu(add, 0, "保存");
        assertEquals("内容不完整，暂不能保存", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void pickedCoverIsUploadedAndSavedWithTheArticle() throws Exception {
        TestApp.signIn("京A10001");
        BlogTourAddActivity add = Robolectric.buildActivity(BlogTourAddActivity.class).setup().get();
        File file = new File(add.getFilesDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 40x30 PNG is written so the upload has an image to send.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(file.getAbsolutePath());
        // The image picker's answer is delivered directly, as a one-item list under
        // "select_image_result".
        add.onActivityResult(BlogTourAddActivity.REQUEST_COVER_CODE, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_image_result", picked));
        // The upload runs asynchronously; the presenter's cover URL is set once it answers.
        waitFor(() -> add.presenter.getCoverNeturl() != null);
        String url = add.presenter.getCoverNeturl();
        assertTrue(UploadRoutes.get().files.containsKey(URI.create(url).getPath()));

        // a cover alone is enough to save the draft, which keeps the uploaded URL
        saveMenu(add, 0, "保存");
        waitFor(add::isFinishing);
        JsonObject saved = BlogRoutes.get().blogs.get(0).getAsJsonObject("longarticle").getAsJsonObject("baseinfo");
        assertEquals(url, saved.get("coverurl").getAsString());
    }

    @Test
    public void tourRecordIsSharedToTheBlog() throws Exception {
        JsonObject user = TestApp.signIn("京A10001");
        // the share sheet of a tour record hands its id, cover and name on
        Intent share = new Intent(RuntimeEnvironment.getApplication(), TourShareToBlogActivity.class)
                .putExtra("tourid", "tour-7").putExtra("cover", "http://127.0.0.1/t.jpg").putExtra("content", "Coast road");
        TourShareToBlogActivity publish = Robolectric.buildActivity(TourShareToBlogActivity.class, share).setup().get();
        ((android.widget.TextView) publish.findViewById(R.id.txt_content)).setText("Our weekend");
        publish.toolbar_btn_right.performClick();
        waitFor(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());

        UserHomePageResponse page = BlogAddActivityTest.homePage(user.get("zjid").getAsString());
        // The tour id becomes the posted blog's dataid, and the text typed on the share screen
        // becomes its text.
        assertEquals("tour-7", page.getBlogs().get(0).getDataid());
        assertEquals("Our weekend", page.getBlogs().get(0).getText());
    }
}
