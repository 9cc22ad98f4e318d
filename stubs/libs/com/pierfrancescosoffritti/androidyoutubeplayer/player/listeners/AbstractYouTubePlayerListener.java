// Stand-in for androidyoutubeplayer's AbstractYouTubePlayerListener: player events, empty by default.
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

public abstract class AbstractYouTubePlayerListener {

    /** The player is ready to take commands. */
    public void onReady() {
    }
}
