/*
 * Declares three ways to put an image into an ImageView: a resource id, a file or a URL.
 */
package com.garnolix.android.cmkpy.lib.base

import android.widget.ImageView
import java.io.File

interface ImageLoader {
    fun load(imageView:ImageView,placeholderResourceId:Int)
    fun load(imageView:ImageView,file: File)
    fun load(imageView:ImageView,url:String)
}
