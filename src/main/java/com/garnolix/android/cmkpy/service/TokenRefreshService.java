/*
 * A second messaging service that forwards refreshed registration tokens to the backend. onCreate
 * takes the API client from CinemarkServicesVista and wraps it in an InstallationIDService.
 * onNewToken passes the token Firebase supplies straight to sendToken, without fetching it again
 * as RegistrationIntentService does.
 */
package com.garnolix.android.cmkpy.service;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.garnolix.android.cmkpy.net.CinemarkApi;
import com.garnolix.android.cmkpy.net.CinemarkServicesVista;

/**
 * Sends refreshed FCM tokens to the backend.
 */
public class TokenRefreshService extends FirebaseMessagingService {
    private static final String TAG = "MyInstanceIDLS";

    public CinemarkApi mCinemarkApi;
    private InstallationIDService installationIDService;

    @Override
    public void onCreate() {
        super.onCreate();
        // Android calls onCreate before any callback, so installationIDService is ready when
        // onNewToken runs.
        mCinemarkApi = CinemarkServicesVista.getInstance().getCinemarkApi();
        installationIDService = new InstallationIDService(mCinemarkApi);
    }

    @Override
    public void onNewToken(@NonNull String token) {
        // Only the event is logged, not the token value.
        Log.d(TAG, "New token received");

        //send the token to our server
        installationIDService.sendToken(token);

    }

}
