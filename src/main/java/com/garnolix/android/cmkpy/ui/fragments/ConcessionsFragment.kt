/*
 * Shows the concession menu for one theater, keeps a cart total with an optional convenience fee,
 * and hands the selection to the login and payment screens. Loading runs in two stages: a product
 * catalog request supplies images, then the theater's concession list is fetched, stripped of the
 * fee item and of voucher items, and bound to ConcessionsAdapter. Voucher items stay hidden until
 * the user types a six-digit card bin that matches one encoded in an item's
 * extendedDescriptionAlt, and matches are placed at the top of the list. Quantity changes from the
 * adapter or the cart dialog come back through onQuantityChanged, which recomputes the badge,
 * total and continue button. Continuing either refreshes the login silently or opens the login
 * screen, and both routes end in continuePayment.
 */
package com.garnolix.android.cmkpy.ui.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.garnolix.android.cmkpy.R
import com.garnolix.android.cmkpy.application.CinemarkApplication
import com.garnolix.android.cmkpy.bancard.domain.Card
import com.garnolix.android.cmkpy.bancard.domain.Operation
import com.garnolix.android.cmkpy.bancard.domain.ResponseCards
import com.garnolix.android.cmkpy.bancard.domain.SingleBuy
import com.garnolix.android.cmkpy.bancard.domain.TokenBanCard
import com.garnolix.android.cmkpy.domain.Concession
import com.garnolix.android.cmkpy.domain.ConcessionPurchase
import com.garnolix.android.cmkpy.domain.Theater
import com.garnolix.android.cmkpy.net.Endpoints
import com.garnolix.android.cmkpy.net.GPSTracker
import com.garnolix.android.cmkpy.net.responses.ConcessionsResponse
import com.garnolix.android.cmkpy.net.responses.ProductsResponse
import com.garnolix.android.cmkpy.net.responses.concessionsResponses.Entries
import com.garnolix.android.cmkpy.ui.adapters.BanksAdapter
import com.garnolix.android.cmkpy.ui.adapters.BannerAdapter
import com.garnolix.android.cmkpy.ui.adapters.ConcessionsAdapter
import com.garnolix.android.cmkpy.ui.dialog.KartConcessionsFragment
import com.garnolix.android.cmkpy.ui.fragments.base.BaseFragment
import com.garnolix.android.cmkpy.util.BanCardConstants
import com.garnolix.android.cmkpy.util.IntentHelper
import com.garnolix.android.cmkpy.util.LoginHelper
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper
import com.garnolix.android.cmkpy.util.SharedPreferencesHelperAppSettings
import com.garnolix.android.cmkpy.util.TagginUtil
import com.garnolix.android.cmkpy.util.Util

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_concessions.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Listens for login results, adapter quantity changes and cart dialog edits; theater list,
 * location and near-location flag are set by newInstance before the fragment is shown.
 */
class ConcessionsFragment : BaseFragment(),
    LoginHelper.doLoginListener,
    ConcessionsAdapter.OnQuantityConcessionsChangeListener,
    KartConcessionsFragment.ConcessionsListKartListener {
    /**
     * Called from the cart dialog; rebinds mConcessionList and recomputes totals from the current
     * qtySelected values, which the dialog shares because getConcessionToBuy passes the same
     * Concession objects.
     */
    override fun setConcessionsList(concessionsList: ArrayList<Concession>?) {
        mConcessionsAdapter.setItems(mConcessionList)
        onQuantityChanged()
    }

    /**
     * Silent login finished: drop the spinner and go on to payment as a registered, non-guest
     * user.
     */
    override fun onLoginSuccess() {
        dismissLoading()
        showDialogPayment(false)
    }

    /**
     * On failure only the loading indicator is removed; the user stays on the menu.
     */
    override fun onLoginFailure(responseCode: Int) {
        dismissLoading()
    }

    /**
     * Items marked VOUCHER in the latest concessions response, rebuilt on every load.
     */
    var mConcessionBinesList = ArrayList<Concession>()
    /**
     * Subset of voucher items that matched the typed bin; non-empty means the button acts as
     * delete.
     */
    var mConcessionBinesToShow = ArrayList<Concession>()
    /**
     * Text inside the parentheses after the matched bin, sent to the payment screen; empty when
     * nothing matched.
     */
    var mAditionalDataForPay = ""
    var binCode = ""

    var hasComeWithTicketBine = false
    var isBineAdditionalData = false

    //Si es true no se cobra el cargo por conveniente
    var mIsTheaterNearLocation: Boolean = false
    /**
     * Fee item taken out of the menu list; null when the fee feature is off or no such item came
     * back.
     */
    var mConcessionFee: Concession? = null

    /**
     * Created fresh in showDialogPayment, which always runs before continuePayment reads it.
     */
    lateinit var mConcessionToPurchase: ConcessionPurchase
    private lateinit var mConcessionsAdapter: ConcessionsAdapter
    private var mLocation: GPSTracker? = null
    lateinit var theaterSelected: Theater

    /**
     * Id of the theater whose menu is loaded; used to build the concessions URL.
     */
    private var theaterFavId = ""

    /**
     * Visible menu list; voucher items are added to or removed from it in place.
     */
    private var mConcessionList = ArrayList<Concession>()
    /**
     * Product catalog entries, used only to look up image urls by sku.
     */
    private var mProductList: List<Entries> = emptyList()
    private var mTheaterList = ArrayList<Theater>()

    /**
     * Rebuilt by buildRequestForGetCards before each card request.
     */
    var bodyRequest = SingleBuy()

    /**
     * userId is filled from the saved document before getCards builds its URL.
     */
    private var tokenBanCard = TokenBanCard()
    private val compositeDisposable = CompositeDisposable()
    /**
     * The banner pager is rebuilt on every resume, and the page indicator is hidden when there is
     * exactly one image.
     */
    override fun onResume() {
        super.onResume()
        val bannerImages = Util.getBannerImages("Banner-home")
        indicator_concessions.visibility = if (bannerImages.size == 1) View.GONE else View.VISIBLE
        pager_concessions.adapter = BannerAdapter(context, bannerImages, imageLoader)
        indicator_concessions.setViewPager(pager_concessions)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_concessions, container, false)
    }

    /**
     * Disposing the Rx subscriptions before the views go away keeps card and concession callbacks
     * from touching destroyed synthetic views.
     */
    override fun onDestroyView() {
        compositeDisposable.clear()
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadConcessionsTheater()
        getConcessions()

        // Assigned after getConcessions starts; its callbacks arrive later on the main thread, so
        // the adapter exists by the time they use it.
        mConcessionsAdapter = ConcessionsAdapter(this, imageLoader)
        // The cart dialog opens only when at least one item has a quantity; the fee is passed in
        // cents.
        panel_kart.setOnClickListener {
            val concessionToBuy = getConcessionToBuy()
            if (concessionToBuy.isNotEmpty()) {
                showDialogOnTop(
                    KartConcessionsFragment.newInstance(
                        concessions = concessionToBuy,
                        listListener = this@ConcessionsFragment,
                        feePriceInCents = feePriceInCents()
                    ), "KartConcessionsFragment"
                )
            }
        }
        lab_qty_kart.setTextColor(Color.WHITE)
        lab_qty_kart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
        lab_qty_kart.setBackgroundColor(resources.getColor(R.color.colorPrimary))
        // Logged-in users get a silent login refresh whose success leads to payment; others open
        // the login screen with request code 100, handled in onActivityResult.
        lab_continue.setOnClickListener {
            if (SharedPreferencesHelper.loadBoolean("com.android.android.isLogged")) {
                processInvisibleLogin()
            } else {
                startLoginActivity()
            }
        }
        panel_choose_theater.setOnClickListener { changeTheater() }
        // Continue stays disabled until onQuantityChanged sees a positive total.
        lab_continue.isEnabled = false
        panel_choose_theater.visibility = View.VISIBLE
        initViews()
        TagginUtil.screenTaggingFirebasePageView(
            "Confitería",
            "Confitería",
            context
        )
    }

    /**
     * The body carries the public key and the token's encryptCards as the operation token.
     */
    private fun buildRequestForGetCards() {
        bodyRequest = SingleBuy()
        bodyRequest.publicKey = BanCardConstants.KEY_PUBLIC
        val operation = Operation()
        operation.token = tokenBanCard.encryptCards
        bodyRequest.operation = operation
    }

    /**
     * Saved cards are looked up only when a document number is stored; having any card sets
     * isBineAdditionalData, which lets a bin match with empty extra data count in
     * searchBinesConcessions.
     */
    private fun initViews() {
        val document = SharedPreferencesHelper.loadString("com.android.android.document")
        if (document != null) {
            tokenBanCard.userId = document
            getCards {
                dismissLoading()
                isBineAdditionalData = it.isNotEmpty()
            }
        }

        btn_add_bine.setOnClickListener {
            initViewsBineClick()
        }
        // Bank logos are laid out four per row.
        recyclerBanks.layoutManager = GridLayoutManager(context, 4)
        recyclerBanks.setHasFixedSize(true)
        lbl_description_bine_card.text = getDescriptionAllianceConcessions()
        recyclerBanks.adapter = BanksAdapter(imageLoader, "bank-images-bines-promotions")
    }


    /**
     * With text present, a delete label on an enabled button clears the voucher state, a
     * six-character code is searched, and anything else shows the invalid-code message and removes
     * voucher items; empty input only relabels the button.
     */
    private fun initViewsBineClick() {
        if (txt_card_bine_code.text != null && txt_card_bine_code.text!!.isNotEmpty()) {
            if (btn_add_bine.text.toString().toUpperCase() == context?.getString(R.string.delete)?.toUpperCase() && btn_add_bine.isEnabled) {
                resetFormBinesConcessions()
            } else if (validBineCodeData()) {
                hideErrorBinesConcessions()
                searchBinesConcessions()
                addTicketsBines()
            } else {
                showErrorBinesConcessions(false)
                removeBinesConcessions()
            }
        }
        updateButtonTextFormBinesConcessions()
    }


    fun getDescriptionAllianceConcessions(): String {
        return Util.getKeyFromDatabase("voucher_alliance_title_concessions")
    }

    /**
     * onResult gets the cards on a success status and an empty list on any other status or on
     * error.
     */
    fun getCards(onResult: ((List<Card>) -> Unit)?) {
        val url = BanCardConstants.getUrlCards(userId = tokenBanCard.userId)
        buildRequestForGetCards()
        compositeDisposable.add(
            mCinemarkApi.getCardsBanCard(url, bodyRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { responseCards: ResponseCards ->
                        if (responseCards.status == "success") {
                            onResult?.invoke(responseCards.cards)
                        } else onResult?.invoke(arrayListOf())
                    }
                ) {
                    onResult?.invoke(arrayListOf())
                })
    }

    //Obtiene la boleteria favorita, o si no pertenece a la ciudad, la primera de la lista
    fun loadConcessionsTheater() {
        val theaterFav = SharedPreferencesHelperAppSettings.loadString("com.android.android.theater_fav")
        if (theaterFav != null) {
            // Only the first stored id is tried; for example "12,7," splits to "12","7","" and the
            // trailing empty piece is dropped, leaving "12".
            val theaterFavIds = theaterFav.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (isTheaterInCitySelected(theaterFavIds[0])) {
                theaterFavId = theaterFavIds[0]
            } else {
                // If the favorite is not in the current theater list, the nearest theater wins
                // when the app has a user location; each theater's kms is written before sorting
                // ascending.
                val location = CinemarkApplication.getInstance().getmUserLocation()
                if (location != null) {
                    for (theater in mTheaterList) {
                        theater.kms = Util.distanceinKms(
                            location.latitude,
                            location.longitude,
                            theater.latitude.toDouble(),
                            theater.longitude.toDouble()
                        )
                    }
                    mTheaterList.sortWith(TheaterKmsComparator())
                }
                // With no theaters the unmatched favorite id is kept, so the label below ends up
                // empty.
                theaterFavId = if (mTheaterList.isNotEmpty()) {
                    mTheaterList.first().id
                } else {
                    theaterFavIds[0]
                }
            }
        } else {
            theaterFavId = mTheaterList.first().id
        }
        // getTheaterAndCityById also sets theaterSelected, which continuePayment needs.
        lab_theater_to_buy.text = getTheaterAndCityById(theaterFavId)
    }

    /**
     * Linear search by id over the current theater list.
     */
    fun isTheaterInCitySelected(id: String): Boolean {
        for (theater in mTheaterList) {
            if (theater.id == id) {
                return true
            }
        }
        return false
    }

    /**
     * Names of theaters in the saved favorite city, in list order, for the theater picker.
     */
    private fun getTheaters(): ArrayList<String> {
        val theaterNames = ArrayList<String>()
        val cityFav = SharedPreferencesHelperAppSettings.loadString("com.android.android.city_fav")
        for (theater in mTheaterList) {
            if (cityFav == theater.cityname) {
                theaterNames.add(theater.name)
            }
        }
        return theaterNames
    }


    @SuppressLint("CheckResult")
    private fun getConcessions() {
        // Loading is dismissed by processConcessions or on the catalog failure path.
        showLoading(getString(R.string.getting_concessions_loading))

        // Both values come from the app's key store; the fee feature counts as on only for the
        // exact string "true".
        val concessionFeeIdItem = Util.getKeyFromDatabase("itemFeeConcessionId")
        val concessionFeeIsEnabledToSell = Util.getKeyFromDatabase("enable_fee_concession_item_feature")
        val modyoUrl = Endpoints.getModyoProductsUrl()
        mCinemarkApi.getModyoProducts("VISTA_API_KEY_PLACEHOLDER", modyoUrl)
            .enqueue(object : Callback<ProductsResponse> {
                // Without the catalog no concessions are requested; an empty menu is shown.
                override fun onFailure(call: Call<ProductsResponse>, t: Throwable) {
                    mProductList = ArrayList()
                    mConcessionList = ArrayList()
                    processConcessions()
                    dismissLoading()
                }

                override fun onResponse(call: Call<ProductsResponse>, response: Response<ProductsResponse>) {

                    // A response without a body, such as an HTTP error, gives no images but still
                    // loads the menu.
                    mProductList = response.body()?.entries ?: emptyList()
                    // The URL uses theaterFavId, so it must already be chosen by
                    // loadConcessionsTheater or onActivityResult.
                    val service = Endpoints.getUrlVistaConcessions(theaterFavId)
                    compositeDisposable.add(mCinemarkApi.getConcessions("VISTA_API_KEY_PLACEHOLDER", service)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ result: ConcessionsResponse ->

                            cleanItemsFromShoppingCart()
                            // The old cart is zeroed before the new list replaces it, and voucher
                            // items are picked from the full response before anything is removed.
                            processBinesConcessions(result.concessionItems)
                            mConcessionList = result.concessionItems
                            // The iterator's remove avoids concurrent modification; the fee item
                            // is kept as mConcessionFee only when the feature is on, otherwise the
                            // fee stays null and feePriceInCents returns 0.
                            val cc = mConcessionList.iterator()
                            while (cc.hasNext()) {
                                val concession = cc.next()
                                if (concession.id == concessionFeeIdItem) {
                                    if (concessionFeeIsEnabledToSell == "true") {
                                        mConcessionFee = concession
                                        cc.remove()
                                    } else {
                                        if (concessionFeeIsEnabledToSell != "true") {
                                            cc.remove()
                                            mConcessionFee = null
                                        }
                                    }
                                }
                            }
                            // Voucher items leave the visible list and come back only after a
                            // matching bin is entered.
                            mConcessionList.removeAll(mConcessionBinesList)
                            mConcessionsAdapter.notifyDataSetChanged()
                            processConcessions()
                        },
                            { error ->
                                Log.v(TAG_WS, error.localizedMessage ?: error.toString())
                                // On error an empty menu is shown.
                                mConcessionList = ArrayList()
                                processConcessions()
                            },
                            { Log.v(TAG_WS, "Chains Completed") }
                        ))
                }
            })
    }

    /**
     * Zeroes quantities on the adapter's current items and resets the badge, total and continue
     * button.
     */
    private fun cleanItemsFromShoppingCart() {
        lab_continue.isEnabled = false
        for (concession in mConcessionsAdapter.mConcessionList) {
            if (concession.qtySelected > 0) {
                concession.qtySelected = 0
            }
        }
        lab_qty_kart.setBadgeCount(0, true)
        lab_total_kart_concessions.text = Util.formatDecimalsCurrency(0.0)
    }

    /**
     * Returns 0 without a fee item or when mIsTheaterNearLocation is true, otherwise the
     * configured cents clamped to the item's variable range; for example 1500 with min 300 and max
     * 1000 gives 1000, and 200 gives 300.
     */
    private fun feePriceInCents(): Double {
        //Validar si está el cargo por conveniente habilitado para la boleteria seleccionada
        val concession = mConcessionFee
        return if (concession != null && !mIsTheaterNearLocation) {
            //Validar que siempre el precio inicial de la lista de concesiones se encuentre dentro de los precios máximos y mínimos
            var cargoPorConveniente = Util.getKeyFromDatabase("itemFeeConcessionPriceInCents").toDouble()
            val priceMax = concession.maximumVariablePriceInCents.toDouble()
            val priceMin = concession.minimumVariablePriceInCents.toDouble()

            if (!(priceMin <= cargoPorConveniente && cargoPorConveniente <= priceMax)) {
                if (cargoPorConveniente > priceMax) {
                    cargoPorConveniente = priceMax
                } else {
                    if (cargoPorConveniente < priceMin) {
                        cargoPorConveniente = priceMin
                    }
                }
            }
            cargoPorConveniente
        } else {
            0.0
        }
    }

    override fun onQuantityChanged() {
        // Fee in currency units; 1000 cents gives 10.0, and the fee item's priceInCents then holds
        // the truncated 10.
        val cargoPorConvenienteAPagar = (feePriceInCents() / 100)
        //Actualiza el cargo por conveniente sobre el mismo item de las concesiones
        mConcessionFee?.priceInCents = cargoPorConvenienteAPagar.toInt()

        // Prices are cents per unit; for example two items at 2500 cents with a 1000-cent fee give
        // totalItems 2 and a total of 50.0 plus 10.0, which is 60.0.
        var totalItems = 0
        var hasBinConcession = false
        var totalPrice = 0.0
        for (concessionBean in mConcessionsAdapter.mConcessionList) {
            if (concessionBean.qtySelected > 0) {
                totalItems += concessionBean.qtySelected
                totalPrice += (concessionBean.priceInCents / 100.0) * concessionBean.qtySelected
            }
            if (concessionBean.hasBine) {
                hasBinConcession = true
            }
        }
        // Any voucher item in the list locks the code field; otherwise the button is re-enabled
        // and the field is editable only while the button reads add.
        if (hasBinConcession) {
            enableBinesForm(false)
        } else {
            if (!hasComeWithTicketBine) {
                btn_add_bine.isEnabled = true
                txt_card_bine_code.isEnabled = btn_add_bine.text.toString()
                    .toUpperCase() == context?.getString(R.string.button_add)?.toUpperCase()
            }
        }
        // The fee is added only when something is selected, so an empty cart shows 0.
        totalPrice = if (totalItems <= 0) 0.0 else totalPrice + cargoPorConvenienteAPagar

        lab_qty_kart.setBadgeCount(totalItems, true)
        lab_total_kart_concessions.text = Util.formatDecimalsCurrency(totalPrice)
        lab_continue.isEnabled = totalPrice > 0
        lab_continue.background = ResourcesCompat.getDrawable(
            resources,
            if (totalPrice > 0)
                R.drawable.background_btn_login
            else R.drawable.background_btn_disabled,
            null
        )
        //Indica si la cantidad es mayor o igual a 10 o no
        mConcessionsAdapter.isFullItems = totalItems >= 10
        // Rebinding every row refreshes quantities and the full-cart state.
        mConcessionsAdapter.notifyDataSetChanged()
    }

    /**
     * Returns the same Concession objects with qtySelected above 0, in adapter order, in a new
     * list on each call.
     */
    private fun getConcessionToBuy(): ArrayList<Concession> {
        val mConcessionsListToBuy = ArrayList<Concession>()
        for (concessionBean in mConcessionsAdapter.mConcessionList) {
            if (concessionBean.qtySelected > 0) {
                mConcessionsListToBuy.add(concessionBean)
            }
        }
        return mConcessionsListToBuy
    }

    /**
     * Opens the theater picker with request code 300; the picked name comes back in
     * onActivityResult.
     */
    private fun changeTheater() {
        val bundle = Bundle()
        bundle.putStringArrayList(
            "ChooseCityActivity_CitiesList",
            getTheaters()
        )
        IntentHelper.gotoChangeTheater(activity, bundle, 300)
    }

    //Obtener el id de la boleteria
    private fun getIdTheater(theater: String): String {
        // Matches by name, first hit wins; an unknown name gives an empty id.
        for (theaterBean in mTheaterList) {
            if (theaterBean.name == theater) {
                return theaterBean.id
            }
        }
        return ""
    }

    /**
     * Returns "name-city" for the id and stores the match in theaterSelected; with no match it
     * returns an empty string and leaves theaterSelected as it was.
     */
    fun getTheaterAndCityById(theaterId: String): String {
        for (theaterBean in mTheaterList) {
            if (theaterBean.id == theaterId) {
                theaterSelected = theaterBean
                return theaterBean.name + "-" + theaterBean.cityname
            }
        }
        return ""
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are acted on.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                100 -> {
                    if (data != null) {
                        // Guest checkout stores a new GUID without dashes as the guest session
                        // before payment starts.
                        if (data.extras!!.getBoolean("com.android.signup.as_guest")) {
                            val guid = Util.GUID()
                            SharedPreferencesHelper.saveString(
                                "com.android.android.guest_user_session",
                                guid.replace("-", "")
                            )
                        }
                        showDialogPayment(data.extras!!.getBoolean("com.android.signup.as_guest"))
                    }
                }
                300 -> {
                    if (data != null) {
                        // The picked theater name comes back under IS_FROM_LOGIN; it is mapped to
                        // an id, the label and theaterSelected are updated, and the menu reloads
                        // for that theater.
                        val theaterName = data.extras!!["IS_FROM_LOGIN"] as String
                        theaterFavId = getIdTheater(theaterName)
                        lab_theater_to_buy.text = getTheaterAndCityById(theaterFavId)
                        getConcessions()
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * A fresh purchase object per attempt, with an empty payment method.
     */
    private fun showDialogPayment(guest: Boolean) {
        mConcessionToPurchase = ConcessionPurchase()
        mConcessionToPurchase.isGuestUser = guest
        continuePayment("")
    }

    private fun processInvisibleLogin() {
        // The spinner is dismissed in onLoginSuccess or onLoginFailure.
        showLoading(getString(R.string.updating_user_loading_message))
        mLoginHelper.doLogin(this, null)
    }

    private fun startLoginActivity() {
        val bundle = Bundle()
        bundle.putString("com.cinemark.signup.method", getString(R.string.purchase_flow))
        bundle.putBoolean("signup_from_purchase_flow", true)
        // Request code 100 brings the result, including the guest flag, back to onActivityResult.
        IntentHelper.goToNewLogin(activity, bundle, 100)
    }

    fun continuePayment(selection: String) {
        // The purchase is made at the theater whose menu is shown.
        mConcessionToPurchase.mTheaterSelected = theaterSelected
        mConcessionToPurchase.paymentMethod = selection
        mConcessionToPurchase.concessionsToPay = getConcessionToBuy()
        val bundle = Bundle()
        bundle.putParcelable("concession.to.pay", mConcessionToPurchase)
        bundle.putParcelableArrayList("concession.list", getConcessionToBuy())
        // The fee travels both in cents and as the fee item, which is null when the feature is
        // off.
        bundle.putDouble("fee.concession", feePriceInCents())
        bundle.putParcelable("concession.booking.fee", mConcessionFee)
        // Both voucher values are empty when no bin matched.
        bundle.putString(BIN_CODE, mAditionalDataForPay)
        bundle.putString(BIN_CODE_DATA, binCode)
        TagginUtil.screenTaggingFirebaseAddToCartConcessions(
            getConcessionToBuy(),
            feePriceInCents(),
            theaterSelected,
            context,
            false,
            false,
            ""
        )
        IntentHelper.goToPayConcessions(activity, bundle)
    }

    private fun processConcessions() {
        //Asigna a cada concesion la imagen del producto de modyo con el mismo sku
        for (concessionBean in mConcessionList) {
            // A product whose sku equals the concession id gives it that product's first image
            // url; the first matching product wins.
            for (entries in mProductList) {
                if (entries.fields!!.sku == concessionBean.id) {
                    concessionBean.picUrl = entries.fields!!.images[0].url
                    break
                }
            }
        }
        // Adapter, layout manager and animator are set again on every load, and loading ends here.
        mConcessionsAdapter.setItems(mConcessionList)
        recycler_concessions.adapter = mConcessionsAdapter
        val manager = LinearLayoutManager(this.context)
        recycler_concessions.layoutManager = manager
        recycler_concessions.itemAnimator = DefaultItemAnimator()
        dismissLoading()
    }

    /**
     * Replaces the theater list on a city change and picks the theater again; concessions are not
     * reloaded here.
     */
    fun onCityChangedNotify(theaters: ArrayList<Theater>) {
        mTheaterList = theaters
        showLoading(getString(R.string.getting_concessions_loading))
        this.mTheaterList.sortedWith(TheaterNameComparator())
        loadConcessionsTheater()
    }

    private fun processBinesConcessions(concessionsList: ArrayList<Concession>?) {
        // An empty or null response hides the voucher form; otherwise the form shows only when
        // some item is a voucher item.
        if (concessionsList != null && concessionsList.isNotEmpty()) {
            getBinesConcessionsFromList(concessionsList)
            showFormBinesConcessions()
        } else {
            hideFormBinesConcessions()
        }
    }

    private fun showFormBinesConcessions() {
        if (mConcessionBinesList.size > 0) {
            lbl_change_code.visibility = View.VISIBLE
            form_bin_code.visibility = View.VISIBLE
        } else {
            hideFormBinesConcessions()
        }
    }

    private fun hideFormBinesConcessions() {
        lbl_change_code.visibility = View.GONE
        form_bin_code.visibility = View.GONE
    }

    /**
     * Field 2 of the %-split description sets the item's limit; for example "VOUCHER%A%4%B%C"
     * gives maxSelectableQty 4, and hasBine is what onQuantityChanged reads to lock the code
     * field.
     */
    private fun getBinesConcessionsFromList(concessionsList: ArrayList<Concession>) {
        mConcessionBinesList.clear()
        for (item in concessionsList) {
            if (item.extendedDescriptionAlt.contains("VOUCHER")) {
                item.maxSelectableQty = item.extendedDescriptionAlt.split("%")[2].toInt()
                mConcessionBinesList.add(item)
                item.hasBine = true
            }
        }
    }

    private fun addTicketsBines() {
        // Runs after searchBinesConcessions over the same fields; every bin equal to the typed
        // code overwrites mAditionalDataForPay, so the last match in list order wins, even an
        // empty one.
        for (concession in mConcessionBinesList) {
            val infoConcesion = concession.extendedDescriptionAlt.split("%")
            //Se separan por + para obtener los bin
            val binesSeparados = infoConcesion[4].split("+")

            //Obteniendo todos los bines de la concesion
            for (bineItem in binesSeparados) {
                if (bineItem.isNotEmpty()) {
                    val partialBinesList = bineItem.split(":")[1].split(",")
                    //Obteniendo cada uno de los bin y los tickets permitidos para usar en la compra
                    for (partialBinItem in partialBinesList) {
                        if (partialBinItem.length >= 6) {
                            val mBinArray = partialBinItem.split("(")
                            if (mBinArray[0].isNotEmpty() && mBinArray[1].isNotEmpty()) {
                                if (txt_card_bine_code.text != null && txt_card_bine_code.text.toString()
                                        .trim().toInt() == mBinArray[0].toInt()
                                ) {
                                    mAditionalDataForPay = mBinArray[1].split(")")[0]
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun validBineCodeData(): Boolean {
        // Only a six-character trimmed input is searched.
        return (txt_card_bine_code.text != null && txt_card_bine_code.text!!.trim().length == 6)
    }

    private fun updateConcessionsAdapter(concessionWithBinList: ArrayList<Concession>) {
        // Copies the matches, puts them at the top of the visible list and relabels the button.
        mConcessionBinesToShow.clear()
        mConcessionBinesToShow.addAll(concessionWithBinList)
        orderListConcessions()
        mConcessionsAdapter.setItems(mConcessionList)
        updateButtonTextFormBinesConcessions()
    }

    private fun updateButtonTextFormBinesConcessions() {
        // The button reads delete while any voucher item is shown.
        btn_add_bine.text = context?.getString(if (mConcessionBinesToShow.size > 0) R.string.delete else R.string.button_add)
    }

    private fun orderListConcessions() {
        // Removing first keeps voucher items from appearing twice when the list is rebuilt.
        removeBinesConcessions()
        mConcessionList.addAll(0, mConcessionBinesToShow)
    }

    private fun removeBinesConcessions() {
        mConcessionList.removeAll(mConcessionBinesList)
    }

    private fun enableBinesForm(isEnabled: Boolean) {
        var isFormEnabled = isEnabled
        // hasComeWithTicketBine overrides the argument and also disables the button.
        if (hasComeWithTicketBine) {
            isFormEnabled = false
            btn_add_bine.isEnabled = false
        }
        txt_card_bine_code.isEnabled = isFormEnabled
    }

    private fun resetFormBinesConcessions() {
        // Quantities are cleared first so removed voucher items do not stay in the cart.
        setConcessionSelected()

        //Borra los elementos si hay elementos bine seleccionados
        mConcessionBinesToShow.clear()
        txt_card_bine_code.setText("")
        //Oculta el mesaje si aparecio al momento de remover los bines
        hideErrorBinesConcessions()
        btn_add_bine.text = context?.getString(R.string.button_add)
        enableBinesForm(true)
        updateConcessionsAdapter(mConcessionBinesToShow)
        onQuantityChanged()
    }

    fun setConcessionSelected() {
        // Sets qtySelected to 0 on every adapter item; an empty list is left as is.
        if (mConcessionsAdapter.mConcessionList.size > 0) {
            for (item in mConcessionsAdapter.mConcessionList) {
                item.qtySelected = 0
            }
        }
    }


    /**
     * Field 4 holds +-separated groups shaped label:bin(data),bin(data); for
     * "A:123456(XY),654321()" the code 123456 gives data XY and binCode 123456, while 654321 gives
     * empty data and counts only when the user has saved cards.
     */
    private fun searchBinesConcessions() {
        val binPhrase = txt_card_bine_code.text?.toString()?.trim()?.toInt()
        val concessionWithBinList = ArrayList<Concession>()
        // Reset so a failed search keeps no data from an earlier code.
        binCode = ""
        mAditionalDataForPay = ""
        for (concession in mConcessionBinesList) {
            val infoConcesion = concession.extendedDescriptionAlt.split("%")
            //Se separan por + para obtener los bin
            val binesSeparados = infoConcesion[4].split("+")
            //Obteniendo todos los bines de la concesion
            for (bineItem in binesSeparados) {
                if (bineItem.isNotEmpty()) {
                    val partialBinesList = bineItem.split(":")[1].split(",")

                    //Obteniendo cada uno de los bin y los tickets permitidos para usar en la compra
                    for (partialBinItem in partialBinesList) {
                        // Entries shorter than six characters are skipped.
                        if (partialBinItem.length >= 6) {
                            val mBinArray = partialBinItem.split("(")
                            if (mBinArray[0].isNotEmpty() && mBinArray[1].isNotEmpty()) {
                                val bin = mBinArray[0].toInt()
                                // A concession is added once even if several of its bins match.
                                if (binPhrase!=null&&bin == binPhrase && !concessionWithBinList.contains(concession)) {
                                    ///Usarlo a la hora de pagar
                                    mAditionalDataForPay = mBinArray[1].split(")")[0]
                                    if (mAditionalDataForPay == "" && !isBineAdditionalData) {
                                        binCode = ""
                                        continue
                                    } else {
                                        binCode = mBinArray[0]
                                        concessionWithBinList.add(concession)
                                        enableBinesForm(false)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // No match shows the no-promotions text and removes voucher items; a match locks the code
        // field.
        if (concessionWithBinList.size == 0) {
            mConcessionBinesToShow.clear()
            showErrorBinesConcessions(true)
            removeBinesConcessions()
        } else {
            txt_card_bine_code.isEnabled = false
            hideErrorBinesConcessions()
        }
        updateConcessionsAdapter(concessionWithBinList)
    }

    private fun showErrorBinesConcessions(isFromSearchAction: Boolean) {
        //Guardando el mensaje que se va a colocar y mostrarlo
        var message = context?.getString(R.string.invalid_code)
        // true selects the no-promotions text, false the invalid-code text.
        if (isFromSearchAction) {
            message = context?.getString(R.string.lab_promotions_no_available)
        }
        lab_no_promotion.text = message
        lab_no_promotion.visibility = View.VISIBLE
    }

    private fun hideErrorBinesConcessions() {
        lab_no_promotion.visibility = View.GONE
    }

    private fun checkIsAvailableFeeConcession(withOutConcessionFee: ArrayList<Concession>) {
    }


    companion object {
        const val SCREEN_NAME = "ConcessionsFragment"
        const val TAG_WS = "GetConcessions"
        /**
         * Bundle keys used by continuePayment for the voucher data.
         */
        var BIN_CODE = "bin_code"
        var BIN_CODE_DATA = "bin_code_data"
        fun newInstance(
            theatersList: ArrayList<Theater>,
            location: GPSTracker,
            isTheaterNearLocation: Boolean
        ): ConcessionsFragment {

            // Fields are set directly on the new instance right after construction.
            return ConcessionsFragment().apply {
                mTheaterList = theatersList
                mLocation = location
                mIsTheaterNearLocation = isTheaterNearLocation
            }
        }
    }

}
