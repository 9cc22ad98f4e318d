/*
 * Lists concessions the user can buy, each with a quantity picker that writes the chosen amount
 * straight into the Concession object. The caller supplies the list through setItems and gets a
 * callback after every quantity change, so it can read totals from the same objects. A change is
 * kept only if it respects the item's own maximum and the total cap, otherwise the old quantity
 * stays.
 */
package com.garnolix.android.cmkpy.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.garnolix.android.cmkpy.R
import com.garnolix.android.cmkpy.domain.Concession
import com.garnolix.android.cmkpy.lib.base.ImageLoader
import com.garnolix.android.cmkpy.ui.views.QuantityView
import com.garnolix.android.cmkpy.ui.views.TextView
import com.garnolix.android.cmkpy.util.ImageConcessionUtils
import com.garnolix.android.cmkpy.util.Util

class ConcessionsAdapter constructor(val mListener: ConcessionsAdapter.OnQuantityConcessionsChangeListener, val imageLoader: ImageLoader) : RecyclerView.Adapter<ConcessionsAdapter.ConcessionViewHolder>() {

    /**
     * The holders change qtySelected on these same objects, so the caller's list reflects what the
     * user picked.
     */
    var mConcessionList = ArrayList<Concession>()
    /**
     * Read only at bind time: when true every bound row disables its max buttons, so changing it
     * takes effect only after rows are rebound.
     */
    var isFullItems = false

    /**
     * A lambda, not a stored count: each call re-sums qtySelected over whatever list the field
     * holds at that moment, skipping zero or negative values, so quantities 2, 0 and 3 give 5.
     */
    var countItemSelected = {
        var countItems = 0
        for (item in mConcessionList) {
            if (item.qtySelected > 0) {
                countItems += item.qtySelected
            }
        }
        countItems
    }

    class ConcessionViewHolder(itemView: View,val imageLoader: ImageLoader) : RecyclerView.ViewHolder(itemView) {
        private val MAXIMUM_AMOUNT_ITEMS = 10

        /**
         * Rows are recycled, so each bind sets every state again: buttons are re-enabled first,
         * the promotion label and background are set in both branches, and max buttons are
         * disabled last so that step overrides the enable.
         */
        fun loadItem(concession: Concession, listener: ConcessionsAdapter.OnQuantityConcessionsChangeListener, isMaxItem: Boolean, countItemSelected: () -> Int, isBin: Boolean) {
            itemView.findViewById<QuantityView>(R.id.qty_concession).enableButtons()
            itemView.findViewById<TextView>(R.id.lab_item_price).text = (Util.formatDecimalsCurrency(concession.priceInCents / 100))

            if (!concession.descriptionAlt.isEmpty()) {
                itemView.findViewById<TextView>(R.id.lab_item_name).text = concession.descriptionAlt
            } else {
                itemView.findViewById<TextView>(R.id.lab_item_name).text = concession.description
            }
            itemView.findViewById<TextView>(R.id.lab_item_description_concession_alt).text = concession.extendedDescription
            itemView.findViewById<QuantityView>(R.id.qty_concession).quantity = concession.qtySelected
        val img_item_concession = itemView.findViewById<ImageView>(R.id.img_concession_item)
            imageLoader.load(img_item_concession, ImageConcessionUtils.getImage(concession.id))

            itemView.findViewById<QuantityView>(R.id.qty_concession).minQuantity = 0

            if (isBin) {
                itemView.findViewById<TextView>(R.id.lab_promotion_concessions).visibility = View.VISIBLE

                itemView.findViewById<CardView>(R.id.card_view_concession).setBackgroundResource(R.drawable.bg_concessions_promotion_red)
            } else {
                itemView.findViewById<TextView>(R.id.lab_promotion_concessions).visibility = (View.GONE)
                itemView.findViewById<CardView>(R.id.card_view_concession).setBackgroundResource(0)
            }

            itemView.findViewById<QuantityView>(R.id.qty_concession).onQuantityChangeListener = (object : QuantityView.OnQuantityChangeListener {
                override fun onQuantityChanged(oldQuantity: Int, newQuantity: Int, programmatically: Boolean) {
                    // Both checks see the state before this change, because qtySelected is only
                    // updated inside this branch.
                    if (checkLimitItem(oldQuantity, newQuantity, countItemSelected) && isValidMaxQty(concession, newQuantity)) {
                        concession.qtySelected = newQuantity
                    } else {
                        concession.qtySelected = oldQuantity
                    }
                    // Called whether the change was kept or rolled back, so the caller recomputes
                    // from the stored quantities either way.
                    listener.onQuantityChanged()
                }

                override fun onLimitReached() {
                }
            })


            itemView.findViewById<QuantityView>(R.id.qty_concession).checkMini()


            if (isMaxItem) {
                itemView.findViewById<QuantityView>(R.id.qty_concession).disableMaxButtons()
            }
        }

        /**
         * A maxSelectableQty of zero or below means no per-item cap; with a cap of 4, a new
         * quantity of 4 passes and 5 fails.
         */
        private fun isValidMaxQty(concession: Concession, newQuantity: Int): Boolean = (concession.maxSelectableQty <= 0 || !(newQuantity > concession.maxSelectableQty))

        // Caps the total number of items selected across all concessions.
        private fun checkLimitItem(oldQuantity: Int, newQuantity: Int, function: () -> Int): Boolean {
            // Treats each change as one step on the current total, which does not include it yet:
            // with 9 selected an increase gives 10 and passes, with 10 selected it gives 11 and
            // fails, and a decrease subtracts one.
            return (if (newQuantity > oldQuantity) 1 else -1) + function() <= MAXIMUM_AMOUNT_ITEMS
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConcessionViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_concession_to_buy, parent, false)
        return ConcessionViewHolder(view,imageLoader)
    }

    fun setItems(concessions: ArrayList<Concession>) {
        this.mConcessionList = concessions
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mConcessionList.size
    }

    override fun onBindViewHolder(holder: ConcessionViewHolder, position: Int) {
        val concession = mConcessionList[position]
        // Passes the lambda itself, so the limit check reads the live total when the user taps,
        // not the count at bind time.
        holder.loadItem(concession, mListener, isFullItems, countItemSelected, mConcessionList[position].hasBine)
    }

    interface OnQuantityConcessionsChangeListener {
        fun onQuantityChanged()
    }
}
