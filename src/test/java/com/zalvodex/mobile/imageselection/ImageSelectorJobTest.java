/*
 * Drives the gallery picker through Robolectric: a stub content provider serves a MatrixCursor of
 * three small files written to the app's files dir, and each test builds the selector or viewer
 * activity from an Intent and taps its grid. The setup resets the app, grants storage read
 * permission, writes the files and registers the provider under MediaStore.AUTHORITY, so the app's
 * media queries reach Gallery. The photos array holds the written paths in cursor order, and tests
 * compare what the selector returns against it. Two tests start from BlogAddActivity and hand the
 * selector's result back to it with receiveResult; the others open their screen directly with
 * extras.
 */
package com.zalvodex.mobile.imageselection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.PhotoExploreActivity;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.blog.BlogAddActivity;
import com.zalvodex.mobile.media.VideoEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import testsupport.TestApp;

/** Photos of the phone's gallery picked for a micro-blog post, and viewed full screen. */
@RunWith(RobolectricTestRunner.class)
public class ImageSelectorJobTest {
    /**
     * Paths of the written files, indexed the same as the cursor rows; its length of 3 sets how
     * many files and rows the setup creates.
     */
    private final String[] photos = new String[3];

    /** The phone's gallery: three photos, newest first. */
    @Before
    public void gallery() throws Exception {
        TestApp.reset();
        // Granted on the Robolectric application, so permission checks made by the screens under
        // test pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Column order here must match the order of values in each addRow below; WIDTH and HEIGHT
        // are given as the strings "640" and "480".
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT});
        for (int i = 0; i < photos.length; i++) {
            // Real files are written so each path in the cursor points to an existing file; the
            // third byte is i, so the three files differ in content.
            File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "IMG_" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i});
            }
            photos[i] = photo.getPath();
            // DATE_ADDED is the base value minus i, so row 0 has the largest and the rows run
            // IMG_0, IMG_1, IMG_2, matching grid positions 0 to 2 in the tests below.
            cursor.addRow(new Object[]{photos[i], photo.getName(), 1700000000L - i, "640", "480"});
        }
        // Videos start as null so only images are listed; the video test replaces the cursor with
        // its own before any screen is built.
        Gallery.images = cursor;
        Gallery.videos = null;
        // Registers Gallery under the media store authority, so queries for MediaStore URIs made
        // through the content resolver land in query() below.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /** The phone's media store: its images and videos. */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * Static so the provider instance Robolectric creates sees what each test's setup assigns;
         * the same cursor object is returned on every query.
         */
        public static MatrixCursor images;
        public static MatrixCursor videos;

        @Override public boolean onCreate() { return true; }
        /**
         * Matches only the two external content URIs exactly; any other URI gets null, and
         * projection, selection and sort order are ignored, so rows come back in insertion order.
         */
        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            return uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) ? images : uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) ? videos : null;
        }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    private static void click(GridView grid, int position) {
        // Builds a fresh item view from the adapter and fires the grid's item click with the
        // position used as both position and id, as a tap on that cell would.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** The post's add cell, then the sheet's album button: the album's selector, opened for a result. */
    private static Intent openTheAlbum(BlogAddActivity blog) {
        RecyclerView media = blog.findViewById(R.id.recview_media);
        // Unchecked cast, so createViewHolder and bindViewHolder accept the plain ViewHolder type.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) media.getAdapter();
        // Position 0 is taken as the add cell; a holder is created and bound for it by hand rather
        // than looked up among the list's children.
        RecyclerView.ViewHolder add = adapter.createViewHolder(media, adapter.getItemViewType(0));
        adapter.bindViewHolder(add, 0);
        add.itemView.performClick();
        // Idling the main looper lets the sheet's fragment transaction commit, so
        // findFragmentByTag("dialog") finds it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) blog.getSupportFragmentManager().findFragmentByTag("dialog");
        sheet.getDialog().findViewById(R.id.btn_photo_album).performClick();
        // The returned intent is used twice: to build the selector, and as the request key passed
        // back to receiveResult.
        return shadowOf(blog).getNextStartedActivityForResult().intent;
    }

    @Test
    public void picturesPickedFromTheAlbumGoIntoThePost() {
        BlogAddActivity blog = Robolectric.buildActivity(BlogAddActivity.class).setup().get();
        Intent pick = openTheAlbum(blog);
        ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, pick).setup().get();
        GridView grid = selector.findViewById(R.id.grid_image_selector);
        // Three image rows and no videos give three cells.
        assertEquals(3, grid.getAdapter().getCount());
        // With nothing picked, the submit button is disabled.
        assertFalse(selector.mSubmitButton.isEnabled());
        // Picked out of cursor order, position 2 then 0; the post must list the paths in this pick
        // order.
        click(grid, 2);
        click(grid, 0);
        selector.mSubmitButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());

        // The blog screen receives the selector's result as if it came back for its own request;
        // mMediaPath then holds the paths in pick order.
        shadowOf(blog).receiveResult(pick, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        assertEquals(Arrays.asList(photos[2], photos[0]), blog.mMediaPath);
    }

    @Test
    public void aVideoPickedFromTheAlbumGoesToTheVideoEditor() throws Exception {
        // DATE_ADDED here is higher than every photo's, yet the video sits at grid position 3,
        // after the three images.
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "VID_0.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 0x18});
        }
        Gallery.videos = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT});
        Gallery.videos.addRow(new Object[]{video.getPath(), video.getName(), 1700000010L, "1280", "720"});
        BlogAddActivity blog = Robolectric.buildActivity(BlogAddActivity.class).setup().get();
        Intent pick = openTheAlbum(blog);
        ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, pick).setup().get();
        GridView grid = selector.findViewById(R.id.grid_image_selector);
        // Three images plus one video.
        assertEquals(4, grid.getAdapter().getCount());
        click(grid, 3);
        selector.mSubmitButton.performClick();

        // The result code is passed through as the selector set it rather than assumed to be
        // RESULT_OK.
        shadowOf(blog).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        // A picked video is not added to the post; the blog screen starts the video editor with
        // its path in the "videoPath" extra.
        Intent edit = shadowOf(blog).getNextStartedActivity();
        assertEquals(VideoEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(video.getPath(), edit.getStringExtra("videoPath"));
    }

    @Test
    public void noMorePicturesThanAskedFor() {
        // as startImageSelectorForResult_Multi(activity, 2) opens it
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), ImageSelectorActivity.class)
                .putExtra(ImageSelectorActivity.EXTRA_SELECT_MODE, ImageSelectorActivity.MODE_MULTI)
                .putExtra(ImageSelectorActivity.EXTRA_SELECT_COUNT, 2);
        // Built straight from the intent, without the blog screen: multi mode with a limit of 2.
        ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, pick).setup().get();
        GridView grid = selector.findViewById(R.id.grid_image_selector);
        click(grid, 0);
        click(grid, 1);
        // The third pick exceeds the limit of 2, so it is refused with a toast and resultList
        // keeps only the first two paths.
        click(grid, 2);
        assertEquals("最多只能选择2张", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(photos[0], photos[1]), selector.resultList);
        // The submit label carries the picked count over the limit, here 2 of 2.
        assertEquals("完成(2/2)", selector.mSubmitButton.getText().toString());
    }

    @Test
    public void photosAreViewedOneAPage() {
        // Three paths and a start index of 1: the pager has one page per path and opens on the
        // second.
        Intent show = new Intent(RuntimeEnvironment.getApplication(), PhotoExploreActivity.class)
                .putStringArrayListExtra(PhotoExploreActivity.INTENT_KEY_PHOTO_PATHS, new java.util.ArrayList<>(Arrays.asList(photos)))
                .putExtra(PhotoExploreActivity.INTENT_KEY_PHOTO_CURRENT_INDEX, 1);
        PhotoExploreActivity explore = Robolectric.buildActivity(PhotoExploreActivity.class, show).setup().get();
        assertEquals(3, explore.hvp_ape_photos.getAdapter().getCount());
        assertEquals(1, explore.hvp_ape_photos.getCurrentItem());
    }
}
