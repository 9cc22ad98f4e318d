package com.garnolix.android.cmkpy.ui.fragments;

import com.garnolix.android.cmkpy.R;

/**
 * Page two of the welcome tutorial.
 */
public class SceneTwoFragment extends SceneOneFragment {

    @Override
    protected int getMessage() {
        return R.string.welcome_scene_two;
    }
}
