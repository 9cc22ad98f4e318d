/*
 * Tests the purchase countdown by jumping the main looper's clock forward after the purchase
 * opens. The tests check that the warning dialog appears once less than five minutes remain, that
 * zero starts TimeOutActivity and its continue leads home, and that a paused screen shows the
 * warning or the time-out only when resumed. The close button is tested through the server as
 * well: after closing, the order is already gone, so cancelling it there again is what the test
 * expects.
 */
package com.garnolix.android.cmkpy.purchase;

import android.app.Instrumentation;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.ui.activities.HomeActivity;
import com.garnolix.android.cmkpy.ui.activities.TimeOutActivity;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The purchase's ten minutes, the warning under five, the time-out and the close button. */
public class PurchaseTimerTest extends PurchaseSteps {

    /**
     * The countdown as shown, in mm:ss form.
     */
    private String timer() {
        return ((TextView) purchase.findViewById(R.id.lab_timer)).getText().toString();
    }

    @Test
    public void aWarningUnderFiveMinutesAndTheTimeOutAtZero() throws Exception {
        openPurchaseAsGuest();
        // Loading the tariffs may take a few seconds, so anything from 09:50 to 10:00 is accepted.
        assertTrue(timer(), timer().matches("(10:00|09:5\\d)"));
        // After 4 minutes, with 06:00 or so left, no warning has shown yet.
        ShadowLooper.idleMainLooper(4, TimeUnit.MINUTES);
        assertNull(step("timer_dialog_fragment"));
        // 61 more seconds bring the total to 5:01 elapsed, so about 04:59 remains: the display
        // starts with 04: and the warning is up.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertTrue(timer(), timer().startsWith("04:"));
        assertNotNull(step("timer_dialog_fragment"));
        // Five more minutes run the ten out completely, and the purchase starts the time-out
        // screen.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        Intent timeOut = Shadows.shadowOf(purchase).getNextStartedActivity();
        assertEquals(TimeOutActivity.class.getName(), timeOut.getComponent().getClassName());
        TimeOutActivity screen = Robolectric.buildActivity(TimeOutActivity.class, timeOut).setup().get();
        screen.findViewById(R.id.lab_continue).performClick();
        assertEquals(HomeActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBuyerAwayMeetsTheWarningAndTheTimeOutOnComingBack() throws Exception {
        openPurchaseAsGuest();
        // The pause and resume calls go straight to the activity, so the timer sees the buyer
        // leave and come back while the looper clock keeps running.
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(purchase);
        // Six minutes pass while paused. That is past the warning mark, yet nothing shows until
        // the screen resumes.
        ShadowLooper.idleMainLooper(6, TimeUnit.MINUTES);
        assertNull(step("timer_dialog_fragment"));
        system.callActivityOnResume(purchase);
        ShadowLooper.idleMainLooper();
        assertNotNull(step("timer_dialog_fragment"));
        system.callActivityOnPause(purchase);
        // getNextStartedActivity removes each intent it returns, so the queue is emptied here. The
        // assertNull below then judges only what the following idle would start.
        while (Shadows.shadowOf(purchase).getNextStartedActivity() != null) {
            // screens the steps so far started
        }
        // This brings the total to eleven minutes, beyond the ten; nothing may start while paused,
        // and the time-out screen starts only on resume.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        assertNull(Shadows.shadowOf(purchase).getNextStartedActivity());
        system.callActivityOnResume(purchase);
        assertEquals(TimeOutActivity.class.getName(), Shadows.shadowOf(purchase).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closingCancelsTheOrderOnTheServer() throws Exception {
        openPurchaseAsGuest();
        tickets("Adulto", 1);
        next();
        seats("E5");
        next();
        waitForStep("ConcessionsInPurchaseFragment");
        purchase.findViewById(R.id.imgCloseAndShare).performClick();
        ShadowLooper.idleMainLooper();
        step("dialog_fragment").getView().findViewById(R.id.lab_continue).performClick();
        List<String> started = new ArrayList<>();
        // Every poll empties the queue of started screens into the list, because home need not be
        // the first screen started after the close.
        waitUntil("home", () -> {
            for (Intent next; (next = Shadows.shadowOf(purchase).getNextStartedActivity()) != null; ) {
                started.add(next.getComponent().getClassName());
            }
            return started.contains(HomeActivity.class.getName());
        });
        // The guest's session id, as saved in shared preferences, names the order to cancel.
        String session = SharedPreferencesHelper.loadString("com.android.android.guest_user_session");
        // nothing left to cancel: the order and its seat went with the close
        assertEquals(1, ticketing("/rest/order/cancel", "{\"UserSessionId\":\"" + session + "\"}").get("Result").getAsInt());
    }
}
