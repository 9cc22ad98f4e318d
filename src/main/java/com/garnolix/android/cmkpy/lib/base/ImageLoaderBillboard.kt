/*
 * Declares how to load a billboard image from a URL, with an optional movie name.
 */
package com.garnolix.android.cmkpy.lib.base

import android.widget.ImageView

interface ImageLoaderBillboard {
    fun loadImageBillboard(imageView:ImageView,url:String,movieName:String?)
}
