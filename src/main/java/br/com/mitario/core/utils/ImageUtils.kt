/*
 * Handles picked images by resolving a content Uri to a path, decoding it, rotating it by its EXIF
 * orientation, scaling it down, and writing it as a JPEG file or a Base64 string. The path from
 * queryImagePath feeds getBitmap, getRotationInDegrees and getBase64FromImage. Google Photos
 * content URIs are kept as URI strings and read through the ContentResolver. The class holds no
 * state, and its JPEG output uses quality 100.
 */
package br.com.mitario.core.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import javax.inject.Inject

class ImageUtils @Inject constructor() {

    /** Query the path of a selected image. */
    fun queryImagePath(context: Context, selectedImage: Uri): String {
        var imagePath = ""
        val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
        // The DATA column of the first row gives the file path, and a null cursor, an empty result
        // or a null value leaves the path empty.
        val cursor = context.contentResolver.query(selectedImage,
            filePathColumn,
            null,
            null,
            null)
        cursor?.use {
            if (cursor.moveToFirst()) {
                cursor.getString(0)?.let {
                    imagePath = it
                }
            }
        }
        // When no file path is found, a Google Photos URI is returned as is so that getBitmap can
        // open it as a stream, and any other Uri yields an empty string.
        if (imagePath.isEmpty()) {
            if (selectedImage.toString().startsWith(GOOGLE_PHOTO_CONTENT_URL)) {
                imagePath = selectedImage.toString()
            }
        }
        return imagePath
    }

    @Throws(IOException::class)
    fun getBitmap(context: Context, path: String): Bitmap? {
        // Google Photos URIs are read through the content resolver, and if openInputStream returns
        // null, control falls through to decodeFile with the URI string.
        if (path.startsWith(GOOGLE_PHOTO_CONTENT_URL)) {
            val stream = context.contentResolver.openInputStream(Uri.parse(path))
            if (stream != null) {
                return stream.use {
                    BitmapFactory.decodeStream(it)
                }
            }
        }
        return BitmapFactory.decodeFile(path)
    }

    fun writeToFile(image: Bitmap, file: File): Boolean {
        // The result is compress's own success flag, and only a FileNotFoundException is caught
        // and turned into false.
        return try {
            FileOutputStream(file).use { out ->
                image.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY_PERCENTAGE, out)
            }
        } catch (e: FileNotFoundException) {
            false
        }
    }

    fun scaleDown(image: Bitmap, maxImageSize: Int): Bitmap? {
        // The smaller ratio keeps the aspect and fits both sides, so 4000x3000 with a maximum of
        // 1000 gives 0.25 and 1000x750, while a ratio of 1 or more returns the original.
        val ratio = Math.min(maxImageSize.toFloat() / image.width,
            maxImageSize.toFloat() / image.height)
        if (ratio >= 1) {
            return image
        }

        val width = Math.round(image.width * ratio)
        val height = Math.round(image.height * ratio)
        return Bitmap.createScaledBitmap(image, width, height, true)
    }

    fun getRotationInDegrees(filename: String): Float {
        return try {
            val exif = ExifInterface(filename)
            // EXIF orientation is mapped to degrees, and flipped or missing orientations, or an
            // IOException, give 0.
            when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
                ExifInterface.ORIENTATION_ROTATE_270 -> ORIENTATION_ROTATE_270_VALUE
                ExifInterface.ORIENTATION_ROTATE_180 -> ORIENTATION_ROTATE_180_VALUE
                ExifInterface.ORIENTATION_ROTATE_90 -> ORIENTATION_ROTATE_90_VALUE
                else -> ORIENTATION_ROTATE_DEFAULT_VALUE
            }
        } catch (e: IOException) {
            ORIENTATION_ROTATE_DEFAULT_VALUE
        }
    }

    fun rotateBitmap(bitmap: Bitmap?, degrees: Float): Bitmap? {
        return bitmap?.let {
            // Zero degrees returns the same bitmap object without copying it, and a null bitmap
            // returns null.
            if (degrees == ORIENTATION_ROTATE_DEFAULT_VALUE) {
                return bitmap
            }
            val width = it.width
            val height = it.height
            val matrix = Matrix()
            matrix.postRotate(degrees)
            Bitmap.createBitmap(it, 0, 0, width, height, matrix, true)
        }
    }

    fun getBase64FromImage(path: String): String {
        require(path.isNotEmpty()) { "Path must not be empty" }

        // Any decode or compress failure, including decodeFile returning null, yields an empty
        // string instead of an exception.
        return try {
            val bm = BitmapFactory.decodeFile(path)
            var image = ""
            ByteArrayOutputStream().use { baos ->
                bm.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY_PERCENTAGE, baos)
                val byteArray = baos.toByteArray()
                image = Base64.encodeToString(byteArray, Base64.NO_WRAP)
            }
            image
        } catch (e: Exception) {
            ""
        }
    }

    companion object {
        private const val JPEG_QUALITY_PERCENTAGE = 100
        private const val ORIENTATION_ROTATE_180_VALUE = 180f
        private const val ORIENTATION_ROTATE_270_VALUE = 270f
        private const val ORIENTATION_ROTATE_90_VALUE = 90f
        private const val ORIENTATION_ROTATE_DEFAULT_VALUE = 0f
        private const val GOOGLE_PHOTO_CONTENT_URL = "content://com.google.android.apps.photos.content"
    }
}
