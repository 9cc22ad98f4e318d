/*
 * Launch screen that checks Google Play services, starts RegistrationIntentService when they are
 * available and, after a two-second delay, routes the user onward. Routing goes to the main screen
 * when a stored database flag equals "true"; otherwise OneSignal push setup runs and the user goes
 * to the main screen if a favorite theater is saved, or to the theater picker if not. When Play
 * services are unavailable, a resolution dialog is shown and onActivityResult resumes routing on
 * success or closes the screen on cancel.
 */
package com.garnolix.android.cmkpy.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.onesignal.Continue;
import com.onesignal.OneSignal;
import com.onesignal.debug.LogLevel;
import com.garnolix.android.cmkpy.R;
import com.garnolix.android.cmkpy.service.RegistrationIntentService;
import com.garnolix.android.cmkpy.util.IntentHelper;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelperAppSettings;
import com.garnolix.android.cmkpy.util.Util;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds between onCreate and the routing check.
     */
    private static final int SPLASH_DELAY = 2000;
    /**
     * Request code given to the Play services error dialog and matched again in onActivityResult.
     */
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // The registration service starts only when Play services are available; availability is
        // checked again after the delay.
        if (checkPlayServices()) {
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }

        // The Handler is created on the main thread, so this callback runs on the UI thread after
        // SPLASH_DELAY; when services are unavailable, routing waits for onActivityResult instead.
        new Handler().postDelayed(() -> {
            if (servicesConnected()) {
                doAfterSplashScreen();
            }
        }, SPLASH_DELAY);
    }

    private void doAfterSplashScreen() {
        // Only the exact string "true" skips OneSignal setup; any other value takes the second
        // branch.
        if (Util.getKeyFromDatabase("disabledAppPopup").equals("true")) {
            IntentHelper.goToMainActivity(this);
        } else {
            initOneSignalSettings();
            // Any stored non-null value counts as a saved favorite; only null sends the user to
            // the theater picker.
            if (SharedPreferencesHelperAppSettings.loadString("com.android.android.theater_fav") != null) {
                IntentHelper.goToMainActivity(this);
            } else {
                IntentHelper.goToChooseFavTheaters(this, null);
            }
            // Closing the splash keeps it off the back stack, so Back from the next screen does
            // not return here.
            finish();
        }
    }

    private void initOneSignalSettings() {
        OneSignal.getDebug().setLogLevel(LogLevel.VERBOSE);
        // OneSignal is initialized with this activity's context before the push subscription is
        // opted in.
        OneSignal.initWithContext(this, "YOUR_ONESIGNAL_APP_ID");
        OneSignal.getUser().getPushSubscription().optIn();

        // Permission is requested only when it is not already granted; the answer arrives
        // asynchronously through the Continue callback.
        if (!OneSignal.getNotifications().getPermission()) {
            OneSignal.getNotifications().requestPermission(true, Continue.with(result -> {
                if (result.isSuccess()) {
                    boolean accepted = result.getData();
                }
            }));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the Play services resolution request is handled; other request codes and result
        // codes are ignored.
        switch (requestCode) {
            case CONNECTION_FAILURE_RESOLUTION_REQUEST:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        doAfterSplashScreen();
                        break;
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(SplashScreenActivity.this, getString(R.string.error_msg_google_play_services), Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }
                break;
        }
    }

    /**
     * Unlike checkPlayServices, this also shows the error dialog when one exists, and it returns
     * false in every non-success case, whether or not a dialog appeared.
     */
    private boolean servicesConnected() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result == ConnectionResult.SUCCESS) {
            return true;
        } else {
            Dialog errorDialog = googleAPI.getErrorDialog(this, result,
                    CONNECTION_FAILURE_RESOLUTION_REQUEST);
            // getErrorDialog can return null, and in that case nothing is shown.
            if (errorDialog != null) {
                ErrorDialogFragment errorFragment = new ErrorDialogFragment();
                errorFragment.setDialog(errorDialog);
                errorFragment.show(getFragmentManager(), "GooglePlay Services");
            }
        }
        return false;
    }

    /**
     * Same availability test with no UI, used only to decide whether to start the registration
     * service.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The dialog is built elsewhere, so setDialog has to be called before show, because
     * onCreateDialog returns the stored instance.
     */
    public static class ErrorDialogFragment extends DialogFragment {
        // Holds the error dialog
        private Dialog mDialog = null;

        // Set the dialog to display
        public void setDialog(Dialog dialog) {
            mDialog = dialog;
        }

        // Return a Dialog to the DialogFragment.
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return mDialog;
        }
    }
}
