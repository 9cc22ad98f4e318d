/*
 * Registers the device's push token with a remote notification backend through asynchronous
 * Retrofit calls, keeping their results in shared preferences. sendToken is the entry point: when
 * both an installation id and a MAC are stored it goes straight to registerDevice; otherwise
 * checkByMac looks up an installation id by the Wi-Fi MAC, and getInstallationID requests a new id
 * when that lookup's body status isn't 200. Each successful lookup stores the installation id
 * before calling registerDevice, which reads it back from preferences, so that save must come
 * first. A registration reply whose body status is 404 makes checkToken delete the Firebase
 * instance id on a background thread.
 */
package com.garnolix.android.cmkpy.service

import android.net.wifi.WifiManager

import com.facebook.FacebookSdk
import com.google.firebase.iid.FirebaseInstanceId
import com.garnolix.android.cmkpy.domain.RegisterDevice
import com.garnolix.android.cmkpy.net.CinemarkApi
import com.garnolix.android.cmkpy.net.Endpoints
import com.garnolix.android.cmkpy.net.responses.BaseResponseNottifica
import com.garnolix.android.cmkpy.net.responses.InstallationIdResponse
import com.garnolix.android.cmkpy.util.ConfigUtil
import com.garnolix.android.cmkpy.util.SharedPreferencesHelperAppSettings

import java.io.IOException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * All network calls go through the injected CinemarkApi, and the methods below share state only
 * through SharedPreferencesHelperAppSettings keys.
 */
class InstallationIDService(private val client: CinemarkApi) {

    private fun registerDevice(refreshedToken: String?) {
        var macSaved: String? = SharedPreferencesHelperAppSettings.loadString("com.android.android.mac")

        // Register only when the token changed or no MAC has been stored yet
        if (refreshedToken != SharedPreferencesHelperAppSettings.loadString("com.android.android.gcmToken") || macSaved == null) {

            // An absent or empty stored MAC is replaced by ConfigUtil.getMacAddress, and that
            // value is saved only after a 200 body status.
            macSaved = if (macSaved.isNullOrEmpty())
                ConfigUtil.getMacAddress
            else
                macSaved
            val request = RegisterDevice("YOUR_APP_KEY", SharedPreferencesHelperAppSettings.loadString("com.android.android.installation"), refreshedToken, "android")
            val call = client.registerDevice("YOUR_API_TOKEN", Endpoints.getUrlRegisterDevice(), request)

            // The callback captures this fixed value and stores it as the MAC once registration
            // succeeds.
            val finalMacSaved = macSaved
            call.enqueue(object : Callback<BaseResponseNottifica> {
                override fun onResponse(call: Call<BaseResponseNottifica>, response: Response<BaseResponseNottifica>) {
                    if (response.isSuccessful) {
                        // HTTP success isn't enough, because the body's own status must also be
                        // 200. Only then are the token, the sent flag and the MAC saved, so a
                        // later call with the same token and a stored MAC skips registration.
                        if (response.body()!!.status == 200) {
                            SharedPreferencesHelperAppSettings.saveString("com.android.android.gcmToken", refreshedToken)
                            SharedPreferencesHelperAppSettings.saveBoolean("com.android.android.sentTokenToServer", true)
                            SharedPreferencesHelperAppSettings.saveString("com.android.android.mac", finalMacSaved)
                        }
                    }
                    // Runs for any response that has a body, not just status 200. Only a status of
                    // 404 leads to any action.
                    response.body()?.let { checkToken(it.status) }
                }

                override fun onFailure(call: Call<BaseResponseNottifica>, t: Throwable) {
                    println("Failure Register")
                }
            })
        }
    }

    /**
     * Deleting the instance id does blocking I/O, so it runs on a new thread rather than the
     * callback thread. An IOException there is only printed.
     */
    internal fun checkToken(responseStatus: Int) {
        if (responseStatus == 404) {
            Thread(Runnable {

                try {
                    FirebaseInstanceId.getInstance().deleteInstanceId()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }).start()
        }
    }

    fun sendToken(token: String?) {

        val installationId: String? = SharedPreferencesHelperAppSettings.loadString("com.android.android.installation")
        val MAC: String? = SharedPreferencesHelperAppSettings.loadString("com.android.android.mac")

        // Both values must already be stored. If either is null, the installation id is first
        // found by MAC or created, and registration follows from those callbacks.
        if (installationId != null && MAC != null)
            registerDevice(token)
        else
            checkByMac(token)
    }

    private fun checkByMac(token: String?) {
        val wifiManager = FacebookSdk.getApplicationContext().getSystemService(android.content.Context.WIFI_SERVICE) as WifiManager
        val info = wifiManager.connectionInfo
        val address = info.macAddress

        val call = client.checkByMAC("YOUR_API_TOKEN", "application/vnd.nottifica.v1+json", Endpoints.getUrlCheckintallationId(), address)
        call.enqueue(object : Callback<InstallationIdResponse> {
            override fun onResponse(call: Call<InstallationIdResponse>, response: Response<InstallationIdResponse>) {

                if (response.isSuccessful) {
                    // Only a 200 body status stores the returned id. Any other status falls
                    // through to getInstallationID, while a non-2xx HTTP reply ends the chain with
                    // no further call.
                    if (response.body()!!.status == 200) {
                        SharedPreferencesHelperAppSettings.saveString("com.android.android.installation", response.body()!!.installation_id)
                        registerDevice(token)
                    } else {
                        getInstallationID(token)
                    }
                }
            }

            override fun onFailure(call: Call<InstallationIdResponse>, t: Throwable) {
                println("Failure Register")
            }
        })
    }

    private fun getInstallationID(token: String?) {
        // Only the platform is sent here. Unlike checkByMac, this path doesn't check the body
        // status, so the installation_id from any 2xx reply is stored before registering.
        val request = RegisterDevice("android")
        val getInstallationId = client.getInstallationId("YOUR_API_TOKEN", "application/vnd.nottifica.v1+json", Endpoints.getUrlInstallationId(), request)
        getInstallationId.enqueue(object : Callback<InstallationIdResponse> {
            override fun onResponse(call: Call<InstallationIdResponse>, response: Response<InstallationIdResponse>) {
                if (response.isSuccessful) {
                    SharedPreferencesHelperAppSettings.saveString("com.android.android.installation", response.body()!!.installation_id)
                    registerDevice(token)
                }
            }

            override fun onFailure(call: Call<InstallationIdResponse>, t: Throwable) {
                println("Failure")
            }
        })
    }
}
