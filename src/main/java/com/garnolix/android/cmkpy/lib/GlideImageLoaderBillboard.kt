package com.garnolix.android.cmkpy.lib

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.garnolix.android.cmkpy.R
import com.garnolix.android.cmkpy.lib.base.ImageLoaderBillboard

/**
 * Implementation of ImageLoaderBillboard using Glide library
 */
class GlideImageLoaderBillboard : ImageLoaderBillboard {
  private lateinit var requestManager: RequestManager

  lateinit var optionsNottifica: RequestOptions
  lateinit var context: Context
  private var errorDrawable: Drawable? = null

  var movieName:String? = null
  /**
   * Must run before loadImageBillboard, or the lateinit fields throw. The stored context is later
   * used to build the error drawable.
   */
  fun setupRequest(context: Context, movieName: String?){

    requestManager = Glide.with(context)
    this.movieName = movieName
    this.context = context
    // Inicialización de RequestOptions
    optionsNottifica = RequestOptions()
      .centerInside() //centerCrop() or fitCenter() or centerInside()
      .diskCacheStrategy(DiskCacheStrategy.ALL) // Estrategia de caché de disco
      .priority(Priority.HIGH)
  }

  /**
   * Greedy word wrap: words are added while the trimmed line fits maxWidth. Each new line moves
   * down by textSize + lineSpacing, e.g. 25 + 10 = 35 px. A single word wider than maxWidth is
   * never split.
   */
  private fun drawMultilineText(canvas: Canvas, text: String, x: Float, y: Float,
    paint: Paint, maxWidth: Float, lineSpacing: Float) {
    val words = text.split(" ")
    var line = StringBuilder()
    var currentY = y

    for (word in words) {
      val testLine = "$line $word"
      if (paint.measureText(testLine.trim()) <= maxWidth) {
        line = StringBuilder(testLine.trim())
      } else {
        canvas.drawText(line.toString(), x, currentY, paint)
        line = StringBuilder(word)
        currentY += paint.textSize + lineSpacing
      }
    }

    // Draw the last line
    canvas.drawText(line.toString(), x, currentY, paint)
  }

  /**
   * The resource must decode to a BitmapDrawable, or the cast throws ClassCastException.
   */
  private fun createErrorDrawable(context: Context, movieName: String, imageResId: Int): Drawable {
    // Load the original image
    val originalDrawable = ContextCompat.getDrawable(context, imageResId) as BitmapDrawable
    val originalBitmap = originalDrawable.bitmap

    // Create a mutable copy of the bitmap
    val mutableBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true)
    // Canvas needs a mutable bitmap, so it draws on the ARGB_8888 copy and the resource's own
    // bitmap is left unchanged.
    val canvas = Canvas(mutableBitmap)

    // Set up the paint for text
    val paint = Paint()
    paint.color = Color.BLACK
    paint.textSize = 25f
    paint.isAntiAlias = true
    // With CENTER alignment, x is the middle of each line, so width / 2 centres the text.
    paint.textAlign = Paint.Align.CENTER

    // Draw the multiline movie name text at the bottom of the image
    val maxWidth = originalBitmap.width - 100f
    val lineSpacing = 10f
    // Wraps within width minus 100 px, starting 50 px above the bottom. For example, a 600 px
    // image gives 500 px lines centred at x = 300.
    drawMultilineText(canvas, movieName, (originalBitmap.width / 2).toFloat(),
      (originalBitmap.height - 50).toFloat(), paint, maxWidth, lineSpacing)

    return BitmapDrawable(context.resources, mutableBitmap)
  }

  override fun loadImageBillboard(imageView: ImageView, URL: String, movieName: String?){
    // With a null movieName nothing is loaded, and the view keeps its current content.
    if(movieName != null) {
      this.movieName = movieName
      requestManager
        .load(URL)
        .apply(optionsNottifica) // Aplica las opciones una sola vez
        .listener(object : RequestListener<Drawable> {
          override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
          ): Boolean {
            // Handle the image load failure
            if (e != null) {
              e.printStackTrace()
            }
            // Create the error drawable with the movie name on the image
            errorDrawable = createErrorDrawable(
              context,
              movieName.toString(),
              R.drawable.cinemark_lettermark_rgb_red
            )
            // Return true since the event is handled here
            optionsNottifica.error(errorDrawable)
            imageView.setImageDrawable(errorDrawable)
            // True stops Glide from applying its own failure handling, since the drawable was set
            // on the view directly above.
            return true
          }

          // Returning false lets Glide put the loaded resource into the view.
          override fun onResourceReady(
            resource: Drawable,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
          ): Boolean {
            // Return false to allow default handling to continue
            return false
          }
        })
        .into(imageView)
    }
  }

}
