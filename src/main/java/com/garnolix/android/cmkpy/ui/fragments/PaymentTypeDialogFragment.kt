/*
 * Shows a dialog where the user picks between two payment options, the chk_credit_card and chk_pse
 * checkboxes, and hands the choice back to the target fragment. newInstance sets three fields,
 * which onSaveInstanceState and onCreate carry across recreation, and loadViews reads them to lock
 * or grey out options. Pressing the confirm label logs a Firebase tag and calls loadForm on
 * PurchaseConfirmFragment or PayConcessionsFragment. It passes PAYMENT_TOKEN when chk_pse is
 * checked, otherwise PAYMENT_CARD_CREDIT, and then dismisses. The caller must set a target
 * fragment whose type matches fragmentFrom, because the click casts targetFragment.
 */
package com.garnolix.android.cmkpy.ui.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.garnolix.android.cmkpy.R
import com.garnolix.android.cmkpy.ui.views.TextView
import com.garnolix.android.cmkpy.util.TagginUtil

class PaymentTypeDialogFragment : DialogFragment() {
    companion object {

        const val PAYMENT_TOKEN = "payment_token"
        const val PAYMENT_CARD_CREDIT = "payment_card_credit"
        val TAG = "PaymentTypeDialogFragment"

        /**
         * The fields are assigned directly rather than through arguments, so after recreation they
         * keep their values only through onSaveInstanceState and the restore in onCreate.
         */
        fun newInstance(fragmentFrom: String, isAvailableSaveCards: Boolean, haveAdditionalData: Boolean): PaymentTypeDialogFragment {
            val fragment = PaymentTypeDialogFragment()
            fragment.isAvailableSaveCards = isAvailableSaveCards
            fragment.fragmentFrom = fragmentFrom
            fragment.additionalData = haveAdditionalData
            return fragment
        }
    }

    /**
     * Must hold a value before the confirm click, or reading it throws; it selects which target
     * fragment type receives the choice.
     */
    lateinit var fragmentFrom: String
    /**
     * When false, chk_pse is forced off and chk_credit_card forced on, and both are made
     * unclickable.
     */
    var isAvailableSaveCards = true
    /**
     * When true, the credit card option is unchecked and made unclickable, and panel_payme is
     * greyed out.
     */
    var additionalData = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Dialog)
        if (savedInstanceState != null) {
            // A missing key leaves fragmentFrom as it was, which is uninitialized if the instance
            // was rebuilt without newInstance.
            savedInstanceState.getString("fragmentFrom")?.let { fragmentFrom = it }
            // The current value is the default, so a missing key keeps what newInstance set.
            isAvailableSaveCards = savedInstanceState.getBoolean("isAvailableSaveCards", isAvailableSaveCards)
            additionalData = savedInstanceState.getBoolean("additionalData", additionalData)
        }


    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The isInitialized check avoids the exception thrown when reading an unset lateinit
        // property.
        if (::fragmentFrom.isInitialized) outState.putString("fragmentFrom", fragmentFrom)
        outState.putBoolean("isAvailableSaveCards", isAvailableSaveCards)
        outState.putBoolean("additionalData", additionalData)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Blocks dismissal by back press; onViewCreated also turns off outside touches, leaving
        // the confirm click as this class's dismiss path.
        isCancelable = false
        return super.onCreateDialog(savedInstanceState)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.dialog_payment_type, container, false)


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        val window = dialog?.window
        // Removes the default window background so only the inflated layout is drawn; the !!
        // throws if the fragment has no dialog.
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        loadViews()

    }

    private fun loadViews() {


        // Confirm starts disabled until a checkbox change enables it.
        requireView().findViewById<TextView>(R.id.lab_confirm_payment_method).isEnabled = false

        // Each checkbox sets confirm to its own new state, so unchecking one disables confirm even
        // if the other is checked; nothing here makes the two exclusive.
        requireView().findViewById<CheckBox>(R.id.chk_credit_card).setOnCheckedChangeListener{
            buttonView,isChecked->
            requireView().findViewById<TextView>(R.id.lab_confirm_payment_method).isEnabled=isChecked
        }

        requireView().findViewById<CheckBox>(R.id.chk_pse).setOnCheckedChangeListener { buttonView, isChecked ->
            requireView().findViewById<TextView>(R.id.lab_confirm_payment_method).isEnabled=isChecked
        }

        // The listeners are already attached, so these assignments fire them: chk_pse going off
        // disables confirm, then chk_credit_card going on enables it.
        if (!isAvailableSaveCards) {


            requireView().findViewById<CheckBox>(R.id.chk_pse).isChecked = false
            requireView().findViewById<CheckBox>(R.id.chk_pse).isClickable = false
            requireView().findViewById<TextView>(R.id.txt_disable_pse).visibility = View.VISIBLE


            requireView().findViewById<CardView>(R.id.card_view_pse).setCardBackgroundColor(
                ContextCompat.getColor(
                    requireActivity().applicationContext
                    , R.color.pse_card_disable
                )
            )
            requireView().findViewById<CardView>(R.id.card_view_pse).cardElevation =
                0F
            requireView().findViewById<CheckBox>(R.id.chk_credit_card).isChecked = true
            requireView().findViewById<CheckBox>(R.id.chk_credit_card).isClickable = false

        }

        // This runs after the block above, so with isAvailableSaveCards also false, credit card
        // ends unchecked and confirm disabled, undoing the earlier enable.
        if (additionalData){
            requireView().findViewById<CardView>(R.id.panel_payme).setCardBackgroundColor(
                    ContextCompat.getColor(
                            requireActivity().applicationContext
                            , R.color.gray_schedules
                    )
            )
            requireView().findViewById<CardView>(R.id.panel_payme).cardElevation =
                    0F
            requireView().findViewById<CheckBox>(R.id.chk_credit_card).isChecked = false
            requireView().findViewById<CheckBox>(R.id.chk_credit_card).isClickable = false

            // Set explicitly because unchecking fires the listener only when the box was actually
            // checked.
            requireView().findViewById<TextView>(R.id.lab_confirm_payment_method).isEnabled = false
        }




        requireView().findViewById<TextView>(R.id.lab_confirm_payment_method).setOnClickListener {

            // The match is a plain string comparison; any other value skips loadForm and only
            // dismisses.
            if (fragmentFrom == "PurchaseConfirmFragment") {

                // The cast throws if the target fragment is null or of another type.
                val fragment: PurchaseConfirmFragment =
                    targetFragment as PurchaseConfirmFragment
                // Both the tag label and the loadForm argument follow chk_pse: checked gives
                // PAYMENT_TOKEN, unchecked gives PAYMENT_CARD_CREDIT.
                if (isAvailableSaveCards) {
                        if(requireView().findViewById<CheckBox>(R.id.chk_pse).isChecked){
                            TagginUtil.screenTaggingFirebaseContent("button", "Pago con"+ PAYMENT_TOKEN,context)
                        }else{
                            TagginUtil.screenTaggingFirebaseContent("button", "Pago con"+ PAYMENT_CARD_CREDIT,context)
                        }
                    fragment.loadForm(if(!requireView().findViewById<CheckBox>(R.id.chk_pse).isChecked)PAYMENT_CARD_CREDIT else
                        PAYMENT_TOKEN)

                } else {
                    // Without saved cards the credit card form is requested whatever the
                    // checkboxes show.
                    TagginUtil.screenTaggingFirebaseContent("button", "Pago con"+ PAYMENT_CARD_CREDIT,context)
                    fragment.loadForm(
                        PAYMENT_CARD_CREDIT
                    )
                }

            } else if (fragmentFrom == "PayConcessionsFragment") {

                // Same flow as the branch above, aimed at PayConcessionsFragment.
                val fragment: PayConcessionsFragment =
                    targetFragment as PayConcessionsFragment
                if (isAvailableSaveCards) {
                    if(requireView().findViewById<CheckBox>(R.id.chk_pse).isChecked){
                        TagginUtil.screenTaggingFirebaseContent("button", "Pago con"+ PAYMENT_TOKEN,context)
                    }else{
                        TagginUtil.screenTaggingFirebaseContent("button", "Pago con"+ PAYMENT_CARD_CREDIT,context)
                    }
                    fragment.loadForm(if(!requireView().findViewById<CheckBox>(R.id.chk_pse).isChecked)PAYMENT_CARD_CREDIT else
                        PAYMENT_TOKEN)
                } else {
                    TagginUtil.screenTaggingFirebaseContent("button", "Pago con"+ PAYMENT_CARD_CREDIT,context)
                    fragment.loadForm(
                        PAYMENT_CARD_CREDIT
                    )
                }

            }


            // Runs after either branch, and also when fragmentFrom matched neither name.
            dismiss()

        }
    }
}
