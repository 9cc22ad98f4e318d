/*
 * Shows ticket categories as rows, each with a quantity stepper, and reports quantity changes to a
 * listener supplied by the caller. The adapter reads from the vouchers list given to its
 * constructor, and a null list shows no rows. On each bind the holder receives the category and
 * the listener. When the stepper changes, the holder writes the new quantity into the Ticket and
 * then notifies the listener.
 */
package com.garnolix.android.cmkpy.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garnolix.android.cmkpy.R
import com.garnolix.android.cmkpy.domain.Ticket
import com.garnolix.android.cmkpy.domain.TicketGroupByCategory
import com.garnolix.android.cmkpy.ui.views.QuantityView

class VouchersAdapter(private val vouchers: List<TicketGroupByCategory>?, val context: Context, private val listenerVoucher: VoucherViewHolder.OnVoucherItemListener) : RecyclerView.Adapter<VouchersAdapter.VoucherViewHolder>() {


    var ticketTypes: ArrayList<TicketGroupByCategory>? = null
        set(ticketTypes) {
            field = ticketTypes
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoucherViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_voucher_ticket, parent, false)

        return VoucherViewHolder(
            view
        )
    }

    override fun getItemCount(): Int {
        return vouchers?.size ?: 0
    }


    override fun onBindViewHolder(holder: VoucherViewHolder, position: Int) {
        if(vouchers != null) {
            val ticketType = vouchers[position]
            if (ticketType != null) {
                holder.bindItem(ticketType, listenerVoucher)
            }
        }
    }

    class VoucherViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var onVoucherItemListener: OnVoucherItemListener? = null

        interface OnVoucherItemListener{
            fun onQuantityChangedItem(ticket: Ticket, quantity: Int)

        }

        /**
         * For each ticket in the group, the QuantityView is tagged with the ticket, seeded with
         * its QuantitySelected and capped at maxQuantityTemp. It also gets a fresh change
         * listener, which replaces any listener set on an earlier bind.
         */
        fun bindItem(voucher: TicketGroupByCategory, listener: OnVoucherItemListener){


            onVoucherItemListener = listener

            for (ticket in voucher.tickets) {
                with(itemView.findViewById<QuantityView>(R.id.quantity))
                {
                    tag = ticket
                    setQuantity(ticket.QuantitySelected)
                    maxQuantity = ticket.maxQuantityTemp

                    // A cap of zero disables both stepper buttons and any other cap enables them
                    // again, which matters because views are recycled between rows.
                    if(ticket.maxQuantityTemp==0) disableButtons()
                    else enableButtons()
                }

                itemView.findViewById<QuantityView>(R.id.quantity).setOnQuantityChangeListener(object : QuantityView.OnQuantityChangeListener{
                    override fun onQuantityChanged(oldQuantity: Int, newQuantity: Int, programmatically: Boolean) {

                        // The ticket is updated before the listener fires, so the listener also
                        // sees the new quantity on the object. This runs for programmatic changes
                        // too, because the programmatically flag is not checked.
                        ticket.QuantitySelected = newQuantity
                        onVoucherItemListener?.onQuantityChangedItem( ticket, newQuantity)
                    }

                    override fun onLimitReached() {

                    }

                })

            }


        }


    }
}
