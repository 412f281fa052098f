/*
 * Builds the intent that opens WebViewActivity on a help page, by default the address given in the
 * constructor.
 */
package br.com.mitario.ui.presignup

import android.content.Context
import android.content.Intent
import br.com.mitario.R
import br.com.mitario.core.activity.ActivityArgs
import br.com.mitario.ui.activities.WebViewActivity

class FaqActivityArgs(private val faqUrl: String = "https://help.example/hc/"): ActivityArgs {

    override fun build(context: Context) = Intent(context, WebViewActivity::class.java).apply {
        putExtra("br.com.mitario.extra.WEBVIEW_URL", faqUrl)
        // The title is resolved from string resources with the context passed at build time.
        putExtra("br.com.mitario.extra.WEBVIEW_TITLE", context.getString(R.string.help))
    }
}
