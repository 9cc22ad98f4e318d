/*
 * Shows promotions in two tabs, tickets and concessions, filtered to one favourite theater of the
 * saved favourite city. When the view is created, a request for all promotions goes out with the
 * fragment itself as callback. Its success stores that list and starts a second, per-theater
 * request, whose entries are kept in mGlobalPromotions and sorted by tag into the two child
 * fragments. theaterFavId is the shared state: checkFavTheater sets it at start and on city-change
 * bus events, and a theater picked in the chooser activity replaces it and reloads. Failed
 * requests retry after five seconds while the view exists.
 */
package com.garnolix.android.cmkpy.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.squareup.otto.Subscribe
import com.garnolix.android.cmkpy.R
import com.garnolix.android.cmkpy.application.CinemarkApplication
import com.garnolix.android.cmkpy.domain.Theater
import com.garnolix.android.cmkpy.events.Event
import com.garnolix.android.cmkpy.net.responses.ProductsResponse
import com.garnolix.android.cmkpy.net.responses.concessionsResponses.Entries
import com.garnolix.android.cmkpy.ui.adapters.PagerAdapter
import com.garnolix.android.cmkpy.ui.fragments.base.BaseFragment
import com.garnolix.android.cmkpy.ui.views.TextView
import com.garnolix.android.cmkpy.util.IntentHelper
import com.garnolix.android.cmkpy.util.SharedPreferencesHelperAppSettings
import com.garnolix.android.cmkpy.util.TagginUtil
import com.garnolix.android.cmkpy.util.Util

import io.reactivex.disposables.CompositeDisposable

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PromotionsFragment : BaseFragment(), Callback<ProductsResponse> {

    /**
     * Id of the theater whose promotions are shown; it is empty until checkFavTheater runs, and
     * also when no theater of the favourite city is found.
     */
    private var theaterFavId: String = ""
    /**
     * Entries of the "all" request; loadPromotions only checks whether this is empty to decide if
     * a re-filter is due.
     */
    var mListAllPromotions: List<Entries> = emptyList()

    companion object {
        const val SCREEN_NAME = "Promotions"
        const val REQUEST_CODE_THEATERS = 300
        const val RETRY_DELAY_MILLIS = 5000L

        // The theater list is set straight on the field rather than placed in the arguments
        // bundle, which stays empty.
        fun newInstance(list: ArrayList<Theater>): PromotionsFragment {
            val arguments = Bundle()
            val fragment = PromotionsFragment()
            fragment.mTheaters = list
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Created in onCreate and cleared in onDestroy.
     */
    var mCompositeDisposable: CompositeDisposable? = null

    /**
     * Both child fragments are created in setupViewPager, which has to run before handlePromotions
     * reads them.
     */
    lateinit var mPromotionsTicketFragment: PromotionsTicketFragment

    lateinit var mPromotionsFoodFragment: PromotionsFoodFragment

    /**
     * Entries of the latest per-theater reply; handlePromotions filters these, so a re-filter
     * after a city change reuses them without a new request.
     */
    private val mGlobalPromotions = mutableListOf<Entries>()

    var mTheaters = arrayListOf<Theater>()

    /**
     * Names, not ids, of the theaters whose cityname equals the saved favourite city, in mTheaters
     * order; empty when none match.
     */
    private fun getTheaters(): ArrayList<String> {
        val result = ArrayList<String>()
        val city = SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav")
        mTheaters.forEach {
            if (city == it.cityname) {
                result.add(it.name)
            }
        }
        return result
    }

    /**
     * The chooser returns a theater name under the "IS_FROM_LOGIN" extra, which is mapped to an id
     * by name; only a different id brings the loading dialog, a new per-theater request and a new
     * label. A null data Intent leaves everything as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_THEATERS) {
            if (data != null) {
                val bundle = data.extras!!
                val theaterName = bundle.get("IS_FROM_LOGIN") as String
                val newTheaterId = getIdTheater(theaterName)
                if (theaterFavId != newTheaterId) {
                    theaterFavId = newTheaterId
                    showLoading(getString(R.string.getting_promos_loading_message))
                    getPromotionsByTheater()
                    requireView().findViewById<TextView>(R.id.lab_current_theater).text =
                            String.format("%s,%s,%s", getIdTheater(theaterFavId, false), ", ", SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav"))
                }
            }
        }
    }

    /**
     * Opens the theater chooser with the favourite city's theater names; its result comes back
     * through onActivityResult under REQUEST_CODE_THEATERS.
     */
    private fun changeTheater() {
        val bundle = Bundle()
        bundle.putStringArrayList("ChooseCityActivity_CitiesList", getTheaters())
        IntentHelper.gotoChangeTheater(activity, bundle, REQUEST_CODE_THEATERS)
    }

    // returnId: look up by city name and return the id; otherwise look up by id and return the name
    private fun getIdTheater(k: String, returnId: Boolean): String {
        // The continue in each branch skips theaters that don't match, so the first match wins:
        // with returnId true and k = "Lima", the first theater whose cityname is Lima gives its
        // id; with false and k = "7", the theater with id 7 gives its name. No match returns an
        // empty string.
        for (theater in mTheaters) {
            return if (returnId) {
                if (theater.cityname == k) {
                    theater.id
                } else {
                    continue
                }
            } else {
                if (theater.id == k) {
                    theater.name
                } else {
                    continue
                }
            }
        }
        return ""
    }

    /**
     * Maps a theater name to the id of the first theater with that name, or to an empty string.
     */
    private fun getIdTheater(k: String): String {
        mTheaters.forEach {
            if (it.name == k) {
                return it.id
            }
        }
        return ""
    }

    /**
     * Picks theaterFavId: the first of the comma-separated favourites if it is a theater of the
     * favourite city, otherwise the first theater of that city. For "12,34," the split gives
     * ["12","34"] once trailing empties are dropped, so 12 is used when it belongs to the city.
     */
    private fun checkFavTheater() {
        var theatersFav: Array<String> = emptyArray()
        val favTheaters = SharedPreferencesHelperAppSettings.loadString("com.android.android.theater_fav")
        if (favTheaters != null) {
            theatersFav = favTheaters.split((",").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        }
        theaterFavId = if (theatersFav.isEmpty()) {
            getIdTheater(SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav"), true)
        } else {
            val first = theatersFav[0]
            if (belongToCity(first))
                first
            else
                getIdTheater(SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav"), true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_promotions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pager and child fragments have to exist before any reply reaches handlePromotions.
        setupViewPager()
        mCinemarkApi.getPromotions(Util.getPromotionsUrl("all")).enqueue(this)
        // Retrofit delivers enqueue callbacks on the main thread after this method returns, so
        // theaterFavId is already set when onResponse calls getPromotionsByTheater.
        checkFavTheater()
        requireView().findViewById<TextView>(R.id.lab_current_theater).setOnClickListener { changeTheater() }

        TagginUtil.screenTaggingFirebasePageView("Promociones", "Boleter\u00eda", context)

    }

    /**
     * True only when k is the id of a theater in the favourite city; the duplicate check on ids
     * does not change the result.
     */
    private fun belongToCity(k: String): Boolean {
        val result = ArrayList<String>()
        val city = SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav")
        mTheaters.forEach {
            if (it.cityname == city) {
                if (!result.contains(it.id))
                    result.add(it.id)
            }
        }
        return result.contains(k)
    }

    /**
     * Refreshes the label and re-sorts the stored per-theater entries against the current
     * theaterFavId, but only once the "all" request has returned entries.
     */
    private fun loadPromotions() {
        requireView().findViewById<TextView>(R.id.lab_current_theater).text = String.format("%s,%s", getIdTheater(theaterFavId, false), SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav"))
        if (mListAllPromotions.isNotEmpty()) {
            handlePromotions()
        }
    }

    /**
     * Undoes the bus registration made in onCreate so city changes stop being delivered.
     */
    override fun onDestroy() {
        super.onDestroy()
        mCompositeDisposable?.clear()
        CinemarkApplication.getEventBus().unregister(this)
    }

    /**
     * Tab order follows addFragment order: page 0 is tickets and page 1 is concessions, which
     * onPageSelected relies on.
     */
    private fun setupViewPager() {
        val adapter = PagerAdapter(childFragmentManager, resources.getStringArray(R.array.tabs_promotions))

        mPromotionsTicketFragment = PromotionsTicketFragment.newInstance()
        mPromotionsFoodFragment = PromotionsFoodFragment.newInstance()

        adapter.addFragment(mPromotionsTicketFragment)
        adapter.addFragment(mPromotionsFoodFragment)

        requireView().findViewById<ViewPager>(R.id.pager).adapter = adapter

        requireView().findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(requireView().findViewById(R.id.pager))

        requireView().findViewById<ViewPager>(R.id.pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Any position other than 1 is tagged as the ticket tab.
                if (position != 1) {
                    // Ticket
                    TagginUtil.screenTaggingFirebaseContent("button", "Boleter\u00eda", context)
                    TagginUtil.screenTaggingFirebasePageView("Promociones", "Boleter\u00eda", context)
                } else {
                    // Concession
                    TagginUtil.screenTaggingFirebaseContent("button", "Cofiter\u00eda", context)
                    TagginUtil.screenTaggingFirebasePageView("Promociones", "Cofiter\u00eda", context)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * Replaces rather than appends, so each reply fully defines the set that is filtered.
     */
    private fun handleResponse(response: ProductsResponse) {
        dismissLoading()
        mGlobalPromotions.clear()
        mGlobalPromotions.addAll(response.entries!!)
        handlePromotions()
    }

    private fun handleError(error: Throwable) {
        // Retries the same theater request after a pause, while the view is shown.
        view?.postDelayed({ getPromotionsByTheater() }, RETRY_DELAY_MILLIS)
    }

    /**
     * Called only for the "all" request, since the per-theater request has its own callback.
     */
    override fun onFailure(call: Call<ProductsResponse>, t: Throwable) {
        // Resends the "all" request after a pause, while the view is shown.
        view?.postDelayed({ mCinemarkApi.getPromotions(Util.getPromotionsUrl("all")).enqueue(this) }, RETRY_DELAY_MILLIS)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bus registration here pairs with unregistration in onDestroy.
        mCompositeDisposable = CompositeDisposable()
        CinemarkApplication.getEventBus().register(this)
    }

    /**
     * Requests promotions for theaterFavId through an anonymous callback, kept apart from the
     * fragment's own onResponse, which handles the "all" request.
     */
    private fun getPromotionsByTheater() {
        mCinemarkApi.getPromotionsrx(Util.getPromotionsUrl(theaterFavId)).enqueue(object : Callback<ProductsResponse> {
            override fun onResponse(call: Call<ProductsResponse>, response: Response<ProductsResponse>) {
                // A reply that comes after the view is gone is dropped; one without a body (an
                // error status) only closes the loading dialog.
                if (view == null) return
                if (response.body() == null) {
                    dismissLoading()
                    return
                }
                handleResponse(response.body()!!)
            }

            override fun onFailure(call: Call<ProductsResponse>, t: Throwable) {
                handleError(t)
            }
        })
    }

    /**
     * Unsuccessful or bodiless replies are dropped without a retry; only onFailure retries.
     */
    override fun onResponse(call: Call<ProductsResponse>, response: Response<ProductsResponse>) {
        if (response.isSuccessful && response.body() != null) {
            this.mListAllPromotions = response.body()!!.entries
            getPromotionsByTheater()
        }
    }


    /**
     * An entry is valid when one tag is "all" or equals theaterFavId; a valid entry goes to
     * tickets if tagged "boleteria" and to concessions if tagged "confiteria", so it can land in
     * both or neither. Tags ["all","confiteria"] give the concessions list only; ["7","boleteria"]
     * counts only when theaterFavId is 7.
     */
    private fun handlePromotions() {
        requireView().findViewById<TextView>(R.id.lab_current_theater).text = String.format("%s,%s", getIdTheater(theaterFavId, false), SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav"))

        val boleteria = ArrayList<Entries>()
        val confiteria = ArrayList<Entries>()

        mGlobalPromotions.forEach {
            var valid = false
            var esBoleteria = false
            var esConfiteria = false
            it.meta.tags.forEach { tag: String ->
                if (tag == "all" || theaterFavId == tag) {
                    valid = true
                }
                if (tag == "boleteria") {
                    esBoleteria = true
                }
                if (tag == "confiteria") {
                    esConfiteria = true
                }
            }
            if (valid) {
                if (esBoleteria) {
                    boleteria.add(it)
                }
                if (esConfiteria) {
                    confiteria.add(it)
                }
            }
        }
        mPromotionsTicketFragment.updatePromotions(boleteria)
        mPromotionsFoodFragment.updatePromotions(confiteria)
    }


    /**
     * Fired on the bus when the city changes; re-picks the favourite theater and re-sorts the
     * stored entries without a network call.
     */
    @Subscribe
    fun onCityChanged(ev: Event.onCityChanged) {
        checkFavTheater()
        loadPromotions()
    }
}
