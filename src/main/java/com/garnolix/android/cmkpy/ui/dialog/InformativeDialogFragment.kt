/*
 * Shows a modal message dialog whose text, icon, cancel label and payment option are copied onto
 * the layout in onViewCreated from fields a caller sets, usually through newInstance, before the
 * dialog is shown. The continue button either opens the payment detail screen, when buyConfirm is
 * set, or tells onContinueListener. Both close controls report a cancel to the same listener, and
 * every button press then dismisses the dialog. Back presses and outside touches are ignored, so
 * the buttons are the only way out.
 */
package com.garnolix.android.cmkpy.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.garnolix.android.cmkpy.R
import com.garnolix.android.cmkpy.net.responses.Confirmation
import com.garnolix.android.cmkpy.util.IntentHelper
import com.garnolix.android.cmkpy.ui.views.TextView as CustomTextView

class InformativeDialogFragment : DialogFragment() {

    /**
     * Receives the continue callback only when buyConfirm is null, and the cancel callback from
     * both close controls; when null, the buttons just dismiss.
     */
    var onContinueListener: onListenerClick? = null
    var message: String? = null
    /**
     * When non-null, this sets the close label's text and forces it visible; the check runs after
     * the drawable check, so it wins over the hiding done there.
     */
    var mTextLabCancel: String? = null
    /**
     * Neither newInstance sets this, so a caller must assign it directly; when non-null, the
     * continue button is shown with the payment label and opens the payment screen instead of
     * calling the listener.
     */
    var buyConfirm: Confirmation? = null
    /**
     * 0 keeps the layout's own image; any other resource id replaces it and hides the close label
     * unless mTextLabCancel is also given.
     */
    var drawable: Int = 0
    /**
     * Hides the icon even if drawable is set; the image is still loaded into the hidden view.
     */
    var hideIcon: Boolean = false

    interface onListenerClick {
        fun onContinueClickPressed()
        fun onCancelClickPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme set here is the one handed to the Dialog built in onCreateDialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_update_app, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The dialog exists by onResume, so the non-null assertions rely on onCreateDialog having
        // run.
        val window = dialog!!.window

        val size = Point()

        val display = window!!.windowManager.defaultDisplay
        display.getSize(size)

        // Width is 80% of the display, e.g. 1080 px wide gives 864 px; the height wraps the
        // content.
        val maxWidth = (size.x * 0.80).toInt()
        window.setLayout(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireView().findViewById<View>(R.id.lab_update_info) as TextView).text = message

        if (hideIcon)
            (requireView().findViewById<View>(R.id.img_dialog) as ImageView).visibility = View.GONE

        if (drawable != 0) {
            (requireView().findViewById<View>(R.id.lab_close) as CustomTextView).visibility = View.GONE
            (requireView().findViewById<View>(R.id.img_dialog) as ImageView).setImageResource(drawable)
        }
        if (mTextLabCancel != null) {
            (requireView().findViewById<View>(R.id.lab_close) as CustomTextView).text = mTextLabCancel
            (requireView().findViewById<View>(R.id.lab_close) as CustomTextView).visibility = View.VISIBLE
        }

        if (buyConfirm != null) {
            (requireView().findViewById<View>(R.id.lab_continue) as CustomTextView).visibility = View.VISIBLE
            (requireView().findViewById<View>(R.id.lab_continue) as CustomTextView).text = getString(R.string.btn_detail_payment)
        }

        dialog!!.setCanceledOnTouchOutside(false)

        val window = dialog!!.window
        // A transparent window background leaves the inflated layout to draw the visible shape.
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        (requireView().findViewById<View>(R.id.lab_continue) as CustomTextView).setOnClickListener { onContinueClick() }
        (requireView().findViewById<View>(R.id.lab_close) as CustomTextView).setOnClickListener { onCloseClick() }
        (requireView().findViewById<View>(R.id.img_close) as ImageView).setOnClickListener { onCloseClicked() }
    }

    /**
     * The payment path and the listener path are exclusive, and the dialog is dismissed after
     * either.
     */
    fun onContinueClick() {
        if (buyConfirm != null) {
            IntentHelper.goToPaymentDetailActivity(activity as Activity, buyConfirm)
        } else {
            if (onContinueListener != null) {
                onContinueListener!!.onContinueClickPressed()
            }
        }
        dismiss()
    }


    /**
     * Handles the text close label; it reports the same cancel event as the close icon.
     */
    fun onCloseClick() {
        if (onContinueListener != null) {
            onContinueListener!!.onCancelClickPressed()
        }
        dismiss()
    }

    /**
     * Handles the close icon, with the same effect as onCloseClick.
     */
    fun onCloseClicked() {
        if (onContinueListener != null) {
            onContinueListener!!.onCancelClickPressed()
        }
        dismiss()
    }


    /**
     * The empty onBackPressed swallows the back key, which together with
     * setCanceledOnTouchOutside(false) keeps the dialog open until a button is pressed.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(activity!!, theme) {
            override fun onBackPressed() {
            }
        }
    }

    companion object {
        const val TAG = "dialog_fragment"

        /**
         * Leaves drawable at 0 and the cancel label null, so the layout's default icon and close
         * label stay as inflated.
         */
        fun newInstance(messageToShow: String?, listener: onListenerClick?): InformativeDialogFragment {
            val updateAppFragment = InformativeDialogFragment()
            updateAppFragment.onContinueListener = listener
            updateAppFragment.message = messageToShow
            return updateAppFragment
        }

        /**
         * Passing 0 as resource keeps the default icon, so it differs from the shorter factory
         * only by the cancel label.
         */
        fun newInstance(messageToShow: String?, txtLabelButtonCancel: String?, listener: onListenerClick?, resource: Int): InformativeDialogFragment {
            val updateAppFragment = InformativeDialogFragment()
            updateAppFragment.onContinueListener = listener
            updateAppFragment.message = messageToShow
            updateAppFragment.drawable = resource
            updateAppFragment.mTextLabCancel = txtLabelButtonCancel
            return updateAppFragment
        }


    }
}
