package br.com.mitario.ui.dialogs

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.app.AppCompatDialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import br.com.mitario.R

/**
 * The PIN comes through the constructor, not arguments, so the lint check on non-default fragment
 * constructors is suppressed.
 */
@SuppressLint("ValidFragment")
class MigrationPinDialogFragment(val pin: String) : AppCompatDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_migration_pin, container, false)
        val pinView = view.findViewById<View>(R.id.migration_pin_driver) as TextView
        val okButton = view.findViewById<View>(R.id.ok_button) as Button
        okButton.setOnClickListener { dismiss() }
        // Back and outside taps are ignored, so only OK dismisses the PIN.
        isCancelable = false

        pinView.text = pin;

        return view
    }
}
