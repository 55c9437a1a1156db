package upload;

import android.os.Handler;
import android.os.Looper;

import com.zalvodex.mobile.MyApplication;
import com.zalvodex.mobile.utils.ImageUploader;

import io.reactivex.Observable;
import app.storage.SessionManager;
import oss.OssResult;

/**
 * Uploads through ImageUploader (STS token from the server, then OSS, whose callback to the
 * server names the user: the URL comes back from it) as one OssResult: on
 * success isSuccess is set and ossUrl is the uploaded file's URL; on failure isSuccess stays false.
 */
public class UploadRepository {
    private static final UploadRepository INSTANCE = new UploadRepository();

    public static UploadRepository getInstance() {
        return INSTANCE;
    }

    /** Uploads the files one after another, one OssResult each, in the given order. */
    public Observable<OssResult> upload(final int fileType, final String[] paths) {
        return Observable.fromArray(paths).concatMap(path -> uploadImage(fileType, path));
    }

    public Observable<OssResult> uploadImage(final int fileType, final String path) {
        return Observable.create(emitter -> new Handler(Looper.getMainLooper()).post(() ->
                new ImageUploader(MyApplication.getInstance2()).uploadImageFile(fileType, path,
                        "zjid=" + SessionManager.getInstance().getZjid(), true,
                        new ImageUploader.UploadHandler() {
                            @Override
                            public void onSuccess2(String url) {
                                OssResult result = new OssResult();
                                result.isSuccess = true;
                                result.ossUrl = url;
                                result.path = path;
                                emitter.onNext(result);
                                emitter.onComplete();
                            }

                            @Override
                            public void onFailure2() {
                                OssResult result = new OssResult();
                                result.path = path;
                                emitter.onNext(result);
                                emitter.onComplete();
                            }
                        })));
    }
}
