/*
 * Exercises BlogAddActivity's posting flow under Robolectric against the local server. Media come
 * from a mediaurl extra, from MirrorPhotoSelectActivity, from a camera result, or from a
 * VideoEditEvent on the EventBus, and a place comes from LocationSelectActivity. Other screens'
 * results are fed in by calling onActivityResult directly with their result intents. Posts are
 * read back through BlogModel's home-page call. Further tests check that deleting from the media
 * grid keeps the adapter's notified count in step and brings back the add cell, and that text
 * without media is refused.
 */
package com.zalvodex.mobile.blog;

import static com.zalvodex.mobile.blog.Looping.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.blog.adapter.BlogAddAdapter;
import com.zalvodex.mobile.blog.entity.BlogBean;
import com.zalvodex.mobile.blog.fragment.MediaBottomSheetDialogFragment;
import com.zalvodex.mobile.blog.model.BlogModel;
import com.zalvodex.mobile.blog.model.UserHomePageResponse;
import com.zalvodex.mobile.event.VideoEditEvent;
import com.zalvodex.mobile.imageselection.ImageSelectorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.net.PresenterCallback;
import de.greenrobot.event.EventBus;
import standin.server.UploadRoutes;
import testsupport.TestApp;

/** A micro-blog from the mirror's photos: one from the media screen, one more picked from the mirror list. */
@RunWith(RobolectricTestRunner.class)
public class BlogAddActivityTest {

    /**
     * Builds one mirror media entry as JSON. It uses the same URL for original and thumbnail, type
     * 1, and a 640 by 480 size given as strings.
     */
    private static JsonObject photo(String url) {
        JsonObject m = new JsonObject();
        m.addProperty("original", url);
        m.addProperty("thumbnail", url);
        m.addProperty("type", 1);
        m.addProperty("imgwidth", "640");
        m.addProperty("imgheight", "480");
        return m;
    }

    /** The user's blogs as the server lists them on the user's home page. */
    public static UserHomePageResponse homePage(String zjid) throws InterruptedException {
        // The callback can arrive after userHomeBlog returns, so the result is held in an
        // AtomicReference and polled with waitFor until onSucceed sets it.
        AtomicReference<UserHomePageResponse> page = new AtomicReference<>();
        new BlogModel().userHomeBlog(zjid, new PresenterCallback<UserHomePageResponse>() {
            @Override
            public void onSucceed(UserHomePageResponse r) {
                page.set(r);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
        waitFor(() -> page.get() != null);
        return page.get();
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void mirrorPhotosArePostedWithText() throws Exception {
        JsonObject user = TestApp.signIn("京A10001");
        JsonArray medias = new JsonArray();
        medias.add(photo("http://127.0.0.1/mirror/a.jpg"));
        medias.add(photo("http://127.0.0.1/mirror/b.jpg"));
        // The two photos are added to the user object that sign-in returned. The mirror list below
        // is then expected to show exactly these two.
        user.add("mirrormedias", medias);

        // the mirror media screen hands one photo on
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BlogAddActivity.class)
                .putExtra("mediaurl", "http://127.0.0.1/mirror/a.jpg");
        // The mediaurl extra seeds the first photo, so mMediaPath already holds a.jpg before any
        // picking.
        BlogAddActivity add = Robolectric.buildActivity(BlogAddActivity.class, start).setup().get();

        // and one more is picked from the mirror's list
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), MirrorPhotoSelectActivity.class)
                .putExtra(ImageSelectorActivity.EXTRA_SELECT_MODE, ImageSelectorActivity.MODE_MULTI)
                .putExtra(ImageSelectorActivity.EXTRA_SELECT_COUNT, 9)
                .putExtra(ImageSelectorActivity.EXTRA_ACTION_NET, true)
                .putStringArrayListExtra(ImageSelectorActivity.EXTRA_DEFAULT_LIST, add.mMediaPath);
        // EXTRA_DEFAULT_LIST passes the activity's current paths to the picker as its starting
        // selection, with a limit of 9 in multi mode.
        MirrorPhotoSelectActivity mirror = Robolectric.buildActivity(MirrorPhotoSelectActivity.class, pick).setup().get();
        waitFor(() -> mirror.mFragment.images.size() == 2);
        assertEquals(2, mirror.mFragment.images.size());
        // Index 1 is b.jpg, the photo not yet chosen. The submitted result then holds a.jpg and
        // b.jpg, which gives the two paths checked below.
        mirror.mFragment.onCellClick(1);
        mirror.mSubmitButton.performClick();
        // Calls onActivityResult by hand with the picker's result intent, because Robolectric does
        // not route results between activities built separately.
        add.onActivityResult(ImageSelectorActivity.IMAGE_RESULT_OK_IMAGE, Activity.RESULT_OK, shadowOf(mirror).getResultIntent());
        assertEquals(2, add.mMediaPath.size());

        // a place is picked from the places near by, as the map search lists them
        add.findViewById(R.id.layout_position).performClick();
        // The tap on the position row starts its screen for a result, so the intent is taken from
        // the for-result record.
        Intent where = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(LocationSelectActivity.class.getName(), where.getComponent().getClassName());
        LocationSelectActivity select = Robolectric.buildActivity(LocationSelectActivity.class, where).setup().get();
        PoiItem lake = new PoiItem("p1", new LatLonPoint(30.25, 120.15), "West lake", "Beishan road");
        lake.setCityName("Hangzhou");
        // The list is handed to showListPoi directly instead of coming from a map search.
        select.showListPoi(new ArrayList<>(Collections.singletonList(lake)));
        RecyclerView places = select.findViewById(R.id.recview_location);
        // The list is measured and laid out by hand at 720 by 1280 so its first view holder exists
        // before it is clicked.
        places.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        places.layout(0, 0, 720, 1280);
        places.findViewHolderForAdapterPosition(0).itemView.performClick();
        // REQUEST_LOCATION_CODE sends this result down the place branch of onActivityResult.
        add.onActivityResult(BlogAddActivity.REQUEST_LOCATION_CODE, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("West lake", ((TextView) add.findViewById(R.id.txt_location)).getText().toString());

        ((EditText) add.findViewById(R.id.txt_content)).setText("From the mirror");
        // The right toolbar button sends the post. The activity is then expected to finish with
        // RESULT_OK once the server accepts it.
        add.toolbar_btn_right.performClick();
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        UserHomePageResponse page = homePage(user.get("zjid").getAsString());
        assertEquals(1, page.getBlogs().size());
        BlogBean blog = page.getBlogs().get(0);
        assertEquals("From the mirror", blog.getText());
        assertEquals(2, blog.getMedias().size());
        assertEquals("http://127.0.0.1/mirror/b.jpg", blog.getMedias().get(1).getOriginal());
        // The stored place name is the city name followed directly by the POI title, with no
        // separator between them.
        assertEquals("HangzhouWest lake", blog.getCoordinate().getName());
    }

    @Test
    public void aPhotoTakenIsUploadedAndPosted() throws Exception {
        JsonObject user = TestApp.signIn("京A10001");
        BlogAddActivity add = Robolectric.buildActivity(BlogAddActivity.class).setup().get();
        // Idles so the media grid binds its first holder, the add cell, before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View addButton = ((RecyclerView) add.findViewById(R.id.recview_media)).findViewHolderForAdapterPosition(0).itemView;
        // The add cell must be shown and at least 16 dp tall, so it is really tappable and not
        // collapsed.
        assertTrue(addButton.isShown() && addButton.getHeight() >= 16 * addButton.getResources().getDisplayMetrics().density);
        addButton.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(add.getSupportFragmentManager().findFragmentByTag("dialog") instanceof MediaBottomSheetDialogFragment);
        File file = new File(add.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 40 by 30 PNG is written. The width recorded for the post comes from this
            // file, as the check on "40" below shows.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> taken = new ArrayList<>(Collections.singletonList(file.getAbsolutePath()));
        // The camera result arrives under the select_image_result extra as a list holding one
        // absolute file path.
        add.onActivityResult(ImageSelectorActivity.IMAGE_RESULT_OK_CAMERA, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_image_result", taken));
        ((EditText) add.findViewById(R.id.txt_content)).setText("By the lake");
        add.toolbar_btn_right.performClick();
        waitFor(add::isFinishing);

        BlogBean blog = homePage(user.get("zjid").getAsString()).getBlogs().get(0);
        assertEquals("By the lake", blog.getText());
        String url = blog.getMedias().get(0).getOriginal();
        // The photo's URL path must be a key among the files UploadRoutes received, which shows it
        // was uploaded and not posted as a local path.
        assertTrue(UploadRoutes.get().files.containsKey(URI.create(url).getPath()));
        assertEquals("40", blog.getMedias().get(0).getImgwidth());
    }

    /**
     * Deletes the grid's first item with its delete button and lets the grid lay out again. The
     * count the adapter announced to the grid must then be the count it has.
     */
    private static RecyclerView deleteFirst(BlogAddActivity add) {
        RecyclerView grid = add.findViewById(R.id.recview_media);
        RecyclerView.Adapter<?> adapter = grid.getAdapter();
        // A one-element array lets the anonymous observer change the count. It starts from the
        // adapter's count before the delete.
        int[] announced = {adapter.getItemCount()};
        // Only insert and remove notices are tracked. A full onChanged notice is not overridden
        // and leaves the count unchanged.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                announced[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                announced[0] -= itemCount;
            }
        });
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TestApp.press(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_delete));
        // A full second of looper time lets any delayed removal or posted update run before the
        // counts are compared.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(adapter.getItemCount(), announced[0]);
        return grid;
    }

    @Test
    public void deletingOneOfNinePhotosBringsBackTheAddButton() throws Exception {
        TestApp.signIn("京A10001");
        // Nine paths, the number that leaves no add cell. After one is deleted, the add cell is
        // expected back at position 8, just after the eight remaining photos.
        ArrayList<String> nine = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            nine.add("/sdcard/DCIM/p" + i + ".jpg");
        }
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BlogAddActivity.class)
                .putStringArrayListExtra("select_image_result", nine);
        BlogAddActivity add = Robolectric.buildActivity(BlogAddActivity.class, start).setup().get();
        RecyclerView grid = deleteFirst(add);
        assertEquals(8, add.mMediaPath.size());
        assertTrue(grid.findViewHolderForAdapterPosition(8) instanceof BlogAddAdapter.AddBtnViewHolder);
    }

    @Test
    public void deletingTheVideoLeavesTheAddButton() throws Exception {
        TestApp.signIn("京A10001");
        BlogAddActivity add = Robolectric.buildActivity(BlogAddActivity.class).setup().get();
        // Posting on the default EventBus puts one video into the grid. The paths name files that
        // are never written.
        VideoEditEvent edited = new VideoEditEvent();
        edited.videoPath = new File(add.getFilesDir(), "clip.mp4").getAbsolutePath();
        edited.videoFramePath = new File(add.getFilesDir(), "frame.png").getAbsolutePath();
        EventBus.getDefault().post(edited);
        RecyclerView grid = deleteFirst(add);
        // Deleting the only item, the video, empties mMediaPath and leaves the add cell at
        // position 0.
        assertEquals(0, add.mMediaPath.size());
        assertEquals(BlogAddAdapter.ItemType.ADDBTN, grid.getAdapter().getItemViewType(0));
    }

    @Test
    public void postWithoutMediaIsRefused() throws Exception {
        TestApp.signIn("京A10001");
        BlogAddActivity add = Robolectric.buildActivity(BlogAddActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.txt_content)).setText("Only words");
        add.toolbar_btn_right.performClick();
        // Checked with no waiting, so the refusal toast must appear before any network call.
        assertEquals("请选择图片或视频", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }
}
