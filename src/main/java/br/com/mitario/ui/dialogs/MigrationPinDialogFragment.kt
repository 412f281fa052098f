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
 * The PIN comes through the constructor and is kept in the arguments, so the framework can recreate
 * the dialog with its no-argument constructor after a rotation or a process restart.
 */
@SuppressLint("ValidFragment")
class MigrationPinDialogFragment() : AppCompatDialogFragment() {

    constructor(pin: String) : this() {
        arguments = Bundle().apply { putString(ARG_PIN, pin) }
    }

    val pin: String get() = arguments?.getString(ARG_PIN) ?: ""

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

private const val ARG_PIN = "pin"
