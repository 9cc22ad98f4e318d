package com.garnolix.android.cmkpy.testing;

import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Creates the content providers of the app's manifest, as the platform does when the process
 * starts (Robolectric does not): Firebase's and Facebook's start-up run in them.
 */
public final class Providers {

    private Providers() {
    }

    @SuppressWarnings("unchecked")
    public static void start() throws Exception {
        // A new process: Firebase keeps its apps and token store in static fields.
        FirebaseApp.clearInstancesForTest();
        FirebaseInstanceId.clearInstancesForTest();
        PackageInfo app = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : app.providers) {
            Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(provider.name), provider.authority);
        }
    }
}
