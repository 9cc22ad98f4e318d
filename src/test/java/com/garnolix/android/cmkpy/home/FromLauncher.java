package com.garnolix.android.cmkpy.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.application.CinemarkApplication;
import com.garnolix.android.cmkpy.domain.Configuration;
import com.garnolix.android.cmkpy.domain.ConfigurationDao;
import com.garnolix.android.cmkpy.module.NetworkModule;
import com.garnolix.android.cmkpy.net.Endpoints;
import com.garnolix.android.cmkpy.testing.AppTest;
import com.garnolix.android.cmkpy.ui.activities.HomeActivity;
import com.garnolix.android.cmkpy.ui.activities.SplashScreenActivity;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelperAppSettings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Starts the app from its launcher and follows the screens it opens, as a user sees them. */
abstract class FromLauncher extends AppTest {

    /** The splash after its delay: it has routed to the next screen. */
    static SplashScreenActivity splash() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return splash;
    }

    /** The intent of the screen the activity started last, which must be of that type. */
    static Intent started(Activity from, Class<? extends Activity> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The screen the activity started last, which must be of that type, opened with its intent. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** An installation of this device on the notification server, as the push registration leaves it. */
    static String installation() throws Exception {
        String id = new NetworkModule().provideApi().getInstallationId(Endpoints.nottifica("/installations/new"))
                .execute().body().getInstallation_id();
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_INSTALLATION_ID, id);
        return id;
    }

    /** Home as a returning user with those favourite cinemas of Asunción, once its films are in. */
    static HomeActivity home(String favourites) {
        loadSettings();
        SharedPreferencesHelperAppSettings.saveString(SharedPreferencesHelperAppSettings.PARAM_THEATERS_FAV, favourites);
        HomeActivity home = open(splash(), HomeActivity.class);
        waitUntil("the films of the city", () -> !home.getmFilmList().isEmpty());
        return home;
    }

    /** Changes a setting the settings job stored, as a later settings download would. */
    static void setting(String name, String value) {
        ConfigurationDao settings = CinemarkApplication.getInstance().getDaoSession().getConfigurationDao();
        Configuration row = settings.queryBuilder().where(ConfigurationDao.Properties.Name.eq(name)).unique();
        row.setValue(value);
        settings.update(row);
    }

    /** The rows of a list on screen, after a layout pass. */
    static List<View> rows(RecyclerView list) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The texts shown in each row of a list, row by row, with the given view id. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Taps the view with that id in the row that shows the text. */
    static void tap(RecyclerView list, String text, int id) {
        for (View row : rows(list)) {
            if (shows(row, text)) {
                row.findViewById(id).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("No row shows " + text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().equals(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the user icon of home, then the menu entry at that position; returns the entries shown. */
    static int tapMenu(HomeActivity home, int position) {
        home.findViewById(R.id.img_user).performClick();
        ShadowLooper.idleMainLooper();
        View content = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView items = content instanceof ListView ? (ListView) content : (ListView) ((ViewGroup) content).getChildAt(0);
        items.performItemClick(items.getChildAt(position), position, items.getAdapter().getItemId(position));
        ShadowLooper.idleMainLooper();
        return items.getAdapter().getCount();
    }
}
