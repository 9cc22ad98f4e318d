/*
 * Shows the details of a reversed charge. newInstance packs a Parcelable Refund into the
 * fragment's arguments under PARAM_REFUND, and onViewCreated reads it back under the same key to
 * fill the labels, so the fragment must be built through newInstance. The finish label returns to
 * the main activity, and the screen is logged as a page view when it appears.
 */
package com.garnolix.android.cmkpy.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.garnolix.android.cmkpy.R
import com.garnolix.android.cmkpy.domain.Refund
import com.garnolix.android.cmkpy.ui.fragments.base.BaseFragment
import com.garnolix.android.cmkpy.util.IntentHelper
import com.garnolix.android.cmkpy.util.TagginUtil

import kotlinx.android.synthetic.main.fragment_refund.*

/**
 * Shown when a payment was taken but the order could not be completed and the charge was
 * reversed. Finishing goes back home.
 */
class RefundFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_refund, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment has no arguments or no Refund under PARAM_REFUND, so it cannot be
        // shown without one.
        val refund: Refund = requireArguments().getParcelable(PARAM_REFUND)!!
        // orEmpty turns a null field into an empty string, so a missing value shows only the
        // prefix, e.g. "Correo: ".
        lab_refund_email.text = "Correo: ${refund.email.orEmpty()}"
        lab_refund_theater.text = "Cine: ${refund.theater.orEmpty()}"
        lab_refund_total.text = "Total: ${refund.total.orEmpty()}"
        lab_refund_code.text = "Transacción: ${refund.transactionCode.orEmpty()}"
        lab_refund_date.text = "Fecha: ${refund.transactionDate.orEmpty()}"
        lab_refund_finish.setOnClickListener { IntentHelper.goToMainActivity(activity) }
        TagginUtil.screenTaggingFirebasePageView("Compra", "Reembolso", context)
    }

    companion object {
        private const val PARAM_REFUND = "param.refund"

        fun newInstance(refund: Refund): RefundFragment {
            return RefundFragment().apply {
                arguments = Bundle().apply { putParcelable(PARAM_REFUND, refund) }
            }
        }
    }
}
