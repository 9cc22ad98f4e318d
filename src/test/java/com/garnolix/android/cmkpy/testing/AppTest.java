package com.garnolix.android.cmkpy.testing;

import android.content.Context;

import com.garnolix.android.cmkpy.net.Endpoints;
import com.garnolix.android.cmkpy.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;

/**
 * Base of the jobs' tests: the app under Robolectric, its server_url setting pointed at a fresh
 * stand-in server on this machine for each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public abstract class AppTest {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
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

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds: server answers come back on other threads. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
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
