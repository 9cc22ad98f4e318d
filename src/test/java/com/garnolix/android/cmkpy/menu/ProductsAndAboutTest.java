/*
 * Follows two entries of the menu opened from home's user image. Each step taps the popup item,
 * takes the intent home started, and builds that activity from it, so extras pass along as on a
 * device. Products needs "Start Job" to have stored the Products pictures first. About checks the
 * version text and the ACTION_VIEW intent its link starts.
 */
package com.garnolix.android.cmkpy.menu;

import android.content.Intent;
import android.widget.TextView;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.testing.AppTest;
import com.garnolix.android.cmkpy.testing.PopupMenus;
import com.garnolix.android.cmkpy.testing.ScheduledJobs;
import com.garnolix.android.cmkpy.ui.activities.AboutActivity;
import com.garnolix.android.cmkpy.ui.activities.DetailProductActivity;
import com.garnolix.android.cmkpy.ui.activities.HomeActivity;
import com.garnolix.android.cmkpy.ui.activities.ProductsActivity;
import com.garnolix.android.cmkpy.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import static com.garnolix.android.cmkpy.testing.RecyclerRows.row;
import static org.junit.Assert.assertEquals;

public class ProductsAndAboutTest extends AppTest {

    /**
     * Returns home only after its cinema list is non-empty, so the menu is used once home has
     * loaded.
     */
    private HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil("cinemas", () -> !home.getmTheaterList().isEmpty());
        return home;
    }

    /** The menu's products list the pictures of the Products setting; one opens its detail. */
    @Test
    public void productsOfTheSettingsOpenTheirDetail() {
        ScheduledJobs.run("Start Job");
        // The products list is fed from the Products banner pictures, so the job must have stored
        // them before home opens.
        waitUntil("settings", () -> !Util.getBannerImages("Products").isEmpty());
        HomeActivity home = home();
        home.findViewById(R.id.img_user).performClick();
        PopupMenus.tap(home.getString(R.string.lab_products));
        Intent products = Shadows.shadowOf(home).getNextStartedActivity();
        ProductsActivity list = Robolectric.buildActivity(ProductsActivity.class, products).setup().get();
        // The second row is tapped, and its detail is built from the intent ProductsActivity
        // started.
        row(list.findViewById(R.id.recyclerview_promotions), 1).performClick();
        DetailProductActivity detail = Robolectric.buildActivity(DetailProductActivity.class,
                Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("Combos para compartir", ((TextView) detail.findViewById(R.id.lab_conditions)).getText().toString());
    }

    /** About shows the version name and code and opens the studio's page. */
    @Test
    public void aboutShowsTheVersionAndOpensTheLink() {
        HomeActivity home = home();
        home.findViewById(R.id.img_user).performClick();
        // This item is tapped by its literal title rather than a string resource.
        PopupMenus.tap("Acerca de");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        // The label carries the version name and, in parentheses, the version code.
        assertEquals("Versión 1.0 (1)", ((TextView) about.findViewById(R.id.lab_version)).getText().toString());
        about.findViewById(R.id.lab_url).performClick();
        Intent link = Shadows.shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://www.studio.example", link.getDataString());
    }
}
