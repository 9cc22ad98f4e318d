/*
 * Shows a popup image for a seat type passed as a fragment argument, and for DBOX seats it also
 * shakes the format panel and vibrates. Either the continue label or the close icon dismisses the
 * dialog. The window is sized in onResume to a share of the display.
 */
package com.garnolix.android.cmkpy.ui.dialog

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.os.Vibrator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.garnolix.android.cmkpy.R
import com.garnolix.android.cmkpy.ui.views.TextView
import com.garnolix.android.cmkpy.util.FilmsFormats.SeatsType

class SeatDetailDialogFragment : DialogFragment() {
    /**
     * Read from the arguments Bundle in onCreate, which is kept when the fragment is recreated.
     */
    private var mSeatType: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.seat_dialog_fragment, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if no arguments were set, so instances must come from
        // newInstance.
        mSeatType = requireArguments().getString(PARAM_SEAT_TYPE)
        // A theme of 0 lets DialogFragment pick its default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
    }

    override fun onResume() {
        super.onResume()
        val window = dialog?.window
        val size = Point()

        val display = window!!.windowManager.defaultDisplay
        display.getSize(size)

        // The window takes 90% of the width and 65% of the height; for example, a 1080x1920
        // display gives 972x1248 px.
        window.setLayout((size.x * 0.90).toInt(), (size.y * 0.65).toInt())
        window.setGravity(Gravity.CENTER)
        window.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireView().findViewById<View>(R.id.lab_continue_seat) as TextView).setOnClickListener { dismiss() }
        (requireView().findViewById<View>(R.id.img_close_layout_seat) as ImageView).setOnClickListener { dismiss() }

        var drawable = 0

        // The type string is compared with each enum constant's toString; if none match, drawable
        // stays 0.
        if (mSeatType == SeatsType.GENERAL.toString()) {
            drawable = R.drawable.ic_popup_general
        } else if (mSeatType == SeatsType.BISTRO.toString()) {
            drawable = R.drawable.ic_popup_bistro
        } else if (mSeatType == SeatsType.DBOX.toString()) {
            drawable = R.drawable.ic_popup_newdbox

            // play shake animation
            val lsPatter = longArrayOf(0, 500, 500)
            // The keyframes swing the panel left and right with shrinking amplitude over 1000 ms
            // and end at 0, so no offset is left behind.
            val anim = ObjectAnimator.ofFloat(requireView().findViewById<View>(R.id.panel_format) as RelativeLayout, "translationX", 0f,
                    50f, -50f, 50f, -50f, 30f, -30f, 12f, -12f, 0f)
            anim.duration = 1000
            anim.start()
            val v = context!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // A repeat index of -1 plays the pattern once.
            v.vibrate(lsPatter, -1)
        } else if (mSeatType == SeatsType.PREMIER.toString()) {
            drawable = R.drawable.ic_popup_premier
        }

        Glide.with(context!!).load(drawable).into((requireView().findViewById<View>(R.id.img_seat_type) as ImageView))
    }

    companion object {

        /**
         * Bundle key shared by newInstance, which writes it, and onCreate, which reads it.
         */
        private val PARAM_SEAT_TYPE = "PARAM.SEAT.TYPE"

        fun newInstance(type: String): SeatDetailDialogFragment {
            val args = Bundle()
            args.putString(PARAM_SEAT_TYPE, type)
            val dialogFragment = SeatDetailDialogFragment()
            dialogFragment.arguments = args
            return dialogFragment
        }
    }
}
