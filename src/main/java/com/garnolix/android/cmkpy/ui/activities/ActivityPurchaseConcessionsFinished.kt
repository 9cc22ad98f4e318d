/*
 * Shows the confirmation screen after a concession purchase, fed by the purchase and fee that the
 * companion startActivity puts in the launch intent. onCreate reads both extras before initViews,
 * because initViews and loadTotalValue read them right away. initViews fills the item list, writes
 * the fee and total, wires the finish and QR buttons, opens a success dialog and sends analytics
 * events. The toolbar has no back arrow, and the finish button clears the task and goes home, so
 * the user cannot go back into the purchase flow.
 */
package com.garnolix.android.cmkpy.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garnolix.android.cmkpy.R
import com.garnolix.android.cmkpy.domain.ConcessionPurchase
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity
import com.garnolix.android.cmkpy.ui.adapters.ConcessionsFinishedAdapter
import com.garnolix.android.cmkpy.ui.dialog.CommonDialogFragment
import com.garnolix.android.cmkpy.ui.fragments.PurchaseConcessionFinishedDialogFragment
import com.garnolix.android.cmkpy.ui.views.ExpandableTextView
import com.garnolix.android.cmkpy.ui.views.TextView
import com.garnolix.android.cmkpy.util.TagginUtil
import com.garnolix.android.cmkpy.util.Util

class ActivityPurchaseConcessionsFinished : NewBaseActivity() {

    lateinit var mConcessionPurchase: ConcessionPurchase
    private var mConcessionFee = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both extras must be present: the !! here and on the next line throw if the activity was
        // started without the keys used in startActivity.
        mConcessionPurchase = intent?.extras?.getParcelable<ConcessionPurchase>("concession.to.pay")!!
        mConcessionFee = intent.extras!!.getDouble("fee.concession")
        initViews()
    }

    /**
     * Centers the toolbar title because displayHomeAsUp returns false, so there is no back arrow
     * beside the title.
     */
    private fun removeBack() {
        val toolbarTitle = findViewById<TextView>(R.id.toolbar_title)
        toolbarTitle.gravity = Gravity.CENTER
    }

    /**
     * Metodo para realizar los eventos necesarios al cargar la vista
     */
    private fun initViews() {
        setToolbarTitle(getString(R.string.title_purchase_finished))
        TagginUtil.screenTaggingFirebasePageView("Confitería", "Compra exitosa", this)
        removeBack()

        val mLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_concessions_detail).layoutManager = mLayoutManager
        findViewById<RecyclerView>(R.id.rv_concessions_detail).itemAnimator = DefaultItemAnimator()
        findViewById<RecyclerView>(R.id.rv_concessions_detail).adapter =
            ConcessionsFinishedAdapter(this, mConcessionPurchase.concessionsToPay, true, imageLoader)
        loadTotalValue()

        findViewById<TextView>(R.id.lab_finish_concessions).setOnClickListener { finishPurchase() }

        findViewById<TextView>(R.id.lab_see_qr_concessions).setOnClickListener {
            showDialogOnTop(PurchaseConcessionFinishedDialogFragment.newInstance(mConcessionPurchase))
        }

        findViewById<ExpandableTextView>(R.id.lab_show_text).text =
            Util.fromHtml(Util.getKeyFromDatabase(this, "msgStepsPickUpTickets"))
        // The pickup steps text is loaded into the view but kept hidden.
        findViewById<ExpandableTextView>(R.id.lab_show_text).visibility = View.GONE

        showDialogOnTop(CommonDialogFragment.newInstance(getString(R.string.msg_success_concessions_purchase), R.drawable.success_drawable))

        TagginUtil.screenTaggingFirebasePurchaseFinished(
            mConcessionPurchase.concessionsToPay,
            mConcessionFee,
            mConcessionPurchase.mTheaterSelected, this,
            true, mConcessionPurchase.paymentMethod, mConcessionPurchase.order!!.vistaBookingNumber.toString()
        )
    }

    /**
     * Metodo para finalizar el proceso de compra y devolver a la pantalla principal
     */
    private fun finishPurchase() {
        val intent = Intent(this, HomeActivity::class.java)
        // CLEAR_TASK with NEW_TASK removes every activity in the task, this one included, so Home
        // becomes the only screen and back cannot reopen the purchase.
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /**
     * Metodo para calcular y mostrar el cargo y el total pagado
     */
    private fun loadTotalValue() {
        // The fee and each item price are divided by 100 to turn cents into currency units. For
        // example, a fee of 250 and one item of 1500 cents with quantity 2 give a fee of 2.5, a
        // subtotal of 30.0 and a shown total of 32.5.
        val fee = ((mConcessionFee / 100))
        var total = 0.0
        val conc = mConcessionPurchase.concessionsToPay
        // A null list adds nothing, and items with quantity 0 or less are skipped, so the total
        // can be 0.0.
        conc?.forEach { concession ->
            if (concession.qtySelected > 0) {
                total += ((concession.priceInCents.toDouble() / 100) * concession.qtySelected)
            }
        }
        // A zero fee only hides the tax panel; its label is still filled below.
        if (fee == 0.0) {
            findViewById<RelativeLayout>(R.id.panel_tax).visibility = View.GONE
        }
        findViewById<TextView>(R.id.lab_tax).text = Util.formatDecimalsCurrency(fee)
        findViewById<TextView>(R.id.lab_total_concessions_payed).text = Util.formatDecimalsCurrency(total + fee)
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_purchase_concessions_finished
    }

    override fun displayHomeAsUp(): Boolean {
        return false
    }

    companion object {

        /**
         * Entry point for this screen; the two keys must match the ones onCreate reads.
         * concessionFee is expected in cents, since loadTotalValue divides it by 100.
         */
        fun startActivity(purchase: ConcessionPurchase, context: Context, concessionFee: Double) {
            val intent = Intent(context, ActivityPurchaseConcessionsFinished::class.java)
            intent.putExtras(Bundle().apply {
                putParcelable("concession.to.pay", purchase)
                putDouble("fee.concession", concessionFee)
            })
            context.startActivity(intent)
        }
    }
}
