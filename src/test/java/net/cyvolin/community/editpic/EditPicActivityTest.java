/*
 * Tests EditPicActivity's draft and publish flows under Robolectric. Drafts are written in the
 * editor, confirmed in a tagged dialog and kept in DraftStore. DraftListActivity then lists them,
 * reopens one in a new editor and removes another. Publishing uploads picked pictures to the
 * server's upload routes and posts them through CommunityRoutes. setUp signs in and empties
 * DraftStore so each test sees only its own drafts.
 */
package net.cyvolin.community.editpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;

import net.cyvolin.community.R;
import net.cyvolin.community.drafts.DraftItem;
import net.cyvolin.community.drafts.DraftListActivity;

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
import java.net.URI;
import java.time.Duration;
import java.util.List;

import standin.server.CommunityRoutes;
import standin.server.UploadRoutes;

import app.storage.DraftStore;
import testsupport.TestApp;

/** Writing a post: saving it as a draft, the draft list, reopening and deleting a draft; what publishing refuses. */
@RunWith(RobolectricTestRunner.class)
public class EditPicActivityTest {

    @Before
    public void setUp() throws Exception {
        TestApp.signIn("京A10001");
        // Clearing the static instance makes getInstance build a fresh store, after which every
        // stored key is removed. getDraftKeyIds can be null when nothing is stored, as
        // anEmptyDraftIsNotSaved asserts.
        DraftStore.instance = null;
        List<String> ids = DraftStore.getInstance().getDraftKeyIds();
        if (ids != null) {
            ids.forEach(DraftStore.getInstance()::removeDraft);
        }
    }

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    /**
     * The intent carries no extras, unlike the reopen intent the draft list builds.
     */
    private static EditPicActivity write(String title, String content) {
        EditPicActivity activity = Robolectric.buildActivity(EditPicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditPicActivity.class)).setup().get();
        activity.binding.etEditpicTitle.setText(title);
        activity.binding.etEditpicContent.setText(content);
        return activity;
    }

    /** Clicks the confirming button of the dialog shown under the tag. */
    private static void confirm(FragmentActivity activity, String tag) {
        // The first idle commits the dialog fragment so findFragmentByTag finds it. The second
        // lets the click's effects, such as a toast or finishing, take place.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        dialog.findViewById(R.id.btn_los_dialog_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void saveDraft(String title, String content) {
        EditPicActivity activity = write(title, content);
        activity.binding.llEditpicDraft.performClick();
        confirm(activity, "SaveDraftConfirmDialog");
        assertEquals("保存草稿箱成功", ShadowToast.getTextOfLatestToast());
        // A saved draft closes the editor, so each saveDraft call uses its own editor.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void draftsAreSavedListedReopenedAndDeleted() {
        saveDraft("香山红叶", "周末自驾");
        // Empty content with a title is still saved; anEmptyDraftIsNotSaved shows that leaving
        // both empty is refused.
        saveDraft("长城夜景", "");

        DraftListActivity list = Robolectric.buildActivity(DraftListActivity.class).setup().get();
        assertEquals(2, list.adapter.getData().size());
        // The first draft saved is at index 0, and its summary equals its title.
        assertEquals("香山红叶", list.adapter.getData().get(0).draft.getSummary());

        RecyclerView rows = list.findViewById(R.id.recycler_drafts);
        // The row click only records the editor's intent; building an activity from it shows the
        // draft's title and content come back.
        rows.getLayoutManager().findViewByPosition(0).performClick();
        Intent reopen = shadowOf(list).getNextStartedActivity();
        EditPicActivity again = Robolectric.buildActivity(EditPicActivity.class, reopen).setup().get();
        assertEquals("香山红叶", again.binding.etEditpicTitle.getText().toString());
        assertEquals("周末自驾", again.binding.etEditpicContent.getText().toString());

        // Removes the second row, leaving one draft both in the adapter and in the store.
        View remove = rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.img_remove);
        remove.performClick();
        confirm(list, "RemoveDraftConfirmDialog");
        assertEquals(1, list.adapter.getData().size());
        assertEquals(1, DraftStore.getInstance().getDraftKeyIds().size());
    }

    @Test
    public void anEmptyDraftIsNotSaved() {
        EditPicActivity activity = write("", "");
        activity.binding.llEditpicDraft.performClick();
        confirm(activity, "SaveDraftConfirmDialog");
        assertEquals("未输入内容不可保存为草稿", ShadowToast.getTextOfLatestToast());
        // With nothing stored, the store reports null rather than an empty list.
        assertEquals(null, DraftStore.getInstance().getDraftKeyIds());
    }

    @Test
    public void publishingUploadsThePicturesAndPostsThem() throws Exception {
        EditPicActivity activity = write("香山红叶", "周末自驾");
        // Two real 40x30 PNG files are written to the app's files dir and added straight to
        // mediaAdapter without the picker, so the upload has readable bytes.
        for (String name : new String[]{"a.png", "b.png"}) {
            File file = new File(activity.getFilesDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            LocalMedia picture = new LocalMedia();
            picture.setPath(file.getAbsolutePath());
            picture.setMimeType("image/png");
            activity.mediaAdapter.addData(picture);
        }
        activity.binding.btnPublish.performClick();
        // Polls the same way as the other tests' await until the editor finishes, which it does
        // once publishing succeeds.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject post = CommunityRoutes.get().posts().get(0);
        assertEquals("香山红叶", post.get("title").getAsString());
        assertEquals(2, post.getAsJsonArray("medias").size());
        String url = post.getAsJsonArray("medias").get(0).getAsJsonObject().get("original").getAsString();
        // The post's first media URL path must be a key in the upload routes' files, which ties
        // the posted media to a file actually uploaded.
        assertTrue(UploadRoutes.get().files.containsKey(URI.create(url).getPath()));
    }

    @Test
    public void publishingAsksForPicturesAndATitle() {
        // The media check is provoked with a title present, then the title check with a media
        // present, so each toast is seen on its own.
        EditPicActivity activity = write("香山红叶", "周末自驾");
        activity.binding.btnPublish.performClick();
        assertEquals("请选择图片或者视频", ShadowToast.getTextOfLatestToast());

        LocalMedia picture = new LocalMedia();
        picture.setPath("/sdcard/DCIM/a.jpg");
        picture.setMimeType("image/jpeg");
        activity.mediaAdapter.addData(picture);
        activity.binding.etEditpicTitle.setText("");
        activity.binding.btnPublish.performClick();
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
    }
}
