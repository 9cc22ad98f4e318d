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

    /** A promotion pushed as a data message is stored and shown; its tap opens home, which opens its detail. */
    @Test
    public void pushedPromotionIsStoredShownAndOpensItsDetail() throws Exception {
        Providers.start();
        String base = context().getSharedPreferences("endpoints", 0).getString("server_url", null);
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("google.message_id", "m-1").putExtra("from", "100000000000")
                .putExtra("identifier", "7").putExtra("push_type", "promotion").putExtra("name", "promociones")
                .putExtra("title", "Martes 2x1").putExtra("message", "Dos entradas al precio de una")
                .putExtra("pictures", "[{\"image_url\":\"" + base + "notify/images/banner_home_2\"}]");
        // Google Play services hands the message to Firebase's receiver, which starts the app's messaging service.
        context().sendBroadcast(message.addFlags(Intent.FLAG_RECEIVER_FOREGROUND).setPackage(context().getPackageName()));
        waitUntil("messaging service started", () -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(FcmListenerService.class, started).create().startCommand(0, 1);
        NotificationManager manager = context().getSystemService(NotificationManager.class);
        waitUntil("the system notification", () -> !Shadows.shadowOf(manager).getAllNotifications().isEmpty());

        assertEquals(1, CinemarkApplication.getInstance().getDaoSession().getNotificationDao().count());
        Notification shown = Shadows.shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Martes 2x1", shown.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = Shadows.shadowOf(shown.contentIntent).getSavedIntent();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, tap).setup().get();
        waitUntil("the promotion's detail", () -> Shadows.shadowOf(home).peekNextStartedActivity() != null);
        NotificationDetailActivity detail = Robolectric.buildActivity(NotificationDetailActivity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Dos entradas al precio de una", ((TextView) detail.findViewById(R.id.lab_body)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img_promotion).getVisibility());
    }
}
