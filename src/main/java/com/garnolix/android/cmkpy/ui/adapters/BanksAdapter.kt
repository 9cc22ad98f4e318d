/*
 * Shows a row of bank promotion images, one per URL string. The URL list is read once when the
 * adapter is built, using the key passed in, and each bound row hands its URL and the shared
 * ImageLoader to its holder, which loads it into the imgBank view.
 */
package com.garnolix.android.cmkpy.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garnolix.android.cmkpy.R
import com.garnolix.android.cmkpy.lib.base.ImageLoader
import com.garnolix.android.cmkpy.util.Util

class BanksAdapter(val imageLoader: ImageLoader, val KEY_BANKS_PROMOTIONS: String) : RecyclerView.Adapter<BanksAdapter.BankViewHolder>() {

    /**
     * Read only at construction, so the item count stays fixed for the adapter's lifetime; showing
     * another key's images needs a new adapter.
     */
    private val banks = Util.getBannerImages(KEY_BANKS_PROMOTIONS)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_bank_img, parent, false)
        return BankViewHolder(view)
    }

    override fun getItemCount(): Int {
        return banks.size
    }

    override fun onBindViewHolder(holder: BankViewHolder, position: Int) {
        val bank = banks[position]
        holder.loadItem(bank, imageLoader)
    }

    class BankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun loadItem(bankUrl: String, imageLoader: ImageLoader) {
            val img_bank = itemView.findViewById<ImageView>(R.id.imgBank)
            imageLoader.load(img_bank, bankUrl)
        }
    }
}
