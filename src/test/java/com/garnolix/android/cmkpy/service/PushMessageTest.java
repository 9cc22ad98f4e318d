/*
 * Sends two promotion data messages the way Google Play services would deliver them, as broadcasts
 * to Firebase's receiver. It then runs FcmListenerService on the intent the receiver starts and
 * waits for the system notification. The test checks that both promotions are stored, reads the
 * first notification's title, and opens HomeActivity from the intent behind that notification.
 * Home must then start NotificationDetailActivity, which shows the body and the promotion picture.
 */
package com.garnolix.android.cmkpy.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.application.CinemarkApplication;
import com.garnolix.android.cmkpy.testing.AppTest;
import com.garnolix.android.cmkpy.testing.Providers;
import com.garnolix.android.cmkpy.ui.activities.HomeActivity;
import com.garnolix.android.cmkpy.ui.activities.NotificationDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

public class PushMessageTest extends AppTest {

    /**
     * Two promotions pushed as data messages are stored and shown; a tap on the first opens home, which opens the
     * first one's detail.
     */
    @Test
    public void pushedPromotionIsStoredShownAndOpensItsDetail() throws Exception {
        // Firebase has to be set up from the manifest's providers before any broadcast, or its
        // receiver has no app to work with.
        Providers.start();
        Notification first = push("7", "Martes 2x1", "Dos entradas al precio de una");
        push("8", "Jueves de combo", "Pochoclo gratis con tu entrada");

        // The pushes carry identifiers 7 and 8, and the notification table must then hold two
        // rows.
        assertEquals(2, CinemarkApplication.getInstance().getDaoSession().getNotificationDao().count());
        assertEquals("Martes 2x1", first.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent gives the Intent that the content PendingIntent wraps.
        Intent tap = Shadows.shadowOf(first.contentIntent).getSavedIntent();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, tap).setup().get();
        // peek leaves the started activity in place, so getNextStartedActivity below still returns
        // it.
        waitUntil("the promotion's detail", () -> Shadows.shadowOf(home).peekNextStartedActivity() != null);
        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Dos entradas al precio de una", ((TextView) detail.findViewById(R.id.lab_body)).getText().toString());
        // The picture comes from the pictures extra of the push.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img_promotion).getVisibility());
    }

    /** Pushes a promotion through Firebase's receiver and the app's messaging service; returns the notification shown. */
    private Notification push(String identifier, String title, String body) {
        // The picture URL is built on the server_url of the endpoints preferences, so the image is
        // asked of the same server.
        String base = context().getSharedPreferences("endpoints", 0).getString("server_url", null);
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("google.message_id", "m-" + identifier).putExtra("from", "100000000000")
                .putExtra("identifier", identifier).putExtra("push_type", "promotion").putExtra("name", "promociones")
                .putExtra("title", title).putExtra("message", body)
                .putExtra("pictures", "[{\"image_url\":\"" + base + "notify/images/banner_home_2\"}]");
        // Google Play services hands the message to Firebase's receiver, which starts the app's messaging service.
        context().sendBroadcast(message.addFlags(Intent.FLAG_RECEIVER_FOREGROUND).setPackage(context().getPackageName()));
        // One-slot array so that the lambda can hand back the intent it found.
        Intent[] started = new Intent[1];
        waitUntil("messaging service started", () -> {
            // getNextStartedService consumes each started service, so other services are dropped
            // until a MESSAGING_EVENT one turns up.
            started[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            return started[0] != null && "com.google.firebase.MESSAGING_EVENT".equals(started[0].getAction());
        });
        // Creates the service and delivers the message through onStartCommand, with flags 0 and
        // start id 1.
        Robolectric.buildService(FcmListenerService.class, started[0]).create().startCommand(0, 1);
        NotificationManager manager = context().getSystemService(NotificationManager.class);
        // Matches on the title because after the second push both notifications are present; the
        // first with that title is returned.
        waitUntil("the system notification", () -> Shadows.shadowOf(manager).getAllNotifications().stream()
                .anyMatch(shown -> title.equals(shown.extras.getString(Notification.EXTRA_TITLE))));
        return Shadows.shadowOf(manager).getAllNotifications().stream()
                .filter(shown -> title.equals(shown.extras.getString(Notification.EXTRA_TITLE))).findFirst().get();
    }
}
