/*
 * Hosts the concession payment screen. onCreate unpacks the purchase, an optional replacement
 * concession list, the fee, the card BIN values and an optional booking-fee concession from the
 * intent extras. It passes them to PayConcessionsFragment in the panel_pay container. A refund
 * report swaps RefundFragment into the same container under the same tag, so forwarded activity
 * results reach whichever of the two is current.
 */
package com.garnolix.android.cmkpy.ui.activities

import android.content.Intent
import android.os.Bundle

import com.garnolix.android.cmkpy.R
import com.garnolix.android.cmkpy.domain.Concession
import com.garnolix.android.cmkpy.domain.ConcessionPurchase
import com.garnolix.android.cmkpy.domain.Refund
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity
import com.garnolix.android.cmkpy.ui.fragments.ConcessionsFragment
import com.garnolix.android.cmkpy.ui.fragments.PayConcessionsFragment
import com.garnolix.android.cmkpy.ui.fragments.RefundFragment

class PayConcessionsActivity : NewBaseActivity() {
    companion object {
        const val CONCESSION_TO_PAY = "concession.to.pay"
        const val CONCESSION_BOOKING_FEE = "concession.booking.fee"
        const val FEE_CONCESSION = "fee.concession"
        const val CONCESSION_LIST = "concession.list"
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_pay_concessions
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(toolbar)
        setToolbarTitle(getString(R.string.lab_pay))


        // The purchase extra is required, because a missing one makes the cast throw; a
        // CONCESSION_LIST extra replaces the concessions inside it.
        val concessionToPay = intent.extras?.getParcelable<ConcessionPurchase>(PayConcessionsActivity.CONCESSION_TO_PAY) as ConcessionPurchase
        if (intent.extras!!.containsKey(PayConcessionsActivity.CONCESSION_LIST)) {
            concessionToPay.concessionsToPay = intent.extras!!.get(PayConcessionsActivity.CONCESSION_LIST) as ArrayList<Concession>
        }

        // Without a FEE_CONCESSION extra the fee stays 0.0, which also suppresses the booking-fee
        // concession below.
        var feeConcession = 0.0
        if (intent.extras!!.containsKey(PayConcessionsActivity.FEE_CONCESSION)) {
            feeConcession = intent.extras!!.getDouble(PayConcessionsActivity.FEE_CONCESSION)
        }
        // Missing BIN extras become empty strings; a key that is present but holds null later
        // becomes "null" through toString.
        val binCode = if (intent.extras!!.containsKey(ConcessionsFragment.BIN_CODE)) {
            intent.extras!!.getString(ConcessionsFragment.BIN_CODE)
        } else {
            ""
        }
        val binCodeData = if (intent.extras!!.containsKey(ConcessionsFragment.BIN_CODE_DATA)) {
            intent.extras!!.getString(ConcessionsFragment.BIN_CODE_DATA)
        } else {
            ""
        }

        // The booking-fee concession is passed only when its extra exists and the fee is non-zero;
        // otherwise the fragment receives null.
        val bookingFeeConcession = if (intent.extras!!.containsKey(PayConcessionsActivity.CONCESSION_BOOKING_FEE) && feeConcession != 0.0) {
            (intent.extras?.getParcelable<Concession>(PayConcessionsActivity.CONCESSION_BOOKING_FEE)!!)
        } else {
            null
        }


        val fragment = PayConcessionsFragment.newInstance(
                concessionToPay,
                feeConcession,bookingFeeConcession,
                binCode.toString(),binCodeData.toString())

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one.
        if (savedInstanceState == null) supportFragmentManager
                .beginTransaction()
                .replace(
                        R.id.panel_pay,
                        fragment,
                        "PayConcessionsFragment")
                .commitAllowingStateLoss()
    }

    override fun displayHomeAsUp(): Boolean {
        return true
    }

    /**
     * Results are forwarded by tag, so the hosted fragment receives the results of activities it
     * started.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragment = supportFragmentManager.findFragmentByTag("PayConcessionsFragment")
        fragment?.onActivityResult(requestCode, resultCode, data)

    }

    /**
     * Up navigation behaves like the Back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Reusing the PayConcessionsFragment tag keeps onActivityResult forwarding to the refund
     * screen as well.
     */
    fun onReportRefundPayment(refund: Refund) {
        supportFragmentManager
                .beginTransaction()
                .replace(
                        R.id.panel_pay,
                        RefundFragment.newInstance(refund),
                        "PayConcessionsFragment")
                .commitAllowingStateLoss()
    }


    override fun onDestroy() {
        super.onDestroy()
    }


}
