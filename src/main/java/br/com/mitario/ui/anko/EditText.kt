/*
 * Builds a form input row: a horizontal layout holding an icon and a TextInputLayout that wraps
 * the editable field, and returns the field itself. One local helper sets the hint's top offset.
 * Both a one-shot pre-draw listener and the field's focus listener call it, so the layout and
 * field references must be assigned before either listener fires. All sizes are given in dp and
 * converted to pixels with toDip.
 */
package br.com.mitario.ui.anko

import android.support.annotation.DrawableRes
import android.support.design.widget.TextInputLayout
import android.support.transition.TransitionManager
import android.view.Gravity
import android.view.ViewManager
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import br.com.mitario.R
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.design.textInputEditText
import org.jetbrains.anko.design.textInputLayout
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent

/**
 * Height in dp of the row and of the input layout; at density 2.0 it becomes 96 px.
 */
private const val EDIT_TEXT_HEIGHT = 48

private const val HORIZONTAL_PADDING = 12
private const val TOP_PADDING = 6

fun ViewManager.formEditText(
    @DrawableRes icon: Int,
    hint: CharSequence,
    init: EditText.() -> Unit = {}
): EditText {

    // Both are assigned in the also blocks inside the builder, and the helper reads them, so the
    // helper must not run before both are set.
    lateinit var editText: EditText
    lateinit var textInputLayout: TextInputLayout

    // Moves the hint up while the field is focused or has text.
    fun updateHintPosition(hasFocus: Boolean) {
        // Animates the padding change on the input layout instead of letting it jump.
        TransitionManager.beginDelayedTransition(textInputLayout)
        with(textInputLayout) {
            topPadding =
                if (hasFocus || !editText.text.isNullOrEmpty()) TOP_PADDING.toDip(context)
                else 0
        }
    }

    linearLayout {
        gravity = Gravity.CENTER_VERTICAL
        backgroundResource = R.drawable.bg_form_edit_text
        layoutParams = FrameLayout.LayoutParams(matchParent, EDIT_TEXT_HEIGHT.toDip(context))

        imageView {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            backgroundResource = R.drawable.bg_form_icon
            setImageResource(icon)
        }

        textInputLayout {
            this.hint = hint
            layoutParams = LinearLayout.LayoutParams(matchParent, EDIT_TEXT_HEIGHT.toDip(context))
            setHintTextAppearance(R.style.FormHintTextAppearance)

            horizontalPadding = HORIZONTAL_PADDING.toDip(context)

            textInputEditText {
                setPadding(0, 0, 0, 0)
                textSize = 16f
                background = null
                layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
            }.also { editText = it }
        }.also {
            textInputLayout = it

            // The pre-draw callback runs once before the first frame, after init has had a chance
            // to set text, so a prefilled field starts with its hint already raised.
            val vto = it.viewTreeObserver
            vto
                .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        updateHintPosition(editText.hasFocus())
                        // The captured observer can stop being alive, so removal falls back to the
                        // view's current observer; returning true lets the frame draw.
                        if (vto.isAlive)
                            vto.removeOnPreDrawListener(this)
                        else
                            it.viewTreeObserver.removeOnPreDrawListener(this)
                        return true
                    }

                })
        }

        editText.setOnFocusChangeListener { _, hasFocus -> updateHintPosition(hasFocus) }

    }

    return editText.also { init(it) }
}
