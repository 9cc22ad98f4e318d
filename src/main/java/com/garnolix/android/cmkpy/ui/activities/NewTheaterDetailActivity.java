/*
 * Shows one cinema in two tabs, its billboard and its prices, from a film list and a cinema passed
 * as extras. onCreate shows a loading before it builds the pager. moviesProcessed, the
 * onProcessMovies callback this activity implements, is where that loading closes.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.domain.Theater;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity;
import com.garnolix.android.cmkpy.ui.adapters.PagerAdapter;
import com.garnolix.android.cmkpy.ui.dialog.MidnightDialogFragment;
import com.garnolix.android.cmkpy.ui.fragments.PricesTheaterFragment;
import com.garnolix.android.cmkpy.ui.fragments.SchedulesTheaterFragment;

import java.util.ArrayList;

/**
 * Detail of one cinema: its films and sessions by date, and its price table. The loading shown
 * at start closes once the schedules tab has processed the films.
 */
public class NewTheaterDetailActivity extends NewBaseActivity implements MidnightDialogFragment.onProcessMovies {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_new_theater_detail;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be present and must carry a cinema, whose name becomes the toolbar
        // title.
        Bundle extras = getIntent().getExtras();
        ArrayList<FilmByCity> films = extras.getParcelableArrayList("com.android.theater.film_list");
        Theater theater = extras.getParcelable("com.android.theater.selected");
        setToolbarTitle(theater.getName());
        // dismissLoading in moviesProcessed is the only place here that hides this, so the loading
        // stays until that callback runs.
        showLoading(getString(R.string.loading));

        // The price fragment loads its table itself.
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), new String[]{"Cartelera", "Precios"});
        // Page 0 is Cartelera and page 1 is Precios, in the order the fragments are added.
        adapter.addFragment(SchedulesTheaterFragment.newInstance(films));
        adapter.addFragment(PricesTheaterFragment.newInstance(null));
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(pager);
    }

    @Override
    public void moviesProcessed() {
        dismissLoading();
    }

    /**
     * The schedules tab starts the login through this activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every attached fragment receives each result, whatever its request code, so each one
        // must filter by requestCode.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
