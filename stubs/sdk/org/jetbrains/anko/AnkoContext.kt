// Stand-in for Anko (org.jetbrains.anko, not served): AnkoComponent, AnkoContext and
// AnkoComponent.setContentView, as the app's Anko layouts use them.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager

/** A layout written in code: createView builds its views inside the given context. */
interface AnkoComponent<in T> {
    fun createView(ui: AnkoContext<T>): View
}

/** The root a layout is built in: the context, its owner and (once added) the root view. */
interface AnkoContext<out T> : ViewManager {
    val ctx: Context
    val owner: T
    val view: View
}

/** Holds the one root view; with setContentView it also makes it the activity's content. */
open class AnkoContextImpl<T>(
    override val ctx: Context,
    override val owner: T,
    private val setContentView: Boolean
) : AnkoContext<T> {
    private var myView: View? = null

    override val view: View
        get() = myView ?: throw IllegalStateException("View was not set previously")

    override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
        if (view == null) return
        if (myView != null) throw IllegalStateException("View is already set: $myView")
        myView = view
        if (params != null) view.layoutParams = params
        if (setContentView) (ctx as Activity).setContentView(view)
    }

    override fun updateViewLayout(view: View, params: ViewGroup.LayoutParams) {
        throw UnsupportedOperationException("AnkoContext can't update its root view's layout")
    }

    override fun removeView(view: View) {
        throw UnsupportedOperationException("AnkoContext can't remove its root view")
    }
}

/** Builds the component's views and sets them as the activity's content. */
fun <T : Activity> AnkoComponent<T>.setContentView(activity: T): View =
    createView(AnkoContextImpl(activity, activity, true))
