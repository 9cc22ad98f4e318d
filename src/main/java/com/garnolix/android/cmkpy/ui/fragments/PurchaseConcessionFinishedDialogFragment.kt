/*
 * Shows a dialog confirming a concession purchase, with a QR code of its booking id, the theater
 * name, the id as text and a close label. newInstance has to set the purchase before the dialog is
 * shown, since initViews reads it from onViewCreated. onCreate picks an untitled style,
 * onViewCreated makes the window background transparent and lets a tap outside cancel it, and
 * onResume sizes the window, e.g. 864 px wide on a 1080 px screen.
 */
package com.garnolix.android.cmkpy.ui.fragments

import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.DialogFragment

import com.google.zxing.BarcodeFormat
import com.garnolix.android.cmkpy.R
import com.garnolix.android.cmkpy.domain.ConcessionPurchase
import com.garnolix.android.cmkpy.ui.dialog.BaseDialogFragment
import com.garnolix.android.cmkpy.ui.views.TextView
import com.garnolix.android.cmkpy.util.QRCodeEncoder

class PurchaseConcessionFinishedDialogFragment : BaseDialogFragment() {

    lateinit var mConcessionPurchase: ConcessionPurchase

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_qr_purchase_concession, container, false)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog)
    }

    /**
     * Runs on every resume, so the width follows the current screen size, for example after a
     * rotation.
     */
    override fun onResume() {
        super.onResume()

        val window = dialog?.window
        val size = Point()

        // Store dimensions of the screen in `size`
        val display = window!!.windowManager.defaultDisplay
        display.getSize(size)

        // Set the width of the dialog proportional to 80% of the screen width
        window.setLayout((size.x * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        dialog?.setCanceledOnTouchOutside(true)
        val window = dialog?.window
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        initViews()
    }


    companion object {


        /**
         * The purchase is kept only in a field, not in the arguments bundle.
         */
        fun newInstance(concessionPurchase: ConcessionPurchase): PurchaseConcessionFinishedDialogFragment {

            val fragment = PurchaseConcessionFinishedDialogFragment()
            fragment.mConcessionPurchase = concessionPurchase
            return fragment
        }
    }


    fun initViews(){
        // Encodes the booking id into a QR bitmap for the image view.
        val qrcode = QRCodeEncoder(mConcessionPurchase.vistaBookingId, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), 300).encodeAsBitmap()

        requireView().findViewById<ImageView>(R.id.img_qr_concession).setImageBitmap(qrcode)

        // The purchase's mTheaterSelected has to be set before the dialog opens.
        requireView().findViewById<TextView>(R.id.lab_theater_concession_purchase).text = mConcessionPurchase.mTheaterSelected!!.name

        requireView().findViewById<TextView>(R.id.lab_close_dialog).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.lab_id_purchase_concession).text = mConcessionPurchase.vistaBookingId

    }
}
