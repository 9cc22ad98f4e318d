// Stand-in for androidyoutubeplayer's YouTubePlayerView: a plain view showing the given video id and a full-screen toggle; plays nothing.
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleObserver;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.ui.PlayerUIController;

import java.util.ArrayList;
import java.util.List;

public class YouTubePlayerView extends FrameLayout implements LifecycleObserver {

    private final TextView videoLabel;
    private final PlayerUIController playerUIController;
    private final List<YouTubePlayerFullScreenListener> fullScreenListeners = new ArrayList<>();
    private boolean fullScreen;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoLabel = new TextView(context);
        videoLabel.setTextColor(Color.WHITE);
        addView(videoLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView fullscreenButton = new TextView(context);
        fullscreenButton.setText("\u26F6");
        fullscreenButton.setTextColor(Color.WHITE);
        fullscreenButton.setPadding(24, 24, 24, 24);
        fullscreenButton.setOnClickListener(v -> toggleFullScreen());
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        playerUIController = new PlayerUIController(fullscreenButton);
    }

    public PlayerUIController getPlayerUIController() {
        return playerUIController;
    }

    public void addFullScreenListener(YouTubePlayerFullScreenListener listener) {
        fullScreenListeners.add(listener);
    }

    private void toggleFullScreen() {
        fullScreen = !fullScreen;
        for (YouTubePlayerFullScreenListener listener : fullScreenListeners) {
            if (fullScreen) listener.onYouTubePlayerEnterFullScreen(); else listener.onYouTubePlayerExitFullScreen();
        }
    }

    /** Builds the player, hands it to the listener, then reports it ready to the player's listeners. */
    public void initialize(YouTubePlayerInitListener initListener, boolean handleNetworkEvents) {
        // handleNetworkEvents is ignored; the library registers a network listener when it is
        // true.
        final List<AbstractYouTubePlayerListener> listeners = new ArrayList<>();
        YouTubePlayer player = new YouTubePlayer() {
            @Override
            public void loadVideo(String videoId, float startSeconds) {
                // startSeconds is ignored and only the id is shown.
                videoLabel.setText(videoId);
            }

            @Override
            public void cueVideo(String videoId, float startSeconds) {
                videoLabel.setText(videoId);
            }

            @Override
            public void pause() {
            }

            @Override
            public boolean addListener(AbstractYouTubePlayerListener listener) {
                return listeners.add(listener);
            }
        };
        initListener.onInitSuccess(player);
        // onReady arrives on the next main-looper pass, not after a web player has loaded as in
        // the library.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (AbstractYouTubePlayerListener listener : new ArrayList<>(listeners)) listener.onReady();
        });
    }
}
