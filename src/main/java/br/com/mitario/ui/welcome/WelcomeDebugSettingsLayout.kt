/*
 * Adds a translucent "Debug settings" button that starts GONE and so takes no layout space.
 */
@file:JvmName("WelcomeDebugSettingsLayoutKt")

package br.com.mitario.ui.welcome

import android.view.View
import android.view.ViewManager
import br.com.mitario.ui.anko.translucentTheme
import org.jetbrains.anko.button

fun ViewManager.debugSettings() = button {
    translucentTheme()
    visibility = View.GONE
    text = "Debug settings"
}
