/*
 * Shows the pre-signup office phone as a button label, and makes a tap open the phone dialer with
 * that number and then send a tracking event. The layout is inflated and the tracker is obtained
 * at construction, so both exist before `updateOfficePhone` wires up the click.
 */
package br.com.mitario.ui.presignup.online

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import br.com.mitario.R
import br.com.mitario.tracking.EasyTracker
import br.com.mitario.tracking.event.WhatsAppButtonClickedEvent
import br.com.mitario.ui.di.TrackerInjector

import kotlinx.android.synthetic.main.view_pre_signup_online.view.*

class PreSignUpOnlineView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    // Assigned in `setUp()` during `init`, so it is set before any click listener that uses it can
    // run.
    private lateinit var easyTracker: EasyTracker

    init {
        setUp()
    }

    private fun setUp() {
        addView(LayoutInflater.from(context).inflate(R.layout.view_pre_signup_online, null))
        easyTracker = TrackerInjector.provideEasyTracker(context)
    }

    // Each call overwrites both the label and the listener, so only the most recent number is
    // dialed. `ACTION_DIAL` only opens the dialer with the number filled in; it does not place the
    // call.
    fun updateOfficePhone(number: String) {
        bt_dial_number.text = number
        bt_dial_number.setOnClickListener {
            context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
            easyTracker.send(WhatsAppButtonClickedEvent())
        }

    }
}
