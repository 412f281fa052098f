/*
 * Shows an alert that chat is disabled, with a dismiss button and a button to call the passenger.
 * The phone number is stored in the arguments bundle by the companion invoke, so it survives
 * recreation. callPassenger turns an empty number, an InvalidPhoneNumberException or a missing
 * dialer into a short toast instead of a crash.
 */
package br.com.mitario.ui.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.content.ActivityNotFoundException
import android.os.Bundle
import android.widget.Toast
import br.com.mitario.R
import br.com.mitario.core.exceptions.InvalidPhoneNumberException
import br.com.mitario.core.extensions.makeDial

/**
 * Key under which invoke stores the number and the call button reads it back.
 */
private const val PHONE = "phone"

class ChatDisabledDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        val message = getString(R.string.chat_disabled_dialog)

        val dialog = AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(getString(R.string.got_it)) { _, _ -> dismiss() }
                .setNegativeButton(getString(R.string.call_passenger)) { _, _ -> callPassenger(arguments.getString(PHONE)) }
                .create()

        // Only outside touches are ignored; the back key can still cancel.
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }

    private fun callPassenger(phone: String) {
        try {
            if (phone.isEmpty()) {
                // Throwing here routes an empty number into the same toast as an invalid one.
                throw IllegalArgumentException("Phone must not be empty")
            }
            activity.makeDial(phone)
        } catch (e: IllegalArgumentException) {
            Toast.makeText(activity!!, R.string.phone_not_registered, Toast.LENGTH_SHORT).show()
        } catch (e: InvalidPhoneNumberException) {
            Toast.makeText(activity!!, R.string.phone_not_registered, Toast.LENGTH_SHORT).show()
        } catch (e: ActivityNotFoundException) {
            // Raised when no installed app can handle the dial request, so it gets its own
            // message.
            Toast.makeText(activity!!, R.string.dial_app_not_found_error, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        @JvmStatic
        operator fun invoke(phone: String): ChatDisabledDialogFragment {
            val args = Bundle()
            args.putString(PHONE, phone)
            val chatDisableDialogFragment = ChatDisabledDialogFragment()
            chatDisableDialogFragment.arguments = args
            return chatDisableDialogFragment
        }
    }
}
