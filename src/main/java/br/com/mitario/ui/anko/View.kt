/*
 * Converts dp to pixels using the context's display metrics, or the system's metrics when the
 * context is null. Also wraps ContextCompat and context lookups for colors, drawables and strings
 * on a View.
 */
package br.com.mitario.ui.anko

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.support.annotation.ColorRes
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.util.TypedValue
import android.view.View

/**
 * The receiver is read as dp, so 6f at density 2.0 yields 12f.
 */
fun Float.toDip(context: Context?): Float = applyDimension(context.resources, TypedValue.COMPLEX_UNIT_DIP)

/**
 * The pixel result is truncated, so 1 dp at density 1.5 gives 1, not 2.
 */
fun Int.toDip(context: Context?): Int = toFloat().toDip(context).toInt()

// Falls back to the system resources when no context is given.
private val Context?.resources: Resources
    get() = if (this == null) Resources.getSystem() else resources

private fun Float.applyDimension(resources: Resources, typedValue: Int) =
    TypedValue.applyDimension(typedValue, this, resources.displayMetrics)

//########################################################################
//# View
//########################################################################

fun View.getColor(@ColorRes color: Int) = ContextCompat.getColor(context, color)

fun View.getDrawable(@DrawableRes drawable: Int): Drawable? = ContextCompat.getDrawable(context, drawable)

fun View.getString(@StringRes string: Int): String = context.getString(string)
