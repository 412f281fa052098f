package br.com.mitario.ui.factories

import android.view.View
import br.com.mitario.ui.presenters.ConnectivityPresenter

/**
 * Each call builds a new ConnectivityPresenter. The returned view may be null, so callers must
 * check it.
 */
object ConnectivityFactory {

    /**
     * Creates a correspondent connectivity view.
     *
     * @param connectivityInfo The information about the connectivity status
     *
     * @return The correspondent view
     */
    @JvmStatic
    fun getConnectivityView(connectivityInfo: ConnectivityInfo): View?
            = ConnectivityPresenter(connectivityInfo).buildPresenter()

}
