// Stand-in for Anko (org.jetbrains.anko, not served): view properties (backgroundColor,
// backgroundResource, textColor, textResource, imageResource, padding, horizontalPadding,
// topPadding), dip, matchParent/wrapContent, Context.startActivity and Context.toast.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

const val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT
const val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

/** A resource id set on a view can't be read back from it. */
private fun writeOnly(name: String): Nothing = throw UnsupportedOperationException("$name can only be set")

var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: 0
    set(value) = setBackgroundColor(value)

var View.backgroundResource: Int
    get() = writeOnly("backgroundResource")
    set(value) = setBackgroundResource(value)

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

var TextView.textResource: Int
    get() = writeOnly("textResource")
    set(value) = setText(value)

var ImageView.imageResource: Int
    get() = writeOnly("imageResource")
    set(value) = setImageResource(value)

/** The same padding on all four sides; reading it needs all four to be equal. */
var View.padding: Int
    get() = if (paddingLeft == paddingTop && paddingTop == paddingRight && paddingRight == paddingBottom)
        paddingLeft else throw IllegalStateException("The four paddings differ")
    set(value) = setPadding(value, value, value, value)

/** Left and right padding together. */
var View.horizontalPadding: Int
    get() = if (paddingLeft == paddingRight) paddingLeft else throw IllegalStateException("Left and right paddings differ")
    set(value) = setPadding(value, paddingTop, value, paddingBottom)

var View.topPadding: Int
    get() = paddingTop
    set(value) = setPadding(paddingLeft, value, paddingRight, paddingBottom)

/** dp to whole pixels in this view's display density. */
fun View.dip(value: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

/** Starts activity T of this app. */
inline fun <reified T : Activity> Context.startActivity() {
    val intent = Intent(this, T::class.java)
    // Outside an activity there is no task to start it in.
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

/** Shows message in a short toast. */
fun Context.toast(message: CharSequence): Toast =
    Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }
