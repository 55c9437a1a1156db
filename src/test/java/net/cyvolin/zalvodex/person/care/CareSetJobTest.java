/*
 * Tests the care flow for a vehicle. CareSetActivity shows an intro when there are no members.
 * Tapping care on an uncared member opens PersonSetActivity, whose confirm finishes it, starts
 * CareShareActivity and leaves the member in the care screen's cared list. Each test signs in
 * first and signs out afterwards. Screens are built directly from intents carrying the extras a
 * route would give them.
 */
package net.cyvolin.zalvodex.person.care;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import net.cyvolin.api.user.entity.MemberInfo;
import net.cyvolin.api.user.request.SetMembersRequest;
import net.cyvolin.zalvodex.person.R;
import net.cyvolin.zalvodex.person.care.careset.CareSetActivity;
import net.cyvolin.zalvodex.person.care.careshare.CareShareActivity;
import net.cyvolin.zalvodex.person.care.personset.PersonSetActivity;
import net.cyvolin.zalvodex.person.manage.personedit.PersonEditRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.storage.SessionManager;
import standin.server.StandInServer;
import testsupport.TestApp;

/** Care for a member on a vehicle: the care screen, the member's care settings, the save. */
@RunWith(RobolectricTestRunner.class)
public class CareSetJobTest {
    private StandInServer server;

    @Before
    public void logIn() throws Exception {
        server = StandInServer.shared();
        TestApp.signIn();
    }

    @After
    public void logOut() throws Exception {
        TestApp.closeScreens();
        SessionManager.getInstance().saveSession(null);
    }

    /**
     * Up to 500 rounds of a 10 ms sleep and a main looper idle. It returns quietly on timeout and
     * leaves the failure to the next assertion.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opened as the home screen's route opens it, with the route's parameters as extras. */
    private static CareSetActivity careScreen() {
        // The vehicle id and plate go in under the keys vehicleid and platenumber.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CareSetActivity.class)
                .putExtra("vehicleid", "v1").putExtra("platenumber", "P1");
        return Robolectric.buildActivity(CareSetActivity.class, intent).setup().get();
    }

    @Test
    public void withoutMembersTheIntroShows() throws Exception {
        CareSetActivity care = careScreen();
        // A non-null member count means the member load finished; with no members saved, the intro
        // panel shows and the content stays hidden.
        waitFor(() -> care.viewModel.getMemberCount().getValue() != null);
        assertEquals(View.VISIBLE, care.binding.llCaresetHome.getVisibility());
        assertEquals(View.GONE, care.binding.llCaresetContent.getVisibility());
    }

    @Test
    public void memberIsCaredForAndMovesToTheCaredList() throws Exception {
        MemberInfo info = new MemberInfo();
        info.setAlias("Dad");
        info.setPhonenumber("13900004444");
        // blockingGet waits for the save on the test thread, so the member exists before the care
        // screen loads.
        new PersonEditRepository().saveMember(new SetMembersRequest(info)).blockingGet();

        CareSetActivity care = careScreen();
        waitFor(() -> care.unAuthAdapter.getData().size() == 1);
        RecyclerView others = care.binding.recyclerCaresetUncare;
        // A RecyclerView has no view holders until it is measured and laid out. A pass 1080 px
        // wide and at most 1920 px tall creates the row for position 0.
        others.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        others.layout(0, 0, 1080, others.getMeasuredHeight());
        // This clicks the row's care control, not its left part, which openCareAndTapTheMember
        // uses to reach the member editor.
        others.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item_careset_uncare_care).performClick();

        Intent next = shadowOf(care).getNextStartedActivity();
        assertEquals(PersonSetActivity.class.getName(), next.getComponent().getClassName());
        PersonSetActivity settings = Robolectric.buildActivity(PersonSetActivity.class, next).setup().get();
        waitFor(() -> settings.viewModel.getVehicleSettingItems().getValue() != null);
        // Confirm is expected to finish the settings screen and start the share screen.
        settings.binding.btnConfirm.performClick();
        waitFor(settings::isFinishing);
        assertEquals(CareShareActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // No result is handed back to the care screen here, yet its lists must update to one cared
        // member with the uncared list hidden.
        waitFor(() -> care.authAdapter.getData().size() == 1);
        assertEquals("Dad", care.authAdapter.getItem(0).getAlias());
        assertEquals(View.GONE, care.binding.recyclerCaresetUncare.getVisibility());
    }
}
