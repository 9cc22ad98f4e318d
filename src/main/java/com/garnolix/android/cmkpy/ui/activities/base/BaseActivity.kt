/*
 * Base activity that subclasses extend to get injected services. In onCreate it injects fields
 * through the application component, then builds cinemarkApi from the injected networkModule and
 * prepares one reusable progress dialog. It tracks whether the activity is created and whether it
 * is visible. Those flags decide how dialog fragments are committed and dismissed. The API,
 * loading and analytics helpers need onCreate to have run first, because they use lateinit fields
 * set there.
 */
package com.garnolix.android.cmkpy.ui.activities.base

import android.app.ProgressDialog
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

import com.google.firebase.analytics.FirebaseAnalytics
import com.garnolix.android.cmkpy.R
import com.garnolix.android.cmkpy.application.CinemarkApplication
import com.garnolix.android.cmkpy.lib.base.ImageLoader
import com.garnolix.android.cmkpy.lib.base.ImageLoaderBillboard
import com.garnolix.android.cmkpy.module.NetworkModule
import com.garnolix.android.cmkpy.net.CinemarkApi
import com.garnolix.android.cmkpy.util.LoginHelper

import javax.inject.Inject

open class BaseActivityKt : AppCompatActivity(){

    var count = 0

    @Inject
    lateinit var mFirebaseAnalytics: FirebaseAnalytics

    @Inject
    lateinit var mLoginHelper: LoginHelper

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var imageLoaderBillboard: ImageLoaderBillboard

    @Inject
    lateinit var networkModule: NetworkModule

    /**
     * Not injected. It is set in onCreate from networkModule, so it cannot be used before
     * super.onCreate.
     */
    lateinit var cinemarkApi: CinemarkApi

    lateinit var pd: ProgressDialog

    override fun onResume() {
        super.onResume()
        activityIsVisible = true
    }

    override fun onPause() {
        super.onPause()
        activityIsVisible = false
    }

    override fun onDestroy() {
        super.onDestroy()
        activityIsCreated = false
    }

    /**
     * Reuses the single dialog made in onCreate, and each call replaces its default message.
     */
    fun showLoading(msg: String){

        pd.setMessage(msg)
        pd.setCancelable(false)
        pd.show()
    }

    fun dismissLoading() {
        pd.dismiss()
    }

    /**
     * Writes the type under the "Tipo" key into the caller's bundle, replacing any value already
     * stored there, then logs the event.
     */
    fun sendAnalytics(bundle : Bundle, eventname: String,  type : String) {
        bundle.putString("Tipo", type)
        mFirebaseAnalytics.logEvent(eventname, bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before the next line, which reads the injected networkModule.
        CinemarkApplication.getComponent().inject(this)
        cinemarkApi = networkModule.provideApi()
        pd = ProgressDialog(this, R.style.AppCompatAlertDialogStyle)
        pd.setMessage("Cargando..")
        activityIsCreated = true
    }

    /**
     * activityIsCreated is true from onCreate until onDestroy, and activityIsVisible is true from
     * onResume until onPause.
     */
    private var activityIsCreated: Boolean = false
    private var activityIsVisible: Boolean = false

    /**
     * Both branches commit the same way; after onDestroy neither runs, so the dialog is dropped.
     */
    protected fun showDialogOnTop(dialog: DialogFragment) {
        val ft = supportFragmentManager.beginTransaction().add(dialog, null)
        if (activityIsVisible)
            // activity is visible, show dialog immediately
            ft.commitAllowingStateLoss()
        else if (activityIsCreated)
            ft.commitAllowingStateLoss()
    }



    /**
     * Outside onResume–onPause the state may already be saved, where a plain dismiss can throw an
     * IllegalStateException.
     */
    protected fun dismissDialogOnTop(dialog: DialogFragment) {
        if (activityIsVisible)
            dialog.dismiss()
        else
            dialog.dismissAllowingStateLoss()
    }
}
