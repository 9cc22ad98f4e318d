/*
 * Lists the concessions a user has picked, one row each, showing a name with quantity, a line
 * total, a unit price and an optional delete icon. The adapter holds the list and passes each
 * row's item and the shared delete listener to the view holder, which fills the row on every bind.
 * updateItems swaps in a new list and redraws all rows. The list must be set before RecyclerView
 * asks for the count, because the count is read without a null check.
 */
package com.garnolix.android.cmkpy.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garnolix.android.cmkpy.R
import com.garnolix.android.cmkpy.domain.Concession
import com.garnolix.android.cmkpy.ui.views.TextView
import com.garnolix.android.cmkpy.util.Util

/**
 * Passing a null deleteListener hides the delete icon on each row, which gives a read-only list.
 */
class ConcessionsSelectedAdapter(
    private val deleteListener: OnDeleteItemListener?,
    var mConcessionsList: ArrayList<Concession>?
    ) : RecyclerView.Adapter<ConcessionsSelectedAdapter.ConcessionSelectedViewHolder>() {

    interface OnDeleteItemListener {
        fun deleteItem(concession: Concession)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConcessionSelectedViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_concession_selected, parent, false)
        return ConcessionSelectedViewHolder(
            view
        )
    }

    override fun getItemCount(): Int {
        return mConcessionsList!!.size
    }

    fun updateItems(list: ArrayList<Concession>){
        mConcessionsList = list
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: ConcessionSelectedViewHolder, position: Int) {
        mConcessionsList!![position].let { holder.bindItem(position, it, deleteListener) }
    }

    class ConcessionSelectedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

        /**
         * Prices are kept in cents and divided by 100 for display: a priceInCents of 250 with
         * qtySelected 3 gives a total of 7.5 and a unit price of 2.5, and each is passed through
         * Util.formatDecimalsCurrency.
         */
        fun bindItem(pos: Int, concession: Concession, listener: OnDeleteItemListener?){
            if(listener == null){
                itemView.findViewById<ImageView>(R.id.img_delete_concession).visibility = View.GONE
            }

            // The label uses descriptionAlt and falls back to description only when descriptionAlt
            // is empty; the quantity goes into the format resource as a string.
            itemView.findViewById<TextView>(R.id.lab_concession_name).text = itemView.findViewById<TextView>(R.id.lab_concession_name).context.getString(
                R.string.lab_concession_with_qty,
                if (concession.descriptionAlt.isEmpty()) concession.description else concession.descriptionAlt,
                concession.qtySelected.toString())

            if(Integer.valueOf(concession.priceInCents) != null && concession.priceInCents != 0){
                itemView.findViewById<TextView>(R.id.lab_total_item_concession).text = Util.formatDecimalsCurrency((concession.priceInCents.toDouble() * concession.qtySelected)/100.0)
                itemView.findViewById<TextView>(R.id.lab_unit_price_concession).text = itemView.findViewById<TextView>(R.id.lab_unit_price_concession).context.getString(
                R.string.lab_unit_price_concession,
                Util.formatDecimalsCurrency(concession.priceInCents/100.0))
            } else {
                // A zero price blanks both labels, so a recycled row does not keep the amounts of
                // the item bound before it.
                itemView.findViewById<TextView>(R.id.lab_total_item_concession).text = ""
                itemView.findViewById<TextView>(R.id.lab_unit_price_concession).text = ""
            }

            // The click hands back the bound Concession itself rather than its position; with a
            // null listener the click does nothing.
            itemView.findViewById<ImageView>(R.id.img_delete_concession).setOnClickListener{
                listener?.deleteItem(concession)
            }

        }
    }
}
