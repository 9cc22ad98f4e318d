/*
 * Receives Firebase data messages and turns each one that carries an "identifier" into a domain
 * Notification, built from the message's string fields and its JSON pictures and videos.
 * Promotions are also written to the database through the DaoSession taken in onCreate, together
 * with their pictures. sendNotification then builds a system notification that opens HomeActivity
 * with extras chosen by push type. showNotification posts it under an id kept in the
 * "key_notification_sequence_id" preference. onNewToken ignores the token it is given and starts
 * RegistrationIntentService, which fetches and sends the token itself.
 */
package com.garnolix.android.cmkpy.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.application.CinemarkApplication;
import com.garnolix.android.cmkpy.domain.DaoSession;
import com.garnolix.android.cmkpy.domain.Notification;
import com.garnolix.android.cmkpy.domain.Picture;
import com.garnolix.android.cmkpy.domain.Video;
import com.garnolix.android.cmkpy.ui.activities.HomeActivity;
import com.garnolix.android.cmkpy.util.DateUtils;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper;
import com.garnolix.android.cmkpy.util.Util;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Firebase Cloud Messaging Service to receive push notifications
 */
public class FcmListenerService extends FirebaseMessagingService {
    /**
     * A push_type with this value is the only one stamped with a date and saved to the database.
     */
    public static final String NOTIFICATION_TYPE_PROMOTION = "promotion";
    public static final String NOTIFICATION_TYPE_NOTIFICATION = "notification";
    /**
     * Set in onCreate and used only for promotion messages.
     */
    private DaoSession session;

    @Override
    public void onCreate() {
        super.onCreate();
        session = CinemarkApplication.getInstance().getDaoSession();
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Map<String, String> data = remoteMessage.getData();

        // Messages without "identifier" are dropped, and nothing is shown. The identifier must be
        // a decimal integer, because parseInt throws NumberFormatException and only JSONException
        // is caught below.
        if (data != null && data.containsKey("identifier")) {
            //get data
            int identifier = Integer.parseInt(data.get("identifier"));

            // Absent keys give null. push_type must be present, because it is compared with equals
            // and switched on later.
            String title = data.get("title");
            String name = data.get("name");
            String message = data.get("message");
            String pushType = data.get("push_type");
            String attachedContentType = data.get("attached_content_type");
            String pictureJson = data.get("pictures");
            String videoJson = data.get("videos");

            //build basic notification
            com.garnolix.android.cmkpy.domain.Notification notification =
                    new com.garnolix.android.cmkpy.domain.Notification();
            notification.setTitle(title);
            notification.setName(name);
            notification.setIdentifier(identifier);
            notification.setMessage(message);
            notification.setType(pushType);

            // The tag is kept only if it is non-blank after trimming, but it is stored untrimmed.
            // For example "  " is skipped, while " 42" is stored as " 42".
            if (data.containsKey("tag_name")) {
                if (data.get("tag_name").trim().length() > 0) {
                    notification.setTag_name(data.get("tag_name"));
                }
            }

            try {
                //transform pictures to object
                JSONArray pictureJsonArray = pictureJson != null ? new JSONArray(pictureJson)
                        : new JSONArray();
                ArrayList<Picture> picturesArrayList = new ArrayList<>();
                for (int i = 0; i < pictureJsonArray.length(); i++) {
                    JSONObject pictureJsonObject = pictureJsonArray.getJSONObject(i);
                    Picture picture = new Picture();
                    picture.setPicture_url(pictureJsonObject.getString("image_url"));
                    picturesArrayList.add(picture);
                }

                //verify if its a promotion and save to database
                if (pushType.equals(NOTIFICATION_TYPE_PROMOTION)) {
                    notification.setDate(DateUtils.getCurrent());
                    long id = session.getNotificationDao().insertOrReplace(notification);
                    for (Picture picture : picturesArrayList) {
                        picture.setConfigurationId(id);
                        session.getPictureDao().insertOrReplace(picture);
                    }
                }

                //add picutures to notification
                notification.setPictures(picturesArrayList);

                // Video URLs are also read from "image_url". Videos are only attached to the
                // notification and never saved.
                if (videoJson != null) {
                    JSONArray videoJsonArray = new JSONArray(videoJson);
                    ArrayList<Video> videoArrayList = new ArrayList<>();
                    for (int i = 0; i < videoJsonArray.length(); i++) {
                        JSONObject videoJsonObject = videoJsonArray.getJSONObject(i);
                        Video video = new Video();
                        video.setVideoUrl(videoJsonObject.getString("image_url"));
                        videoArrayList.add(video);
                    }
                    notification.setVideos(videoArrayList);
                }

            } catch (JSONException e) {
                // A JSON error skips the rest of the try block, but the notification is still
                // shown with the fields set before the error.
                e.printStackTrace();
            }
            sendNotification(pushType, notification);
        }
    }

    /**
     * Create and show a simple notification containing the received push message.
     *
     */
    private void sendNotification(String aPushType, com.garnolix.android.cmkpy.domain.Notification
            aNotification) {
        // The channel id matches the one createNotificationChannel registers. Auto-cancel removes
        // the notification when it is tapped.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat
                .Builder(this, "com.apptory.cinemark")
                .setSmallIcon(R.drawable.ic_cinemark_left_drawer)
                .setContentTitle(aNotification.getTitle())
                .setGroup("promotion")
                .setContentText(aNotification.getMessage())
                .setGroupSummary(true)
                .setAutoCancel(true);

        Bundle mBundle = new Bundle();

        //we create an intent to open the home activity of the app
        Intent intent = new Intent(this, HomeActivity.class);

        // Only the first picture is used. Its URL is fetched into a bitmap before the notification
        // is built, so posting waits for that download.
        if (aNotification.getPictures() != null && !aNotification.getPictures().isEmpty()) {
            Picture picture = aNotification.getPictures().get(0);
            Bitmap bitmapImage = Util.getBitmapFromURL(picture.getPicture_url());
            notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture
                    (bitmapImage));
        }

        // For example, push_type "image" with tag_name "123" gets the whole parcelable under
        // bundle_promotion, plus bundle_notification_id = identifier, bundle_movie_id "123" and
        // the name. Type "notification" gets only those three strings. Any other type gets no
        // extras.
        switch (aPushType) {
            case "video:":
            case NOTIFICATION_TYPE_PROMOTION:
            case "text":
            case "image":
                mBundle.putParcelable("bundle_promotion", aNotification);
                if (aNotification.getTag_name() == null) {
                    break;
                }
                // tagged promotions also carry the notification extras
            case NOTIFICATION_TYPE_NOTIFICATION:
                mBundle.putString("bundle_notification_id",String.valueOf(aNotification
                        .getIdentifier
                                ()));
                mBundle.putString("bundle_movie_id", aNotification.getTag_name());
                mBundle.putString("bundle_name_notification", aNotification.getName());
                break;
        }

        intent.putExtras(mBundle);
        // If HomeActivity is already in the task, the activities above it are closed and it
        // receives this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);



        // The request code is the id showNotification gives this notification, so each
        // notification keeps its own PendingIntent and opens with its own extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                SharedPreferencesHelper.loadInt("key_notification_sequence_id") + 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent that has the same
        // request code and intent, and FLAG_IMMUTABLE stops the receiving side from altering them.
        notificationBuilder.setContentIntent(pendingIntent);

        // Notification and channel creation
        android.app.Notification notificationPush = notificationBuilder.build();
        showNotification(notificationPush);
    }

    private void showNotification(android.app.Notification aNotificationPush) {
        // Creating a channel that already exists with the same id does not reset its importance,
        // so running this for every message just refreshes the description.
        createNotificationChannel();
        // The stored value plus one is used, then saved. For example, stored 4 posts id 5 and
        // saves 5, so each push gets a new id instead of replacing the last notification.
        int notificationId = SharedPreferencesHelper.loadInt("key_notification_sequence_id") + 1;


        NotificationManagerCompat.from(this).notify(notificationId, aNotificationPush);

        SharedPreferencesHelper.saveInt("key_notification_sequence_id",
                notificationId);
    }

    private void createNotificationChannel() {
        // Notification channels exist only from API 26. Earlier versions ignore the channel id
        // given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String description = getString(R.string.notification_channel_description);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // The same string serves as both the channel id and its user-visible name.
            // IMPORTANCE_HIGH lets the system show heads-up alerts.
            NotificationChannel channel = new NotificationChannel("com.apptory.cinemark", "com" +
                    ".apptory" +
                    ".cinemark", importance);
            channel.setDescription(description);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }


    }

    @Override
    public void onNewToken(@NonNull String theToken) {
        super.onNewToken(theToken);
        // The new token is not passed on, because RegistrationIntentService asks FirebaseMessaging
        // for the current token itself.
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }


}
