/*
 * Builds the login screen's view tree with the Anko DSL for LoginActivity: a toolbar installed as
 * the activity's support action bar, then a relative layout holding a hidden, centered progress
 * bar and a padded vertical form with a headline, a numeric password field and two buttons.
 * createView stores the progress bar, form container, password field and login button in lateinit
 * fields, so reading them before createView has run throws. Clicks go through the two listener
 * properties, which are read at click time and default to no-ops.
 */
package br.com.mitario.ui.login

import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import br.com.mitario.R
import br.com.mitario.ui.anko.translucentTheme
import br.com.mitario.ui.anko.formEditText
import br.com.mitario.ui.anko.space
import br.com.mitario.ui.anko.getColor
import br.com.mitario.ui.anko.getDrawable
import br.com.mitario.ui.anko.getString
import br.com.mitario.ui.anko.toDip

import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.appcompat.v7.toolbar
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.button
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.progressBar
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

/**
 * Used as the form padding after toDip converts it with the activity context, and as the height of
 * each spacer.
 */
private const val MARGIN = 20

class LoginLayout : AnkoComponent<LoginActivity> {

    lateinit var content: View
    lateinit var progressBar: ProgressBar
    lateinit var loginText: EditText
    lateinit var loginButton: Button

    /**
     * Receives the password field's text exactly as typed, possibly empty; it can be replaced even
     * after createView, since the button calls whatever this property holds when it is clicked.
     */
    var onLoginClickListener: (String) -> Unit = {}
    var onForgotPasswordClickListener: () -> Unit = {}

    override fun createView(ui: AnkoContext<LoginActivity>) = ui.verticalLayout {
        backgroundColor = getColor(R.color.dark_gray_2)

        toolbar {
            backgroundColor = getColor(R.color.light_yellow)
        }.also {
            // The owner must be an AppCompat activity for setSupportActionBar; the safe call skips
            // the up arrow when no action bar is set.
            ui.owner.setSupportActionBar(it)
            ui.owner.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        relativeLayout {

            // Starts GONE and is centered over the form, which is added later and so is drawn on
            // top of it.
            progressBar = progressBar {
                visibility = View.GONE
            }.lparams {
                addRule(RelativeLayout.CENTER_IN_PARENT)
            }

            content = verticalLayout {
                padding = MARGIN.toDip(ui.ctx)
                gravity = Gravity.CENTER_HORIZONTAL

                textView {
                    textSize = 28f
                    textColor = getColor(R.color.gray_divisor_tutorial)
                    setText(R.string.login_activity_headline)
                }

                space(height = MARGIN)

                loginText = formEditText(
                        icon = R.drawable.ic_login_password,
                        hint = getString(R.string.login_activity_password_hint)) {
                    this.id = R.id.login_password_text
                    // Numeric password input
                    this.inputType = InputType.TYPE_NUMBER_VARIATION_PASSWORD or InputType.TYPE_CLASS_NUMBER
                }

                space(height = MARGIN)

                loginButton = button {
                    background = getDrawable(R.drawable.btn_flat_dark_yellow)
                    textSize = 16f
                    textColor = getColor(R.color.txt_dark_gray)
                    this.id = R.id.login_button
                    // The text is read on each click, not when the view is built.
                    setOnClickListener { onLoginClickListener(loginText.text.toString()) }
                    setText(R.string.login_activity_login)
                }

                // Its click handler forwards to onForgotPasswordClickListener without passing any
                // field values.
                button {
                    translucentTheme()
                    id = R.id.login_forgot_password_button
                    isAllCaps = false
                    layoutParams = LinearLayout.LayoutParams(wrapContent, wrapContent)
                    setText(R.string.login_activity_forgot_password)
                }.setOnClickListener { onForgotPasswordClickListener() }

            }.lparams(matchParent, matchParent)

        }.lparams(matchParent, matchParent)

    }

}
