/*
 * Plays a YouTube trailer. onCreate sets up a toolbar whose back arrow closes the screen, reads a
 * video URL from the intent extras, reduces it to a video id and hands it to the embedded player,
 * which loads the video once it is ready. Entering the player's full-screen mode hides the toolbar
 * and system bars, and leaving it brings them back using the system UI flags saved at creation.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerFullScreenListener;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.util.Util;

import java.net.MalformedURLException;

public class TrailerActivity extends AppCompatActivity {

    public static final String SCREEN_NAME = "Trailers";
    /**
     * Intent extra key under which callers pass the video URL.
     */
    public static final String PARAM_URL_VIDEO = "com.android.android.URL_VIDEO";

    private Toolbar toolbar;
    /**
     * System UI flags captured in onCreate, before any full-screen change, and reused by
     * showSystemUI to restore the window.
     */
    private int settingUi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trailer);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.title_activity_trailer));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(view -> finish());

        settingUi = getWindow().getDecorView().getSystemUiVisibility();

        // When the extra is missing, this initial value is passed to the player unchanged.
        String key = "";
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(PARAM_URL_VIDEO)) {

            // Tries extractYTId first and falls back to extractYoutubeId only when it returns
            // null; if the fallback throws MalformedURLException, the stack trace is printed and
            // key stays null.
            key = Util.extractYTId(getIntent().getExtras().getString(PARAM_URL_VIDEO));
            if (key == null) {
                try {
                    key = Util.extractYoutubeId(getIntent().getExtras().getString(PARAM_URL_VIDEO));
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        }

        initYouTuber(key);
    }

    public void initYouTuber(final String idVideo) {
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtube_fragment);
        // Registering the view as a lifecycle observer lets the player follow the activity's
        // lifecycle events.
        getLifecycle().addObserver(youTubePlayerView);
        youTubePlayerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {
                toolbar.setVisibility(View.GONE);
                hideSystemUI();
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {
                toolbar.setVisibility(View.VISIBLE);
                showSystemUI();
            }
        });
        // loadVideo runs only from onReady, because the player cannot take commands before
        // initialization finishes; 0 is the start position in seconds.
        youTubePlayerView
                .initialize(youTubePlayer -> youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady() {
                        youTubePlayer.loadVideo(idVideo, 0);
                    }
                }), true);
    }


    private void showSystemUI() {
        // Restores the saved flags plus LAYOUT_FULLSCREEN, so the layout keeps extending behind
        // the status bar after leaving full screen.
        getWindow().getDecorView().setSystemUiVisibility(settingUi | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    private void hideSystemUI() {
        // Hides both status and navigation bars while keeping a stable layout; IMMERSIVE keeps
        // them hidden on ordinary touches until the user swipes from an edge.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity directly instead of going through the default handling.
        finish();
    }

}
