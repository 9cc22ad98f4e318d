/*
 * Makes a clickable text span whose action depends on the code it was built with: codes 0 and 1
 * open ActivityPolicyDataManagement from the given fragment, and code 2 adds a PromoDialogFragment
 * to that fragment's child fragment manager.
 */
package com.garnolix.android.cmkpy.ui.fragments

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View

import androidx.fragment.app.FragmentTransaction

import com.garnolix.android.cmkpy.ui.activities.ActivityPolicyDataManagement
import com.garnolix.android.cmkpy.ui.dialog.PromoDialogFragment

class PayConcessionsSpan(
    private val code: Int,
    private val fragment: PayConcessionsFragment
) : ClickableSpan() {
    override fun onClick(widget: View) {
        // Any code other than 0, 1 or 2 falls through the when, so the click does nothing.
        when (code) {
            0, 1 -> {
                fragment.startActivity(
                    Intent(
                        fragment.context,
                        ActivityPolicyDataManagement::class.java
                    )
                )
            }

            2 -> {
            val fm = PromoDialogFragment.newInstance(null)
            // The transaction is committed with no tag, so the added fragment cannot later be
            // looked up by tag.
            val ft: FragmentTransaction = fragment.childFragmentManager.beginTransaction().add(fm, null)
            ft.commit()
        }
        }
    }
}
