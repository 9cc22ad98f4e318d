package com.garnolix.android.cmkpy.lib

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.garnolix.android.cmkpy.lib.base.ImageLoader
import java.io.File

/**
 * Implementation of ImageLoader using Glide library
 */
class GlideImageLoader : ImageLoader {
  private lateinit var requestManager: RequestManager

  lateinit var optionsNottifica: RequestOptions

  /**
   * Must run before any load overload, or the lateinit fields throw
   * UninitializedPropertyAccessException. Glide.with ties the requests to this context's
   * lifecycle.
   */
  fun setupRequest(context: Context){
    requestManager = Glide.with(context)
    // Inicialización de RequestOptions
    optionsNottifica = RequestOptions()
      .centerInside() //centerCrop() or fitCenter() or centerInside()
      .error(android.R.drawable.stat_notify_error) // Imagen de error
      .diskCacheStrategy(DiskCacheStrategy.ALL) // Estrategia de caché de disco
      .priority(Priority.HIGH)
  }
  override fun load(imageView: ImageView, URL: String) {
    requestManager
      .load(URL)
      .apply(optionsNottifica) // Aplica las opciones una sola vez
      .into(imageView)
  }
  // Este método se va a llamar cuando se quiera cargar una imagen desde un archivo local.
  override fun load(imageView: ImageView, file: File) {
    requestManager
      .load(file)
      .apply(optionsNottifica) // Aplica las opciones una sola vez
      .into(imageView)
  }

  /**
   * The resource id is loaded as the image itself with the same options, so a failed load shows
   * the error icon.
   */
  override fun load(imageView: ImageView, placeholderResourceId: Int) {
    requestManager
      .load(placeholderResourceId)
      .apply(optionsNottifica) // Aplica las opciones una sola vez
      .into(imageView)
  }

}
