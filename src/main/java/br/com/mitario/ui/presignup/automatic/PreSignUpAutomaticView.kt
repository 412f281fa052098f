/*
 * Custom FrameLayout that inflates the automatic pre-signup layout into itself during
 * construction, binds ButterKnife to the inflated hierarchy and obtains an EasyTracker from
 * TrackerInjector.
 */
package br.com.mitario.ui.presignup.automatic

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import br.com.mitario.R
import br.com.mitario.tracking.EasyTracker
import br.com.mitario.ui.di.TrackerInjector

import butterknife.ButterKnife

class PreSignUpAutomaticView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var easyTracker: EasyTracker

    init {
        setUp()
    }

    private fun setUp() {
        // Inflating with a null root drops the XML root's layout params, so addView gives it
        // FrameLayout's default match-parent params; ButterKnife.bind must run after addView so
        // the bound ids are present.
        val view = LayoutInflater.from(context).inflate(R.layout.view_pre_signup_automatic, null)
        addView(view)
        ButterKnife.bind(this)

        easyTracker = TrackerInjector.provideEasyTracker(context)
    }
}
