/*
 * Checks OkHttpManager.uploadFile against the shared local server. Despite the method's name, the
 * call writes the server's reply into the given file and reports start, progress, success or
 * failure through an UploadCallback. A route registered once for the class answers a small JSON
 * body. Recorder collects the callbacks in arrival order, and its await pumps the Robolectric main
 * looper so callbacks posted to the main thread arrive before the asserts run. The second test
 * uses a path no route answers and expects a lone failure.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.server.Route;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FileUploadCallTest {
    private static StandInServer server;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.shared();
        // Registered in @BeforeClass, so the route exists on the shared server for every test
        // here; the reply is Route.ok() plus a file field, which the first test later finds in the
        // written file.
        server.register("/test/voucher.pdf", call -> {
            com.google.gson.JsonObject reply = Route.ok();
            reply.addProperty("file", "voucher");
            return reply;
        });
    }

    /** Records the callbacks in order; done once success or failure arrived. */
    static class Recorder implements FileUploadCall.UploadCallback {
        /**
         * Events are appended in arrival order, so index 0 is the first callback and the last
         * index is the terminal one.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void onDownloadStart() {
            events.add("start");
        }

        @Override
        public void onDownloading(int progress) {
            events.add("progress " + progress);
        }

        @Override
        public void onDownloadSuccess() {
            events.add("success");
        }

        @Override
        public void onDownloadFailed(Exception e) {
            events.add("failed");
        }

        void await() throws InterruptedException {
            // Up to 500 rounds of 10 ms, about five seconds, then it returns even if nothing
            // finished, so a stuck call fails the asserts instead of hanging the test; idling the
            // main looper each round delivers the callbacks posted there.
            for (int i = 0; i < 500 && !events.contains("success") && !events.contains("failed"); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    @Test
    public void bodyIsWrittenToTheFileWithProgress() throws Exception {
        File file = tmp.newFile("voucher.pdf");
        Recorder recorder = new Recorder();
        OkHttpManager.getInstance().uploadFile(server.baseUrl() + "/test/voucher.pdf", file, recorder);
        recorder.await();

        assertEquals("start", recorder.events.get(0));
        // The second-to-last event must be progress 100, so the final progress report reaches the
        // full value right before success.
        assertEquals("progress 100", recorder.events.get(recorder.events.size() - 2));
        assertEquals("success", recorder.events.get(recorder.events.size() - 1));
        // The reply body itself, not just a success flag, has to end up in the file.
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("\"file\":\"voucher\""));
    }

    @Test
    public void errorStatusIsAFailureAndNoStart() throws Exception {
        Recorder recorder = new Recorder();
        OkHttpManager.getInstance().uploadFile(server.baseUrl() + "/test/missing.pdf", tmp.newFile("missing.pdf"), recorder);
        recorder.await();

        // Exactly one event: an error status gives onDownloadFailed alone, with no start or
        // progress before it.
        assertEquals(1, recorder.events.size());
        assertEquals("failed", recorder.events.get(0));
        assertFalse(recorder.events.contains("start"));
    }
}
