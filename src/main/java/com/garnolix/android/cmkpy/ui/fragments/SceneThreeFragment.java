package com.garnolix.android.cmkpy.ui.fragments;

import com.garnolix.android.cmkpy.R;

/**
 * Page three of the welcome tutorial.
 */
public class SceneThreeFragment extends SceneOneFragment {

    @Override
    protected int getMessage() {
        return R.string.welcome_scene_three;
    }
}
