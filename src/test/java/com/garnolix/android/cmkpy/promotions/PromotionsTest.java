/*
 * Exercises home's promotions tab, reached by selecting bottom-navigation item 3 and reading the
 * PromotionsFragment tagged "home_tab_2". That fragment holds separate ticket and food child
 * fragments whose lists are counted. The first test checks Cines Centro's promotions, opens a food
 * promotion's detail, then changes theater through ChangeTheaterActivity and sees Cines
 * Costanera's. The second destroys home while the promotions are still loading and lets a second
 * pass for their answers to arrive.
 */
package com.garnolix.android.cmkpy.promotions;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.testing.AppTest;
import com.garnolix.android.cmkpy.ui.activities.ChangeTheaterActivity;
import com.garnolix.android.cmkpy.ui.activities.DetailPromotionActivity;
import com.garnolix.android.cmkpy.ui.activities.HomeActivity;
import com.garnolix.android.cmkpy.ui.fragments.PromotionsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static com.garnolix.android.cmkpy.testing.RecyclerRows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PromotionsTest extends AppTest {

    private static RecyclerView list(androidx.fragment.app.Fragment tab) {
        return tab.getView().findViewById(R.id.recyclerview_promotions);
    }

    /**
     * It returns -1 while the child fragment has no view yet, so polling can start before it is
     * laid out without a NullPointerException.
     */
    private static int count(androidx.fragment.app.Fragment tab) {
        return tab.getView() == null ? -1 : list(tab).getAdapter().getItemCount();
    }

    /** The home tab shows the promotions of the city's first cinema, opens one, then follows the theater change. */
    @Test
    public void promotionsOfTheTheaterOpenTheirDetailAndFollowTheTheaterChange() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowActivity shadowHome = Shadows.shadowOf(home);
        waitUntil("cinemas", () -> !home.getmTheaterList().isEmpty());
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(3);
        PromotionsFragment promotions = (PromotionsFragment) home.getSupportFragmentManager().findFragmentByTag("home_tab_2");
        // Food promotions are checked once the two ticket promotions have arrived.
        waitUntil("promotions of Cines Centro", () -> count(promotions.mPromotionsTicketFragment) == 2);
        assertEquals(2, count(promotions.mPromotionsFoodFragment));
        // The label shows the theater and its city separated by a comma.
        assertEquals("Cines Centro,Asunción", ((TextView) promotions.getView().findViewById(R.id.lab_current_theater)).getText().toString());

        // The promotion detail is started through home, so its intent is taken from home's shadow.
        row(list(promotions.mPromotionsFoodFragment), 0).performClick();
        DetailPromotionActivity detail = Robolectric.buildActivity(DetailPromotionActivity.class, shadowHome.getNextStartedActivity()).setup().get();
        assertEquals("Combo especial con tu código promocional de Banco Tres.", ((TextView) detail.findViewById(R.id.lab_description)).getText().toString().trim());
        assertEquals("Hasta dos combos por compra.", ((TextView) detail.findViewById(R.id.lab_conditions)).getText().toString());

        promotions.getView().findViewById(R.id.lab_current_theater).performClick();
        // The captured request both builds the chooser and, later, lets the result be matched back
        // to home.
        ShadowActivity.IntentForResult pick = shadowHome.getNextStartedActivityForResult();
        ChangeTheaterActivity chooser = Robolectric.buildActivity(ChangeTheaterActivity.class, pick.intent).setup().get();
        // Picking the chooser's second row finishes it with a result.
        row(chooser.findViewById(R.id.recycler_cities), 1).performClick();
        assertTrue(chooser.isFinishing());
        // Robolectric does not deliver results on its own, so the chooser's result intent is
        // handed to home here.
        shadowHome.receiveResult(pick.intent, Activity.RESULT_OK, Shadows.shadowOf(chooser).getResultIntent());
        // Cines Costanera has a single ticket promotion, against the two of Cines Centro.
        waitUntil("promotions of Cines Costanera", () -> count(promotions.mPromotionsTicketFragment) == 1);
        assertEquals("Cines Costanera,Asunción", ((TextView) promotions.getView().findViewById(R.id.lab_current_theater)).getText().toString());
    }

    /** Home closed while the promotions are on their way: their answers are dropped. */
    @Test
    public void promotionsAnsweredAfterHomeClosesAreDropped() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        waitUntil("cinemas", () -> !home.getmTheaterList().isEmpty());
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(3);
        // Home is destroyed right after the tab is selected, while the promotions are still
        // loading.
        controller.pause().stop().destroy();
        // The test has no assertion; it waits until System.currentTimeMillis() passes one second
        // beyond this point, so answers arrive after destroy and any failure in handling them
        // surfaces.
        long answered = System.currentTimeMillis() + 1000;
        waitUntil("the answers", () -> System.currentTimeMillis() > answered);
    }
}
