/*
 * Shows the concession items a buyer can add during a ticket purchase and sends the chosen items
 * as an order. When the view is created it fetches a product list and then the theater's
 * concessions. The response is split into ordinary items, a fee item handled on its own, and
 * voucher items that stay hidden until a six-digit card prefix typed into the code form matches
 * one of their promotion codes. mConcessionList is the list handed to the adapter; the voucher
 * helpers keep it in step by removing every voucher item and prepending only the unlocked ones.
 * The host activity must implement PurchaseTariffFragment.onProcessFinished and be a
 * NewPurchaseActivity, because several steps cast it.
 */
package com.garnolix.android.cmkpy.ui.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.garnolix.android.cmkpy.R
import com.garnolix.android.cmkpy.bancard.domain.Card
import com.garnolix.android.cmkpy.bancard.domain.Operation
import com.garnolix.android.cmkpy.bancard.domain.ResponseCards
import com.garnolix.android.cmkpy.bancard.domain.SingleBuy
import com.garnolix.android.cmkpy.bancard.domain.TokenBanCard
import com.garnolix.android.cmkpy.domain.Concession
import com.garnolix.android.cmkpy.domain.ConcessionItemOrder
import com.garnolix.android.cmkpy.domain.ConcessionOrder
import com.garnolix.android.cmkpy.domain.FilmByCity
import com.garnolix.android.cmkpy.domain.FirestoreOrderPayment
import com.garnolix.android.cmkpy.domain.Reserve
import com.garnolix.android.cmkpy.net.Endpoints
import com.garnolix.android.cmkpy.net.GPSTracker
import com.garnolix.android.cmkpy.net.responses.ProductsResponse
import com.garnolix.android.cmkpy.net.responses.concessionsResponses.Entries
import com.garnolix.android.cmkpy.ui.activities.NewPurchaseActivity
import com.garnolix.android.cmkpy.ui.adapters.BannerAdapter
import com.garnolix.android.cmkpy.ui.adapters.ConcessionsAdapter
import com.garnolix.android.cmkpy.ui.dialog.WarningDialogFragment
import com.garnolix.android.cmkpy.ui.fragments.base.BaseFragment
import com.garnolix.android.cmkpy.util.BanCardConstants
import com.garnolix.android.cmkpy.util.DateUtils
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper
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
 * Passed to its adapter as the quantity listener, so every change in a row's selected quantity
 * reaches onQuantityChanged.
 */
class ConcessionsInPurchaseFragment : BaseFragment(), ConcessionsAdapter.OnQuantityConcessionsChangeListener {

    lateinit var mFilmSelected: FilmByCity
    lateinit var mReserve: Reserve
    /**
     * Fee item taken out of the concession list; it stays null when the feature flag is off or no
     * item matches, and its price is overwritten with the computed fee.
     */
    var mConcessionFee: Concession? = null

    var mListener: PurchaseTariffFragment.onProcessFinished? = null

    private var mLocation: GPSTracker? = null

    lateinit var mConcessionsAdapter: ConcessionsAdapter
    /**
     * Payment data parsed from the parenthesised part of the matched promotion code; each search
     * resets it to empty.
     */
    var mAditionalDataForPay = ""
    var mCompositeDisposable = CompositeDisposable()
    var mConcessionList = arrayListOf<Concession>()
    /**
     * Every voucher item from the last concessions response; these are kept out of mConcessionList
     * unless a code unlocks them.
     */
    var mConcessionBinesList = arrayListOf<Concession>()
    /**
     * Voucher items unlocked by the current code; a non-empty list turns the form button into the
     * delete action.
     */
    var mConcessionBinesToShow = arrayListOf<Concession>()
    /**
     * When true the fee is always zero, as feePriceInCents returns 0 before reading any price.
     */
    var mIsTheaterNearLocation: Boolean = false
    /**
     * Set from the activity when the purchase already carries a promotion bin; it keeps the code
     * form from being re-enabled in onQuantityChanged.
     */
    var hasComeWithTicketBine = false

    private var mProductList: List<Entries> = listOf()
    var bodyRequest: SingleBuy = SingleBuy()
    private var tokenBanCard: TokenBanCard = TokenBanCard()
    private val compositeDisposable = CompositeDisposable()
    /**
     * True when the user has at least one saved card; it lets a matched promotion with empty
     * payment data still unlock its item.
     */
    var isBineAdditionalData = false

    /**
     * Splits the fee item out of the loaded list and publishes its price to the activity. The item
     * whose id equals the stored itemFeeConcessionId is always removed from mConcessionList, and
     * it is kept as mConcessionFee only when enable_fee_concession_item_feature is the string
     * "true".
     */
    private fun checkIsAvailableFeeConcession(concessions: ArrayList<Concession>){
        val mConcessionItemFee = Util.getKeyFromDatabase("itemFeeConcessionId")
        val mShowConcessionItemFee = Util.getKeyFromDatabase("enable_fee_concession_item_feature")

        // Iterates over a copy because the fee item is removed from mConcessionList, which is usually this same list
        for (concession in concessions.toList()) {
            if (concession.id == mConcessionItemFee) {
                if (mShowConcessionItemFee == "true") {
                    mConcessionFee = concession
                    mConcessionList.remove(concession)
                } else {
                    mConcessionList.remove(concession)
                    mConcessionFee = null
                }
            }
        }
        (activity as NewPurchaseActivity).setFeeConcession(feePriceInCents())
        (activity as NewPurchaseActivity).setFeeConcessionBooking(mConcessionFee)
        // Written after the activity calls, so the fee item carries the clamped price truncated to
        // an int, and getConcessionItemsOrder skips the fee when that price is zero.
        mConcessionFee?.priceInCents = feePriceInCents().toInt()
    }

    /**
     * Builds the order lines: one per adapter item with a positive quantity, plus the fee as a
     * single unit carrying its own price. For example, quantities 2, 0 and 1 with a 1500-cent fee
     * give three lines, the last being (1, fee id, 1500).
     */
    fun getConcessionItemsOrder(): ArrayList<ConcessionItemOrder> {
        val concessions = arrayListOf<ConcessionItemOrder>()
        for (concession in mConcessionsAdapter.mConcessionList) {
            if (concession.qtySelected > 0) {
                concessions.add(ConcessionItemOrder(concession.qtySelected, concession.id))
            }
        }
        if(mConcessionFee != null) {
            val feeConcession = mConcessionFee
                if (feeConcession != null && feeConcession.getPriceInCents() != 0) {
                    concessions.add(ConcessionItemOrder(1, feeConcession.getId(), feeConcession.getPriceInCents()))
                }
        }

        return concessions
    }

    /**
     * Sends the selected items to the order endpoint and passes the resulting order to the host; a
     * guest session id is sent unless the film's account flag is set.
     */
    fun orderConcessions() {
        showLoading(getString(R.string.msg_process_purchase))
        val orderConcession = ConcessionOrder()
        orderConcession.CinemaId = mFilmSelected.theater.id

        if (!mFilmSelected.isHasAccount) {
            val guestUserData = SharedPreferencesHelper.loadString("com.android.android.guest_user_session")
            orderConcession.UserSessionId = guestUserData
        } else {
            val userSession = SharedPreferencesHelper.loadString("com.android.android.user_session")
            orderConcession.UserSessionId = userSession
        }
        orderConcession.Concessions = getConcessionItemsOrder()

        val concessionSelected = ArrayList<Concession>()
        for (concession in mConcessionsAdapter.mConcessionList) {
            if (concession.qtySelected > 0) {
                concessionSelected.add(concession)
            }
        }
        // Reports the selected items and the fee to analytics before the request, so the event
        // fires even when the order later fails.
        TagginUtil.screenTaggingFirebaseAddToCartConcessions(concessionSelected, feePriceInCents(),
            mFilmSelected.theater, context, false, false, "")

        val completeRoute = Endpoints.getUrlAddConsessions()
        val observable = mCinemarkApi.orderConcessions("YOUR_X_API_KEY",
            "application/json", "YOUR_X_API_KEY", completeRoute, orderConcession)
        mCompositeDisposable.add(observable.subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).subscribe({ shoppingCartResponse ->
            if (shoppingCartResponse.result == 0) {
                dismissLoading()
                // The request and response are kept as JSON together with the date, for the host
                // to receive with the order.
                val firestoreOrderPayment = FirestoreOrderPayment()
                val gson = Gson()
                firestoreOrderPayment.request = gson.toJson(orderConcession)
                firestoreOrderPayment.response = gson.toJson(shoppingCartResponse)
                firestoreOrderPayment.date = DateUtils.getDate()

                // The typed code goes to the activity as the promotion bin only when the purchase
                // did not already carry one and at least one item is selected.
                if (!hasComeWithTicketBine) {
                    if (hasQtySelectedBinesConcessions()) {
                        (activity as NewPurchaseActivity).setPromoBin("Promotions_Fragment",
                            txt_card_bine_code.text!!.toString().trim())
                    }
                }
               mListener?.onOrderConcessionSuccess(shoppingCartResponse.order, firestoreOrderPayment)
            } else {
                dismissLoading()
                onOrderConcessionsError(shoppingCartResponse.errorDescription)
            }
        }) { throwable ->
            dismissLoading()
            // Network or parsing failures land here and show the exception message.
            onOrderConcessionsError(throwable.message.toString())
        })
    }

    fun onOrderConcessionsError(message: String) {
        dismissLoading()
        showDialogOnTop(WarningDialogFragment.newInstance(message, 0))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels pending order and concessions requests so their callbacks do not touch views
        // after destruction.
        mCompositeDisposable.clear()
    }

    /**
     * Clamps the configured fee price into the fee item's variable price range, and returns 0 when
     * there is no fee item or the theater is near the user. With min 500 and max 1500, a stored
     * price of 800 gives 800, 2000 gives 1500 and 300 gives 500.
     */
    private fun feePriceInCents(): Double {
        if (mConcessionFee == null || mIsTheaterNearLocation) {
            return 0.0
        } else {
            val feeConcessionPriceDB = Util.getKeyFromDatabase("itemFeeConcessionPriceInCents").toDouble()
            var feeConcessionPriceDBMax = mConcessionFee!!.maximumVariablePriceInCents.toDouble()
            val feeConcessionPriceDBMin = mConcessionFee!!.minimumVariablePriceInCents.toDouble()
            when {
                feeConcessionPriceDBMin <= feeConcessionPriceDB && feeConcessionPriceDB <= feeConcessionPriceDBMax -> feeConcessionPriceDBMax = feeConcessionPriceDB
                // Above the maximum, the maximum itself is kept.
                feeConcessionPriceDB > feeConcessionPriceDBMax -> {
                }
                feeConcessionPriceDB < feeConcessionPriceDBMin -> {
                    feeConcessionPriceDBMax = feeConcessionPriceDBMin
                }
            }
            return feeConcessionPriceDBMax
        }
    }

    companion object {

        const val SCREEN_NAME = "ConcessionsInPurchaseFragment"
        const val TAG_WS = "GetConcessions"
        const val PREFIX_SIZE_CARD = 6

        /**
         * Sets the film, reserve, location and proximity flag directly on the new instance;
         * onViewCreated later replaces the location with a new GPSTracker.
         */
        fun newInstance(
            film: FilmByCity,
            reserve: Reserve,
            location: GPSTracker,
            isTheaterNearLocation: Boolean
        ): ConcessionsInPurchaseFragment {
            return ConcessionsInPurchaseFragment().apply {
                mFilmSelected = film
                mReserve = reserve
                mLocation = location
                mIsTheaterNearLocation = isTheaterNearLocation
            }
        }
    }

    /**
     * ------------------------------ Cycle Life ------------------------------
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement the listener makes attaching fail with a
            // ClassCastException naming the activity.
            mListener = activity as PurchaseTariffFragment.onProcessFinished
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement PurchaseTariffFragment.onProcessFinished")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared on detach so later callbacks, such as a late order response, reach nothing
        // through mListener.
        mListener = null
    }

    override fun onResume() {
        super.onResume()

        val bannerList = Util.getBannerImages("Banner-concessions")

        // The page indicator is hidden only when there is exactly one banner; zero or several
        // banners show it.
        indicator_concessions.visibility = if (bannerList.size == 1) { View.GONE } else { View.VISIBLE }
        pager_concessions.adapter = BannerAdapter(context, bannerList, imageLoader)
        indicator_concessions.setViewPager(pager_concessions)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_concessions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        card_view.visibility = View.GONE

        mLocation = GPSTracker(activity, false)
        // The adapter must exist before any concessions callback, since each one ends in
        // processConcessions, which fills it.
        mConcessionsAdapter = ConcessionsAdapter(this, imageLoader)
        getConcessions()
        initViews()

        TagginUtil.screenTaggingFirebasePageView("Cartelera",
            "Confitería", context)
    }

    /**
     * Starts the saved-card lookup and wires the code form button, whose label decides which
     * action it takes.
     */
    private fun initViews() {
        val currentUserDocument = SharedPreferencesHelper.loadString("com.android.android.document")
        // Only a stored user document starts the card lookup; without one, isBineAdditionalData
        // stays false.
        if (currentUserDocument != null) {
            tokenBanCard.userId = currentUserDocument
            getCards { cards: List<Card> ->
                dismissLoading()
                isBineAdditionalData = cards.isNotEmpty()
            }
        }

        btn_add_bine.setOnClickListener {
            val buttonText = btn_add_bine.text.toString()
            // The button doubles as add and delete: with the delete label and enabled it clears
            // the form, otherwise it validates and searches the typed code.
            if (buttonText == context?.getString(R.string.delete) && btn_add_bine.isEnabled) {
                resetFormBinesConcessions()
            } else {
                if (validBineCodeData()) {
                    hideErrorBinesConcessions()
                    searchBinesConcessions()
                    // Runs after the search and overwrites the payment data the search set with
                    // that of the last matching promotion entry.
                    addTicketsBines()
                } else {
                    showErrorBinesConcessions(false)
                    // An invalid code also hides every voucher item from the list.
                    removeBinesConcessions()
                }
            }
            // Refreshed after either action so the label matches whether any voucher items are now
            // shown.
            updateButtonTextFormBinesConcessions()
        }
    }

    /**
     * Replaces bodyRequest with a fresh request on each call, holding the public key and the token
     * taken from tokenBanCard.encryptCards.
     */
    private fun buildRequestForGetCards() {
        bodyRequest = SingleBuy()
        bodyRequest.publicKey = BanCardConstants.KEY_PUBLIC
        val operation = Operation()
        operation.setToken(tokenBanCard.encryptCards)
        bodyRequest.operation = operation
    }

    /**
     * Fetches the user's saved cards and hands them to the callback; a status other than
     * "success", or any error, yields an empty list, so the callback always gets a list.
     */
    fun getCards(cards: ((List<Card>) -> Unit)?) {
        val completeUrl = BanCardConstants.getUrlCards(tokenBanCard.userId)
        buildRequestForGetCards()
        val observable = mCinemarkApi.getCardsBanCard(completeUrl, bodyRequest)
        compositeDisposable.add(observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: ResponseCards ->
                if (response.status == "success") {
                    cards?.invoke(response.cards)
                } else {
                    cards?.invoke(ArrayList())
                }
            }, {
                cards?.invoke(ArrayList())
            })
        )
    }

    /**
     * Ends loading on every path: removes the fee item, gives the remaining list to the adapter,
     * attaches the adapter to the recycler with a vertical linear layout and hides the loading
     * view.
     */
    private fun processConcessions() {
        checkIsAvailableFeeConcession(mConcessionList)
        mConcessionsAdapter.setItems(mConcessionList)
        recycler_concessions.adapter = mConcessionsAdapter
        val manager = LinearLayoutManager(context)
        recycler_concessions.layoutManager = manager
        recycler_concessions.itemAnimator = DefaultItemAnimator()
        dismissLoading()
    }

    /**
     * Loads in two steps: the product list first and, only after it answers, the theater's
     * concessions. When the product call fails the concessions are never requested and the screen
     * shows an empty list.
     */
    private fun getConcessions() {
        showLoading(getString(R.string.getting_concessions_loading))

        val urlModyo = Endpoints.getModyoProductsUrl()
        mCinemarkApi.getModyoProducts("YOUR_X_API_KEY", urlModyo).enqueue(object : Callback<ProductsResponse> {
            override fun onResponse(call: Call<ProductsResponse>, response: Response<ProductsResponse>) {
                // A response without a body or entries leaves the product list empty.
                mProductList = response.body()?.entries ?: listOf()

                val completeRoute = Endpoints.getUrlVistaConcessions(mFilmSelected.theater.id)
                val observable = mCinemarkApi.getConcessions("YOUR_X_API_KEY", completeRoute)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

                // Voucher items are detected on the full response before it becomes
                // mConcessionList and are then removed from it, so they appear only once a code
                // unlocks them.
                mCompositeDisposable.add(observable.subscribe({ concessionsResponse ->
                    processBinesConcessions(concessionsResponse.concessionItems)
                    mConcessionList = concessionsResponse.concessionItems
                    mConcessionList.removeAll(mConcessionBinesList)
                    processConcessions()
                    // Runs after the list is in place, since a carried promotion bin triggers a
                    // search that rebuilds the adapter list.
                    checkIfHasComeWithTicketBine()
                }, { throwable ->
                    Log.v(TAG_WS, throwable.localizedMessage)
                    // On error the previous list is shown, which on first load is the empty
                    // initial list.
                    processConcessions()
                })
                {
                    Log.v(TAG_WS, "Chains Completed")
                })
            }

            override fun onFailure(call: Call<ProductsResponse>, t: Throwable) {
                mProductList = arrayListOf()
                mConcessionList = ArrayList()
                processConcessions()
                dismissLoading()
            }
        })
    }

    /**
     * ------------------------------ Listeners ------------------------------
     */
    override fun onQuantityChanged() {
        // Recomputes the selection from the adapter list on every change: it totals quantities,
        // checks for voucher items and passes the selected items to the host.
        var hasConcessionWithBine = false
        var pricetotal = 0.0
        var quantityTotal = 0
        val concessionSelected = ArrayList<Concession>()
        for (concession in mConcessionsAdapter.mConcessionList) {
            if (concession.qtySelected > 0) {
                concessionSelected.add(concession)
                quantityTotal += concession.qtySelected
                if (concession.hasBine) {
                    hasConcessionWithBine = true
                }
                pricetotal += concession.priceInCents * concession.qtySelected
            }
        }
        // Once a voucher item is selected the code form is locked; otherwise, unless the purchase
        // carried a bin, the button is re-enabled and the text field is editable only while the
        // button reads add, compared in upper case.
        if (hasConcessionWithBine) {
            enableBinesForm(false)
        } else if (!hasComeWithTicketBine) {
            val isTextBtnBine = btn_add_bine.text.toString().toUpperCase()
            val addStringText = context?.getString(R.string.button_add)?.toUpperCase()
            btn_add_bine.isEnabled = true
            txt_card_bine_code.isEnabled = isTextBtnBine == addStringText
        }
        mListener?.onConcessionsAdded(concessionSelected)

        // The adapter is marked full once ten items are selected
        mConcessionsAdapter.isFullItems = quantityTotal >= 10
        // Redraws every row so the full state reaches all of them; for example, 4 of one item plus
        // 6 of another reaches 10 and marks the adapter full.
        mConcessionsAdapter.notifyDataSetChanged()
    }

    /**
     * ------------------------------ Concessions bine code ------------------------------
     */
    private fun processBinesConcessions(concessions: ArrayList<Concession>?) {
        // Shows the code form only when the feature is enabled and the response holds items;
        // showFormBinesConcessions hides it again when none of them is a voucher item.
        if (Util.isEnabledConcessionesBines()) {
            if (concessions != null && concessions.isNotEmpty()) {
                getBinesConcessionsFromList(concessions)
                showFormBinesConcessions()
            } else {
                hideFormBinesConcessions()
            }
        } else {
            hideFormBinesConcessions()
        }
    }

    private fun showFormBinesConcessions() {
        if(mConcessionBinesList.size > 0) {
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

    private fun getBinesConcessionsFromList(concessionItems: ArrayList<Concession>) {
        // Rebuilds the voucher list from scratch, marking each item whose extendedDescriptionAlt
        // contains VOUCHER as hasBine. For a description "A%B%3%…" the maximum quantity becomes 3,
        // so such descriptions need at least three '%' fields with an integer third field.
        mConcessionBinesList.clear()
        for (concession in concessionItems) {
            val extendedDescription = concession.extendedDescriptionAlt
            if (extendedDescription.contains("VOUCHER")) {
                // The maximum selectable quantity comes from the third '%' field of the description
                concession.maxSelectableQty = extendedDescription.split("%")[2].toInt()
                mConcessionBinesList.add(concession)
                concession.hasBine = true
            }
        }
    }

    private fun validBineCodeData(): Boolean {
        // For example, " 123456 " passes, while "12345" or "12a456" fails.
        val bineCode = txt_card_bine_code.text
        // The trimmed code must be exactly PREFIX_SIZE_CARD digits;
        // searchBinesConcessions then converts it with toInt.
        return !(bineCode == null || bineCode.isEmpty() || bineCode.trim().toString().length != PREFIX_SIZE_CARD
                || bineCode.trim().any { !it.isDigit() })
    }

    /**
     * Finds the voucher items whose promotion codes include the typed prefix and shows them. For
     * "x%y%2%z%Promo:123456(ABC),654321(DEF)" the fifth field gives the group
     * "Promo:123456(ABC),654321(DEF)", and its entry "123456(ABC)" has code 123456 and payment
     * data "ABC", so typing 123456 unlocks this item.
     */
    private fun searchBinesConcessions() {
        val concessionsToShow = ArrayList<Concession>()
        mAditionalDataForPay = ""
        // The typed text is converted with toInt, so it must already be all digits.
        val codePrefix = txt_card_bine_code.text?.toString()?.trim()?.toInt()
        for (concession in mConcessionBinesList) {
            val extendedDescriptionAlt = concession.extendedDescriptionAlt
            // Promotions sit in the fifth '%' field as '+'-separated groups of "name:code(data),code(data)"
            for (promotion in extendedDescriptionAlt.split("%")[4].split("+")) {
                if (promotion.isNotEmpty()) {
                    val promotionSplit = promotion.split(":")

                    val promotionsList = promotionSplit[1].split(",")
                    for (promotionCodeData in promotionsList) {
                        // Entries shorter than PREFIX_SIZE_CARD characters are skipped before
                        // splitting.
                        if (promotionCodeData.length >= PREFIX_SIZE_CARD) {
                            val promotionCode = promotionCodeData.split("(")
                            if (promotionCode[0].isNotEmpty() && promotionCode[1].isNotEmpty()) {
                                val iCodeConcession = promotionCode[0].toInt()
                                // An item is added at most once, even when several of its entries
                                // match.
                                if (codePrefix == iCodeConcession && !concessionsToShow.contains(concession)) {
                                    mAditionalDataForPay = promotionCode[1].split(")")[0]
                                    // Add the concession to the form if the aditional data for pay exists or if the user has saved cards
                                    if (mAditionalDataForPay != "" || isBineAdditionalData) {
                                        concessionsToShow.add(concession)
                                        // The payment data also becomes the reserve's selected
                                        // bin, and the code form is locked after a match.
                                        mReserve.binSelectedForBanCard = promotionCode[1].split(")")[0].toString()
                                        enableBinesForm(false)
                                        continue
                                    } else if (mReserve.binSelectedForBanCard == "") {
                                        mReserve.binSelectedForBanCard = ""
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // No match clears the shown items, shows the no-promotions message and hides every voucher
        // item; a match locks the text field instead.
        if (concessionsToShow.size == 0) {
            mConcessionBinesToShow.clear()
            showErrorBinesConcessions(true)
            removeBinesConcessions()
        } else {
            txt_card_bine_code.isEnabled = false
            hideErrorBinesConcessions()
        }
        // Called in both cases so the list and the button label always reflect the outcome.
        updateConcessionsAdapter(concessionsToShow)
    }

    /**
     * Replaces the shown voucher items, then rebuilds mConcessionList with them at the top and
     * hands it to the adapter.
     */
    private fun updateConcessionsAdapter(concessionsToShow: ArrayList<Concession>) {
        mConcessionBinesToShow.clear()
        mConcessionBinesToShow.addAll(concessionsToShow)
        orderListConcessions()
        mConcessionsAdapter.setItems(mConcessionList)
        updateButtonTextFormBinesConcessions()
    }

    private fun updateButtonTextFormBinesConcessions() {
        btn_add_bine.text = context?.getString(if (mConcessionBinesToShow.size > 0)
            R.string.delete else R.string.button_add)
    }

    private fun enableBinesForm(hasEnableBinesForm: Boolean) {
        txt_card_bine_code.isEnabled = hasEnableBinesForm
        btn_add_bine.isEnabled = hasEnableBinesForm
    }

    /**
     * When the purchase already carries a promotion bin and the feature is on, the bin is typed
     * into the form, the form is locked and the search runs at once, so the voucher items appear
     * without user input.
     */
    private fun checkIfHasComeWithTicketBine() {
        val bin = (activity as NewPurchaseActivity).reserveBin
        hasComeWithTicketBine = (activity as NewPurchaseActivity).hasPromoBines()
        if (Util.isEnabledConcessionesBines() && hasComeWithTicketBine) {
            txt_card_bine_code.setText(bin.trim())
            enableBinesForm(false)
            searchBinesConcessions()
        }
    }

    /**
     * Repeats the promotion parsing of searchBinesConcessions but only records payment data: every
     * entry whose code equals the typed prefix overwrites mAditionalDataForPay, so the last match
     * in list order wins, with no check for saved cards.
     */
    private fun addTicketsBines() {
        for (concession in mConcessionBinesList) {
            val extendedDescriptionAlt = concession.extendedDescriptionAlt
            val promotionList = extendedDescriptionAlt.split("%")[4]
            for (promotion in promotionList.split("+")) {
                if (promotion.isNotEmpty()) {
                    val promotionsList = promotion.split(":")[1].split(",")
                    for (promotionCodeData in promotionsList) {
                        if (promotionCodeData.length >= PREFIX_SIZE_CARD) {
                            val promotionCode = promotionCodeData.split("(")
                            if (promotionCode[0].isNotEmpty() && promotionCode[1].isNotEmpty()) {
                                val codeConcession = promotionCode[0].toInt()
                                val codeDB = txt_card_bine_code.text?.toString()?.trim()?.toInt()
                                if (codeDB == codeConcession) {
                                    mAditionalDataForPay = promotionCode[1].split(")")[0]
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun showErrorBinesConcessions(isFromSearchAction: Boolean) {
        var message = context?.getString(R.string.invalid_code)
        // Invalid code is the default message; a search with no match shows the no-promotions
        // message instead.
        if (isFromSearchAction) {
            message = context?.getString(R.string.lab_promotions_no_available)
        }
        lab_no_promotion.text = message
        lab_no_promotion.visibility = View.VISIBLE
    }

    private fun hideErrorBinesConcessions() {
        lab_no_promotion.visibility = View.GONE
    }

    private fun resetFormBinesConcessions() {
        // Reset is refused while any item has a positive quantity; otherwise it empties the code
        // and the shown voucher items, and updateConcessionsAdapter then drops every voucher item
        // from the list.
        if (!hasQtySelectedBinesConcessions()) {
            mConcessionBinesToShow.clear()
            txt_card_bine_code.setText("")
            hideErrorBinesConcessions()
            btn_add_bine.text = context?.getString(R.string.button_add)
            updateConcessionsAdapter(mConcessionBinesToShow)
        }
    }

    /**
     * Returns true when any adapter item has a positive quantity, voucher or not; an empty list
     * gives false.
     */
    private fun hasQtySelectedBinesConcessions(): Boolean {
        var hasQtySelectedBinesConcessions = false
        if (mConcessionsAdapter.mConcessionList.size > 0){
            for (concession in mConcessionsAdapter.mConcessionList ) {
                if (concession.qtySelected > 0) {
                    hasQtySelectedBinesConcessions = true
                }
            }
        }
        return hasQtySelectedBinesConcessions
    }

    private fun orderListConcessions() {
        // Removing all voucher items before prepending the shown ones keeps a shown voucher item
        // from appearing twice.
        removeBinesConcessions()
        mConcessionList.addAll(0, mConcessionBinesToShow)
    }

    private fun removeBinesConcessions() {
        // Removes every voucher item, shown or not.
        mConcessionList.removeAll(mConcessionBinesList)
    }
}
