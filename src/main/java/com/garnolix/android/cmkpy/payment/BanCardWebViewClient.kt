/*
 * Watches navigation in a WebView that shows the card checkout page. Through callbacks set
 * beforehand, it reports when a redirect targets the shop's finish or cancel URL, and when pages
 * start or finish loading. shouldOverrideUrlLoading always returns true, so the WebView never
 * follows a link itself; every URL is only inspected. setCheckUrlListener and setLoadPage must be
 * called before loading, because the lateinit callbacks throw if unset.
 */
package com.garnolix.android.cmkpy.payment

import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient

class BanCardWebViewClient : WebViewClient() {

    private lateinit var checkListener: (UrlType) -> Unit
    private lateinit var isLoadPageCallback: (Boolean) -> Unit
    private lateinit var pdfDisplayDetected: () -> Unit
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        Log.d("OverrideUrlLoading", url)
        checkUrl(url)
        return true
    }

    override fun onPageFinished(view: WebView, url: String) {
        isLoadPageCallback(true)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // url!! throws if the platform passes a null URL.
        Log.d("onPageStarted", url!!)
        isLoadPageCallback(false)
    }


    private fun checkUrl(url: String) {
        Log.d("checkUrl", url)
        if (isRedirectTo(url, "http://www.shop.example/finish")) {
            Log.d("checkUrl", "URL_FINISH")
            // The matched URL, query included, is written into the shared enum constant so callers
            // can read it; it stays there for the whole process.
            UrlType.FINISH.url = url
            checkListener(UrlType.FINISH)
        } else if (isRedirectTo(url, "http://www.shop.example/cancel")) {
            Log.d("checkUrl", "URL_CANCEL")
            UrlType.CANCEL.url = url
            checkListener(UrlType.CANCEL)
        }
    }

    private fun isRedirectTo(url: String, target: String): Boolean {
        val loaded = Uri.parse(url)
        val expected = Uri.parse(target)
        return loaded.scheme.equals(expected.scheme, ignoreCase = true) &&
                loaded.host.equals(expected.host, ignoreCase = true) &&
                (loaded.path ?: "").trimEnd('/') == (expected.path ?: "").trimEnd('/')
    }

    fun setCheckUrlListener(check: (UrlType) -> Unit) {
        checkListener = check
    }



    fun setLoadPage(loadPage: (Boolean) -> Unit){
        isLoadPageCallback = loadPage
    }

    fun setPdfDisplayDetected(callback: () -> Unit) {
        pdfDisplayDetected = callback
    }


    /**
     * url is a var so checkUrl can overwrite the default target with the actual redirect URL.
     */
    enum class UrlType( var url: String) {
        FINISH("http://www.shop.example/finish"),
        CANCEL("http://www.shop.example/cancel")

    }


}
