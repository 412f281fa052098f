/*
 * Loads remote images into image views: a blank URL hides the view, otherwise a background task
 * calls downloadBitmap, which fetches over HTTP and, if asked, crops with roundImage to a centered
 * circle.
 */
package com.cydaza.hermes.presentation.extension

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.util.Log
import android.view.View
import android.widget.ImageView

import java.net.HttpURLConnection
import java.net.URL

private const val IMAGE_CACHE_MAX_AGE = 5 * 60 * 60 // 60 secs * 60 mins * 5 hours
private const val HTTP_STATUS_OK = 200

fun ImageView.loadRoundedImage(imageUrl: String?) {
    if (imageUrl.isNullOrBlank()) {
        visibility = View.GONE
        return
    }

    ImageDownloaderTask(this, true).execute(imageUrl)
    // The view is shown before the download finishes; the image appears once the task posts it.
    visibility = View.VISIBLE
}

fun String?.downloadBitmap(roundImage: Boolean = false): Bitmap? {
    var urlConnection: HttpURLConnection? = null
    return try {
        val url = URL(this)
        urlConnection = url.openConnection() as HttpURLConnection
        urlConnection.addRequestProperty("Cache-Control", "max-age=$IMAGE_CACHE_MAX_AGE")
        urlConnection.useCaches = true

        val statusCode: Int = urlConnection.responseCode
        // Any status other than 200, or no stream, gives null instead of a bitmap.
        if (statusCode != HTTP_STATUS_OK || urlConnection.inputStream == null) {
            return null
        }

        val bitmap = BitmapFactory.decodeStream(urlConnection.inputStream)
        if (roundImage) bitmap.roundImage() else bitmap
    } catch (e: Exception) {
        // Malformed URLs, network errors and decoding failures are logged here and return null.
        Log.e("[ERROR LOADING IMAGE]", e.message, e)
        null
    } finally {
        urlConnection?.disconnect()
    }
}

fun Bitmap.roundImage(): Bitmap {
    val size = Math.min(width, height)
    // These offsets centre the square: a 200x100 bitmap gives size 100, x 50, y 0.
    val x = (width - size) / 2
    val y = (height - size) / 2
    val squaredBitmap = Bitmap.createBitmap(this, x, y, size, size)
    // The source is recycled only when the crop is a separate bitmap.
    if (squaredBitmap != this) recycle()

    val output = Bitmap.createBitmap(size, size, config)
    val canvas = Canvas(output)
    val paint = Paint().apply {
        shader = BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        isAntiAlias = true
    }

    val radius = size / 2f
    // The shader paints the square's pixels only inside this circle of radius size / 2.
    canvas.drawCircle(radius, radius, radius, paint)
    squaredBitmap.recycle()
    return output
}
