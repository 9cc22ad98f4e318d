/*
 * Shows the theaters of the user's stored favourite city in a list, with stored favourite theaters
 * first and, when a location is known, nearer theaters ahead within each group. The host passes
 * theaters and films through newInstance. initViews reads the favourite city, builds a fresh
 * adapter and fills it from getTheaterFromCity, and it runs again on each film response and on
 * notifyChangesCity. The fragment listens on the app event bus from onCreate to onDestroy, so a
 * city change shows a loading dialog and the next film response replaces the film list and
 * rebuilds the list. Tapping a theater opens its detail screen with only that theater's films, and
 * tapping the city label opens the city chooser.
 */
package com.garnolix.android.cmkpy.ui.fragments;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.application.CinemarkApplication;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.domain.Theater;
import com.garnolix.android.cmkpy.events.Event;
import com.garnolix.android.cmkpy.ui.activities.HomeActivity;
import com.garnolix.android.cmkpy.ui.adapters.FavTheatersAdapter;
import com.garnolix.android.cmkpy.ui.fragments.base.BaseFragment;
import com.garnolix.android.cmkpy.ui.views.TextView;
import com.garnolix.android.cmkpy.util.IntentHelper;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelperAppSettings;
import com.garnolix.android.cmkpy.util.TagginUtil;
import com.garnolix.android.cmkpy.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class NewTheatersFragment extends BaseFragment implements FavTheatersAdapter.onTheaterClick {

    public static final String SCREEN_NAME = "Theaters";
    /**
     * Films for every theater. filmByTheater picks out those of one theater when a row is tapped,
     * and onFilmsResponse replaces the whole list.
     */
    ArrayList<FilmByCity> mFilmList = new ArrayList<FilmByCity>();
    /**
     * City name read from preferences in initViews. getTheaterFromCity keeps only theaters whose
     * city name equals it exactly, so it must be set before that call.
     */
    String cityFav;
    @BindView(R.id.lab_city_name)
    TextView mLabTheater;
    @BindView(R.id.recycler_theaters)
    RecyclerView mRecyclerTheaters;
    private FavTheatersAdapter mAdapter;
    /**
     * Theaters of all cities. notifyChangesCity clears and refills this same list object rather
     * than replacing it.
     */
    private ArrayList<Theater> mTheaters = new ArrayList<>();

    public static NewTheatersFragment newInstance(ArrayList<Theater> mTheaterList, ArrayList<FilmByCity> filmlist) {
        NewTheatersFragment fragment = new NewTheatersFragment();
        // Both lists are assigned straight to fields, not put into the arguments Bundle, so the
        // fragment holds the caller's own list objects.
        fragment.mFilmList = filmlist;
        fragment.mTheaters = mTheaterList;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration lets the @Subscribe methods below receive city-change and film-response
        // events, and onDestroy undoes it.
        CinemarkApplication.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        CinemarkApplication.getEventBus().unregister(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_theatersbycity, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Method for config initial screen
     */
    private void initViews() {
        // Runs only after the view exists, since it touches the bound views. Each call creates a
        // new adapter, so repeated calls replace the list contents rather than append to them.
        cityFav = SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav");
        mAdapter = new FavTheatersAdapter(getContext(), this, getNewSubscribeGroup(), imageLoader);
        mLabTheater.setText(cityFav);
        mRecyclerTheaters.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerTheaters.setLayoutManager(layoutManager);
        mAdapter.update(getTheaterFromCity());
        TagginUtil.screenTaggingFirebasePageView("Teatros", "Teatros", getContext());

    }

    private ArrayList<Theater> getTheaterFromCity() {
        Location userLocation = CinemarkApplication.getInstance().getmUserLocation();

        // The stored favourite theater ids are one comma-separated string, and a missing value
        // becomes an empty string before splitting.
        String theater_favs = SharedPreferencesHelperAppSettings.loadString("com.android.android.theater_fav") != null ? SharedPreferencesHelperAppSettings.loadString("com.android.android.theater_fav") : "";
        String[] fav_splits = theater_favs.split(",");
        ArrayList<Theater> theaters = new ArrayList<>();
        if (mTheaters != null) {
            for (Theater t : mTheaters) {
                // Only theaters of the favourite city are kept. A theater is marked selected when
                // its id equals one of the stored ids, so stored "12,40" marks the theater with id
                // "40".
                if (t.getCityname().equals(cityFav)) {

                    if (fav_splits.length > 0) {
                        for (String fav : fav_splits) {
                            if (fav.equals(t.getId())) {
                                t.setSelect(true);
                                break;
                            }
                        }
                    }
                    theaters.add(t);
                }
            }
        }

        // Distances are computed only with a known user location. Without one, the list keeps the
        // order of mTheaters apart from the favourite sort below.
        if (userLocation != null) {
            for (Theater t : theaters) {
                // A theater without a latitude keeps whatever distance it already held. Otherwise
                // its latitude and longitude strings are parsed as doubles.
                if (t.getLatitude() != null)
                    t.setKms(Util.distanceinKms(userLocation.getLatitude(), userLocation.getLongitude(), Double.parseDouble(t.getLatitude()), Double.parseDouble(t.getLongitude())));
            }
            Collections.sort(theaters, new Comparator<Theater>() {
                @Override
                public int compare(Theater t1, Theater t2) {
                    // Sorts by ascending distance, so a theater 2 km away comes before one 5 km
                    // away.
                    return t1.getKms() - t2.getKms();
                }
            });

        }
        // Favourite theaters first; the stable sort keeps the distance order within each group
        Collections.sort(theaters, new Comparator<Theater>() {
            @Override
            public int compare(Theater t1, Theater t2) {
                // Example: the distance order B (2 km), A (5 km, favourite), C (9 km, favourite)
                // becomes A, C, B.
                return (t2.isSelect() ? 1 : 0) - (t1.isSelect() ? 1 : 0);
            }
        });

        return theaters;
    }

    private ArrayList<String> getCities() {
        ArrayList<String> cities = new ArrayList<>();
        // Collects distinct city names in first-seen order, so the cities Lima, Cusco, Lima give
        // [Lima, Cusco]. This list goes to the city chooser.
        for (Theater t : mTheaters) {
            if (!cities.contains(t.getCityname()))
                cities.add(t.getCityname());
        }
        return cities;
    }

    @OnClick(R.id.lab_city_name)
    void onTheaterClick() {
        // Opens the city chooser with the distinct city list, the current favourite city and two
        // flags under fixed keys, using request code 0.
        Bundle bundle = new Bundle();
        bundle.putBoolean("Change_app_city", true);
        bundle.putBoolean("choose_from_theaters", true);
        bundle.putStringArrayList("ChooseCityActivity_CitiesList", getCities());
        bundle.putString("IS_FROM_LOGIN", SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav"));
        IntentHelper.goToChooseCity(getActivity(), bundle, 0);
    }

    @Subscribe
    public void onCityChanged(Event.onCityChanged ev) {
        // The event may arrive while the fragment is detached, and getString needs an attached
        // fragment, so the dialog is shown only when attached.
        if (isAdded() && getActivity() != null) {
            showLoading(getString(R.string.lab_loading_theaters));
        }
    }

    private void sendAnalytics(String film) {
        Bundle bundle = new Bundle();
        bundle.putString("Teatro", film);
        bundle.putString("Tipo", "press_clicked");
        mAnalytics.logEvent("Seleccionar_Teatro", bundle);

    }

    @Subscribe
    public void onFilmsResponse(Event.onFilmsResponse ev) {
        // New films arrive after a city change. initViews rebuilds the list from the current
        // preferences before the loading dialog opened in onCityChanged is dismissed.
        mFilmList = ev.mlist;
        initViews();
        dismissLoading();
    }


    private ArrayList<FilmByCity> filmByTheater(Theater theater) {
        ArrayList<FilmByCity> listnueva = new ArrayList<>();
        for (FilmByCity f : mFilmList) {
            // Matches films to the theater by id and sets that theater on each matching film,
            // which changes the shared film objects in place.
            if (f.getCinemaId().equals(theater.getId())) {
                f.setTheater(theater);
                listnueva.add(f);
            }
        }
        return listnueva;
    }

    /**
     * Called by the adapter when a row is tapped. It sends the theater and its films to the detail
     * screen and logs the theater id as an analytics event.
     */
    @Override
    public void theaterSelected(Theater theater) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("com.android.theater.film_list", filmByTheater(theater));
        bundle.putParcelable("com.android.theater.selected", theater);
        TagginUtil.screenTaggingFirebasePageView("Teatros", "Detalle teatro - " + theater.getName(), getContext());
        IntentHelper.goToTheaterDetail(getActivity(), bundle);
        sendAnalytics(theater.getId());

    }

    /**
     * Needs initViews to have run first, since it uses mAdapter.
     */
    public void updateData(ArrayList<Theater> mTheaterList) {
        mTheaters = mTheaterList;
        mAdapter.update(getTheaterFromCity());
    }

    public void notifyChangesCity() {
        // Requires the host activity to be HomeActivity. The list is refilled from it and the
        // whole screen is rebuilt, which rereads the favourite city.
        mTheaters.clear();
        HomeActivity activity = (HomeActivity) this.getActivity();
        mTheaters.addAll(activity.getmTheaterList());
        initViews();
    }
}
