/*
 * Lets the user type the first digits of a card to reveal promotional tariffs tied to that card
 * prefix, and otherwise lists the tariffs that need no card. Tickets arrive through the arguments
 * bundle or setTickets. initViews parses each ticket's alternate description into binesForCards,
 * builds the adapter and shows the card-free tickets grouped by category. The search button
 * switches between filterTickets, which puts the matching tickets into the adapter, and
 * clearSelection, which resets quantities and restores the card-free list. Quantity changes
 * rebalance every ticket's limits against the shared MAX_TICKETS cap and report the flattened list
 * to the parent fragment, while a background card lookup sets isBineAdditionalData when it
 * returns.
 */
package com.garnolix.android.cmkpy.ui.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnolix.android.cmkpy.R
import com.garnolix.android.cmkpy.bancard.domain.Card
import com.garnolix.android.cmkpy.bancard.domain.Operation
import com.garnolix.android.cmkpy.bancard.domain.SingleBuy
import com.garnolix.android.cmkpy.bancard.domain.TokenBanCard
import com.garnolix.android.cmkpy.domain.Ticket
import com.garnolix.android.cmkpy.domain.TicketGroupByCategory
import com.garnolix.android.cmkpy.ui.adapters.BanksAdapter
import com.garnolix.android.cmkpy.ui.adapters.TariffTypesAdapter
import com.garnolix.android.cmkpy.ui.dialog.CinemarkAlertDialogFragment
import com.garnolix.android.cmkpy.ui.dialog.CinemarkAlertDialogFragmentLarge
import com.garnolix.android.cmkpy.ui.dialog.LostTariffSelectedDialog
import com.garnolix.android.cmkpy.ui.dialog.SeatDetailDialogFragment
import com.garnolix.android.cmkpy.ui.fragments.base.BaseFragment
import com.garnolix.android.cmkpy.ui.views.TextView
import com.garnolix.android.cmkpy.ui.widget.CustomFontEditText
import com.garnolix.android.cmkpy.util.BanCardConstants
import com.garnolix.android.cmkpy.util.FilmsFormats
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper
import com.garnolix.android.cmkpy.util.Util
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Serves as its own listener for dialogs, adapter item events and text changes; onAttach requires
 * the parent fragment to implement TicketsFragment.calculatePrice.
 */
class PromotionsTariffFragment : BaseFragment(), CinemarkAlertDialogFragmentLarge.CinemarkAlertDialogFragmentListener, CinemarkAlertDialogFragment.CinemarkAlertDialogFragmentListener, TariffTypesAdapter.OnTicketItemListener, TextWatcher, LostTariffSelectedDialog.onContinueSelection {
    /**
     * True while a search result is on screen; it decides whether the search button filters or
     * clears, and it gates getBinSelected and getBinSelectedForBanCard.
     */
    var foundTickets: Boolean = false
    /**
     * Must be assigned by onCreate or setTickets before initViews, filterTickets or clearSelection
     * read it, otherwise the lateinit access throws.
     */
    lateinit var mTicketsList : ArrayList<Ticket>
    var mTariffAdapter : TariffTypesAdapter? = null
    /**
     * Cap on selections within one area category; getTicketsAvailable subtracts the current
     * selections from it.
     */
    var MAX_TICKETS = 10
    /**
     * Holds the text found inside the parentheses after a matched BIN, and
     * getBinSelectedForBanCard returns it.
     */
    var mAditionalDataForPay = ""
    var isBineAdditionalData = false
    /**
     * Replaced with a fresh object each time buildRequestForGetCards runs.
     */
    var bodyRequest = SingleBuy()
    private var tokenBanCard : TokenBanCard = TokenBanCard()
    private val compositeDisposable = CompositeDisposable()
    /**
     * Only button index 2 does anything: it finishes the host activity, and the non-null assertion
     * throws if the fragment is detached.
     */
    override fun onNeutralClick(which: Int) {
        if (which == 2) {
            activity!!.finish()
        }
    }

    override fun onCancel(isFromPromotions: Boolean) {
    }

    override fun onNegativeClick(which: Int) {
    }

    override fun onPositiveClick(which: Int) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_promotions_tariff_fragment, container, false)
    }

    /**
     * Whatever position arrives, the current selection and search are discarded through
     * clearSelection.
     */
    override fun onSelected(pos: Int) {
        clearSelection()
    }

    companion object {
        const val SCREEN_NAME = "Promotions_Fragment"
        const val PREFIX_SIZE_CARD = 6
        private const val TICKETS_LIST = "pe.cinepapaya.cinemark.ticketsList"
        /**
         * Stores the list under TICKETS_LIST so that onCreate can read it back.
         */
        fun newInstance( tickets : ArrayList<Ticket>): PromotionsTariffFragment {
            val bundle  = Bundle()
            val fragment = PromotionsTariffFragment()
            bundle.putParcelableArrayList(TICKETS_LIST,tickets)
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * Empties the adapter whenever the text length differs from PREFIX_SIZE_CARD. For example,
     * typing a fifth digit clears the list, while a sixth leaves it as it is.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s != null && s.length != PREFIX_SIZE_CARD) {
            mTariffAdapter?.ticketTypes = ArrayList()
        }
    }
    /**
     * Availability is computed once, before the loop, for the category of the changed ticket.
     * Example with MAX_TICKETS 10: a package of 2 selected twice plus 3 plain tickets gives 10 -
     * (4 + 3) = 3. The package max becomes 3 / 2 + 2 = 3 and the plain max becomes 3 + 3 = 6.
     * Tickets of other categories are zeroed and disabled while anything is selected, or
     * re-enabled with max 10 once the count returns to zero.
     */
    override fun onQuantityChangedItem(ticket: Ticket, countSelected: Int) {
        val allTickets =  mTariffAdapter!!.ticketTypes
        val availableTickets = getTicketsAvailable(allTickets,ticket)
        for (ticketGroup in allTickets){
            for (tickets in ticketGroup.tickets){
                if (tickets.areaCategoryCode == ticket.areaCategoryCode){
                    if (tickets.isPackageTicket) {
                        var ticketsPerPackage = 0
                        for (ticketForPack in tickets.packageContent.tickets) {
                            ticketsPerPackage += ticketForPack.quantity
                        }
                        // Integer division rounds down, so packages that no longer fit in the
                        // remaining seats are not offered.
                        tickets.maxQuantityTemp = (availableTickets/ticketsPerPackage) + tickets.quantitySelected
                    } else {
                        tickets.maxQuantityTemp = availableTickets + tickets.quantitySelected
                    }
                    tickets.disableTicket = false
                } else {
                    if (availableTickets != MAX_TICKETS) {
                        tickets.disableTicket = true
                        tickets.quantitySelected = 0
                        tickets.maxQuantityTemp = 0
                    } else {
                        tickets.disableTicket = false
                        tickets.quantitySelected = 0
                        tickets.maxQuantityTemp = availableTickets
                    }

                }
            }
        }
        // The parent totals the prices first; the same list is then assigned back so that the
        // adapter redraws with the new limits.
        listener.calculateTotalPrice(getList())
        mTariffAdapter!!.ticketTypes = allTickets
    }

    /**
     * Flattens every group into one list; it returns an empty list when there is no adapter.
     */
    fun getList(): ArrayList<Ticket> {
        val listAux = ArrayList<Ticket>()
        if (mTariffAdapter?.ticketTypes != null) {
            for (ticketTypes in mTariffAdapter!!.ticketTypes) {
                for (tickets in ticketTypes.tickets) {
                    listAux.add(tickets)
                }
            }
        }
        return listAux
    }

    private fun ticketInfoAnalytics(){
        val bundle  = Bundle()
        bundle.putString("Tipo", "press_clicked")
        mAnalytics.logEvent("Mostrar_M\u00e1s_Informaci\u00f3n",bundle)
    }

    /**
     * A package counts as the sum of its content quantities times the number selected, so one
     * package holding 2 tickets, selected twice, uses 4 of the cap.
     */
    private fun getTicketsAvailable(allTickets: ArrayList<TicketGroupByCategory>, ticket: Ticket): Int {
        var totalSelected = 0
        for (ticketGroup in allTickets){
            for (tickets in ticketGroup.tickets){
                if (tickets.areaCategoryCode == ticket.areaCategoryCode) {
                    if (tickets.isPackageTicket) {
                        var ticketsPerPackage = 0
                        for (ticketForPack in tickets.packageContent.tickets) {
                            ticketsPerPackage += ticketForPack.quantity
                        }
                        totalSelected += (ticketsPerPackage * tickets.quantitySelected)
                    } else {
                        totalSelected += tickets.quantitySelected
                    }
                }
            }
        }
        return MAX_TICKETS - totalSelected
    }

    /**
     * Substrings are tested in the order DBOX, GENERAL, PREMIER, BISTRO, and the first hit wins; a
     * name matching none falls back to GENERAL. A null name throws at the assertion.
     */
    override fun onTicketInfoClick(ticket: TicketGroupByCategory) {
        ticketInfoAnalytics()
        var name = FilmsFormats.SeatsType.GENERAL.toString()
        val ticketName = ticket.name!!
        if ( ticketName.contains("DBOX")) {
            name = FilmsFormats.SeatsType.DBOX.toString()
        } else if ( ticketName.contains("GENERAL")) {
            name = FilmsFormats.SeatsType.GENERAL.toString()
        } else if ( ticketName.contains("PREMIER")) {
            name = FilmsFormats.SeatsType.PREMIER.toString()
        } else if (ticketName.contains("BISTRO")) {
            name = FilmsFormats.SeatsType.BISTRO.toString()
        }
         showDialogOnTop(SeatDetailDialogFragment.newInstance(name))

    }
    /**
     * Opens the large alert with the message and a back button label; dialogType is passed through
     * unchanged.
     */
    private fun showDialog(message: String, dialogType: Int) {
        val msgLowerCase = message.lowercase()
        if (msgLowerCase.contains("amex") || msgLowerCase.contains("american express")) {
            // American Express messages are shown like any other message.
        }
        showDialogOnTop(
            CinemarkAlertDialogFragmentLarge.newInstance(
                this@PromotionsTariffFragment,
                false, 3, null, message, null, null,
                getString(R.string.btn_back), dialogType))
    }
    /**
     * Tickets with an empty long description open no dialog.
     */
    override fun onTicketPackage(ticket: Ticket) {
        if (ticket.longDescription.isNotEmpty()) {
            showDialog(ticket.longDescription, CinemarkAlertDialogFragmentLarge.TYPE_LARGE)
        }
    }

    /**
     * A ticket whose binesForCards is empty needs no card, so it belongs to the list shown before
     * any search.
     */
    fun getTicketsNoBines() : ArrayList<Ticket> {
        val allTickets = ArrayList<Ticket>()
        for (ticket in mTicketsList){
            if (ticket.binesForCards.isEmpty())
                allTickets.add(ticket)
        }
        return allTickets
    }

    /**
     * Assigned in onAttach by casting parentFragment; the cast throws if there is no parent or it
     * lacks the interface.
     */
    lateinit var listener: TicketsFragment.calculatePrice
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = parentFragment as TicketsFragment.calculatePrice
    }

    override fun onSaveInstanceState(outState: Bundle) {
        setTargetFragment(null, -1)
        super.onSaveInstanceState(outState)
    }

    /**
     * initViews must run first, because it reparses bins and rebuilds the adapter before
     * clearSelection resets quantities and the search field. Both require the view to exist.
     */
    fun setTickets(listTickets : ArrayList<Ticket>) {
        mTicketsList = listTickets
        initViews()
        clearSelection()
    }

    /**
     * Returns true as soon as any ticket in the adapter has a quantity above zero.
     */
    fun ticketsSelected(): Boolean {
        if (mTariffAdapter != null) {
            for (ticketTypes in mTariffAdapter!!.ticketTypes) {
                for (tickets in ticketTypes.tickets) {
                    if (tickets.quantitySelected>0 ) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Without arguments, mTicketsList stays uninitialized until setTickets is called.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            mTicketsList = getParcelableArrayList<Ticket>(TICKETS_LIST) as ArrayList<Ticket>
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When nothing has been found, a press filters only if exactly PREFIX_SIZE_CARD characters
        // were typed, and other lengths are ignored. When a result is shown, the press asks for
        // confirmation if quantities are chosen and otherwise clears at once.
        requireView().findViewById<Button>(R.id.lab_search).setOnClickListener{
            if (!foundTickets) {
                if (requireView().findViewById<CustomFontEditText>(R.id.txt_number_card).text.toString().length == PREFIX_SIZE_CARD) {
                    filterTickets()
                }
            } else {
                if (ticketsSelected()) {
                    LostTariffSelectedDialog.newInstance(0, getString(R.string.msg_change_type_tariff_gral), this).show(childFragmentManager, "LostSelection")
                } else
                    clearSelection()
            }
        }
        setTAG_NAME(SCREEN_NAME)
        initViews()
    }

    /**
     * The list is reported to the parent after the adapter is emptied, so the parent receives an
     * empty list and the total drops. The card-free tickets are then reloaded.
     */
    fun clearSelection(){
        for(ticket in mTicketsList){
            ticket.QuantitySelected = 0
        }
        mTariffAdapter?.ticketTypes = ArrayList()
        requireView().findViewById<CardView>(R.id.panel_content_tickets).visibility=View.GONE
        requireView().findViewById<CustomFontEditText>(R.id.txt_number_card).setText("")
        foundTickets = false
        requireView().findViewById<Button>(R.id.lab_search).text = "Agregar"
        requireView().findViewById<CustomFontEditText>(R.id.txt_number_card).isEnabled = true
        listener.calculateTotalPrice(getList())
        loadTicketsNoBines()
    }
    /**
     * Matches need an exact entry in binesForCards equal to the typed text. addTicketsBines runs
     * again for every matching ticket and recomputes the same value each time.
     */
    fun filterTickets(){
        requireView().findViewById<CustomFontEditText>(R.id.txt_number_card).isEnabled = false
        Util.hideKeyboard(requireView())
        val binesFound = requireView().findViewById<CustomFontEditText>(R.id.txt_number_card).text.toString()
        val listTicketTypeFilter = ArrayList<Ticket>()
        for (ticket in mTicketsList) {
            if (ticket.binesForCards !=null && ticket.binesForCards!!.contains(binesFound)) {
                addTicketsBines(binesFound)
                // mAditionalDataForPay is cleared and refilled by addTicketsBines for the
                // searched BIN. isBineAdditionalData is set
                // asynchronously by getCards and stays false until that response arrives.
                if (mAditionalDataForPay.isNotEmpty() || isBineAdditionalData)
                    listTicketTypeFilter.add(ticket)
            }
        }
        foundTickets = true
        requireView().findViewById<Button>(R.id.lab_search).text = "Borrar"
        // With no match, the panel still opens, but it shows the no-promotions label instead of
        // the list.
        if (listTicketTypeFilter.isEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.rv_promotions_tariff).visibility = View.GONE
            requireView().findViewById<CardView>(R.id.panel_content_tickets).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.lab_no_promotions).visibility = View.VISIBLE;
        } else {
            requireView().findViewById<CardView>(R.id.panel_content_tickets).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.lab_no_promotions).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_promotions_tariff).visibility = View.VISIBLE
            mTariffAdapter?.ticketTypes = groupTickets(listTicketTypeFilter)
        }
    }
    // Keeps the extra payment data attached to the selected BIN in the voucher descriptions.
    private fun addTicketsBines(binesSelected: String) {
        mAditionalDataForPay = ""
        for (ticket in mTicketsList) {
            if (ticket.longDescriptionAlt.contains("VOUCHER")) {
                val vouchersValue = ticket.longDescriptionAlt.split("%")[4]
                for (voucher in vouchersValue.split("+")) {
                    if (voucher.isNotEmpty()) {
                        val bines = voucher.split(":")[1]
                        for (bin in bines.split(",")) {
                            if (bin.length > PREFIX_SIZE_CARD) {
                                val arrayBin = bin.split("(")
                                if (arrayBin[0].isNotEmpty() && (arrayBin[1].isNotEmpty()) && arrayBin.size == 2 && (arrayBin[0].isNotEmpty() || arrayBin[1].isNotEmpty())) {
                                val arrayTypes = arrayBin[1].split(")")
                                if (binesSelected == arrayBin[0]){
                                    if (arrayTypes[0] != "")
                                        mAditionalDataForPay = arrayTypes[0]
                                }
                            }}
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when nothing is stored under the mail key.
     */
    fun getUserSession(): Boolean? {
        val sessionUserMail = SharedPreferencesHelper.loadString("com.android.android.mail")
        return sessionUserMail == null
    }

    // Reads from each ticket's alternate description the card BINs its promotion applies to.
    fun processTicketsBines() {
        for (ticket in mTicketsList){
            val bins = ArrayList<String>()
            if (ticket.longDescriptionAlt.contains("VOUCHER")){
              for (voucher in ticket.longDescriptionAlt.split("%")[4].split("+")) {
                    if (voucher.isNotEmpty()) {
                        val arrayOfBines = voucher.split(":")[1].split(",")
                        for (bin in arrayOfBines) {
                            if (bin.length > PREFIX_SIZE_CARD) {
                                val arrayBin = bin.split("(")
                                if (arrayBin[0].isNotEmpty() && (arrayBin[1].isNotEmpty())) {
                                    val arrayTypes = arrayBin[1].split(")")
                                    if (arrayBin.size == 2 && arrayTypes[0] != "") {
                                        if (arrayBin[0].isNotEmpty() || arrayBin[1].isNotEmpty()){
                                            mAditionalDataForPay  = arrayTypes[0]
                                            bins.add(arrayBin[0]) }
                                    } else {
                                        bins.remove(arrayBin[0])
                                    }
                                }
                            }
                            else bins.add(bin)
                        }
                    }
                }
            } else {
                val arrayOfBins = ticket.longDescriptionAlt.split("%").dropLastWhile { it.isEmpty() }.toTypedArray()
                if (arrayOfBins.size>3){
                    val listBins = arrayOfBins[3].split(",")
                    for (bin in listBins)
                        bins.add(bin)
                }
            }
            ticket.binesForCards = bins
        }
    }

    /**
     * Uses the public key and the encrypted card token currently held by tokenBanCard.
     */
    private fun buildRequestForGetCards() {
        bodyRequest = SingleBuy()
        bodyRequest.publicKey = BanCardConstants.KEY_PUBLIC
        val mBanCardOperation = Operation()
        mBanCardOperation.token = tokenBanCard.encryptCards
        bodyRequest.operation = mBanCardOperation
    }


    /**
     * The request runs on the io scheduler and the result arrives on the main thread. The callback
     * receives the cards only on status "success" and an empty list on any other status or on
     * error, so it is called once per request in every outcome.
     */
    fun getCards(cards: (List<Card>) -> Unit) {
        val urlCards = BanCardConstants.getUrlCards(tokenBanCard.userId)
        buildRequestForGetCards()
        val mBanCardGetCardsRequest = mCinemarkApi.getCardsBanCard(urlCards,
            bodyRequest)
        compositeDisposable.add(
            mBanCardGetCardsRequest
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { responseCards ->
                    if (responseCards.status == "success")  {
                        cards(responseCards.cards)
                    } else {
                        cards(ArrayList<Card>())
                    }
                },
                { cards(ArrayList<Card>()) }
            ))
    }

    /**
     * Returns the typed prefix only while a search result is shown and the field is not empty;
     * otherwise it returns null.
     */
    fun getBinSelected(): String? {
        if (foundTickets){
            if (requireView().findViewById<CustomFontEditText>(R.id.txt_number_card).text.isNullOrEmpty())
                return null
            else
                return requireView().findViewById<CustomFontEditText>(R.id.txt_number_card).text.toString()
        }
        else
            return null
    }

    /**
     * Gated the same way as getBinSelected, but returns the parsed data, which can be an empty
     * string when no entry matched.
     */
    fun getBinSelectedForBanCard(): String? {
        if (foundTickets){
            if (requireView().findViewById<CustomFontEditText>(R.id.txt_number_card).text.isNullOrEmpty()) {
                return null
            }
            else
                return mAditionalDataForPay
        }
        else
            return null
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }
    override fun afterTextChanged(s: Editable?) {
    }
    /**
     * The descriptions are checked in the order BISTRO, DBOX, then PREMIER or a fixed
     * areaCategoryCode, and anything else counts as GENERAL. For example, "BISTRO DBOX" lands only
     * in BISTRO. Groups are emitted as GENERAL, BISTRO, DBOX, PREMIER, and empty groups are
     * omitted.
     */
    private fun groupTickets(tickets: ArrayList<Ticket>): ArrayList<TicketGroupByCategory> {
        val listTicketTypeFilter = ArrayList<TicketGroupByCategory>()
        val adultsTickets = ArrayList<Ticket>()
        val premiumTickets = ArrayList<Ticket>()
        val bistroTickets = ArrayList<Ticket>()
        val dboxTickets = ArrayList<Ticket>()

        for(ticket in tickets) {
            if (ticket.description.contains("BISTRO")) bistroTickets.add(ticket)
            else if (ticket.description.contains("DBOX")) dboxTickets.add(ticket)
            else if (ticket.description.contains("PREMIER") || ticket.areaCategoryCode == "0000000004") premiumTickets.add(ticket)
            else adultsTickets.add(ticket)
        }

        if (adultsTickets.isNotEmpty()) listTicketTypeFilter.add(TicketGroupByCategory("GENERAL", adultsTickets, containsPackageTicket(adultsTickets)))
        if (bistroTickets.isNotEmpty()) listTicketTypeFilter.add(TicketGroupByCategory("BISTRO", bistroTickets, containsPackageTicket(bistroTickets)))
        if (dboxTickets.isNotEmpty()) listTicketTypeFilter.add(TicketGroupByCategory("DBOX", dboxTickets, containsPackageTicket(dboxTickets)))
        if (premiumTickets.isNotEmpty()) listTicketTypeFilter.add(TicketGroupByCategory("PREMIER", premiumTickets, containsPackageTicket(premiumTickets)))
        return listTicketTypeFilter
    }

    private fun containsPackageTicket(tickets: java.util.ArrayList<Ticket>): Boolean {
        for (ticket in tickets){
            if (ticket.isPackageTicket)
                return true
        }
        return false
    }

    /**
     * The card lookup starts only when a document is stored, and its callback dismisses the
     * loading indicator. Bins are parsed before the adapter is built, because loadTicketsNoBines
     * filters on binesForCards. requireView means this must run after onViewCreated.
     */
    fun initViews() {
        val document = SharedPreferencesHelper.loadString("com.android.android.document")
        if (document != null) {
            tokenBanCard.userId = document
            getCards {
                dismissLoading()
                isBineAdditionalData = it.isNotEmpty();
            }
        }

        processTicketsBines()
        mTariffAdapter = TariffTypesAdapter(java.util.ArrayList(), context, this, imageLoader)
        val mLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_promotions_tariff).layoutManager = mLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_promotions_tariff).adapter = mTariffAdapter
        loadTicketsNoBines()
        //BANKS
        requireView().findViewById<RecyclerView>(R.id.recyclerBanks).layoutManager = GridLayoutManager(context, 4)
        requireView().findViewById<RecyclerView>(R.id.recyclerBanks).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recyclerBanks).adapter = BanksAdapter(imageLoader, "bank-images-promotions")
    }

    /**
     * The assertion throws if initViews has not yet created the adapter. An empty result leaves
     * the visibility unchanged rather than hiding the views.
     */
    fun loadTicketsNoBines() {
        mTariffAdapter?.ticketTypes = groupTickets(getTicketsNoBines())
        if (!mTariffAdapter?.ticketTypes!!.isEmpty()) {
            requireView().findViewById<TextView>(R.id.lab_no_promotions).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_promotions_tariff).visibility = View.VISIBLE;
            requireView().findViewById<CardView>(R.id.panel_content_tickets).visibility = View.VISIBLE
        }
    }
}
