/*
 * Builds the Intent that opens WebViewActivity with the terms page: the URL comes from
 * CountryRules for the given context, and the title is the pref_terms string resource, passed
 * under the two WEBVIEW extra keys.
 */
package br.com.mitario.ui.presignup

import android.content.Context
import android.content.Intent

import br.com.mitario.R
import br.com.mitario.core.activity.ActivityArgs
import br.com.mitario.domain.rule.CountryRules
import br.com.mitario.ui.activities.WebViewActivity

/**
 * Arguments to open Terms activity.
 */
class TermsActivityArgs(val url: String = "", val title: String = "") : ActivityArgs {

    override fun build(context: Context): Intent {
        val intent = Intent(context, WebViewActivity::class.java)
        intent.putExtra("br.com.mitario.extra.WEBVIEW_URL", CountryRules.getTermsUrl(context))
        intent.putExtra("br.com.mitario.extra.WEBVIEW_TITLE", context.getString(R.string.pref_terms))
        return intent
    }
}
