/*
 * Sends requests to the Nottifica service through the API client to subscribe this device to push
 * groups or unsubscribe it from them, and reports each outcome through a (success, message)
 * callback. Subscribe calls queue SubscriptionsType entries in a shared list. toSubscribe turns
 * those entries into groups and adds the stored messaging token and installation id, and the
 * response or error then clears the list. Requests run on the io scheduler and callbacks arrive on
 * the Android main thread. Only the most recently passed callback is kept, so an earlier request's
 * response reports to a later caller's callback.
 */
package com.garnolix.android.cmkpy.nottifica.subscriptions

import com.garnolix.android.cmkpy.net.CinemarkApi
import com.garnolix.android.cmkpy.net.Endpoints
import com.garnolix.android.cmkpy.nottifica.subscriptions.domain.AutomaticPushRegistryRequest
import com.garnolix.android.cmkpy.nottifica.subscriptions.domain.Group
import com.garnolix.android.cmkpy.nottifica.subscriptions.domain.SubscriptionsType
import com.garnolix.android.cmkpy.nottifica.subscriptions.domain.UnsubscribeRequest
import com.garnolix.android.cmkpy.util.SharedPreferencesHelperAppSettings
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * @param client service to do call
 */
class SubscribeGroup(private val client: CinemarkApi) {

    /**
     * Replaced on every subscribe or unsubscribe call; each response handler reads it when it
     * fires, not when its request was sent.
     */
    private var callbackAnswer: ((Boolean, String) -> Unit)? = null

    /**
     * Pending entries; they stay until a subscribe response or error clears them, so anything
     * added before that is sent again with the next subscribe request.
     */
    private val listSubscriptionsType = mutableListOf<SubscriptionsType>()

    /**
     * Method that subscribe user to information
     * @param subscriptionsType [SubscriptionsType] information to subscribe
     * @param callback callback to return result
     */
    fun subscribeToAGroup(subscriptionsType: SubscriptionsType, callback: ((Boolean, String) -> Unit)?) {
        callbackAnswer = callback
        listSubscriptionsType.add(subscriptionsType)
        toSubscribe()
    }

    /**
     * Method that subscribe user to information
     * @param listSubscriptionsType [List] of [SubscriptionsType] information to subscribe
     * @param callback callback to return result
     */
    fun subscribeToGroups(listSubscriptionsType: List<SubscriptionsType>, callback: ((Boolean, String) -> Unit)?) {
        callbackAnswer = callback
        this.listSubscriptionsType.addAll(listSubscriptionsType)
        toSubscribe()
    }

    private fun toSubscribe() {
        val request = buildBody()

        client.subscribeGroup("YOUR_NOTTIFICA_API_KEY", Endpoints.getUrlPush(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { nottifica ->
                            clearItems()
                            // Success needs both the flag and status 200; for example, isSuccess
                            // true with status 201 still reports false with the server message.
                            if (nottifica.isSuccess && nottifica.status == 200) {
                                callbackAnswer?.invoke(true, "Successful") //todo message constant
                            } else {
                                callbackAnswer?.invoke(false, nottifica.message)
                            }
                        },
                        { error ->
                            clearItems()
                            callbackAnswer?.invoke(false, error.localizedMessage)
                        }
                )
    }

    /**
     * Unlike subscribing, this sends the given group ids directly and leaves the pending
     * subscription list untouched.
     */
    fun toUnsubscribe(listGroups: List<String>, callback: ((Boolean, String) -> Unit)?) {
        callbackAnswer = callback
        val request = buildBodyUnsubscribe(listGroups)

        client.unubscribeGroup("YOUR_NOTTIFICA_API_KEY", Endpoints.getUrlRemoveDeviceOfGroup(), request)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            if (it.isSuccess && it.status == 200) {
                                callbackAnswer?.invoke(true, "Successful") //todo message constant
                            } else {
                                callbackAnswer?.invoke(false, it.message)
                            }
                        },
                        { error ->
                            callbackAnswer?.invoke(false, error.localizedMessage)
                        }
                )
    }

    private fun clearItems() {
        listSubscriptionsType.clear()
    }

    /**
     * @return build BODY for subscribe
     */
    private fun buildBody(): AutomaticPushRegistryRequest {
        val request = AutomaticPushRegistryRequest()
        request.appIdentifier = "YOUR_NOTTIFICA_APP_ID"
        // Token and installation id are read from app settings on each build, so the next request
        // picks up a refreshed token.
        request.cloudMessagingToken = SharedPreferencesHelperAppSettings.loadString("com.android.android.gcmToken")
        request.installationId = SharedPreferencesHelperAppSettings.loadString("com.android.android.installation")
        request.groups = getGroups()
        return request
    }

    private fun getGroups(): List<Group> {
        val list = mutableListOf<Group>()
        // Copies each entry's group into a new list, so clearing the pending list after the
        // response does not empty the request already sent.
        listSubscriptionsType.mapTo(list) { it.group }
        return list
    }

    /**
     * @return build BODY for unsubscribe
     */
    private fun buildBodyUnsubscribe(listGroups: List<String>): UnsubscribeRequest {
        val request = UnsubscribeRequest()
        request.cloudMessagingToken = SharedPreferencesHelperAppSettings.loadString("com.android.android.gcmToken")
        request.installationId = SharedPreferencesHelperAppSettings.loadString("com.android.android.installation")
        request.groups = listGroups
        return request
    }
}
