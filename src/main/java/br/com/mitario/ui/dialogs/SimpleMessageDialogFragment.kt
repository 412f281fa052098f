/*
 * Shows an alert with a custom title view, an optional subtitle and an HTML message, all read from
 * the arguments under the companion keys. In onAttach, the host activity is kept as the listener
 * if it implements OnOkDialogClickListener. The OK button then notifies that listener.
 */
package br.com.mitario.ui.dialogs

import android.app.AlertDialog
import android.app.Activity
import android.app.Dialog
import android.app.DialogFragment
import android.os.Bundle
import android.view.View
import android.widget.TextView
import br.com.mitario.R
import br.com.mitario.core.extensions.fromHtml

class SimpleMessageDialogFragment : DialogFragment() {
    interface OnOkDialogClickListener {
        fun onOkClick()
    }

    /**
     * Stays null when the host activity does not implement the interface; OK then just closes the
     * dialog.
     */
    private var listener: OnOkDialogClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)

        val li = activity!!.layoutInflater
        // Inflated without a parent because the builder attaches it as the title.
        val customTitle = li.inflate(R.layout.dialog_title, null)

        //Title
        val title = arguments?.getString(ARG_TITLE)
        (customTitle.findViewById<View>(R.id.dialog_title) as TextView).text = title

        //Subtitle
        val subtitle = arguments?.getString(ARG_SUBTITLE)?.takeIf { it.isNotEmpty() }
        // A missing or empty subtitle leaves the subtitle view with its layout's own visibility.
        if (subtitle != null) {
            (customTitle.findViewById<View>(R.id.dialog_subtitle) as TextView).text = subtitle
            (customTitle.findViewById<View>(R.id.dialog_subtitle) as TextView).visibility = View.VISIBLE
        }

        //Message
        val message = arguments?.getString(ARG_MESSAGE)?.fromHtml()

        val dialog = AlertDialog.Builder(activity)
                .setCustomTitle(customTitle)
                .setMessage(message)
                .setPositiveButton(R.string.button_ok) { _, _ -> listener?.onOkClick() }
                .create()

        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }


    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (activity is OnOkDialogClickListener) {
            listener = activity
        }
    }

    companion object {
        /**
         * Callers must fill the arguments under these keys themselves; this class has no factory.
         */
        const val ARG_TITLE = "title"
        const val ARG_SUBTITLE = "subtitle"
        const val ARG_MESSAGE = "message"
    }
}
