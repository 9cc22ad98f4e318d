/*
 * Shows a read-only summary of the concessions already chosen, one row per item with its name and
 * quantity, an optional picture and a line total. The list, the picture flag and the image loader
 * are fixed at construction and passed into each holder's bindItem.
 */
package com.garnolix.android.cmkpy.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garnolix.android.cmkpy.R
import com.garnolix.android.cmkpy.domain.Concession
import com.garnolix.android.cmkpy.lib.base.ImageLoader
import com.garnolix.android.cmkpy.ui.views.TextView
import com.garnolix.android.cmkpy.util.ImageConcessionUtils
import com.garnolix.android.cmkpy.util.Util

class ConcessionsFinishedAdapter(var context: Context, var mConcessionsList: ArrayList<Concession>?, var showPics: Boolean,val imagenLoader: ImageLoader) : RecyclerView.Adapter<ConcessionsFinishedAdapter.ConcessionSelectedViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConcessionSelectedViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_concession_finished, parent, false)
        return ConcessionSelectedViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mConcessionsList!!.size
    }

    override fun onBindViewHolder(holder: ConcessionSelectedViewHolder, position: Int) {
        val concessionSelected = mConcessionsList!![position]
        holder.bindItem(concessionSelected, showPics,imagenLoader)
    }

    class ConcessionSelectedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItem(concession: Concession, showPic: Boolean, imagenLoader: ImageLoader) {

            // An empty extendedDescription hides the description row; this method never fills that
            // row's text.
            if (concession.extendedDescription.length == 0) {
                itemView.findViewById<TextView>(R.id.lab_concession_description).visibility = View.GONE
            }

            // With showPics false the image is neither loaded nor made visible, so the layout's
            // own default applies.
            if (showPic) {
                val img_concession_finished = itemView.findViewById<ImageView>(R.id.img_concession_finished)
                imagenLoader.load(img_concession_finished, ImageConcessionUtils.getImage(concession.id))
                itemView.findViewById<ImageView>(R.id.img_concession_finished).visibility = (View.VISIBLE)
            }

            // The name prefers descriptionAlt when it is non-empty, falling back to description,
            // and is formatted together with the quantity through the lab_concession_with_qty
            // string resource.
            itemView.findViewById<TextView>(R.id.lab_concession_name_finished).text = itemView.findViewById<TextView>(R.id.lab_concession_name_finished).context.getString(R.string.lab_concession_with_qty,if (concession.descriptionAlt.isEmpty())concession.description else concession.descriptionAlt, concession.qtySelected.toString())

            // Items whose priceInCents is exactly 0 get no total. Otherwise price is multiplied
            // by quantity, so 12.5 times 3 gives 37.5.
            if (concession.priceInCents != 0) {
                // The zero test reads priceInCents but the total is computed from price, so the
                // two fields must agree for the line to be right.
                itemView.findViewById<TextView>(R.id.lab_total_item_concession_finished).text = (Util.formatDecimalsCurrency(concession.price * concession.qtySelected))
            } else {
                // Empty text leaves the view in place for free items instead of hiding it.
                itemView.findViewById<TextView>(R.id.lab_total_item_concession_finished).text = ""
            }

        }
    }
}
