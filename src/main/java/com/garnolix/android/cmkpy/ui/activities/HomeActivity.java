package com.garnolix.android.cmkpy.ui.activities;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.application.CinemarkApplication;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.domain.Theater;
import com.garnolix.android.cmkpy.events.Event;
import com.garnolix.android.cmkpy.net.Endpoints;
import com.garnolix.android.cmkpy.net.GPSTracker;
import com.garnolix.android.cmkpy.net.responses.TimeResponse;
import com.garnolix.android.cmkpy.net.responses.VistaCinemasResponse;
import com.garnolix.android.cmkpy.service.LocationDiscount;
import com.garnolix.android.cmkpy.ui.activities.base.BaseActivityKt;
import com.garnolix.android.cmkpy.ui.dialog.CardExpirationDialog;
import com.garnolix.android.cmkpy.ui.dialog.NoUserEliteDialog;
import com.garnolix.android.cmkpy.ui.dialog.UpdateAppDialogFragment;
import com.garnolix.android.cmkpy.ui.fragments.BillboardFragment;
import com.garnolix.android.cmkpy.ui.fragments.ConcessionsFragment;
import com.garnolix.android.cmkpy.ui.fragments.FormatsFragment;
import com.garnolix.android.cmkpy.ui.fragments.NewTheatersFragment;
import com.garnolix.android.cmkpy.ui.fragments.PromotionsFragment;
import com.garnolix.android.cmkpy.util.DateUtils;
import com.garnolix.android.cmkpy.util.FilmsUtils;
import com.garnolix.android.cmkpy.util.IntentHelper;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelperAppSettings;
import com.garnolix.android.cmkpy.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home shell: a bottom navigation over the billboard, theaters, promotions, concessions and
 * formats tabs, the account menu (user icon) and the loyalty card (card icon). It loads the
 * server date and the cinemas; the billboard tab loads the films of the current city and hands
 * them back through setmFilmList/updateData.
 */
public class HomeActivity extends BaseActivityKt implements Callback<VistaCinemasResponse> {

    private static final String[] TABS = {"Cartelera", "Cines", "Promociones", "Confitería", "Formatos"};
    private static final String TAG_TAB = "home_tab_";
    // Request codes of the screens started from here; the tabs use 0, 100 and 300.
    private static final int REQUEST_LOGIN = 400;
    private static final int REQUEST_CARDS = 401;

    private static final int MENU_LOGIN = 1;
    private static final int MENU_PROFILE = 2;
    private static final int MENU_PURCHASES = 3;
    private static final int MENU_CARDS = 4;
    private static final int MENU_THEATERS = 5;
    private static final int MENU_NOTIFICATIONS = 6;
    private static final int MENU_PRODUCTS = 7;
    private static final int MENU_ABOUT = 8;

    BottomNavigationView mBottomNav;

    /** Every cinema of every city, as the server lists them. */
    private ArrayList<Theater> mTheaterList = new ArrayList<>();
    /** Films with sessions of the current city, set by the billboard tab. */
    private ArrayList<FilmByCity> mFilmList = new ArrayList<>();
    /** Server date; the device date until the server answers. */
    private Date mCurrentDate = new Date();
    private GPSTracker mLocation;
    private String mLoadedCity;
    private String mMovieId;
    private boolean mOpenNotifications;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs keep their data in fields, so they are not restored: a recreated home starts
        // over from the server.
        super.onCreate(null);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        mLocation = new GPSTracker(this, false);
        readPushExtras(getIntent());

        Menu menu = mBottomNav.getMenu();
        for (int i = 0; i < TABS.length; i++) {
            menu.add(Menu.NONE, i + 1, i, TABS[i]);
        }
        mBottomNav.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        mBottomNav.setOnNavigationItemSelectedListener(item -> showTab(item.getItemId() - 1));
        showTab(0);

        new LocationDiscount(this, getSupportFragmentManager()).checkGps();
        loadCurrentDate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocation.dismiss();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readPushExtras(intent);
        if (mMovieId != null) {
            // The films are loaded already: the film opens at once.
            Util.checkMovieFromNotification(this, mFilmList, filterTheatersByCity(), mMovieId,
                    intent.getStringExtra("bundle_name_notification"));
        }
        openPushNotifications();
    }

    /**
     * bundle_movie_id names the film to open (at start the billboard opens it once its films are
     * loaded); a pushed promotion opens its detail, any other push the notifications inbox.
     */
    private void readPushExtras(Intent intent) {
        Bundle extras = intent.getExtras();
        mMovieId = null;
        mOpenNotifications = false;
        if (extras == null) {
            return;
        }
        String movieId = extras.getString("bundle_movie_id");
        if (movieId != null && !movieId.trim().isEmpty()) {
            mMovieId = movieId;
        } else {
            mOpenNotifications = extras.containsKey("bundle_promotion") || extras.containsKey("bundle_notification_id");
        }
    }

    private void openPushNotifications() {
        if (mOpenNotifications && !mTheaterList.isEmpty()) {
            mOpenNotifications = false;
            if (getIntent().hasExtra(NotificationDetailActivity.BUNDLE_EXTRA_NOTIFICATION)) {
                Bundle bundle = new Bundle(getIntent().getExtras());
                bundle.putParcelableArrayList(NotificationDetailActivity.BUNDLE_EXTRA_THEATERS, mTheaterList);
                bundle.putBoolean(NotificationDetailActivity.NEW_NOTIFICATION, true);
                IntentHelper.launchIntent(this, NotificationDetailActivity.class, -1, bundle);
            } else {
                openNotifications();
            }
        }
    }

    private void loadCurrentDate() {
        showLoading(getString(R.string.lab_loading_theaters));
        cinemarkApi.getCurrentTime(Endpoints.ticketing("/time")).enqueue(new Callback<TimeResponse>() {
            @Override
            public void onResponse(Call<TimeResponse> call, Response<TimeResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getCurrent_time() != null) {
                    mCurrentDate = DateUtils.getDateFromStringVista(response.body().getCurrent_time());
                }
                loadTheaters();
            }

            @Override
            public void onFailure(Call<TimeResponse> call, Throwable t) {
                loadTheaters();
            }
        });
    }

    private void loadTheaters() {
        cinemarkApi.getCinemas("YOUR_API_KEY", Util.getCinemasUrl()).enqueue(this);
    }

    @Override
    public void onResponse(Call<VistaCinemasResponse> call, Response<VistaCinemasResponse> response) {
        dismissLoading();
        if (response.isSuccessful() && response.body() != null && response.body().getValue() != null) {
            mTheaterList = response.body().getValue();
            // Without a chosen city (the chooser can be skipped) the first city listed is used.
            if (SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav") == null && !mTheaterList.isEmpty()) {
                SharedPreferencesHelperAppSettings.saveString("com.android.android.city_fav", mTheaterList.get(0).getCityname());
            }
            mLoadedCity = SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav");
            loadBillboard();
            openPushNotifications();
        } else {
            showRetry();
        }
    }

    @Override
    public void onFailure(Call<VistaCinemasResponse> call, Throwable t) {
        dismissLoading();
        showRetry();
    }

    private void showRetry() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.msg_connection_error)
                .setCancelable(false)
                .setPositiveButton(R.string.msg_try_again, (dialog, which) -> loadCurrentDate())
                .show();
    }

    private void loadBillboard() {
        BillboardFragment billboard = (BillboardFragment) getTab(0);
        if (billboard != null && !mTheaterList.isEmpty()) {
            billboard.getCinemas(filterTheatersByCity());
        }
    }

    private Fragment getTab(int index) {
        return getSupportFragmentManager().findFragmentByTag(TAG_TAB + index);
    }

    /**
     * Tabs are built on first use and then only hidden, so each keeps its state and its bus
     * subscriptions. Only the billboard can open before the cinemas arrive.
     */
    private boolean showTab(int index) {
        if (index != 0 && mTheaterList.isEmpty()) {
            return false;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            Fragment tab = getTab(i);
            if (tab != null && i != index) {
                transaction.hide(tab);
            }
        }
        Fragment selected = getTab(index);
        if (selected == null) {
            transaction.add(R.id.content_home, createTab(index), TAG_TAB + index);
        } else {
            transaction.show(selected);
        }
        transaction.commitNowAllowingStateLoss();
        return true;
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return BillboardFragment.newInstance(mMovieId);
            case 1:
                return NewTheatersFragment.newInstance(mTheaterList, mFilmList);
            case 2:
                return PromotionsFragment.Companion.newInstance(mTheaterList);
            case 3:
                return ConcessionsFragment.Companion.newInstance(filterTheatersByCity(), mLocation, isNearTheater());
            default:
                return FormatsFragment.newInstance(mFilmList, mTheaterList);
        }
    }

    /**
     * True when the user stands within mts_discount_distance_theater metres of a cinema of the
     * city and the location discount on the concessions fee is on.
     */
    private boolean isNearTheater() {
        Location location = mLocation.getCurrentLocation();
        if (location == null || !"true".equals(Util.getKeyFromDatabase("show_promo_location_discount_fee_concessions"))) {
            return false;
        }
        int maxMts = Integer.parseInt(Util.getKeyFromDatabase("mts_discount_distance_theater"));
        for (Theater theater : filterTheatersByCity()) {
            if (Util.distanceinMts(location.getLatitude(), location.getLongitude(),
                    Double.parseDouble(theater.getLatitude()), Double.parseDouble(theater.getLongitude())) <= maxMts) {
                return true;
            }
        }
        return false;
    }

    public ArrayList<FilmByCity> getmFilmList() {
        return mFilmList;
    }

    public void setmFilmList(ArrayList<FilmByCity> filmList) {
        mFilmList = filmList;
        // Kept for the notification screens, which look the notified film up in it.
        FilmsUtils.setFilmByCities(filmList);
    }

    public ArrayList<Theater> getmTheaterList() {
        return mTheaterList;
    }

    public Date getmCurrentDate() {
        return mCurrentDate;
    }

    /**
     * Cinemas of the current city, the favourite ones first, each group in the server's order.
     */
    public ArrayList<Theater> filterTheatersByCity() {
        String city = SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav");
        String favs = SharedPreferencesHelperAppSettings.loadString("com.android.android.theater_fav");
        List<String> favIds = Arrays.asList(favs != null ? favs.split(",") : new String[0]);
        ArrayList<Theater> favourites = new ArrayList<>();
        ArrayList<Theater> others = new ArrayList<>();
        for (Theater theater : mTheaterList) {
            if (theater.getCityname().equals(city)) {
                (favIds.contains(theater.getId()) ? favourites : others).add(theater);
            }
        }
        favourites.addAll(others);
        return favourites;
    }

    /**
     * Called by the billboard once the films of the city arrived: the theaters tab takes them
     * from the event (the formats tab reads them on the billboard's own event), and after a city
     * change the concessions tab gets the cinemas of the new city.
     */
    public void updateData() {
        CinemarkApplication.getEventBus().post(new Event.onFilmsResponse(mFilmList));
        String city = SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav");
        boolean cityChanged = mLoadedCity != null && !mLoadedCity.equals(city);
        mLoadedCity = city;
        ConcessionsFragment concessions = (ConcessionsFragment) getTab(3);
        if (cityChanged && concessions != null) {
            concessions.onCityChangedNotify(filterTheatersByCity());
        }
    }

    /**
     * Called once the billboard has loaded: tells once about each newer version published in the
     * setting android_app_version, else shows the rating prompt a finished purchase asked for.
     */
    public void reviewCurrentAppVersion() {
        String version = Util.getAppVersionName(this);
        String published = Util.getKeyFromDatabase("android_app_version");
        if (!published.isEmpty() && !published.equals(version)
                && !published.equals(SharedPreferencesHelperAppSettings.loadString(SharedPreferencesHelperAppSettings.PARAM_LAST_VERSION_REVIEW))) {
            SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_LAST_VERSION_REVIEW, published);
            showDialogOnTop(new UpdateAppDialogFragment());
        } else if (SharedPreferencesHelperAppSettings.loadBoolean(SharedPreferencesHelperAppSettings.PARAM_SHOW_RATE_DIALOG)) {
            SharedPreferencesHelperAppSettings.saveBoolean(SharedPreferencesHelperAppSettings.PARAM_SHOW_RATE_DIALOG, false);
            new AlertDialog.Builder(this)
                    .setMessage("¿Te gusta la app? Califícanos en la tienda.")
                    .setPositiveButton("Calificar", (dialog, which) -> {
                        SharedPreferencesHelperAppSettings.saveBoolean(SharedPreferencesHelperAppSettings.PARAM_WAS_APP_RATED, true);
                        IntentHelper.goToURL(this, "market://details?id=" + getPackageName());
                    })
                    .setNegativeButton("Más tarde", (dialog, which) -> {
                        SharedPreferencesHelperAppSettings.saveBoolean(SharedPreferencesHelperAppSettings.PARAM_RATE_LATER, true);
                        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_LAST_VERSION_RATE, version);
                    })
                    .show();
        }
    }

    /**
     * Loyalty card: members with a card see its holder and expiry, everybody else is offered the
     * sign-up.
     */
    void onCardClicked() {
        if (SharedPreferencesHelper.loadBoolean(SharedPreferencesHelper.PARAM_USER_ISLOGGED)
                && SharedPreferencesHelper.loadBoolean(SharedPreferencesHelper.PARAM_USER_HAS_CARD)) {
            showDialogOnTop(new CardExpirationDialog());
        } else {
            showDialogOnTop(new NoUserEliteDialog());
        }
    }

    /**
     * The account menu: the member screens when logged in, else the login; the rest for all.
     */
    void onUserClick() {
        PopupMenu popup = new PopupMenu(this, findViewById(R.id.img_user));
        Menu menu = popup.getMenu();
        if (SharedPreferencesHelper.loadBoolean(SharedPreferencesHelper.PARAM_USER_ISLOGGED)) {
            menu.add(Menu.NONE, MENU_PROFILE, Menu.NONE, R.string.lab_my_profile);
            menu.add(Menu.NONE, MENU_PURCHASES, Menu.NONE, R.string.title_activity_my_purchases);
            menu.add(Menu.NONE, MENU_CARDS, Menu.NONE, R.string.title_my_cards);
        } else {
            menu.add(Menu.NONE, MENU_LOGIN, Menu.NONE, "Iniciar sesión");
        }
        menu.add(Menu.NONE, MENU_THEATERS, Menu.NONE, R.string.lab_my_theater);
        menu.add(Menu.NONE, MENU_NOTIFICATIONS, Menu.NONE, R.string.lab_notifications);
        menu.add(Menu.NONE, MENU_PRODUCTS, Menu.NONE, R.string.lab_products);
        menu.add(Menu.NONE, MENU_ABOUT, Menu.NONE, "Acerca de");
        popup.setOnMenuItemClickListener(this::onAccountItem);
        popup.show();
    }

    private boolean onAccountItem(MenuItem item) {
        Bundle bundle = new Bundle();
        switch (item.getItemId()) {
            case MENU_LOGIN:
                bundle.putBoolean(NewLoginActivity.FROM_ACCOUNT, true);
                bundle.putString("com.cinemark.signup.method", "Perfil_Usuario");
                IntentHelper.goToNewLogin(this, bundle, REQUEST_LOGIN);
                break;
            case MENU_PROFILE:
                IntentHelper.goToProfile(this);
                break;
            case MENU_PURCHASES:
                IntentHelper.goToMyReserves(this);
                break;
            case MENU_CARDS:
                IntentHelper.goToMyCards(this, null, REQUEST_CARDS);
                break;
            case MENU_THEATERS:
                if (mTheaterList.isEmpty()) {
                    return false;
                }
                bundle.putParcelableArrayList(ChangeFavTheaterActivity.PARAM_LIST_THEATERS, mTheaterList);
                IntentHelper.goToFavTheaters(this, bundle);
                break;
            case MENU_NOTIFICATIONS:
                openNotifications();
                break;
            case MENU_PRODUCTS:
                IntentHelper.goToProducts(this);
                break;
            default:
                IntentHelper.goToAbout(this);
                break;
        }
        return true;
    }

    /**
     * The inbox gets the cinemas so that a notification can open the schedules of its film.
     */
    private void openNotifications() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(NotificationDetailActivity.BUNDLE_EXTRA_THEATERS, mTheaterList);
        IntentHelper.launchIntent(this, NotificationsActivity.class, -1, bundle);
    }

    /**
     * The tabs start screens through the activity; the result goes to the tab on screen, the one
     * that asked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment tab = getTab(mBottomNav.getSelectedItemId() - 1);
        if (tab != null) {
            tab.onActivityResult(requestCode, resultCode, data);
        }
    }
}
