/*
 * Robolectric tests of the welcome pager a member sees after logging in. open logs Ana in through
 * LoginJobTest and builds WelcomeActivity from the intent the login started. tap clicks a button
 * and then lets the main looper run, so the pager finishes sliding before its current item or
 * button labels are read. One test walks forward, back and forward through the three pages and
 * checks the labels of continue and back on the way; the other skips from the first page.
 */
package com.garnolix.android.cmkpy.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.testing.AppTest;
import com.garnolix.android.cmkpy.ui.activities.HomeActivity;
import com.garnolix.android.cmkpy.ui.activities.NewLoginActivity;
import com.garnolix.android.cmkpy.ui.activities.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

public class WelcomeJobTest extends AppTest {

    /** The welcome pager as a member's login opens it. */
    private WelcomeActivity open() {
        NewLoginActivity login = LoginJobTest.open(LoginJobTest.fromSplash());
        LoginJobTest.login(login, "ana@example.com", "secreto1");
        Intent intent = Shadows.shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    /**
     * Every page change goes through this, because the pager's current item and labels are only
     * settled once its scroll has run.
     */
    private static void tap(WelcomeActivity screen, int id) {
        screen.findViewById(id).performClick();
        // Lets the page slide in: the pager moves on its frames.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        screen.findViewById(R.id.tutorial_pager).computeScroll();
    }

    /**
     * Returns the button's current text; the labels change with the page shown.
     */
    private static String label(WelcomeActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void threePagesThenHome() {
        WelcomeActivity screen = open();
        ViewPager pager = screen.findViewById(R.id.tutorial_pager);
        // Exactly three pages; the first page's message must be the first scene's text.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(screen.getString(R.string.welcome_scene_one),
                ((TextView) pager.getChildAt(0).findViewById(R.id.lab_message)).getText().toString());

        tap(screen, R.id.lab_continue);
        tap(screen, R.id.lab_continue);
        // Two continues from page 0 reach the last page, index 2, where continue reads as finish.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(screen.getString(R.string.btn_finish), label(screen, R.id.lab_continue));
        tap(screen, R.id.lab_back);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(screen.getString(R.string.lab_back), label(screen, R.id.lab_back));
        tap(screen, R.id.lab_continue);
        // Back went to index 1, so this continue only reaches the last page again and starts
        // nothing; the next continue, on the last page, opens home.
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
        tap(screen, R.id.lab_continue);
        assertEquals(HomeActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void skipOnFirstPage() {
        WelcomeActivity screen = open();
        // A back press on the first page starts no screen, and the back button there reads as
        // skip.
        screen.onBackPressed();
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
        assertEquals(screen.getString(R.string.lab_skip), label(screen, R.id.lab_back));
        tap(screen, R.id.lab_back);
        assertEquals(HomeActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
