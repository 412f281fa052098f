/*
 * The presenter receives each parsed link, and the view only knows how to open the splash screen.
 */
package br.com.mitario.ui.deeplink

import br.com.mitario.domain.DeepLink

interface DeepLinkContract {

    interface View {
        fun startSplashScreen()
    }

    interface Presenter {
        fun onCreateView(deepLink: DeepLink)
    }
}
