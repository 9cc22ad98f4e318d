/*
 * Lets the user redeem voucher codes with a PIN for the current reserve, and shows the tickets the
 * vouchers return as a list grouped by category. The reserve and the listener come from
 * newInstance or, after a rebuild by the system, from the arguments and the parent fragment in
 * onCreate. onViewCreated creates the view model and observes both halves of its vouchers pair:
 * the first carries ticket lists, the second error codes. Each ticket list is regrouped by
 * groupTickets and shown through a new adapter. The adapter calls onQuantityChangedItem, which
 * recomputes per-ticket limits and hands the selected tickets to the listener.
 */
package com.garnolix.android.cmkpy.ui.fragments

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.transition.Fade
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnolix.android.cmkpy.R
import com.garnolix.android.cmkpy.domain.Reserve
import com.garnolix.android.cmkpy.domain.Ticket
import com.garnolix.android.cmkpy.domain.TicketGroupByCategory
import com.garnolix.android.cmkpy.ui.adapters.TariffVoucherTypeAdapter
import com.garnolix.android.cmkpy.ui.fragments.base.BaseFragment
import com.garnolix.android.cmkpy.ui.fragments.viewmodel.VouchersViewModel
import com.garnolix.android.cmkpy.ui.views.TextView
import com.garnolix.android.cmkpy.ui.widget.CustomTextInputEditText
import com.garnolix.android.cmkpy.util.TagginUtil
import java.util.Locale

class VouchersFragment : BaseFragment(), TariffVoucherTypeAdapter.OnTicketItemListener {

    /**
     * Null until the first ticket list arrives, then rebuilt by groupTickets on each emission and
     * passed to the adapter.
     */
    private var mVouchersGrouped: ArrayList<TicketGroupByCategory>? = null

    private lateinit var adapterRecycler : TariffVoucherTypeAdapter
    private lateinit var vouchersViewModel: VouchersViewModel
    /**
     * Set by newInstance or, after a rebuild by the system, taken from the parent fragment in
     * onCreate; it receives the selected tickets from onQuantityChangedItem.
     */
    private lateinit var mOnAddedVouchersToKart: onAddedVouchersToKart
    private lateinit var mReserveCurrent: Reserve

    /**
     * Implemented by the holder of this fragment; it is given only the tickets whose
     * quantitySelected is above zero.
     */
    interface onAddedVouchersToKart {
        fun onTicketsVouchersAdded(list: java.util.ArrayList<Ticket>)
    }

    /**
     * Replaced by the view model's list on each emission; ticketSelected and getList read it.
     */
    var listTickets: ArrayList<Ticket> = ArrayList<Ticket>()
    var sessionId: Int = 0
    var cleanInputBarCode: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment rebuilt by the system takes the reserve from its arguments and its listener
        // from the tariff fragment holding it.
        if (!::mReserveCurrent.isInitialized) {
            mReserveCurrent = requireArguments().getParcelable(ARG_RESERVE)!!
            mOnAddedVouchersToKart = parentFragment as onAddedVouchersToKart
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.vouchers_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory is called directly, so each view creation gets a fresh view model; its
        // repository and reserve are set before any button can call addVoucher.
        vouchersViewModel = ViewModelProvider.NewInstanceFactory().create(VouchersViewModel::class.java)
        vouchersViewModel.repository = mCinemarkApi
        vouchersViewModel.setReserverCurrent(mReserveCurrent)

        sessionId = mReserveCurrent.film.sessionSeleceted.sessionId.toInt()
        // Application context, or null once the fragment is detached; the adapter and the layout
        // manager receive it.
        val context: Context? = activity?.applicationContext

        requireView().findViewById<TextView>(R.id.button_add).setOnClickListener {
            val inputNumberQuote = requireView().findViewById<CustomTextInputEditText>(R.id.inputNumberCode)
            if (inputNumberQuote != null) {
                showLoading(getString(R.string.vouchers_loading_dialog))
                // The code is sent in capitals in the default locale and the PIN as typed; the
                // loading dialog stays until one of the two observers below dismisses it.
                vouchersViewModel.addVoucher(inputNumberQuote.text.toString().uppercase(Locale.getDefault()), requireView().findViewById<CustomTextInputEditText>(R.id.inputPin).text.toString())
            }
        }

        requireView().findViewById<TextView>(R.id.button_delete_all).setOnClickListener{
            // The callback passed to the view model does nothing here.
            clearSelection {
            }
        }

        vouchersViewModel.vouchers.first.observe(this, Observer { vouchers: MutableList<Ticket> ->

            listTickets = vouchers as ArrayList<Ticket>

            groupTickets()

            // A new adapter is built and attached for every emitted list rather than updating the
            // existing one.
            adapterRecycler = TariffVoucherTypeAdapter(mVouchersGrouped, context, this, imageLoader)
            adapterRecycler.setTicketTypes(mVouchersGrouped)
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView_vouchers)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapterRecycler

            // Runs before the code field is emptied below, so the tag gets the code that was just
            // entered.
            TagginUtil.screenTaggingFirebaseCoupon(requireView().findViewById<CustomTextInputEditText>(R.id.inputNumberCode).text.toString(), this.context)


            adapterRecycler.notifyDataSetChanged()

            // INVISIBLE keeps the button's space in the layout while no tickets are listed.
            requireView().findViewById<TextView>(R.id.button_delete_all).visibility = if (listTickets.isEmpty()) View.INVISIBLE else View.VISIBLE

            requireView().findViewById<CustomTextInputEditText>(R.id.inputNumberCode).setText("")

            dismissLoading()
        })

        vouchersViewModel.vouchers.second.observe(this, Observer { errorCode: Int? ->
            if (requireView().findViewById<TextView>(R.id.lab_error_voucher).visibility == View.VISIBLE) {
                requireView().findViewById<TextView>(R.id.lab_error_voucher).visibility = View.GONE
            }

            // Only codes 1, 2 and 3 show a message; null or any other code only hides the label
            // and closes the loading dialog.
            if (errorCode != null && errorCode == 1) {
                showErrorLabel(context!!.getString(R.string.vouchers_lab_error))
            } else if (errorCode != null && errorCode == 2) {
                showErrorLabel(context!!.getString(R.string.vouchers_lab_error_2))
            } else if (errorCode != null && errorCode == 3) {
                showErrorLabel(context!!.getString(R.string.vouchers_lab_error_3))
            }

            dismissLoading()
        })

        setTAG_NAME(VouchersFragment.SCREEN_NAME)

        requireView().findViewById<CustomTextInputEditText>(R.id.inputNumberCode).addTextChangedListener(watcher)
    }

    /**
     * Empties both input fields and asks the view model to drop the redeemed vouchers, passing the
     * callback on unchanged.
     */
    fun clearSelection(deleteAllVouchers: (Boolean) -> Unit){
        showLoading(getString(R.string.vouchers_delete_all))
        requireView().findViewById<CustomTextInputEditText>(R.id.inputNumberCode).text?.clear()
        requireView().findViewById<CustomTextInputEditText>(R.id.inputPin).text?.clear()
        vouchersViewModel.clearVouchersSelected(deleteAllVouchers)
    }


    /**
     * On KitKat and above the label fades in over 600 ms, animated within linearAnimate; below it
     * the label is only made visible, without the fade or the new text.
     */
    fun showErrorLabel(msj: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val transition = Fade()
            transition.duration = 600
            transition.addTarget(requireView().findViewById<TextView>(R.id.lab_error_voucher))
            TransitionManager.beginDelayedTransition(requireView().findViewById<LinearLayout>(R.id.linearAnimate), transition)
            requireView().findViewById<TextView>(R.id.lab_error_voucher).text = msj
            requireView().findViewById<TextView>(R.id.lab_error_voucher).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.lab_error_voucher).visibility = View.VISIBLE
        }
    }


    /**
     * True when any voucher ticket has been returned, whether or not a quantity has been chosen
     * for it.
     */
    fun ticketSelected(): Boolean {
        return listTickets.size > 0
    }

    fun getList(): ArrayList<Ticket> {
        return listTickets
    }

    /**
     * Tickets in the changed ticket's category get maxQuantityTemp equal to their own selection
     * plus what is left for their loyalty group; the rest lose their selection and are locked
     * while that category has any selection. Example: two same-category tickets with maxQuantity 4
     * and selections 1 and 2 leave 4 - 3 = 1, so their limits become 2 and 3, and a ticket in
     * another category gets 0 as its limit.
     */
    override fun onQuantityChangedItem(ticket: Ticket?, countSelected: Int) {
        val ticketTypes = adapterRecycler.getTicketTypes()
        val ticketsCountByCat: Int = getTicketsCountByCat(ticketTypes, ticket)

        val listTicketsSelected: java.util.ArrayList<Ticket> = java.util.ArrayList()

        for (group in ticketTypes!!) {
            for (ticketSameCat in group.tickets) {
                if (ticketSameCat.areaCategoryCode == ticket!!.areaCategoryCode) {
                    val ticketsAvailableSameCatAnyMember: Int = getTicketsAvailable(ticketTypes, ticketSameCat)
                    ticketSameCat.maxQuantityTemp = ticketSameCat.quantitySelected + ticketsAvailableSameCatAnyMember
                } else {
                    ticketSameCat.quantitySelected = 0
                    // Other categories are locked while the changed category has selections
                    if (ticketsCountByCat > 0) {
                        ticketSameCat.maxQuantityTemp = 0
                    } else {
                        ticketSameCat.maxQuantityTemp = ticketSameCat.maxQuantity
                    }
                }
            }
        }
        // Hands the recomputed limits to the adapter before the selection is collected.
        adapterRecycler.setTicketTypes(ticketTypes)

        listTicketsSelected.clear()
        for (ticketGroupByCategory in ticketTypes) {
            for (ticket in ticketGroupByCategory.tickets) {
                if (ticket.quantitySelected > 0)  listTicketsSelected.add(ticket)

            }
        }

        // The listener gets selected tickets from every group, which after the reset above can
        // only be in the changed category.
        mOnAddedVouchersToKart.onTicketsVouchersAdded(listTicketsSelected)
    }

    override fun onTicketInfoClick(ticket: TicketGroupByCategory?) {

    }

    override fun onTicketPackage(ticket: Ticket?) {

    }

    /**
     * Sums quantitySelected over the changed ticket's category, counting both loyalty-only and
     * open tickets.
     */
    private fun getTicketsCountByCat(ticketTypes: java.util.ArrayList<TicketGroupByCategory>?, ticket: Ticket?): Int {
        var ticketsCountByCat: Int = 0
        for (groupCat in ticketTypes!!) {
            for (ticketAnotherCat in groupCat.tickets) {
                if (ticketAnotherCat.areaCategoryCode == ticket!!.areaCategoryCode) {
                    ticketsCountByCat += ticketAnotherCat.quantitySelected
                }
            }
        }
        return ticketsCountByCat
    }

    /**
     * Sorts by case-sensitive substrings of the description, checking BISTRO before PREMIER before
     * DBOX, so a description holding both DBOX and PREMIER lands in PREMIER. Groups are added in
     * the order GENERAL, BISTRO, PREMIER, DBOX, and empty ones are left out.
     */
    private fun groupTickets(){
        mVouchersGrouped = ArrayList()

        val TICKETS_NO_ESPECIAL: ArrayList<Ticket> = java.util.ArrayList()
        val TICKETS_PREMIER: ArrayList<Ticket> = java.util.ArrayList()
        val TICKETS_BISTRO: ArrayList<Ticket> = java.util.ArrayList()
        val TICKETS_DBOX: ArrayList<Ticket> = java.util.ArrayList()

        for (ticket in listTickets) {
            if (ticket.description.contains("BISTRO").not() && ticket.description.contains("PREMIER").not() && ticket.description.contains("DBOX").not()) TICKETS_NO_ESPECIAL.add(ticket)
            else {
                if (ticket.description.contains("BISTRO")) TICKETS_BISTRO.add(ticket)
                else if (ticket.description.contains("PREMIER")) TICKETS_PREMIER.add(ticket)
                else if (ticket.description.contains("DBOX")) TICKETS_DBOX.add(ticket)
                else TICKETS_NO_ESPECIAL.add(ticket)
            }
        }

        if (TICKETS_NO_ESPECIAL.isNotEmpty()) mVouchersGrouped!!.add(TicketGroupByCategory("GENERAL", TICKETS_NO_ESPECIAL, false))
        if (TICKETS_BISTRO.isNotEmpty()) mVouchersGrouped!!.add(TicketGroupByCategory("BISTRO", TICKETS_BISTRO, false))
        if (TICKETS_PREMIER.isNotEmpty()) mVouchersGrouped!!.add(TicketGroupByCategory("PREMIER", TICKETS_PREMIER, false))
        if (TICKETS_DBOX.isNotEmpty()) mVouchersGrouped!!.add(TicketGroupByCategory("DBOX", TICKETS_DBOX, false))
    }

    /**
     * Counts selections only among tickets that share both the category and the loyalty-only flag,
     * then subtracts from the given ticket's own maxQuantity; the result goes below zero once
     * selections exceed that maximum.
     */
    private fun getTicketsAvailable(ticketTypes: java.util.ArrayList<TicketGroupByCategory>, ticket: Ticket): Int {
        var ticketsAvailable = 0
        for (groupCat in ticketTypes) {
            for (ticketAnotherCat in groupCat.tickets) {
                if (ticketAnotherCat.areaCategoryCode == ticket.areaCategoryCode && ticketAnotherCat.isAvailableForLoyaltyMembersOnly() == ticket.isAvailableForLoyaltyMembersOnly()) {
                    ticketsAvailable += ticketAnotherCat.quantitySelected
                }
            }
        }
        return ticket.maxQuantity - ticketsAvailable
    }

    /**
     * Rewrites the code field in capitals and moves the cursor to its end; setText fires this
     * watcher again, and the comparison then finds the text already in capitals, which ends the
     * loop.
     */
    var watcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            if (s.toString() != s.toString().uppercase(Locale.getDefault())) {
                requireView().findViewById<CustomTextInputEditText>(R.id.inputNumberCode).setText(s.toString().uppercase(Locale.ROOT))
                requireView().findViewById<CustomTextInputEditText>(R.id.inputNumberCode).setSelection(s.toString().length)
            }
        }
    }

    companion object {
        const val SCREEN_NAME = "Vouchers"
        /**
         * Key under which newInstance stores the reserve and onCreate reads it back.
         */
        private const val ARG_RESERVE = "reserve"
        /**
         * onViewCreated and onQuantityChangedItem need the reserve and the listener. The reserve
         * is also kept in the arguments, for a fragment rebuilt by the system.
         */
        fun newInstance(mReserveCurrent: Reserve, listener: onAddedVouchersToKart): VouchersFragment {
            val args = Bundle()
            args.putParcelable(ARG_RESERVE, mReserveCurrent)
            val fragment = VouchersFragment()
            // Setting the fields here means onCreate finds the reserve initialized and reads
            // neither the arguments nor the parent fragment.
            fragment.mOnAddedVouchersToKart = listener
            fragment.mReserveCurrent = mReserveCurrent
            fragment.arguments = args
            return fragment
        }
    }
}
