/*
 * Holds the same callback setters and URL enum as BanCardWebViewClient, but its checkUrl calls no
 * listener. It only prints diagnostics and overwrites the url of each constant whose URL appears,
 * ignoring case, inside the given one.
 */
package com.garnolix.android.cmkpy.payment

class BanCardWebViewClienttt {

    private lateinit var checkListener: (UrlType) -> Unit
    private lateinit var isLoadPageCallback: (Boolean) -> Unit
    private lateinit var pdfDisplayDetected: () -> Unit

     fun checkUrl(url: String){
         println("checkUrl  "+url)
         UrlType.values().forEach {
             println("checkUrl_check"+it.url+" : "+url.contains(it.url,true))
             if(url.contains(it.url,true))
                 it.url = url
         }
    }

    fun setCheckUrlListener(check: (BanCardWebViewClienttt.UrlType) -> Unit) {
        checkListener = check
    }

    fun setLoadPage(loadPage: (Boolean) -> Unit){
        isLoadPageCallback = loadPage
    }

    fun setPdfDisplayDetected(callback: () -> Unit) {
        pdfDisplayDetected = callback
    }


    enum class UrlType( var url: String) {
        FINISH("http://www.shop.example/finish"),
        CANCEL("http://www.shop.example/cancel")

    }

}
