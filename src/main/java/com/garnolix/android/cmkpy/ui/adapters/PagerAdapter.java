/*
 * Fragment pager adapter whose pages come from addFragment calls and whose titles come from the
 * array given at construction, both indexed by the same position.
 */
package com.garnolix.android.cmkpy.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab pager: pages are the fragments added, in order; titles are matched to them by position.
 */
public class PagerAdapter extends FragmentPagerAdapter {

    private final String[] mTitles;
    private final List<Fragment> mFragments = new ArrayList<>();

    public PagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        mTitles = titles;
    }

    /**
     * Fragments should be added before the adapter is attached to a pager, or the pager must be
     * notified afterwards, since getCount reads this list.
     */
    public void addFragment(Fragment fragment) {
        mFragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The array needs an entry for each added fragment; a position past its end throws.
        return mTitles[position];
    }
}
