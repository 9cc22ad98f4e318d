/*
 * Lists the user's favorite theaters in the saved favorite city and opens a theater's showtimes
 * when one is tapped. onCreate reads all theaters from the intent and the favorite city from
 * preferences, starts an asynchronous films-by-city request for the favorite theaters, and fills
 * the list. The response replaces mFilms, and a tap filters mFilms by cinema id and passes the
 * matches with the theater to the detail screen. Until the response arrives, mFilms is empty and
 * taps open nothing.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.domain.Theater;
import com.garnolix.android.cmkpy.net.responses.GetFilmsByCityResponse;
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity;
import com.garnolix.android.cmkpy.ui.adapters.TheatersByCityAdapter;
import com.garnolix.android.cmkpy.util.IntentHelper;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelperAppSettings;
import com.garnolix.android.cmkpy.util.Util;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Si se presiona un cine, entonces se muestra la lista de peliculas para dicho cine
 */
public class ChangeFavTheaterActivity extends NewBaseActivity implements TheatersByCityAdapter.onClickListener, Callback<GetFilmsByCityResponse> {

    public static final String PARAM_LIST_THEATERS = "com.garnolix.android.param.list.theaters";
    /**
     * Every theater passed in; getTheaterFromCity filters it, so it must be set before that method
     * runs.
     */
    ArrayList<Theater> mTheaters;

    @BindView(R.id.recycler_theaters)
    RecyclerView mRecyclerTheaters;

    /**
     * Starts empty and is replaced, not appended to, by each successful response.
     */
    ArrayList<FilmByCity> mFilms = new ArrayList<>();

    private TheatersByCityAdapter mAdapter;
    private String cityFav;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mTheaters = getIntent().getParcelableArrayListExtra(PARAM_LIST_THEATERS);
        cityFav = SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav");
        setToolbarTitle(getString(R.string.lab_my_theater));
        // getTheaterFromCity runs here and again in initViews; both calls mark the same Theater
        // objects as selected.
        mCinemarkApi.getFilmByCity("YOUR_API_CLIENT_ID", Util.getFilmsByCity(getTheaterFromCity())).enqueue(this);
        initViews();
    }

    private void initViews() {
        mAdapter = new TheatersByCityAdapter(this, this, imageLoader);
        mRecyclerTheaters.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerTheaters.setLayoutManager(layoutManager);
        mAdapter.update(getTheaterFromCity());
     }

    /**
     * Obtiene los cines de SharedPreferences
     * @return : Lista de cines favoritos
     */
    private ArrayList<Theater> getTheaterFromCity() {
        // Favorite ids are stored as one comma-separated string, and a missing value becomes
        // empty. For example 12,34 splits into 12 and 34, and a theater whose city equals cityFav
        // and whose id is 34 is kept.
        String favIds = (SharedPreferencesHelperAppSettings.loadString("com.android.android.theater_fav") != null) ? SharedPreferencesHelperAppSettings.loadString("com.android.android.theater_fav") : "";
        String[] ids = favIds.split(",");
        ArrayList<Theater> favoriteTheaters = new ArrayList<>();
        for (Theater theater : mTheaters) {
            // Theaters from other cities are skipped even if their id is a favorite.
            if (theater.getCityname().equals(cityFav)) {
                if (ids.length > 0){
                    for (String id : ids) {
                        if (id.equals(theater.getId())) {
                            // The break stops at the first matching id, so a theater is added once
                            // even if its id is listed twice.
                            theater.setSelect(true);
                            favoriteTheaters.add(theater);
                            break;
                        }
                    }
                }
            }
        }
        return favoriteTheaters;
    }

    /**
     * Si se encuentran peliculas en es cine mostrar su cartelera
     * @param theater : Objeto de tiene el cine seleccionado por el usuario
     */
    private void openTheaterDetail(Theater theater) {
        ArrayList<FilmByCity> filmByTheaters = filmByTheater(theater);
        if (!filmByTheaters.isEmpty()) {
            Bundle params = new Bundle();
            params.putParcelableArrayList("com.android.theater.film_list", filmByTheaters);
            params.putParcelable("com.android.theater.selected", theater);
            IntentHelper.goToTheaterDetail(this, params);
        }

    }

    /**
     * Obtiene las peliculas que tiene un cine
     * @param theater : Objeto que tiene toda la información del cine
     * @return : Lista de peliculas disponibles en ese cine
     */
    private ArrayList<FilmByCity> filmByTheater(Theater theater) {
        ArrayList<FilmByCity> filmByTheater = new ArrayList<>();
        for (FilmByCity plays : mFilms){
            // Compares cinema id with theater id using equals. Each matching film also gets the
            // theater attached, which mutates the shared entries in mFilms.
            if (plays.getCinemaId().equals(theater.getId())){
                plays.setTheater(theater);
                filmByTheater.add(plays);
            }
        }
        return filmByTheater;
    }

    @Override
    public void onResponse(Call<GetFilmsByCityResponse> call, Response<GetFilmsByCityResponse> response) {
        // A null body leaves the previous film list in place.
        if (response.body() != null){
            mFilms = response.body().getValue();
        }
    }

    @Override
    public void onFailure(Call<GetFilmsByCityResponse> call, Throwable t) {

    }

    @Override
    public void onTheaterSelected(Theater theater) {
        openTheaterDetail(theater);
    }

    @Override
    protected boolean displayHomeAsUp() {
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_change_favtheater;
    }
}
