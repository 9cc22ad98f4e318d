/*
 * Shows a dialog about a distance-based discount, with a message read through
 * Util.getKeyFromDatabase, and asks for location permission when it closes. Both buttons end in
 * dismiss, which is overridden to request permission first, so the request happens whether the
 * user accepts or opts out. Opting out first records the choice through LocationDiscount. onStart
 * and onViewCreated give the window a transparent background and a dimmed backdrop. show adds the
 * fragment with a commit that tolerates state loss.
 */
package com.garnolix.android.cmkpy.ui.dialog

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.garnolix.android.cmkpy.R
import com.garnolix.android.cmkpy.service.LocationDiscount
import com.garnolix.android.cmkpy.ui.views.TextView
import com.garnolix.android.cmkpy.util.Util

class GpsDialogFragment : DialogFragment() {

    private lateinit var locationDiscount: LocationDiscount

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog)
        // LocationDiscount is built here because the no-show button needs it, and the context is
        // available from onCreate onward.
        locationDiscount = LocationDiscount(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_gps_active, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view!!.findViewById<Button>(R.id.btnAccept).setOnClickListener {
            dismiss()
        }
        view!!.findViewById<Button>(R.id.btnNoShowDialog).setOnClickListener {
            setConfigNoShowDialog()
        }

        // The stored message may contain HTML markup, which Html.fromHtml turns into styled text
        // for the label.
        val message = Util.getKeyFromDatabase("message_discount_distance_theater")
        view!!.findViewById<TextView>(R.id.labMessageDiscount).text = Html.fromHtml(message)
    }

    override fun dismiss() {
        requestPermision()
        super.dismiss()
    }

    /**
     * Runs only on API 23 and later, where location access is granted at runtime. It requests both
     * permissions only when fine and coarse are both denied, so if either one is already granted
     * nothing is asked. The result goes to the host Activity under request code 103, so the
     * fragment's context must be an Activity.
     */
    private fun requestPermision(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if ( context!!.let {
                    ActivityCompat.checkSelfPermission(
                        it,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                } == PackageManager.PERMISSION_DENIED
                &&
                activity!!.let {
                    ActivityCompat.checkSelfPermission(
                        it,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                } == PackageManager.PERMISSION_DENIED) {


                ActivityCompat.requestPermissions(
                    context as Activity, arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ), 103)
            }
        }
    }

    private fun setConfigNoShowDialog() {
        locationDiscount.notShowDialog()
        dismiss()
    }

    companion object {

        fun newInstance(): GpsDialogFragment {
            return GpsDialogFragment()
        }

    }

    override fun onStart() {
        super.onStart()

        val dialog = dialog

        if (dialog != null) {
            var params: WindowManager.LayoutParams? = dialog.window?.attributes
            // A dimAmount of 0.6 darkens the screen behind the dialog to 60 percent of full dim.
            // The transparent background lets the layout's own shape show instead of the default
            // window frame.
            params?.dimAmount = 0.6f
            dialog.window?.attributes = params
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var params: WindowManager.LayoutParams? = dialog?.window?.attributes
        params?.windowAnimations = R.style.PauseDialogAnimation
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            // Not on the back stack; Back cancels the dialog itself.
            ft.add(this, tag)
            // commitAllowingStateLoss lets the dialog be shown even after the host has saved its
            // state, where a plain commit would throw. Any IllegalStateException that is still
            // raised is logged instead of crashing the app.
            ft.commitAllowingStateLoss()

        } catch (e: IllegalStateException) {
            e.printStackTrace()
            Log.e("IllegalStateException", "Exception", e)
        }
    }

}
