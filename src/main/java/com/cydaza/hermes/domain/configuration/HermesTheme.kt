/*
 * Pairs each theme option with an Android style resource id; HermesConfiguration holds one as its
 * theme, starting at DEFAULT unless the builder's configuration block sets another.
 */
package com.cydaza.hermes.domain.configuration

import com.cydaza.hermes.R

/**
 * Defines which android theme style to apply to ChatRoomActivity and ChatRoomDialog.
 */
enum class HermesTheme(val resource: Int) {
    DEFAULT(R.style.Theme_Hermes),
    DEFAULT_EXPANDED(R.style.Theme_Hermes_Expanded),
    DEFAULT_DARK_TOOLBAR(R.style.Theme_Hermes_DarkToolbar),
    DEFAULT_DARK_TOOLBAR_EXPANDED(R.style.Theme_Hermes_DarkToolbar_Expanded),
    /**
     * The CYDAZA entries repeat the four DEFAULT variants (base, expanded, dark toolbar, both),
     * each with its own style.
     */
    CYDAZA(R.style.Theme_Hermes_Cydaza),
    CYDAZA_EXPANDED(R.style.Theme_Hermes_Cydaza_Expanded),
    CYDAZA_DARK_TOOLBAR(R.style.Theme_Hermes_Cydaza_DarkToolbar),
    CYDAZA_DARK_TOOLBAR_EXPANDED(R.style.Theme_Hermes_Cydaza_DarkToolbar_Expanded),
}
