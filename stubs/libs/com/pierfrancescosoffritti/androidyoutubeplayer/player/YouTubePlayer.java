// Stand-in for androidyoutubeplayer's YouTubePlayer: the commands the app sends to the player.
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;

public interface YouTubePlayer {

    void loadVideo(String videoId, float startSeconds);

    void cueVideo(String videoId, float startSeconds);

    void pause();

    boolean addListener(AbstractYouTubePlayerListener listener);
}
