/*
 * Profile menu screen whose panels lead to editing the profile, logging out, a web page and
 * reporting a lost card. Reporting takes two steps: a confirmation InfoDialogFragment calls back
 * continuePressed, which runs reportCard, and the Retrofit response comes back to this activity,
 * which is its own Callback. On a result of 0 a second info dialog shows the follow-up message,
 * and CloseTimerDialogFragment's finishTimer callback ends the session through logout. Dialog
 * messages are read with Util.getKeyFromDatabase rather than from string resources.
 */
package com.garnolix.android.cmkpy.ui.activities

import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import butterknife.ButterKnife

import com.garnolix.android.cmkpy.R
import com.garnolix.android.cmkpy.domain.ReplaceCard
import com.garnolix.android.cmkpy.net.responses.BaseResponseVista
import com.garnolix.android.cmkpy.ui.activities.base.BaseActivityKt
import com.garnolix.android.cmkpy.ui.dialog.CloseTimerDialogFragment
import com.garnolix.android.cmkpy.ui.dialog.InfoDialogFragment
import com.garnolix.android.cmkpy.ui.views.TextView
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper
import com.garnolix.android.cmkpy.util.TagginUtil
import com.garnolix.android.cmkpy.util.Util

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyProfileActivity : BaseActivityKt(),
    Callback<BaseResponseVista>,
    CloseTimerDialogFragment.onFinishPresed, InfoDialogFragment.onContinue {

    override fun continuePressed() {
        reportCard()
    }

    override fun finishTimer() {
        logout()
    }

    /**
     * Network or conversion failure: hides the loading shown by reportCard and shows a general
     * error.
     */
    override fun onFailure(call: Call<BaseResponseVista>, t: Throwable) {
        dismissLoading()
        Toast.makeText(this, getString(R.string.error_msg_general_error), Toast.LENGTH_SHORT).show()
    }

    override fun onResponse(call: Call<BaseResponseVista>, response: Response<BaseResponseVista>) {
        dismissLoading()
        // Only a null body and a result of 0 are handled; any other result just hides the loading
        // indicator with no message.
        if (response != null) {
            if (response.body() == null) {
                Toast.makeText(this, getString(R.string.error_msg_general_error), Toast.LENGTH_SHORT).show()
            } else if (response.body()!!.result == 0) {
                InfoDialogFragment.newInstance(
                    Util.getKeyFromDatabase("msgCardLostAfterConfirmation"),
                    this
                )
                    .show(supportFragmentManager, "warning_fragment")
            }
        }
    }

    /**
     * Makes the toolbar up arrow behave exactly like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        ButterKnife.bind(this)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        initViews()
    }

    /**
     * Starts WebViewActivity with no extras, so the page it shows is decided there.
     */
    fun openFacebookPage(){
        val intent: Intent
        intent = Intent(this, WebViewActivity::class.java)
        startActivity(intent)
    }

    /**
     * Clears all stored preferences, then starts the splash screen with CLEAR_TASK and NEW_TASK so
     * no earlier activity, this one included, stays on the back stack.
     */
    fun logout() {
        SharedPreferencesHelper.clearPreferences()
        TagginUtil.screenTaggingFirebaseLogout(this)
        val showLoginIntent = Intent(this,SplashScreenActivity::class.java)
        showLoginIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(showLoginIntent)
    }

    fun goToEditProfile() {
        val intent = Intent(this, ActivityEditProfile::class.java)
        TagginUtil.screenTaggingFirebaseContent("menu", "Editar perfil", this)
        startActivity(intent)
    }

    fun confirmReportCard() {
        InfoDialogFragment.newInstance(
            this,
            Util.getKeyFromDatabase("msgCardLostConfirmation")
        )
            .show(supportFragmentManager, "warning_fragment")
    }

    /**
     * Builds the request body from the stored member id and card number, posts it to the URL from
     * Util.getUrlReplaceCard and hands the result to onResponse or onFailure, which dismiss the
     * loading shown here.
     */
    fun reportCard() {
        val message = getString(R.string.reporting_card)
        showLoading(message)
        val memberNo = SharedPreferencesHelper.loadString("com.android.android.member_id")
        val cardNo = SharedPreferencesHelper.loadString("com.android.android.card") + "007"
        val url = Util.getUrlReplaceCard()
        cinemarkApi.replaceCard("application/json","YOUR_CONNECT_API_TOKEN",url, ReplaceCard(memberNo,cardNo)).enqueue(this)
    }

    fun initViews() {
        setToolbarTitle(getString(R.string.lab_my_profile))
        TagginUtil.screenTaggingFirebasePageView("Mi cuenta", "Mi perfil", this)
        findViewById<RelativeLayout>(R.id.panel_reportcard).setOnClickListener {
            confirmReportCard()
        }
        findViewById<RelativeLayout>(R.id.panel_logout).setOnClickListener {
            logout()
        }
        findViewById<RelativeLayout>(R.id.panel_edit_profile).setOnClickListener {
            goToEditProfile()
        }
        findViewById<TextView>(R.id.lab_fb).setOnClickListener {
            openFacebookPage()
        }
    }

    /**
     * The layout must contain toolbar_title, or the non-null assertion throws.
     */
    fun setToolbarTitle(title: String) {
        findViewById<TextView>(R.id.toolbar_title)!!.text = title
    }
}
