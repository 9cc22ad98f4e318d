/*
 * Shows a full-screen, non-cancelable cart of selected concessions with a total that includes a
 * fee. newInstance stores the list, the fee in cents and an optional listener; onViewCreated then
 * builds the adapter and the total. The adapter reports deletions through deleteItem, which
 * removes one unit, rebuilds the visible list and recomputes the total. Closing through the icon
 * hands the adapter's list back to the listener, and so does removing the last item, which also
 * dismisses the dialog.
 */
package com.garnolix.android.cmkpy.ui.dialog

import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnolix.android.cmkpy.R
import com.garnolix.android.cmkpy.domain.Concession
import com.garnolix.android.cmkpy.ui.adapters.ConcessionsSelectedAdapter
import com.garnolix.android.cmkpy.ui.views.TextView
import com.garnolix.android.cmkpy.util.Util

class KartConcessionsFragment : DialogFragment(), ConcessionsSelectedAdapter.OnDeleteItemListener {

    /**
     * deleteItem changes qtySelected on these same objects, so the caller's Concession instances
     * see the reduced quantities.
     */
    var mConcessionsList: ArrayList<Concession>? = null
    /**
     * Assigned in onViewCreated; deleteItem and the close handler use it, so they rely on the view
     * having been created first.
     */
    lateinit var mConcessionsAdapter: ConcessionsSelectedAdapter
    /**
     * Fee in cents; loadTotalValue divides it by 100 for display and adds it to the total.
     */
    var mFeePriceCents: Double = 0.0

    /**
     * When null, the adapter gets null instead of this fragment as its delete listener.
     */
    var mConcessionListener: ConcessionsListKartListener? = null

    interface ConcessionsListKartListener {
        fun setConcessionsList(list: ArrayList<Concession>?)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_kart_concessions, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog)
    }

    /**
     * Only items with a positive quantity count toward the total. For example, one item at 1250
     * cents with quantity 2 plus a 300 cent fee gives 12.50 * 2 + 3.00 = 28.00.
     */
    private fun loadTotalValue() {
        val tax = mFeePriceCents / 100
        var total = 0.0
        if (mConcessionsList != null) {
            for (value in mConcessionsList!!) {
                if (value.qtySelected > 0) {
                    total += value.getPriceInCents() / 100.0 * value.qtySelected
                }
            }
            (requireView().findViewById<View>(R.id.lab_total_concessions) as TextView).text = Util.formatDecimalsCurrency(total + tax)
        } else {
            (requireView().findViewById<View>(R.id.lab_total_concessions) as TextView).text = Util.formatDecimalsCurrency(0.0 + tax)
        }
        // The tax panel is only ever hidden here, never shown again, which is enough because the
        // fee does not change after creation.
        if (tax == 0.0) {
            (requireView().findViewById<View>(R.id.panel_tax) as LinearLayout).visibility = View.GONE
        }

        (requireView().findViewById<View>(R.id.lab_tax) as TextView).text = Util.formatDecimalsCurrency(tax)

    }

    override fun onResume() {
        super.onResume()

        // Non-cancelable means back and outside touches do nothing, so the dialog ends only
        // through the close icon or through deleteItem emptying the list.
        dialog?.setCancelable(false)
        val window = dialog?.window

        val size = Point()

        val display = window!!.windowManager.defaultDisplay
        display.getSize(size)
        // MATCH_PARENT makes the window fill the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.setGravity(Gravity.CENTER)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment registers itself for deletions only when someone is listening for the final
        // list.
        mConcessionsAdapter = if (mConcessionListener != null) {
            ConcessionsSelectedAdapter(this, mConcessionsList)
        } else {
            ConcessionsSelectedAdapter(null, mConcessionsList)
        }
        val layoutManager = LinearLayoutManager(context)
        (requireView().findViewById<View>(R.id.rv_concession_selected) as RecyclerView).layoutManager = layoutManager

        (requireView().findViewById<View>(R.id.rv_concession_selected) as RecyclerView).itemAnimator = DefaultItemAnimator()
        (requireView().findViewById<View>(R.id.rv_concession_selected) as RecyclerView).adapter = mConcessionsAdapter

        (requireView().findViewById<View>(R.id.img_close_kart) as ImageView).setOnClickListener {
            // Reports the adapter's list rather than mConcessionsList.
            mConcessionListener?.setConcessionsList(mConcessionsAdapter.mConcessionsList)
            dismiss()
        }
        loadTotalValue()
    }

    /**
     * Builds the list of entries that still have units, with one unit removed from the entry whose
     * id matches.
     */
    override fun deleteItem(concession: Concession) {
        val newList = ArrayList<Concession>()
        if (mConcessionsList != null) {
            for (data in mConcessionsList!!) {
                if (concession.id == data.id) {
                    // Quantity is read from concession, not data. Example: 3 becomes 2 and is
                    // kept; 1 becomes 0 and is dropped.
                    if (concession.qtySelected > 1) {
                        data.qtySelected = concession.qtySelected - 1
                        newList.add(data)
                    } else {
                        data.qtySelected = 0
                    }
                } else {
                    // Entries that do not match are kept only if they still have a positive
                    // quantity.
                    if (data.qtySelected > 0) {
                        newList.add(data)
                    }
                }
            }
        }
        // When nothing is left, the listener gets the original list, whose matching entry now has
        // quantity 0, and the dialog closes.
        if (newList.isEmpty()) {
            mConcessionListener?.setConcessionsList(mConcessionsList)
            dismiss()
        } else {
            // loadTotalValue still walks mConcessionsList, but it sees the new quantities because
            // the objects are shared, and it skips the entries that were zeroed.
            mConcessionsAdapter.updateItems(newList)
            loadTotalValue()
        }

    }

    companion object {

        const val TAG = "KartConcessionsFragment"

        /**
         * A null listListener leaves mConcessionListener null, which also switches off deletions
         * in the adapter.
         */
        fun newInstance(concessions: ArrayList<Concession>?, listListener: ConcessionsListKartListener?, feePriceInCents: Double): KartConcessionsFragment {
            val mFragment = KartConcessionsFragment()
            mFragment.mConcessionsList = concessions
            mFragment.mFeePriceCents = feePriceInCents

            if (listListener != null) {
                mFragment.mConcessionListener = listListener
            }

            return mFragment
        }
    }
}
