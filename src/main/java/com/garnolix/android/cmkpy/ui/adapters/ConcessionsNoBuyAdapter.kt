/*
 * Shows concession products that cannot be bought here, each row with a cover image loaded through
 * Glide, a description passed through Util.getHtml and a capitalised title. The context and list
 * are fixed at construction, and the context is reused both to inflate rows and to load images.
 */
package com.garnolix.android.cmkpy.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garnolix.android.cmkpy.R
import com.garnolix.android.cmkpy.domain.ProductItem
import com.garnolix.android.cmkpy.ui.views.TextView
import com.garnolix.android.cmkpy.util.Util

class ConcessionsNoBuyAdapter (private val mContext: Context, private val mConcessionList: ArrayList<ProductItem>) : RecyclerView.Adapter<ConcessionsNoBuyAdapter.ConcessionViewHolder>() {


    class ConcessionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun loadItem(concession: ProductItem, ctx: Context) {
            // Only the first cover is shown, and covers must not be empty, since first() throws on
            // an empty list.
            Glide.with(ctx).load(concession.covers.first()).into(itemView.findViewById<ImageView>(R.id.img_concession))
            itemView.findViewById<TextView>(R.id.lab_item_description_concession).text= (Util.getHtml(concession.description))
            // capitalize upper-cases only the first character, so "popcorn combo" becomes "Popcorn
            // combo".
            itemView.findViewById<TextView>(R.id.lab_item_title_concession).text = (concession.title.capitalize())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConcessionViewHolder {
        val layoutInflater = LayoutInflater.from(mContext)
        val view = layoutInflater.inflate(R.layout.item_concession_no_buy, parent, false)
        return ConcessionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mConcessionList.size
    }

    override fun onBindViewHolder(holder: ConcessionViewHolder, position: Int) {
        val concession = mConcessionList[position]
        holder.loadItem(concession, mContext)
    }

}
