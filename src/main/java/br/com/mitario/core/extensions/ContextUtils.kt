/*
 * Context helpers for dialing, connectivity checks, storage space, showing a map and creating the
 * notification channel, exposed to Java as static ContextUtils methods. makeDial throws on a blank
 * number or when no app handles the dial intent, while showMap catches any exception and returns
 * false.
 */
@file:JvmName("ContextUtils")

package br.com.mitario.core.extensions

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import br.com.mitario.core.R
import br.com.mitario.core.exceptions.InvalidPhoneNumberException

const val NOTIFICATION_CHANNEL_ID = "EASY_CHANNEL_ID"

fun Context.makeDial(phoneNumber: String) {
    if (phoneNumber.isNotBlank()) {

        val callIntent = Intent(Intent.ACTION_DIAL).apply {
            // ACTION_DIAL opens the dialer with the number filled in and places no call, so no
            // call permission is needed.
            data = Uri.parse("tel:$phoneNumber")
        }

        //Validate intent
        if (callIntent.resolveActivity(packageManager) != null) {
            startActivity(callIntent)
        } else {
            throw ActivityNotFoundException()
        }

    } else {
        throw InvalidPhoneNumberException()
    }
}

fun Context.getConnectivityManager(): ConnectivityManager {
    return (this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
}

fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager = getConnectivityManager()
    // With no active network the info is null and the result is false.
    return connectivityManager.activeNetworkInfo?.let { networkInfo ->
        networkInfo.isConnectedOrConnecting && networkInfo.isAvailable
    } ?: false
}

/**
 * If external storage is unavailable, the directory is null and free space counts as 0, so only a
 * spaceRequired of 0 or less passes.
 */
fun Context.isExternalFilesDirSpaceAvailable(spaceRequired: Long) =
    (getExternalFilesDir(null)?.freeSpace ?: 0L) >= spaceRequired

fun Context.showMap(geo:String): Boolean {
    return try {
        val location = "geo:$geo"
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(location)))
        true
    } catch (ex: Exception) {
        ex.printStackTrace()
        false
    }
}

fun Context.createNotificationChannel() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val name = getString(R.string.app_name)
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val mChannel = NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(mChannel)
    }
}
