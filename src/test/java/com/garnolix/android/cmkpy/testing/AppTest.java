package com.garnolix.android.cmkpy.testing;

import android.content.Context;

import com.facebook.internal.FacebookInitProvider;
import com.garnolix.android.cmkpy.net.Endpoints;
import com.garnolix.android.cmkpy.stubs.server.StubServer;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelperAppSettings;
import com.garnolix.android.cmkpy.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;

/**
 * Base of the jobs' tests: the app under Robolectric, its server_url setting pointed at a fresh
 * stand-in server on this machine for each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGoogleApiAvailability.class, ShadowRetrofitPlatform.class}, instrumentedPackages = "retrofit2")
public abstract class AppTest {

    protected StubServer server;

    @Before
    public void startProviders() {
        // A device starts the manifest's content providers with the process; Robolectric does not.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.garnolix.android.cmkpy.FacebookInitProvider");
    }

    @Before
    public void startServer() throws Exception {
        // The app caches its settings preferences in a static field, which outlives a test's
        // application: each test starts as a new install.
        ReflectionHelpers.setStaticField(SharedPreferencesHelperAppSettings.class, "appSharedPreferences", null);
        server = new StubServer();
        int port = server.start(0);
        context().getSharedPreferences(Endpoints.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(Endpoints.KEY_SERVER_URL, "http://127.0.0.1:" + port + "/").commit();
    }

    @After
    public void stopServer() {
        // Runs what the last taps posted (ButterKnife re-enables clicks, app-wide, from a posted task).
        ShadowLooper.idleMainLooper();
        server.stop();
    }

    /**
     * Runs the jobs the app scheduled at its start, as the system's job service does, and waits
     * for the settings job to store the server's settings.
     */
    protected static void loadSettings() {
        if (Util.getKeyFromDatabase("disabledAppPopup").isEmpty()) {
            ScheduledJobs.run("Start Job");
        }
        waitUntil("the settings", () -> !Util.getKeyFromDatabase("disabledAppPopup").isEmpty());
    }

    /** ButterKnife's click listeners take clicks again only once the main looper has run after one. */
    @After
    public void runPendingTasks() {
        ShadowLooper.idleMainLooper();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds: server answers come back on other threads. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
