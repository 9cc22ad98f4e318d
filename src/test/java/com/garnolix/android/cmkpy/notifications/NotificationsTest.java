/*
 * Walks the notifications inbox end to end. A device is registered, home waits for the city's
 * films, and the inbox is opened through the user menu. It expects three notifications, newest
 * first. The first (a picture) and the third (a film) are opened, and the film's schedules intent
 * is checked. Pausing and resuming the inbox then shows the read state, a deletion through a row's
 * popup menu, and that the deletion holds after another reload. title and unread read a row's
 * title text and whether its status icon is visible.
 */
package com.garnolix.android.cmkpy.notifications;

import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.testing.AppTest;
import com.garnolix.android.cmkpy.testing.Device;
import com.garnolix.android.cmkpy.testing.PopupMenus;
import com.garnolix.android.cmkpy.ui.activities.HomeActivity;
import com.garnolix.android.cmkpy.ui.activities.NewFilmDetailActivity;
import com.garnolix.android.cmkpy.ui.activities.NotificationDetailActivity;
import com.garnolix.android.cmkpy.ui.activities.NotificationsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;

import static com.garnolix.android.cmkpy.testing.RecyclerRows.row;
import static org.junit.Assert.assertEquals;

public class NotificationsTest extends AppTest {

    private static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.lab_title)).getText().toString();
    }

    /**
     * A visible status image marks a row as unread.
     */
    private static boolean unread(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.imgStatus).getVisibility() == View.VISIBLE;
    }

    /**
     * The menu's inbox lists the device's notifications, newest first; opening one shows its picture
     * and marks it read, a film's shows its video and leads to its schedules; deleting one removes it.
     */
    @Test
    public void inboxOpensMarksReadAndDeletes() throws Exception {
        // The device is registered with a token before home opens, ahead of the inbox listing the
        // device's notifications.
        Device.register("token-1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil("films of the city", () -> !home.getmFilmList().isEmpty());
        home.findViewById(R.id.img_user).performClick();
        PopupMenus.tap(home.getString(R.string.lab_notifications));
        ActivityController<NotificationsActivity> controller =
                Robolectric.buildActivity(NotificationsActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup();
        NotificationsActivity inbox = controller.get();
        RecyclerView list = inbox.findViewById(R.id.recycler_cities);
        // Notifications load asynchronously, so rows are read only once all three are in the
        // adapter.
        waitUntil("inbox", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("Miércoles a precio especial", title(list, 0));
        assertEquals("Noches de Verano", title(list, 2));
        // The newest notification starts unread.
        assertEquals(true, unread(list, 0));

        row(list, 0).findViewById(R.id.panel_notification).performClick();
        NotificationDetailActivity picture = Robolectric.buildActivity(NotificationDetailActivity.class,
                Shadows.shadowOf(inbox).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, picture.findViewById(R.id.img_promotion).getVisibility());
        // A picture notification hides the schedules button that a film notification uses.
        assertEquals(View.GONE, picture.findViewById(R.id.button_view_schedules).getVisibility());

        row(list, 2).findViewById(R.id.panel_notification).performClick();
        NotificationDetailActivity film = Robolectric.buildActivity(NotificationDetailActivity.class,
                Shadows.shadowOf(inbox).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, film.findViewById(R.id.videoPromotion).getVisibility());
        film.findViewById(R.id.button_view_schedules).performClick();
        Intent schedules = Shadows.shadowOf(film).getNextStartedActivity();
        assertEquals(NewFilmDetailActivity.class.getName(), schedules.getComponent().getClassName());
        // The schedules screen receives the selected films under "param.list.film.selected"; the
        // first carries corporate film id "104".
        ArrayList<FilmByCity> selected = schedules.getExtras().getParcelableArrayList("param.list.film.selected");
        assertEquals("104", selected.get(0).getCorporateFilmId());

        // Pausing and resuming the inbox refreshes it, after which the opened first row no longer
        // shows as unread.
        controller.pause().resume();
        waitUntil("read state", () -> !unread(list, 0));
        row(list, 1).findViewById(R.id.img_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's click listener is called directly with the delete item, as a tap on that
        // entry would.
        Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_delete));
        waitUntil("deleted", () -> list.getAdapter().getItemCount() == 2);
        controller.pause().resume();
        // After another reload, "Noches de Verano" moves from index 2 to 1 with two rows left, so
        // the deletion persists rather than only leaving the adapter.
        waitUntil("inbox again", () -> list.getAdapter().getItemCount() == 2 && title(list, 1).equals("Noches de Verano"));
    }
}
