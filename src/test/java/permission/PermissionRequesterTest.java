/*
 * One test checks PermissionUtils.getDeniedPermissions and PermissionRequester with only coarse
 * location granted. A request for granted permissions alone answers true at once, with no system
 * request started. A request for both starts the system request for the denied one only, through a
 * fragment tagged "PermissionRequester". The result handed to that fragment decides the answer.
 */
package permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.zalvodex.mobile.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import testsupport.TestApp;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @After
    public void closeScreens() throws Exception {
        TestApp.closeScreens();
    }

    @Test
    public void grantedPermissionsAnswerAtOnceAndDeniedOnesAsk() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        assertEquals(Collections.singletonList(Manifest.permission.ACCESS_FINE_LOCATION),
                PermissionUtils.getDeniedPermissions(activity, LOCATION));

        List<Boolean> answers = new ArrayList<>();
        // The answer arrives during subscribe, so answers holds it before the next line.
        new PermissionRequester(activity).request(Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(answers::add);
        assertEquals(Collections.singletonList(true), answers);

        // only the denied one is asked for; the user's answer decides
        new PermissionRequester(activity).request(LOCATION).subscribe(answers::add);
        // Robolectric records the system permission request as a started intent whose extra lists
        // the names asked for.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                Shadows.shadowOf(activity).getNextStartedActivity()
                        .getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        PermissionRequester.RequestFragment fragment =
                (PermissionRequester.RequestFragment) activity.getFragmentManager().findFragmentByTag("PermissionRequester");
        // Request code 1 is what the test passes to the fragment; the user's denial of fine
        // location is simulated here.
        fragment.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(2, answers.size());
        assertEquals(false, answers.get(1));
        // False with coarse alone granted, so the check needs fine location too.
        assertFalse(PermissionUtils.hasLocationPermission(activity));
    }
}
