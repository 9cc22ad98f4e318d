/*
 * Starts a single-buy payment process from the TokenBanCard passed in the intent. onCreate sets up
 * the toolbar and close button, reads the token and calls startProcess. startProcess builds the
 * request with getBody, sends it through mCinemarkApi.startSingleBuy on the IO scheduler and
 * stores the returned processId on the main thread. showWebPayment loads a given URL in the
 * WebView with JavaScript enabled and shows or hides the loading indicator as pages load.
 */
package com.garnolix.android.cmkpy.ui.activities

import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import com.garnolix.android.cmkpy.R
import com.garnolix.android.cmkpy.bancard.domain.Operation
import com.garnolix.android.cmkpy.bancard.domain.SingleBuy
import com.garnolix.android.cmkpy.bancard.domain.TokenBanCard
import com.garnolix.android.cmkpy.payment.BanCardWebViewClient
import com.garnolix.android.cmkpy.ui.activities.base.NewBaseActivity
import com.garnolix.android.cmkpy.ui.views.TextView
import com.garnolix.android.cmkpy.util.BanCardConstants
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class BancardActivity : NewBaseActivity() {

    /**
     * Read from the intent under KEY_TOKE in onCreate, before startProcess calls getBody.
     */
    lateinit var tokenBancard: TokenBanCard
    /**
     * Holds the startSingleBuy subscription made in startProcess.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Stays empty until startSingleBuy succeeds, and is only written on the main thread.
     */
    var processId: String = ""

    override fun getLayoutResource() = R.layout.activity_bancard

    override fun displayHomeAsUp() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.bancard_label_info)
        findViewById<ImageView>(R.id.close_purchase).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.close_purchase).setOnClickListener { finish() }
        // The cast throws if the extra is missing or is another type, and it must run before
        // startProcess because getBody reads tokenBancard.
        tokenBancard = intent.getSerializableExtra(KEY_TOKE) as TokenBanCard
        startProcess()

    }

    private fun showWebPayment(urlBancard: String) {
        val webViewClient = BanCardWebViewClient()
        webViewClient.setCheckUrlListener { urlType ->
            Log.d("Analyer", urlType.url)
        }
        // The callback's Boolean picks the indicator: true hides the loading dialog, false shows
        // it with the loading text.
        webViewClient.setLoadPage {
            if (it)
                dismissLoading()
            else
                showLoading(getString(R.string.loading))
        }
        findViewById<WebView>(R.id.webview).webViewClient = webViewClient
        // Set before loadUrl so the first page loaded already runs with JavaScript.
        findViewById<WebView>(R.id.webview).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webview).loadUrl(urlBancard)
    }

    private fun startProcess() {
        compositeDisposable.add(mCinemarkApi.startSingleBuy(
                BanCardConstants.urlSingleBuy,
                body = getBody()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Log.d("PROCESS_ID", it.processId)
                    processId = it.processId
                }, {
                    Log.d("PROCESS_ID", it.localizedMessage)
                }))
    }

    private fun getBody(): SingleBuy {
        val buy = SingleBuy()
        buy.publicKey = BanCardConstants.KEY_PUBLIC
        val operation = Operation()
        // The operation's token comes from encrypt on the received TokenBanCard, and the amount
        // and shop process id are copied from the same object.
        operation.token = tokenBancard.encrypt()
        operation.amount = tokenBancard.amount
        operation.cancelUrl = "http://www.payments.example/cancel"
        operation.returnUrl = "http://www.payments.example/finish"
        operation.currency = "PYG"
        operation.description = "Payment test"
        operation.shopProcessId = tokenBancard.shopProcessId.toInt()
        buy.operation = operation
        return buy
    }

    companion object {
        const val KEY_TOKE = "toke_bancard"
    }


}
