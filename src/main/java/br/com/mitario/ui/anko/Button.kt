/*
 * Anko DSL builders that add styled buttons to a ViewManager. Each builder applies its look first,
 * then runs the caller's init block, then sets the text. So init can override styling, but any
 * text it sets is replaced. The translucent variants share their look through translucentTheme.
 */
package br.com.mitario.ui.anko

import android.graphics.Typeface
import android.support.annotation.StringRes
import android.util.TypedValue
import android.view.ViewManager
import android.widget.Button
import br.com.mitario.R
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.button
import org.jetbrains.anko.textColor

/**
 * The value is passed through toDip and then applied equally to all four sides by
 * translucentTheme.
 */
const val TRANSLUCENT_BUTTON_PADDING = 20

inline fun ViewManager.primaryButton(@StringRes text: Int, init: Button.() -> Unit = {}): Button {
    return button {
        background = getDrawable(R.drawable.btn_flat_dark_yellow)
        textSize = 16f
        textColor = getColor(R.color.txt_dark_gray)
        init()
        setText(text)
    }
}

inline fun ViewManager.secondaryButton(@StringRes text: Int, init: Button.() -> Unit = {}): Button {
    return button {
        textSize = 16f
        textColor = getColor(R.color.light_yellow)
        background = getDrawable(R.drawable.btn_hollow_dark_yellow)
        init()
        setText(text)
    }
}

inline fun ViewManager.translucentButton(@StringRes text: Int, init: Button.() -> Unit = {}): Button {
    return button {
        translucentTheme()
        init()
        setText(text)
    }
}

inline fun ViewManager.translucentButton(@StringRes text: String, init: Button.() -> Unit = {}): Button {
    return button {
        translucentTheme()
        init()
        setText(text)
    }
}

fun Button.translucentTheme() {
    textSize = 16f
    textColor = getColor(R.color.light_yellow)
    typeface = Typeface.DEFAULT
    (TRANSLUCENT_BUTTON_PADDING.toDip(context)).apply {
        setPadding(this, this, this, this)
    }
    // Resolving the theme's selectableItemBackground attribute with resolveRefs true yields the
    // resource id of the platform's press-feedback drawable, which becomes the background.
    with(TypedValue()) {
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, this, true)
        backgroundResource = this.resourceId
    }
}
