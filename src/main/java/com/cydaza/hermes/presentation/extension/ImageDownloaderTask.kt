/*
 * Fetches a bitmap in the background from the first execute argument, optionally rounded, then
 * shows it in the image view.
 */
package com.cydaza.hermes.presentation.extension

import android.graphics.Bitmap
import android.os.AsyncTask
import android.widget.ImageView

import java.lang.ref.WeakReference

class ImageDownloaderTask(imageView: ImageView, private val rounded: Boolean = false) : AsyncTask<String, Void, Bitmap>() {

    /**
     * Held weakly so a pending download does not keep the view alive.
     */
    private val imageViewReference = WeakReference(imageView)

    override fun doInBackground(vararg params: String): Bitmap? = params[0].downloadBitmap(rounded)

    override fun onPostExecute(bitmap: Bitmap?) {
        if (!isCancelled && bitmap != null) {
            imageViewReference.get()?.apply { setImageBitmap(bitmap) }
        }
    }
}
