/*
 * Fades views in and out by animating alpha over the platform's short animation time. Also picks
 * the overlay window type for the running API level.
 */
package br.com.mitario.core.extensions

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Build
import android.view.View
import android.view.WindowManager

fun View.showAnimated() {
    // Visibility must be set first, or a GONE or INVISIBLE view would animate unseen.
    visibility = View.VISIBLE
    alphaAnimator(VISIBLE_ALPHA).start()
}

fun View.hideAnimated() {
    // Visibility stays VISIBLE, so the view keeps its layout space at alpha 0.
    alphaAnimator(HIDDEN_ALPHA).start()
}

private fun View.alphaAnimator(
    desiredAlpha: Float
): Animator = ObjectAnimator.ofFloat(this, ALPHA_PROPERTY_NAME, desiredAlpha).apply {
    duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
}

@Suppress("DEPRECATION")
fun WindowManager.LayoutParams.getOverlayTypeCompat(): Int {
    // The receiver is not read. Only the SDK level decides the type.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
    } else {
        WindowManager.LayoutParams.TYPE_PHONE
    }
}

private const val ALPHA_PROPERTY_NAME = "alpha"
private const val HIDDEN_ALPHA = 0f
private const val VISIBLE_ALPHA = 1f
