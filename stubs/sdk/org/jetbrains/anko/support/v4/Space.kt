// Stand-in for Anko's support-v4 views (org.jetbrains.anko.support.v4, not served): space.
package org.jetbrains.anko.support.v4

import android.support.v4.widget.Space
import android.view.ViewManager
import org.jetbrains.anko.ankoView

inline fun ViewManager.space(init: Space.() -> Unit = {}): Space = ankoView(::Space, init)
