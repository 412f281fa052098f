package br.com.mitario.core.activity

import android.content.Context
import android.content.Intent

/**
 * Arguments of a screen: build gives the Intent that opens it, launch starts it.
 */
interface ActivityArgs {

    fun build(context: Context): Intent

    fun launch(context: Context) {
        context.startActivity(build(context))
    }
}
