// Stand-in for androidyoutubeplayer's YouTubePlayerFullScreenListener: told when the player view enters or leaves full screen.
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

public interface YouTubePlayerFullScreenListener {

    void onYouTubePlayerEnterFullScreen();

    void onYouTubePlayerExitFullScreen();
}
