/*
 * Checks home's shell. Bottom items with view ids 1 to 5 show the five tab fragments in order. The
 * user menu's entries differ for a guest and for a member with a card, and the card icon opens a
 * different dialog for each. A home started while the server is stopped offers a retry that loads
 * the films once the server is back. assertMenu opens the menu once for each entry and checks both
 * the entry count and the screen started.
 */
package com.garnolix.android.cmkpy.home;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.net.Endpoints;
import com.garnolix.android.cmkpy.ui.activities.AboutActivity;
import com.garnolix.android.cmkpy.ui.activities.ChangeFavTheaterActivity;
import com.garnolix.android.cmkpy.ui.activities.HomeActivity;
import com.garnolix.android.cmkpy.ui.activities.MyCardsActivity;
import com.garnolix.android.cmkpy.ui.activities.MyProfileActivity;
import com.garnolix.android.cmkpy.ui.activities.MyReservesAndPurchasesActivity;
import com.garnolix.android.cmkpy.ui.activities.NewLoginActivity;
import com.garnolix.android.cmkpy.ui.activities.NotificationsActivity;
import com.garnolix.android.cmkpy.ui.activities.ProductsActivity;
import com.garnolix.android.cmkpy.ui.dialog.CardExpirationDialog;
import com.garnolix.android.cmkpy.ui.dialog.NoUserEliteDialog;
import com.garnolix.android.cmkpy.ui.fragments.BillboardFragment;
import com.garnolix.android.cmkpy.ui.fragments.ConcessionsFragment;
import com.garnolix.android.cmkpy.ui.fragments.FormatsFragment;
import com.garnolix.android.cmkpy.ui.fragments.NewTheatersFragment;
import com.garnolix.android.cmkpy.ui.fragments.PromotionsFragment;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelperAppSettings;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home shell's tabs, account menu and loyalty card. */
public class HomeShellTest extends FromLauncher {

    @Test
    public void tabsMenuAndCardOpenWhatTheyName() {
        HomeActivity home = home("1");
        List<Class<? extends Fragment>> tabs = Arrays.asList(BillboardFragment.class, NewTheatersFragment.class,
                PromotionsFragment.class, ConcessionsFragment.class, FormatsFragment.class);
        // Clicks item i from 5 down to 1 and expects the fragment at index i-1 of tabs.
        for (int i = tabs.size(); i >= 1; i--) {
            home.findViewById(i).performClick();
            ShadowLooper.idleMainLooper();
            Fragment shown = null;
            for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
                // Only visible fragments whose tag starts with home_tab_ count, so dialogs and
                // hidden tabs are ignored.
                shown = fragment.isVisible() && fragment.getTag().startsWith("home_tab_") ? fragment : shown;
            }
            assertTrue(tabs.get(i - 1).isInstance(shown));
        }

        assertMenu(home, NewLoginActivity.class, ChangeFavTheaterActivity.class, NotificationsActivity.class,
                ProductsActivity.class, AboutActivity.class);
        home.findViewById(R.id.img_elite_card).performClick();
        ShadowLooper.idleMainLooper();
        // A guest tapping the card icon gets the no-member dialog.
        assertTrue(shows(home, NoUserEliteDialog.class));
    }

    @Test
    public void aMemberWithACardGetsTheMemberScreensAndTheCard() {
        // The login and card flags are saved before home opens, so the menu is built for a member.
        SharedPreferencesHelper.saveBoolean(SharedPreferencesHelper.PARAM_USER_ISLOGGED, true);
        SharedPreferencesHelper.saveBoolean(SharedPreferencesHelper.PARAM_USER_HAS_CARD, true);
        HomeActivity home = home("1");
        assertMenu(home, MyProfileActivity.class, MyReservesAndPurchasesActivity.class, MyCardsActivity.class,
                ChangeFavTheaterActivity.class, NotificationsActivity.class, ProductsActivity.class, AboutActivity.class);
        home.findViewById(R.id.img_elite_card).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shows(home, CardExpirationDialog.class));
    }

    @Test
    public void withoutTheServerHomeOffersARetryThatLoadsIt() throws Exception {
        loadSettings();
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_THEATERS_FAV, "1");
        // Takes the port from a URL ending in ":port/", e.g. ".../:8080/" gives 8080, so the
        // server can restart where the endpoints already point.
        int port = Integer.parseInt(Endpoints.getServerUrl().replaceAll(".*:(\\d+)/$", "$1"));
        server.stop();
        HomeActivity home = open(splash(), HomeActivity.class);
        // Waits until the failed load has shown its alert.
        waitUntil("the retry", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        server.start(port);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The alert's positive button retries, and the films arrive from the restarted server.
        waitUntil("the films of the city", () -> !home.getmFilmList().isEmpty());
    }

    /** Each entry of the user icon's menu, tapped in turn, opens the screen named. */
    @SafeVarargs
    private static void assertMenu(HomeActivity home, Class<? extends Activity>... screens) {
        for (int i = 0; i < screens.length; i++) {
            // Checks on every pass that the entry count matches the expected screens, so an extra
            // or missing entry fails.
            assertEquals(screens.length, tapMenu(home, i));
            // The entry at position i must start the i-th screen.
            started(home, screens[i]);
        }
    }

    private static boolean shows(HomeActivity home, Class<?> dialog) {
        // A dialog counts as shown while a fragment of its type is attached to home.
        return home.getSupportFragmentManager().getFragments().stream().anyMatch(dialog::isInstance);
    }
}
