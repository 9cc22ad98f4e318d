/*
 * Shows one notification passed in as a Parcelable extra. It displays a video if the notification
 * has one, otherwise its first picture, then its title and message. A schedules button appears
 * when its tag name matches a corporate film id in the film list. On creation it may post two
 * status changes to the notification service: one when the intent carries the new-notification
 * key, and one when the notification is unread. Both calls ignore the response and only print
 * failures. Leaving with Back clears a stored push event first.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.domain.NotificationData;
import com.garnolix.android.cmkpy.domain.NotificationNottifica;
import com.garnolix.android.cmkpy.domain.Theater;
import com.garnolix.android.cmkpy.net.Endpoints;
import com.garnolix.android.cmkpy.net.responses.BaseResponseNottifica;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity;
import com.garnolix.android.cmkpy.util.FilmsUtils;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelperAppSettings;
import com.garnolix.android.cmkpy.util.TagginUtil;
import com.garnolix.android.cmkpy.util.Util;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationDetailActivity extends NewBaseActivity {

    /**
     * Keys of the intent extras this screen reads. NotificationsActivity supplies the theaters and
     * notification keys; for NEW_NOTIFICATION only its presence is checked.
     */
    public static final String NEW_NOTIFICATION = "new_notification";
    public static final String BUNDLE_EXTRA_THEATERS = "bundle_extra_theaters";
    public static final String BUNDLE_EXTRA_FILM_LIST = "bundle_extra_film_list";
    public static final String BUNDLE_EXTRA_NOTIFICATION = "bundle_promotion";
    @BindView(R.id.lab_header)
    TextView labHeader;
    @BindView(R.id.lab_body)
    TextView labBody;
    @BindView(R.id.img_promotion)
    ImageView mImgPromotion;
    @BindView(R.id.button_view_schedules)
    Button buttonViewSchedules;

    @BindView(R.id.lab_movie_not_available_in_current_city)
    View labelMovieNotAvailable;

    @BindView(R.id.videoPromotion)
    VideoView videoPromotion;

    /**
     * Set from the extras in onCreate before anything else runs, since every other method here
     * reads it.
     */
    private NotificationData mNotification;

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_detail_notification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TagginUtil.screenTaggingFirebasePageView("Mi cuenta", "Notificaciones", this);

        // Assumes the launching intent carries extras; without them b is null and the next line
        // throws.
        Bundle b = getIntent().getExtras();
        mNotification = b.getParcelable(BUNDLE_EXTRA_NOTIFICATION);

        setToolbarTitle("Notificación");

        setData();

        // Only the key's presence matters, not its value. This request sends the tag name as the
        // id, while checkReadNotification sends getId(); both go to the same status endpoint.
        if (getIntent().getExtras().containsKey(NEW_NOTIFICATION)) {

            NotificationNottifica not = new NotificationNottifica();
            not.setInstallation_id(SharedPreferencesHelperAppSettings.loadString("com.android.android.installation"));
            not.setId(String.valueOf(mNotification.getTagName()));
            not.setToken(SharedPreferencesHelperAppSettings.loadString("com.android.android.gcmToken"));

            // The empty onResponse ignores status codes and bodies, so nothing on screen reacts to
            // this call.
            mCinemarkApi.changeNotificationsStatus(
                    "YOUR_NOTTIFICA_API_KEY"
                    , Endpoints.getUrlChangeNotificationStatus()

                    , not
            ).enqueue(new Callback<BaseResponseNottifica>() {
                @Override
                public void onResponse(Call<BaseResponseNottifica> call, Response<BaseResponseNottifica> response) {

                }

                @Override
                public void onFailure(Call<BaseResponseNottifica> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }

        // Runs on every opening, independently of the block above, so a new unread notification
        // leads to two status requests.
        checkReadNotification();
    }

    /**
     * Video takes priority: when the video list is non-empty the pictures are ignored. When both
     * lists are null or empty, neither media view's visibility is changed here, so the layout's
     * defaults remain.
     */
    private void setData() {

        if (mNotification.getVideos() != null && !mNotification.getVideos().isEmpty()) {
            setupVideo();
        } else if (mNotification.getPictures() != null && mNotification.getPictures().size() > 0) {
            final String imageUrl = mNotification.getPictures().get(0).getPicture_url();

            // Defers the load until a layout pass, when the image view has its measured size. The
            // listener removes itself first, so the image loads once even though layout passes
            // repeat.
            mImgPromotion.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mImgPromotion.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    imageLoader.load(mImgPromotion
                            , imageUrl
                    );
                }
            });
            mImgPromotion.setVisibility(View.VISIBLE);
            videoPromotion.setVisibility(View.GONE);
        }

        labHeader.setText(mNotification.getTitle());
        labBody.setText(mNotification.getMessage());

        // A null or blank tag name skips this section, so neither the button nor the not-available
        // label is made visible.
        if (mNotification.getTagName() != null && mNotification.getTagName().trim().length() > 0) {

            // May be null if the caller sent no theaters; it is only handed on to
            // Util.checkMovieFromNotification.
            ArrayList<Theater> theaters = getIntent().getExtras().getParcelableArrayList(BUNDLE_EXTRA_THEATERS);
            ArrayList<FilmByCity> filmCompleteList = FilmsUtils.getFilmByCities();

            boolean hasSchedulesForMovie = false;

            // Scans the whole list without stopping; one match is enough. Example: tag "123"
            // against films with corporate ids "77" and "123" sets the flag on the second entry.
            for (FilmByCity filmByCity : filmCompleteList) {
                if (filmByCity.getCorporateFilmId().equals(mNotification.getTagName()))
                    hasSchedulesForMovie = true;
            }

            if (hasSchedulesForMovie) {
                buttonViewSchedules.setVisibility(View.VISIBLE);
                // The click hands over the full film list and the theaters, not just the matching
                // film; tag name and name are read when the click happens.
                buttonViewSchedules.setOnClickListener(
                        v -> Util.checkMovieFromNotification(
                                this
                                , filmCompleteList
                                , theaters
                                , mNotification.getTagName()
                                , mNotification.getName()
                        )
                );
            } else {
                labelMovieNotAvailable.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Points the video view at the first video's URL and shows a loading indicator, which the
     * prepared listener dismisses. If parsing or setting the URI throws, the exception is printed
     * and the views keep their current visibility, but start is still called below.
     */
    private void setupVideo() {
        showLoading(getString(R.string.loading));
        final MediaController mediaController = new MediaController(this);

        try {
            final Uri uri = Uri.parse(mNotification.getVideos().get(0).getVideoUrl());

            videoPromotion.setVideoURI(uri);
            mImgPromotion.setVisibility(View.GONE);
            videoPromotion.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        //Starting the videoPromotion; the MediaController is attached once it is prepared
        videoPromotion.requestFocus();
        // VideoView remembers a start requested before preparation and begins playback once the
        // video is ready.
        videoPromotion.start();

        videoPromotion.setOnPreparedListener(mp -> {
            dismissLoading();
            videoPromotion.setMediaController(mediaController);
            mediaController.setAnchorView(videoPromotion);
        });

        //After the videoPromotion ends, dismiss the activity
        videoPromotion.setOnCompletionListener(mp -> finish());
    }

    @Override
    public void onBackPressed() {
        // Runs before the default back handling finishes the activity.
        SharedPreferencesHelper.clearEventPush();
        super.onBackPressed();
    }

    private void checkReadNotification() {
        // The read flag comes from NotificationsActivity, which copies each group's read state
        // onto the notification. Already-read notifications send nothing.
        if (!mNotification.isRead()) {

            NotificationNottifica not = new NotificationNottifica();
            not.setInstallation_id(SharedPreferencesHelperAppSettings.loadString("com.android.android.installation"));
            // Uses the numeric id, turned into a string for the payload.
            not.setId(String.valueOf(mNotification.getId()));
            not.setToken(SharedPreferencesHelperAppSettings.loadString("com.android.android.gcmToken"));

            mCinemarkApi.changeNotificationsStatus(
                    "YOUR_NOTTIFICA_API_KEY"
                    , Endpoints.getUrlChangeNotificationStatus()

                    , not
            ).enqueue(new Callback<BaseResponseNottifica>() {
                @Override
                public void onResponse(Call<BaseResponseNottifica> call, Response<BaseResponseNottifica> response) {

                }

                @Override
                public void onFailure(Call<BaseResponseNottifica> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }
    }
}
