// Stand-in for Anko's appcompat-v7 views (org.jetbrains.anko.appcompat.v7, not served): toolbar.
package org.jetbrains.anko.appcompat.v7

import android.support.v7.widget.Toolbar
import android.view.ViewManager
import org.jetbrains.anko.ankoView

inline fun ViewManager.toolbar(init: Toolbar.() -> Unit = {}): Toolbar = ankoView(::Toolbar, init)
