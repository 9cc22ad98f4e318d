/*
 * Fixed three-page pager that builds a new scene fragment for whichever position is requested.
 */
package com.garnolix.android.cmkpy.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.garnolix.android.cmkpy.ui.fragments.SceneOneFragment;
import com.garnolix.android.cmkpy.ui.fragments.SceneThreeFragment;
import com.garnolix.android.cmkpy.ui.fragments.SceneTwoFragment;

/**
 * The three pages of the welcome tutorial.
 */
public class WelcomePagerAdapter extends FragmentPagerAdapter {

    public WelcomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
        // creating a new one on each call is expected; any position other than 0 or 1 yields the
        // third scene.
        switch (position) {
            case 0:
                return new SceneOneFragment();
            case 1:
                return new SceneTwoFragment();
            default:
                return new SceneThreeFragment();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
