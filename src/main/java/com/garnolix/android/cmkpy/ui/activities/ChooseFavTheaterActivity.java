/*
 * Shows the theaters of one city so the user can pick favorites, after fetching the full theater
 * list asynchronously with the activity as its Retrofit callback. onResponse stores the list and
 * runs proceslistOnResponse, which sorts the theaters by distance, picks the starting city, groups
 * them by city in theatersByCity and fills the adapter with the current city's group. The city
 * chooser and the location permission and settings screens report back through onActivityResult
 * and onRequestPermissionsResult, which rebuild the shown list from the same shared fields.
 * onContinueClick saves the selection to preferences, then either returns a result or moves on to
 * login.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.application.CinemarkApplication;
import com.garnolix.android.cmkpy.domain.Theater;
import com.garnolix.android.cmkpy.module.NetworkModule;
import com.garnolix.android.cmkpy.net.GPSTracker;
import com.garnolix.android.cmkpy.net.responses.VistaCinemasResponse;
import com.garnolix.android.cmkpy.nottifica.subscriptions.SubscribeGroup;
import com.garnolix.android.cmkpy.nottifica.subscriptions.domain.TheaterSubscriptions;
import com.garnolix.android.cmkpy.ui.adapters.TheatersAdapter;
import com.garnolix.android.cmkpy.ui.dialog.NoInternetConnection;
import com.garnolix.android.cmkpy.ui.views.TextViewLight;
import com.garnolix.android.cmkpy.util.IntentHelper;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelperAppSettings;
import com.garnolix.android.cmkpy.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Unit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseFavTheaterActivity extends AppCompatActivity implements NoInternetConnection.noInternetConnection,
        Callback<VistaCinemasResponse> {

    /**
     * Key used both to send the current city to the city chooser and to read the chosen city back
     * from its result.
     */
    public static final String PARAM_CITY_SELECTED = "IS_FROM_LOGIN";
    public static final String PARAM_FROM_LOGIN = "CITY_SELECTED";
    /**
     * Its presence in the starting intent's extras makes onContinueClick return a result instead
     * of opening login; it is also the key of that result's extra.
     */
    public static final String PARAM_FROM_UPDATE_dATA = "UPDATE_DATA";
    public static final String PARAM_USER_WITH_SESSION = "user.with.session";
    /**
     * Request code that onActivityResult uses to recognise the city chooser's answer.
     */
    private static final int REQUEST_CODE_CITY = 1;
    @Inject
    protected FirebaseAnalytics mAnalytics;
    @Inject
    NetworkModule mCinemarkApi;
    @BindView(R.id.lab_city_selected)
    TextViewLight mLabCitySelected;
    @BindView(R.id.recycler_theaters)
    RecyclerView mRecyclerTheaters;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Full list from the last successful response, which nearestTheater reorders in place; it
     * stays null until then, and proceslistOnResponse and onActivityResult check for that.
     */
    ArrayList<Theater> mTheaterList;
    TheatersAdapter mTheathersAdapter;
    ProgressDialog pd;
    /**
     * Maps each city name to that city's theaters; theatersByCity rebuilds it from scratch on each
     * processing pass.
     */
    HashMap<String, ArrayList<Theater>> theatersByCity;
    /**
     * Currently shown city; it picks the group that bindRecyclerView displays and is the value
     * onContinueClick saves.
     */
    String mCityName = "";
    private GPSTracker mLocation;
    /**
     * Counts retries since the last good response; onRetryConnection reads it and onResponse
     * resets it.
     */
    private int retryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLocation = new GPSTracker(this);
        theatersByCity = new HashMap<>();
        setContentView(R.layout.activity_choose_favtheater);
        // Binding must follow setContentView so the annotated views exist; initViews and
        // onCityClick rely on them.
        ButterKnife.bind(this);
        pd = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        pd.setMessage("Obteniendo teatros");
        pd.setCancelable(false);
        // The dialog is created just above, so it exists before it is shown; onResponse dismisses
        // it.
        showLoading();
        // Injection has to happen before getTheathersList, which calls mCinemarkApi, and initViews
        // runs before the request so the adapter exists when the response arrives.
        CinemarkApplication.getComponent().injectFav(this);
        initViews();
        getTheathersList();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the location permission request is handled. On grant, the location is read and the
        // list is re-sorted and regrouped, which does nothing if the list has not arrived yet.
        if (requestCode == GPSTracker.REQUEST_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mLocation.getLocation();
                proceslistOnResponse();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a still-open progress dialog before the activity is gone, then releases the
        // location tracker.
        if (pd.isShowing()) {
            pd.cancel();
        }
        mLocation.dismiss();
    }

    private void showNoInternetDialog() {
        NoInternetConnection dialog = NoInternetConnection.newInstance(this);
        dialog.show(this.getSupportFragmentManager(), "dialog_no_internet");
    }

    /**
     * Allows three retries after the first failed load; the fourth failed attempt closes the
     * screen. A successful onResponse resets the counter.
     */
    @Override
    public void onRetryConnection() {
        if (retryCount < 3) {
            retryCount++;
            getTheathersList();
        } else {
            finish();
        }
    }


    public void showLoading() {
        pd.show();
    }

    public void dismissLoading() {
        pd.dismiss();
    }

    /**
     * Logs an event with a "Tipo" parameter; the extra key/value pair is added only when keytiem
     * is non-null, and onCityClick passes null for both.
     */
    protected void sendAnalytics(String eventname, String type, String keytiem, String dataitem) {
        Bundle mBundle = new Bundle();
        mBundle.putString("Tipo", type);
        if (keytiem != null) {
            mBundle.putString(keytiem, dataitem);
        }
        mAnalytics.logEvent(eventname, mBundle);
    }

    @OnClick(R.id.btn_continue)
    void onContinueClick() {

        // The city is saved before the selection check, so it is stored even when no theater is
        // selected and the toast is shown.
        SharedPreferencesHelperAppSettings.saveString("com.android.android.city_fav", mCityName);

        // Collects the selected theaters from the adapter's list, joining their ids and loyalty
        // codes with commas in list order, so ids 5 and 9 give "5,9". nameFavorite ends up holding
        // the name of the last selected theater.
        StringBuilder mBuilder = new StringBuilder();
        StringBuilder mLoyaltyBuilder = new StringBuilder();
        String nameFavorite = "";
        String sep = "";
        for (Theater theater : mTheathersAdapter.getmListTheaters()) {
            if (theater.isSelect()) {
                nameFavorite = theater.getName();
                mBuilder.append(sep).append(theater.getId());
                mLoyaltyBuilder.append(sep).append(theater.getLoyaltyCode());
                sep = ",";
            }
        }
        if (mBuilder.length() > 0) {

            // Subscribes to a notification group named after the last selected theater; the
            // callback returns Unit and ignores both the response and the error.
            SubscribeGroup subscribeGroup = new SubscribeGroup(mCinemarkApi.provideApi());
            subscribeGroup.subscribeToAGroup(new TheaterSubscriptions(nameFavorite), (response, error) -> {
                return Unit.INSTANCE;
            });

            sendAnalytics("Seleccionar_Teatros_Favoritos", "press_clicked", "Teatros", mBuilder.toString());

            SharedPreferencesHelperAppSettings.saveString("com.android.android.theater_fav", mBuilder.toString());

            SharedPreferencesHelperAppSettings.saveString("com.android.android.loyalty", mLoyaltyBuilder.toString());
            // With no extras at all, or with extras that lack PARAM_FROM_UPDATE_dATA, the flow
            // goes to login.
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey(PARAM_FROM_UPDATE_dATA)) {
                    sendResult(nameFavorite);
                } else {
                    navigationLogin();
                }
            } else {
                navigationLogin();
            }
        } else {
            Toast.makeText(this, getString(R.string.lab_choose_theaterfav), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns "city,theater" to the caller, with the parameter carrying the favorite theater name,
     * so city "A" and theater "B" give "A,B"; finish() then closes the screen.
     */
    private void sendResult(String sep) {
        Intent mIntent = new Intent();
        mIntent.putExtra(PARAM_FROM_UPDATE_dATA, String.format("%s%s%s", mCityName, ",", sep));
        setResult(Activity.RESULT_OK, mIntent);
        finish();
    }

    /**
     * Opens login with flags that mark the signup as coming from the splash flow.
     */
    private void navigationLogin() {
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("com.android.signup.from_splash", true);
        mBundle.putString("com.cinemark.signup.method", getString(R.string.splash_flow));
        IntentHelper.goToNewLogin(this, mBundle);
    }

    @OnClick(R.id.lab_city_selected)
    void onCityClick() {
        // Hands the chooser the distinct city list and the current city; the answer comes back in
        // onActivityResult under REQUEST_CODE_CITY.
        Bundle mBundle = new Bundle();
        mBundle.putStringArrayList("ChooseCityActivity_CitiesList", getCities());
        mBundle.putString(PARAM_CITY_SELECTED, mCityName);
        sendAnalytics("Seleccionar_Ciudad", "press_clicked", null, null);
        IntentHelper.goToChooseCity(this, mBundle, REQUEST_CODE_CITY);
    }

    /**
     * Returns distinct city names in the order of their first appearance in mTheaterList. Before
     * the list is loaded, the result is empty.
     */
    private ArrayList<String> getCities() {
        ArrayList<String> mCities = new ArrayList<>();
        if (mTheaterList == null) {
            return mCities;
        }
        for (Theater theater : mTheaterList) {
            if (!mCities.contains(theater.getCityname())) {
                mCities.add(theater.getCityname());
            }
        }
        return mCities;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, which leaves the current city and list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CITY:
                    // The chosen city is read under PARAM_CITY_SELECTED and only the filtered list
                    // is rebuilt; theatersByCity is reused as it is.
                    mCityName = data.getExtras().getString(PARAM_CITY_SELECTED);
                    mLabCitySelected.setText(mCityName);
                    bindRecyclerView();
                    break;
                case GPSTracker.REQUEST_SETTINGS:
                    // After the location settings screen, a fresh fix is taken and, if the list is
                    // loaded, the distances, starting city and groups are recomputed.
                    mLocation.getLocationNow();
                    if (mTheaterList != null) {
                        proceslistOnResponse();
                    }
                    break;
            }
        }
    }

    private void initViews() {
        mTheathersAdapter = new TheatersAdapter(this);
        mRecyclerTheaters.setAdapter(mTheathersAdapter);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerTheaters.setLayoutManager(mLayoutManager);
        mRecyclerTheaters.setItemAnimator(new DefaultItemAnimator());
        // Writes a default favorite city at startup; onContinueClick later overwrites it with
        // mCityName.
        SharedPreferencesHelperAppSettings.saveString("com.android.android.city_fav", "Asunción");
    }


    private void getTheathersList() {
        // The call is asynchronous, and this activity receives the outcome in onResponse or
        // onFailure.
        mCinemarkApi.provideApi().getCinemas("YOUR_API_KEY",
                Util.getCinemasUrl()).enqueue(this);
    }

    private void bindRecyclerView() {
        mTheathersAdapter.update(getTheatersByCity(mCityName));
    }

    /**
     * Copies the named city's group into a new list, which is empty if the city has no group. It
     * clears every theater's selection and sorts by name ignoring case; when a location is known,
     * it recomputes kilometres and re-sorts by them. Collections.sort is stable, so theaters at
     * the same whole-kilometre distance stay in name order: two theaters both at 3 km keep their
     * alphabetical order.
     */
    private ArrayList<Theater> getTheatersByCity(String mCityName) {

        ArrayList<Theater> mTheaterList = new ArrayList<>();
        for (Map.Entry<String, ArrayList<Theater>> elem : theatersByCity.entrySet())
            if (elem.getKey().equals(mCityName)) {
                mTheaterList.addAll(elem.getValue());
                break;
            }
        // The copied list holds the same Theater objects as the map, so clearing flags here also
        // drops selections made before switching city.
        for (Theater theater : mTheaterList) {
            theater.setSelect(false);
        }
        Collections.sort(mTheaterList, new Comparator<Theater>() {
            @Override
            public int compare(Theater o1, Theater o2) {
                return o1.getName().compareToIgnoreCase(o2.getName());
            }
        });

        if (mLocation.getCurrentLocation() != null) {
            for (Theater theater : mTheaterList) {
                theater.setKms(Util.distanceinKms(mLocation.getLatitude(), mLocation.getLongitude(),
                        Double.parseDouble(theater.getLatitude()), Double.parseDouble(theater.getLongitude())));
            }

            Collections.sort(mTheaterList, new Comparator<Theater>() {
                @Override
                public int compare(Theater t1, Theater t2) {
                    return t1.getKms() - t2.getKms();
                }
            });
        }

        return mTheaterList;
    }

    /**
     * Without a location fix the default city is used. Otherwise index 0 is taken, which is the
     * nearest theater because nearestTheater sorted the list just before.
     */
    private void getNearestCity() {
        if (mLocation.getCurrentLocation() == null) {
            mCityName = "Asunción";
        } else {
            mCityName = mTheaterList.get(0).getCityname();
        }
        mLabCitySelected.setText(mCityName);
    }

    /**
     * Order matters: sorting first lets getNearestCity read the nearest theater, grouping uses the
     * sorted list, and binding filters by the city just chosen.
     */
    private void proceslistOnResponse() {
        if (mTheaterList != null) {
            nearestTheater();
            getNearestCity();
            theatersByCity(mTheaterList);
            bindRecyclerView();
        }
    }

    /**
     * Distances are measured from the current fix, or from a fixed fallback point when there is
     * none, so the list can be ordered either way.
     */
    private void nearestTheater() {
        Location source = null;

        if (mLocation.getCurrentLocation() != null) {
            source = mLocation.getCurrentLocation();
        } else {
            source = new Location("gps");
            source.setLatitude(4.686133);
            source.setLongitude(-74.073292);
        }
        // The cast below applies to the metres before dividing, so each result is truncated to
        // whole kilometres: 2999.7 m becomes 2999, then 2.
        for (final Theater mTheater : mTheaterList) {
            Location dest = new Location("gps");
            dest.setLatitude(Double.valueOf(mTheater.getLatitude()));
            dest.setLongitude(Double.valueOf(mTheater.getLongitude()));
            //Calculates the distance between two points on earth
            int d = (int) source.distanceTo(dest) / 1000;
            mTheater.setKms(d);
        }
        // Sort the arraylist by Kms
        Collections.sort(mTheaterList, new Comparator<Theater>() {
            @Override
            public int compare(Theater t1, Theater t2) {
                return t1.getKms() - t2.getKms();
            }
        });
    }

    /**
     * Walks the list in order, so each city's group keeps the distance order that nearestTheater
     * produced.
     */
    private void theatersByCity(ArrayList<Theater> pTheaterList) {
        ArrayList<Theater> theaters;
        theatersByCity = new HashMap<>();

        for (Theater theater : pTheaterList) {
            if (!theatersByCity.containsKey(theater.getCityname())) {
                theaters = new ArrayList<>();
                theaters.add(theater);
            } else {
                theaters = theatersByCity.get(theater.getCityname());
                theatersByCity.remove(theater.getCityname());
                theaters.add(theater);
            }
            theatersByCity.put(theater.getCityname(), theaters);
        }
    }


    @Override
    public void onBackPressed() {
        // Back presses do not call super, so the back button does not close this screen.
        System.out.println("");
    }

    @Override
    public void onResponse(Call<VistaCinemasResponse> call, Response<VistaCinemasResponse> response) {
        dismissLoading();
        // Any response, including an unsuccessful one, hides the loader. Only a non-null body
        // value gets processed and resets the retry counter; anything else offers a retry.
        if (response.isSuccessful() && response.body() != null && response.body().getValue() != null) {
            retryCount = 0;
            mTheaterList = response.body().getValue();
            proceslistOnResponse();
        } else {
            showNoInternetDialog();
        }
    }

    @Override
    public void onFailure(Call<VistaCinemasResponse> call, Throwable t) {
        // Only a failure whose message shows a host lookup error offers the retry dialog; any
        // other failure, or a null message, closes the screen.
        if (t.getMessage() != null && t.getMessage().contains("No address associated with hostname")) {
            showNoInternetDialog();
        } else {
            finish();
        }
    }
}
