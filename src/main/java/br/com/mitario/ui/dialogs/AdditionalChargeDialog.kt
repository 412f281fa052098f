/*
 * Shows a dialog where the user enters an amount for one additional charge, then checks it against
 * that charge's limits before passing it on. onCreateView inflates the layout and binds the views.
 * onViewCreated fills in the charge's icon, description and area currency symbol, and wires the
 * buttons. The include button starts disabled and is also handed to the TextWatcherFormatter on
 * the input. On a valid click, the number is written into the charge's valueAdded, the listener
 * gets the typed text and category, and the dialog closes; otherwise a toast is shown.
 */
package br.com.mitario.ui.dialogs

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.app.AppCompatDialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import br.com.mitario.R
import br.com.mitario.application.AppState
import br.com.mitario.core.utils.StringUtils
import br.com.mitario.domain.AdditionalCharge
import br.com.mitario.ui.di.DriverInjector
import br.com.mitario.ui.widgets.TextWatcherFormatter
import com.squareup.picasso.Picasso

/**
 * Charge and listener come through the constructor, not the arguments bundle, so the lint check on
 * non-default fragment constructors is suppressed. The framework recreates the dialog after a
 * rotation or a process restart through the no-argument constructor, without them, and the
 * recreated dialog dismisses itself.
 */
@SuppressLint("ValidFragment")
class AdditionalChargeDialog(private val listener: OnAdditionalValueInputtedListener,
                             val additionalCharge: AdditionalCharge) : AppCompatDialogFragment() {

	/**
	 * This listener ignores every call and the charge is a fresh AdditionalCharge, so input
	 * reported by such an instance goes nowhere.
	 */
	constructor() : this(object : OnAdditionalValueInputtedListener {
		override fun onAdditionalValueInputted(additionalChargeValue: String, additionalChargeCategory: String) {}
	}, AdditionalCharge())

	/**
	 * Each view field is assigned in onCreateView; reading one before that throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var additionalChargeIcon: ImageView
	private lateinit var inputExtraCharge: EditText
	private lateinit var include: TextView
	private lateinit var includeExtraCharge: TextView
	private lateinit var currencySymbol: TextView
	private lateinit var cancel: TextView

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Without this, a recreated dialog would show the placeholder charge and validate against
		// its bounds.
		if (savedInstanceState != null) dismiss()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val view = inflater.inflate(R.layout.dialog_add_extra_charge, container, false)

		this.additionalChargeIcon = view.findViewById(R.id.iv_additional_charge)
		this.inputExtraCharge = view.findViewById(R.id.et_input_additional_charge)
		this.include = view.findViewById(R.id.tv_include)
		this.includeExtraCharge = view.findViewById(R.id.tv_add_additional_charge)
		this.currencySymbol = view.findViewById(R.id.tv_currency_simbol)
		this.cancel = view.findViewById(R.id.tv_cancel)

		return view
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Fall back to the default money icon when the charge has none
		if (additionalCharge.icon.isNullOrEmpty()) Picasso.get().load(R.drawable.ic_money).into(additionalChargeIcon)
		else Picasso.get().load(additionalCharge.icon).into(additionalChargeIcon)

		include.setOnClickListener(includeClicked())

		// For a description of "Toll", the text is the include string, a space, then "toll",
		// lowercased with the default locale.
		val includeString = String.format("%s %s",
				getString(R.string.include), additionalCharge.description.toLowerCase())
		includeExtraCharge.text = includeString

		val area = AppState.getInstance().area
		// A null area leaves the symbol text empty.
		currencySymbol.text = area?.currencySymbol

		cancel.setOnClickListener { dismiss() }

		inputExtraCharge.addTextChangedListener(TextWatcherFormatter(inputExtraCharge, include))
		// Nothing else in this class enables the button, so only the formatter can make it
		// clickable.
		include.isEnabled = false
	}

	private fun includeClicked(): View.OnClickListener {
		return View.OnClickListener {
			// Both separators are dropped, so "12,50" and "12.50" both become "1250" before
			// conversion. Conversion runs before the emptiness check, so it is also called for
			// empty input.
			val value = inputExtraCharge.text.toString().replace(".", "").replace(",", "")
			val valueFromString = DriverInjector.currencyRules.getValueFromString(value)

			if (StringUtils.isNotEmpty(value) && isValidValue(valueFromString)) {
				additionalCharge.valueAdded = valueFromString
				// The listener receives the text as typed, separators included; the converted
				// number is only in the charge object the caller passed in.
				listener.onAdditionalValueInputted(inputExtraCharge.text.toString(), additionalCharge.category)
				dismiss()
			} else {
				// Empty input and out-of-range values get the same message.
				Toast.makeText(activity, R.string.extra_value_limit_exceeded, Toast.LENGTH_LONG).show()
			}

		}
	}

	private fun isValidValue(value: Double): Boolean {
		// Both bounds are inclusive: with a minimum of 0.0 and a maximum of 50.0, 50.0 passes and
		// 50.01 fails.
		return value >= additionalCharge.minValue && value <= additionalCharge.maxValue
	}

	interface OnAdditionalValueInputtedListener {
		fun onAdditionalValueInputted(additionalChargeValue: String, additionalChargeCategory: String)
	}
}
