/*
 * Entry screen for incoming links: it parses the intent's Uri into a DeepLink and hands it to a
 * lazily built presenter. When the presenter asks, it opens the splash screen and closes itself.
 */
package br.com.mitario.ui.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import br.com.mitario.domain.DeepLink
import br.com.mitario.ui.splash.SplashActivity

class DeepLinkActivity : AppCompatActivity(), DeepLinkContract.View {

    private val presenter: DeepLinkPresenter by lazy { DeepLinkPresenter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data: Uri = intent.data
        presenter.onCreateView(DeepLink.fromUri(data))
    }

    override fun startSplashScreen() {
        startActivity(Intent(this, SplashActivity::class.java))
        // Finishing removes this screen from the back stack, so pressing back from the splash
        // screen does not return here.
        finish()
    }

}
