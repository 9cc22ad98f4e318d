// Stand-in for androidyoutubeplayer's PlayerUIController: the controls drawn over the player view.
package com.pierfrancescosoffritti.androidyoutubeplayer.ui;

import android.view.View;

public class PlayerUIController {

    private final View fullscreenButton;

    public PlayerUIController(View fullscreenButton) {
        this.fullscreenButton = fullscreenButton;
    }

    public void showFullscreenButton(boolean show) {
        fullscreenButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
