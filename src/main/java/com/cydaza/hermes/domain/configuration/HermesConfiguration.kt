package com.cydaza.hermes.domain.configuration

import com.cydaza.hermes.domain.event.ChatEventListener
import com.cydaza.hermes.domain.provider.ChatProvider

/**
 * Configuration parameters that can be set when building the [HermesClient].
 *
 * @property chatProvider not nullable [ChatProvider].
 * @property appLauncherActivity the main activity of the application that will open when tap on the notification.
 * @property theme the theme applied to the chat room activity and dialog.
 * @property isFreeTextEnabled true by default, indicates free text allowed.
 * @property isPhoneOptionEnabled that allows the user to request a call.
 * @property notificationIconResource it allows to customize the drawable of the push notification.
 * @property notificationIconColorResource it allows to customize the color of the push notification icon.
 * @property chatEventListener an optional listener of chat events.
 */
data class HermesConfiguration internal constructor(
    val chatProvider: ChatProvider,
    val appLauncherActivity: Class<*>,
    var theme: HermesTheme = HermesTheme.DEFAULT,
    var isFreeTextEnabled: Boolean = true,
    var isPhoneOptionEnabled: Boolean = true,
    var notificationIconResource: Int? = null,
    var notificationIconColorResource: Int? = null,
    var chatEventListener: ChatEventListener? = null,
)
