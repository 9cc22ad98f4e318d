/*
 * Adds a new payment card through the Bancard gateway shown in a WebView. checkInfoUser first
 * needs a stored mail, phone and document; if any is missing, it offers the profile editor and
 * runs again when that screen returns. With complete data it builds a BanCardManager from the
 * document and asks it for a process id. That id is put into an HTML template loaded in the
 * WebView, and callbacks from BanCardWebViewClient then switch the loading indicator, reveal the
 * page, report PDF pages and hand over the final URL. That URL decides between the success dialog,
 * which returns RESULT_OK to the caller, and the failure dialog, which just closes.
 */
package com.garnolix.android.cmkpy.ui.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebView

import butterknife.ButterKnife

import com.garnolix.android.cmkpy.R
import com.garnolix.android.cmkpy.bancard.UrlDecodeBancard
import com.garnolix.android.cmkpy.bancard.service.BanCardManager
import com.garnolix.android.cmkpy.payment.BanCardWebViewClient
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity
import com.garnolix.android.cmkpy.ui.dialog.CinemarkAlertDialogFragment
import com.garnolix.android.cmkpy.ui.dialog.CommonDialogFragment
import com.garnolix.android.cmkpy.ui.dialog.InformativeDialogFragment
import com.garnolix.android.cmkpy.util.SharedPreferencesHelper
import com.garnolix.android.cmkpy.util.TagginUtil
import com.garnolix.android.cmkpy.util.Util

/**
 * Actividad a la cual se redirige cuando se debe cargar un nueva tarjeta
 */
class AddCreditCardActivity : NewBaseActivity() {

    private lateinit var banCardManager: BanCardManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        setToolbarTitle(getString(R.string.title_add_card))
        checkInfoUser()
    }

    /**
     * Runs on create and again after the profile screen returns, so the flow can continue once the
     * missing data has been filled in.
     */
    private fun checkInfoUser() {
        val mail = SharedPreferencesHelper.loadString(
            "com.android.android.mail"
        )
        val phoneNumber = SharedPreferencesHelper.loadString(
            "com.android.android.phone"
        )
        val userId = SharedPreferencesHelper.loadString(
            "com.android.android.document"
        )
        // Null and empty values count as missing; the user may cancel, which finishes the
        // activity.
        if (mail.isNullOrEmpty() || phoneNumber.isNullOrEmpty() || userId.isNullOrEmpty()) {
            showDialogUpdateInf()
            return
        }
        // The stored document must parse as a Long, or toLong throws.
        banCardManager = BanCardManager(mCinemarkApi, userId.toLong())
        executeWebViewBanCard()
    }

    private fun executeWebViewBanCard() {
        val mail = SharedPreferencesHelper.loadString(
            "com.android.android.mail"
        )
        val phoneNumber = SharedPreferencesHelper.loadString(
            "com.android.android.phone"
        )
        showLoading(getString(R.string.loading_redirect_bancard))
        // On success the warning dialog is opened and the WebView starts loading with the process
        // id. On failure the loading indicator is dismissed and a generic transaction error is
        // shown.
        banCardManager.executeAddNewCard(phoneNumber, mail) { processId, isSuccessful ->
            if (isSuccessful) {
                showDialogWarning()
                loadWebView(processId)
            } else {
                dismissLoading()
                val errorDialog = getString(R.string.msg_transaction_error)
                showErrorDialog(errorDialog)
            }
        }
    }

    private fun showDialogWarning() {
        showDialogOnTop(
            CommonDialogFragment.newInstance(
                getString(R.string.msg_bancard_warning_save_card),
                null,
                R.drawable.ic_warning
            )
        )
    }

    private fun showDialogUpdateInf() {
        showDialogOnTop(
        InformativeDialogFragment.newInstance(getString(R.string.message_update_user_info), getString(R.string.btn_cancel), object : InformativeDialogFragment.onListenerClick {
            override fun onContinueClickPressed() {
                goToEditProfile()
            }

            override fun onCancelClickPressed() {
                finish()
            }
        }, R.drawable.ic_warning)

       )
    }

    private fun goToEditProfile() {
        startActivityForResult(Intent(this, ActivityEditProfile::class.java), REQUEST_CODE)
    }

    /**
     * Reacts to any result code from the profile editor, so if the user backs out without saving,
     * the informative dialog appears again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE) {
            checkInfoUser()
        }
    }

    private fun showErrorDialog(errorDialog: String) {
        val errorDialogFragment = CinemarkAlertDialogFragment
            .newInstance(
                null,
                1,
                null,
                errorDialog,
                null,
                null,
                getString(R.string.btn_close)
            )
        // commitAllowingStateLoss lets the dialog be added even when a callback arrives after the
        // activity's state has been saved, where a plain commit would throw.
        supportFragmentManager.beginTransaction()
            .add(errorDialogFragment, null)
            .commitAllowingStateLoss()
    }

    /**
     * Metodo para cargar el webview de la pasarela de pago
     */
    private fun loadWebView(processId: String) {
        val webViewClient = BanCardWebViewClient()
        showProcessDialog()
        // Receives the URL the client picks out while navigating and turns it into the final
        // success or failure dialog.
        webViewClient.setCheckUrlListener {
            TagginUtil.screenTaggingFirebaseContent("button", "Agregar tarjeta", this)
            executeConfirmationBanCard(it)
        }
        // true means a page finished loading, so the loading indicator goes away and the WebView
        // is shown. false means a load started.
        webViewClient.setLoadPage {
            if (it) {
                dismissLoading()
                showWebView()
            } else {
                showLoading(getString(R.string.loading))
            }
        }
        webViewClient.setPdfDisplayDetected {
            dismissLoading()
            val errorDialog = getString(R.string.bancard_message_not_show_pdf)
            showErrorDialog(errorDialog)
        }
        findViewById<WebView>(R.id.webViewBanCard).webViewClient = webViewClient
        // JavaScript is enabled because the gateway page is built from an HTML template that this
        // WebView renders.
        findViewById<WebView>(R.id.webViewBanCard).settings.javaScriptEnabled = true
        val htmlPortal = Util.getKeyFromDatabase("htmlBancardVpos2Catastro")
        val html =
            htmlPortal.replace("[PROCESS_ID]", processId)
        Log.d("HTML", html)
        findViewById<WebView>(R.id.webViewBanCard).loadDataWithBaseURL(null, html, "text/html", "utf-8", null)

        // Before Lollipop, CookieSyncManager needs createInstance before getInstance can be used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(this)
        }
        CookieSyncManager.getInstance().startSync()
        CookieManager.getInstance().setAcceptCookie(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookie acceptance is a per-WebView setting that exists only from
            // Lollipop on.
            CookieManager.getInstance().setAcceptThirdPartyCookies(findViewById<WebView>(R.id.webViewBanCard), true)
        }
    }

    private fun executeConfirmationBanCard(urlType: BanCardWebViewClient.UrlType) {
        Log.d("TYPE", "${urlType.url} ${urlType.ordinal}")
        // Only the decoded isCardSavedSuccessfully flag picks the dialog; the loading indicator is
        // dismissed after either one is shown.
        val uriDecoded = UrlDecodeBancard("http://www.shop.example/finish").decodeParams(urlType.url)
        if (uriDecoded.isCardSavedSuccessfully) {
            showMessageSuccessful()
        } else {
            showMessageError()
        }
        dismissLoading()
    }

    /** Mensaje cuando no se pudo guardar la tarjeta*/
    private fun showMessageError() {
        // Failure simply closes the activity, with no result set, so the caller gets the default
        // canceled result.
        showDialogOnTop(
            CommonDialogFragment.newInstance(
                getString(R.string.lab_not_save_new_card),
                { finish() },
                R.drawable.ic_warning
            )
        )
    }

    /** Mensaje cuando se guardo la tarjeta con éxito  */
    private fun showMessageSuccessful() {
        showDialogOnTop(
            CommonDialogFragment.newInstance(
                getString(R.string.lab_save_new_card),
                {
                    returnResult()
                },
                R.drawable.success_drawable
            )
        )
    }

    /**
     * Muestra el webview de la pasarela con una animación si aún está oculto
     */
    private fun showWebView() {
        // Page-view tagging runs on every completed load, but the slide-up animation plays only
        // the first time, while the WebView is still GONE.
        val animation =
            AnimationUtils.loadAnimation(this@AddCreditCardActivity, R.anim.slide_up)
        TagginUtil.screenTaggingFirebasePageView("Mi cuenta", "Agregar nueva tarjeta", this)
        if (findViewById<WebView>(R.id.webViewBanCard).visibility == View.GONE) {
            findViewById<WebView>(R.id.webViewBanCard).visibility = View.VISIBLE
            findViewById<WebView>(R.id.webViewBanCard).startAnimation(animation)
        }
    }

    /** Para retornar a la lista de tarjetas que se abrió luego de que se haya agregado una tarjeta */
    private fun returnResult() {
        // RESULT_OK with an empty Intent tells the card list opened before this screen that a card
        // was added.
        setResult(RESULT_OK, Intent())
        finish()
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_add_card
    }

    /**
     * Muestra el progreso mientras se conecta con la pasarela de pago
     */
    private fun showProcessDialog() {
        showLoading(getString(R.string.connecting_with_payment_gateway_loading_message))
    }

    /**
     * Indica que se muestra el botón para ir atrás
     */
    override fun displayHomeAsUp(): Boolean {
        return true
    }

    companion object {
        val PARAM_CARD_LIST = "param.card.list"
        val PARAM_CARD_ADDED = "param.card.added"
        val REQUEST_CODE_SCAN = 201
        /**
         * Request code for the profile editor; onActivityResult matches it to re-run
         * checkInfoUser.
         */
        val REQUEST_CODE = 101
    }
}
