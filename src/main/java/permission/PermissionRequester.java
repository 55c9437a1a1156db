/*
 * Requests runtime permissions from an Activity and answers with a single Boolean Observable.
 * Permissions already granted are filtered out first. If none remain, the answer is true at once.
 * Otherwise a headless RequestFragment is added on subscription and asks the system. Its
 * onRequestPermissionsResult emits the combined result through a PublishSubject and removes the
 * fragment.
 */
package permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zalvodex.mobile.utils.PermissionUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for runtime permissions and emits one answer: true when all of them are granted. The
 * system dialog's result comes back through a headless fragment added to the activity.
 */
public class PermissionRequester {
    private static final String TAG = "PermissionRequester";

    private final Activity activity;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        final String[] denied = PermissionUtils.getDeniedPermissions(activity, permissions).toArray(new String[0]);
        if (denied.length == 0) return Observable.just(true);
        // Before API 23 permissions cannot be requested at runtime, so any still denied yields
        // false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return Observable.just(false);
        // defer adds the fragment only when subscribed, so each subscription gets its own fragment
        // and request.
        return Observable.defer(() -> {
            RequestFragment fragment = new RequestFragment();
            FragmentManager manager = activity.getFragmentManager();
            // commitNow attaches the fragment synchronously; requestPermissions on a fragment not
            // yet attached would throw.
            manager.beginTransaction().add(fragment, TAG).commitNow();
            fragment.requestPermissions(denied, 1);
            return fragment.result;
        });
    }

    public static class RequestFragment extends Fragment {
        final PublishSubject<Boolean> result = PublishSubject.create();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Starts true only if every requested permission has a result; any non-granted entry
            // then turns it false.
            boolean granted = grantResults.length == permissions.length;
            for (int grant : grantResults) {
                granted &= grant == PackageManager.PERMISSION_GRANTED;
            }
            // The fragment is removed before emitting; allowing state loss avoids an exception if
            // the activity's state was already saved.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            result.onNext(granted);
            result.onComplete();
        }
    }
}
