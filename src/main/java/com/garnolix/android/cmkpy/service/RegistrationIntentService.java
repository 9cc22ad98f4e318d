/*
 * Runs on the IntentService worker thread for each start request. It builds an
 * InstallationIDService over the shared API client and asks Firebase Messaging for the current
 * registration token. When that asynchronous request succeeds, the completion listener hands the
 * token to sendToken. A synchronous failure while starting the request is logged, and the
 * "sentTokenToServer" app setting is set to false. The "registrationComplete" local broadcast is
 * sent as soon as the listener is registered, so receivers may get it before the token has reached
 * the server.
 */
package com.garnolix.android.cmkpy.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.garnolix.android.cmkpy.net.CinemarkServicesVista;
import com.garnolix.android.cmkpy.util.SharedPreferencesHelperAppSettings;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";



    /**
     * Created again in every onHandleIntent call and captured by the completion listener, which
     * uses it after onHandleIntent returns.
     */
    private InstallationIDService installationIDService;

    public RegistrationIntentService() {
        // The name given to the superclass labels the worker thread that runs onHandleIntent.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        installationIDService = new InstallationIDService(CinemarkServicesVista.getInstance()
                .getCinemarkApi());

        try {
            // getToken returns at once with a Task. Without an executor argument, the Tasks API
            // runs the listener on the main thread.
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            // A failed fetch only logs the error and returns, without sending
                            // anything and without touching the sent flag.
                            if (!task.isSuccessful()) {
                                Log.w(TAG, "Fetching FCM registration token failed", task
                                        .getException());
                                return;
                            }

                            // Get new FCM registration token
                            String token = task.getResult();

                            installationIDService.sendToken(token);

                        }
                    });
        } catch (Exception e) {
            // This catch sees only exceptions thrown while starting the request. Failures reported
            // later through the Task are handled in onComplete.
            Log.d(TAG, "Failed to complete token refresh", e);

            // Mark the token as not sent to the server
            SharedPreferencesHelperAppSettings.saveBoolean("com.android.android.sentTokenToServer",
                    false);
        }
        // Notify that registration has completed.
        Intent registrationComplete = new Intent("com.android.android.registrationComplete");
        // Sent on every run, whether or not the token request has finished or failed.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }



}
