/*
 * Shows one film in two swipeable tabs, synopsis first and schedules second, built from the intent
 * extras. onCreate reads the film entries, the cinemas and the billboard category. It reuses the
 * tab fragments the fragment manager already holds, or creates new ones, and wires them to the
 * pager and the tab strip. Once the pager has run, loadGenre fetches the film's genres and hands
 * one joined string to both tabs. The synopsis fragment is kept in a field because the page
 * listener and the genre callback reach it after onCreate returns.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.domain.Genre;
import com.garnolix.android.cmkpy.domain.Theater;
import com.garnolix.android.cmkpy.net.Endpoints;
import com.garnolix.android.cmkpy.net.responses.GenreResponse;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity;
import com.garnolix.android.cmkpy.ui.adapters.PagerAdapter;
import com.garnolix.android.cmkpy.ui.fragments.BillboardFragment;
import com.garnolix.android.cmkpy.ui.fragments.SchedulesFragment;
import com.garnolix.android.cmkpy.ui.fragments.SynopsisFragment;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Detail of one film: its synopsis and its schedules in the cinemas of the city. The extras are
 * the entries of the film (one per cinema), the cinemas and the billboard section it came from.
 */
public class NewFilmDetailActivity extends NewBaseActivity {

    /**
     * Set in onCreate before the pager listener or the genre request can use it; after a
     * recreation it may be a restored instance.
     */
    private SynopsisFragment mSynopsisFragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_new_film_detail;
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be present and must hold a non-empty film list, since the first entry
        // (index 0) supplies the title, the synopsis and the genre query.
        Bundle extras = getIntent().getExtras();
        ArrayList<Theater> theaters = extras.getParcelableArrayList("param.list.cities");
        ArrayList<FilmByCity> films = extras.getParcelableArrayList("param.list.film.selected");
        String category = extras.getString("param.categry.name");
        FilmByCity film = films.get(0);
        setToolbarTitle(film.getTitle());

        // After a recreation the fragment manager still holds the tab fragments, and reusing them
        // keeps these references on the instances it manages. New ones are built only when none of
        // that type is found.
        SynopsisFragment restoredSynopsis = null;
        SchedulesFragment restoredSchedules = null;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SynopsisFragment) {
                restoredSynopsis = (SynopsisFragment) fragment;
            } else if (fragment instanceof SchedulesFragment) {
                restoredSchedules = (SchedulesFragment) fragment;
            }
        }
        mSynopsisFragment = restoredSynopsis != null ? restoredSynopsis : SynopsisFragment.newInstance(film);
        // A coming-soon film has no sessions yet: its schedules tab offers the notice instead.
        SchedulesFragment schedules = restoredSchedules != null ? restoredSchedules
                : BillboardFragment.ADAPTER_COMINGSOON.equals(category)
                ? SchedulesFragment.newInstance(film, category)
                : SchedulesFragment.newInstance(films, theaters, category);

        // Titles follow the order of the addFragment calls below, so page 0 is the synopsis and
        // page 1 the schedules.
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), new String[]{"Sinopsis", "Horarios"});
        adapter.addFragment(mSynopsisFragment);
        adapter.addFragment(schedules);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Any page other than 0 means the synopsis is off screen, so swiping to Horarios
                // (position 1) pauses its video.
                if (position != 0) {
                    mSynopsisFragment.pauseVideo();
                }
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(pager);
        // Asked once the pager has laid out its tabs, which show the answer.
        pager.post(() -> loadGenre(film, schedules));
    }

    /**
     * Both tabs show the film's genres, which the ticketing server lists apart from the film.
     */
    private void loadGenre(FilmByCity film, SchedulesFragment schedules) {
        // The genre query is filtered by the film's corporate id. Retrofit runs the call in the
        // background and delivers the callback on the main thread, where the fragments can be
        // updated.
        mCinemarkApi.getMovieGenre("YOUR_API_KEY", Endpoints.ticketing("/odata/genres?film=" + film.getCorporateFilmId()))
                .enqueue(new Callback<GenreResponse>() {
                    @Override
                    public void onResponse(Call<GenreResponse> call, Response<GenreResponse> response) {
                        // A missing body or a missing value list leaves both tabs without genres.
                        if (response.body() != null && response.body().getValue() != null) {
                            // Names are joined with a comma and a space, so Drama and Comedia give
                            // "Drama, Comedia"; an empty list gives an empty string.
                            ArrayList<String> names = new ArrayList<>();
                            for (Genre genre : response.body().getValue()) {
                                names.add(genre.getName());
                            }
                            // Both tabs receive the same Bundle under one key.
                            Bundle data = new Bundle();
                            data.putString("param.list.film.genre", TextUtils.join(", ", names));
                            mSynopsisFragment.loadGenre(data);
                            schedules.loadGenre(data);
                        }
                    }

                    @Override
                    public void onFailure(Call<GenreResponse> call, Throwable t) {
                    }
                });
    }

    /**
     * The schedules tab starts the login through this activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every attached fragment gets each result, whatever its request code, so each fragment
        // must check requestCode itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
