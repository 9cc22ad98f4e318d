/*
 * Parses a redirect URL's query string into a BanCardUrl and checks URLs against the configured
 * base or for a pdf path. decodeParams strips the base plus "?", splits on "&" and "=",
 * URL-decodes each value, and hands the map to getPaymentInfo, which writes values into matching
 * fields by reflection.
 */
package com.garnolix.android.cmkpy.bancard

import android.webkit.URLUtil

import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL
import java.net.URLDecoder

class UrlDecodeBancard(private val urlBase: String) {

    fun decodeParams(url: String): BanCardUrl {
        val paramsCol = url.contains(urlBase)
        val paramsDecode = HashMap<String, String>()
        if (paramsCol) {
            val paramsEncode = url.replaceFirst("${this.urlBase}?", "").split("&")
            paramsEncode.forEach {
                // Limit 2 keeps any later "=" inside the value; a pair without "=" gets "", and a
                // repeated key keeps its last value.
                val key = it.split("=", limit = 2)[0]
                val value = it.split("=", limit = 2).getOrElse(1) { "" }
                val decodeUrl = URLDecoder.decode(value, "UTF-8")
                paramsDecode[key] = decodeUrl
            }
        }
        return getPaymentInfo(paramsDecode)
    }

    fun isContendBase(url: String): Boolean {
        return url.contains(this.urlBase)
    }

    // Fills every declared field of BanCardUrl with the query value of the same name.
    private fun getPaymentInfo(map: Map<String, String>): BanCardUrl {
        val obj = BanCardUrl()
        val fields = obj::class.java.declaredFields
        for (field in fields) {
            val fieldName = field.name
            field.isAccessible = true
            try {
                val value = map[fieldName]
                // A field with no matching key is set to null.
                field.set(obj, value)
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
        return obj
    }

    @Throws(URISyntaxException::class)
    fun checkRedirectionPdf(url: String): Boolean {
        try {
            // toURI() can throw URISyntaxException, which is declared rather than caught.
            if (URLUtil.isValidUrl(url) && URL(url).toURI() !=null){
                val path = URL(url).path
                val extension = path.lowercase()
                // This matches "pdf" anywhere in the path, so "/pdfview/1" also returns true.
                return extension.contains("pdf")
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }

        return false
    }



}
