package com.garnolix.android.cmkpy.film;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.domain.FilmByCity;
import com.garnolix.android.cmkpy.testing.AppTest;
import com.garnolix.android.cmkpy.ui.activities.HomeActivity;
import com.garnolix.android.cmkpy.ui.activities.NewFilmDetailActivity;
import com.garnolix.android.cmkpy.ui.activities.NewLoginActivity;
import com.garnolix.android.cmkpy.ui.activities.NewPurchaseActivity;
import com.garnolix.android.cmkpy.ui.activities.SplashScreenActivity;
import com.garnolix.android.cmkpy.ui.fragments.SchedulesFragment;
import com.garnolix.android.cmkpy.util.DateUtils;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelperAppSettings;
import com.garnolix.android.cmkpy.util.Util;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/**
 * The schedule screens reached from the home screen of a user of Asunción (cinemas 1 and 2)
 * whose favourite cinema is 2. A tall screen keeps every row of the lists laid out.
 */
@Config(qualifiers = "w400dp-h4000dp")
public abstract class ScheduleScreens extends AppTest {

    protected static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();

    /** The app settings helper keeps its preferences for the process: each test starts on new ones. */
    @Before
    public void freshSettings() {
        ReflectionHelpers.setStaticField(SharedPreferencesHelperAppSettings.class, "appSharedPreferences", null);
    }

    @After
    public void forgetScreens() {
        CONTROLLERS.clear();
    }

    /**
     * Starts the app from its launcher screen as a returning user (the settings job the
     * application schedules has run) and returns home once its films are in.
     */
    protected HomeActivity home() {
        for (JobRequest request : JobManager.instance().getAllJobRequests()) {
            new JobProxy.Common(context(), new JobCat("test"), request.getJobId()).executeJobRequest(request, null);
        }
        waitUntil("settings", () -> !Util.getKeyFromDatabase("TimeMovieSuggestions").isEmpty());
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_CITY_FAV, "Asunción");
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_THEATERS_FAV, "2");
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        HomeActivity home = open(splash, HomeActivity.class);
        waitUntil("films", () -> !home.getmFilmList().isEmpty());
        settle();
        return home;
    }

    /** Opens the detail of the film from a panel of the billboard tab, once its genre is in. */
    protected static NewFilmDetailActivity openFilm(HomeActivity home, int panel, String title) {
        tapRowStarting(home, home.findViewById(panel), intent -> title.equals(
                intent.<FilmByCity>getParcelableArrayListExtra("param.list.film.selected").get(0).getTitle()));
        NewFilmDetailActivity detail = open(home, NewFilmDetailActivity.class);
        waitUntil("genre", () -> ((TextView) detail.findViewById(R.id.lab_genre)).length() > 0);
        return detail;
    }

    protected static View schedules(NewFilmDetailActivity detail) {
        return fragment(detail, SchedulesFragment.class).getView();
    }

    /** Lets answers arrive and the views lay out (frames need the clock to move). */
    protected static void settle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /** The screen the activity started last, built from a copy of its intent as the system passes it. */
    protected static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from, intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        settle();
        return controller.get();
    }

    /**
     * Answers the login the screen asked for, as a guest (null user) or as a member, the way the
     * screen lives through it: paused behind the login, then given its result and resumed.
     */
    protected static void logIn(Activity from, String user, String password) {
        assertEquals(100, Shadows.shadowOf(from).peekNextStartedActivityForResult().requestCode);
        CONTROLLERS.get(from).pause();
        NewLoginActivity login = open(from, NewLoginActivity.class);
        if (user == null) {
            login.findViewById(R.id.lab_continue_guest).performClick();
        } else {
            ((EditText) login.findViewById(R.id.txt_username)).setText(user);
            ((EditText) login.findViewById(R.id.txt_password_login)).setText(password);
            login.findViewById(R.id.btn_login).performClick();
            waitUntil("login", login::isFinishing);
        }
        Shadows.shadowOf(from).receiveResult(login.getIntent(), Shadows.shadowOf(login).getResultCode(),
                Shadows.shadowOf(login).getResultIntent());
        CONTROLLERS.get(from).resume();
        settle();
    }

    /** Picks Comprar in the buy-or-reserve dialog that a member's session tap shows. */
    protected static void buy(FragmentActivity from) {
        waitUntil("buy or reserve", () -> from.getSupportFragmentManager().findFragmentByTag("select_purchase_or_reserve") != null);
        settle();
        from.getSupportFragmentManager().findFragmentByTag("select_purchase_or_reserve").getView()
                .findViewById(R.id.lab_buy).performClick();
    }

    /** The purchase screen the activity started, and the film it was given. */
    protected static FilmByCity bought(Activity from) {
        Intent purchase = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("no purchase started", purchase);
        assertEquals(NewPurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        return purchase.getParcelableExtra("film_selected.cinemark");
    }

    /** Taps the rows of a list until one starts a screen whose intent passes the check. */
    protected static void tapRowStarting(Activity host, RecyclerView list, Predicate<Intent> wanted) {
        for (int i = 0; i < list.getChildCount(); i++) {
            clickable(list.getChildAt(i)).performClick();
            Intent started = Shadows.shadowOf(host).peekNextStartedActivity();
            if (started != null && wanted.test(started)) {
                return;
            }
            Shadows.shadowOf(host).getNextStartedActivity();
        }
        fail("no row of the list opens the wanted screen");
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners() || !(view instanceof ViewGroup)) {
            return view;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View child = clickable(((ViewGroup) view).getChildAt(i));
            if (child.hasOnClickListeners()) {
                return child;
            }
        }
        return view;
    }

    /** Checks the date tab of today plus the offset and returns the list it fills. */
    protected static RecyclerView showDay(View schedules, int offset) {
        String tag = DateUtils.newformat(LocalDate.now().plusDays(offset).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        schedules.findViewWithTag(tag).performClick();
        settle();
        return schedules.findViewById(R.id.recycler_theaters);
    }

    protected static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The texts of the visible views under the view, in screen order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first view under root that shows the text. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
