/*
 * Decides whether to show a GPS dialog about location-based discounts, keeping the user's opt-out
 * and the discount message text in a private "locationPrefs" store. checkGps waits one second on a
 * Handler. It then shows GpsDialogFragment if the opt-out flag is unset; otherwise it compares the
 * stored message with the current one from Util.getKeyFromDatabase. notShowDialog records both the
 * opt-out and the current message. A differing message clears the store and reruns checkGps, so
 * the dialog appears again. With a null context no preferences exist, and checkGps does nothing.
 */
package com.garnolix.android.cmkpy.service

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler

import androidx.fragment.app.FragmentManager

import com.garnolix.android.cmkpy.ui.dialog.GpsDialogFragment
import com.garnolix.android.cmkpy.util.Util

/**
 * fragmentManager is optional. Without it the dialog is never shown, though the flag and message
 * checks still run.
 */
class LocationDiscount(var context: Context?, private val fragmentManager: FragmentManager? = null) {
    private var sharedPreferencesLocation : SharedPreferences? = null

    companion object {
        private const val LOCATION_DISCOUNT = "location_no_show_discount"
        private const val LOCATION_MESAGGE_CURRENT = "location_message"
        private const val SHARED_PREFERENCES_LOCATION = "locationPrefs"
    }

    init {
        sharedPreferencesLocation = context?.getSharedPreferences(SHARED_PREFERENCES_LOCATION, Context.MODE_PRIVATE)
    }

    fun checkGps() {
        // Handler() binds to the calling thread's Looper, so checkGps must be called from a thread
        // that has one, such as the main thread.
        Handler().postDelayed({
            val readLocation: Boolean? = sharedPreferencesLocation?.getBoolean(LOCATION_DISCOUNT, false)

            // A false flag means the user hasn't opted out, and that includes the default for a
            // cleared or never-written store.
            if (readLocation == false) {
                if (fragmentManager != null) {
                    val gpsDialogFragment = GpsDialogFragment.newInstance()
                    gpsDialogFragment.show(fragmentManager, "dialog")
                }
            }else if (readLocation == true)
                checkUpdateMessage()
        }, 1000)
    }

    private fun checkUpdateMessage() {
        val currentMessage = Util.getKeyFromDatabase("message_discount_distance_theater")
        // This defaults to an empty string, so an unwritten or cleared store compares unequal to
        // any non-empty current message.
        val messageFirebase:String?  = sharedPreferencesLocation?.getString(LOCATION_MESAGGE_CURRENT, "")

        // A changed discount message shows the dialog again
        if (currentMessage != messageFirebase) {
            resetDialog()
            checkGps()
        }

    }

    private fun resetDialog() {
        val editor = sharedPreferencesLocation?.edit()
        editor?.apply {
            // Clearing removes every key, including the opt-out flag. The rerun of checkGps then
            // reads false and shows the dialog when a FragmentManager is present.
            clear()
            apply()
        }
    }

    fun notShowDialog() {
        // The message is saved first so that a later checkUpdateMessage compares against the text
        // the user dismissed.
        saveMessageDiscount()

        val editor: SharedPreferences.Editor? = sharedPreferencesLocation?.edit()
        editor?.apply {
            putBoolean(LOCATION_DISCOUNT, true)
            commit()
            apply()
        }
    }

    private fun saveMessageDiscount() {

        val currentMessage = Util.getKeyFromDatabase("message_discount_distance_theater")

        val editor: SharedPreferences.Editor? = sharedPreferencesLocation?.edit()
        editor?.apply {
            putString(LOCATION_MESAGGE_CURRENT, currentMessage)
            commit()
            apply()
        }
    }
}
