/*
 * Builds the welcome screen in code with Anko. A padded RelativeLayout holds the logo at the top
 * start and version captions at the top end. A headline and two action buttons are pinned to the
 * bottom, and a centered driver image sits between the logo and that bottom block. Button clicks
 * go to three replaceable lambda fields, which the owning activity sets to its navigation methods.
 */
package br.com.mitario.ui.welcome

import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.ViewManager
import android.widget.ImageView
import android.widget.RelativeLayout
import br.com.mitario.R
import br.com.mitario.core.extensions.setStatusBarColor
import br.com.mitario.ui.anko.captionStyle
import br.com.mitario.ui.anko.getColor
import br.com.mitario.ui.anko.getDrawable
import br.com.mitario.ui.anko.space
import br.com.mitario.ui.anko.toDip
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.above
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.below
import org.jetbrains.anko.button
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

/**
 * These ids let the RelativeLayout rules below/above find the logo and bottom views, so the two
 * values must differ.
 */
private const val LOGO_ID = 1
/**
 * Logo size in dp, converted by dip(). FIT_XY stretches the image to fill exactly this box.
 */
private const val LOGO_WIDTH = 195
private const val LOGO_HEIGHT = 64
private const val BOTTOM_ID = 2
private const val MARGIN = 20

class WelcomeLayout : AnkoComponent<WelcomeActivity> {
    /**
     * No-op defaults mean a click that comes before the activity assigns a listener does nothing
     * instead of failing.
     */
    var signUpClickListener: () -> Unit = {}
    var loginClickListener: () -> Unit = {}
    var debugClickListener: () -> Unit = {}

    override fun createView(ui: AnkoContext<WelcomeActivity>) = with(ui) {
        // Sets the owner activity's status bar color each time createView runs, before the view
        // tree is built.
        ui.owner.setStatusBarColor(ContextCompat.getColor(ctx, R.color.txt_black))
        relativeLayout {
            backgroundColor = getColor(R.color.dark_gray_2)
            // toInt truncates any fractional pixel value from toDip, and the result pads all four
            // sides equally.
            MARGIN.toFloat().toDip(ctx).toInt().let { p ->
                setPadding(p, p, p, p)
            }

            val easyLogoView = easyLogo().lparams {
                width = dip(LOGO_WIDTH)
                height = dip(LOGO_HEIGHT)
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                addRule(RelativeLayout.ALIGN_PARENT_START)
            }

            versionLayout().lparams {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                addRule(RelativeLayout.ALIGN_PARENT_END)
            }

            val bottomLayoutView = bottomLayout().lparams(matchParent, wrapContent) {
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            }

            // Added last because its below/above rules need the logo and bottom views. With
            // wrapContent, its height is capped by the span between those two views.
            welcomeDriverImageLayout().lparams(matchParent, wrapContent) {
                below(easyLogoView)
                above(bottomLayoutView)
            }
        }
    }

    private fun ViewManager.easyLogo() = imageView {
        id = LOGO_ID
        scaleType = ImageView.ScaleType.FIT_XY
        imageResource = R.drawable.home_logo
    }

    private fun ViewManager.versionLayout() = verticalLayout {
        gravity = Gravity.END
        textView {
            captionStyle()
            textResource = R.string.welcome_activity_version
        }
        textView {
            captionStyle()
            text = "13.32.12.327"
        }
    }

    private fun ViewManager.bottomLayout() = verticalLayout {
        id = BOTTOM_ID
        welcomeDriverHeadlineText()
        space(height = MARGIN)
        button {
            background = getDrawable(R.drawable.btn_flat_dark_yellow)
            textSize = 16f
            textColor = getColor(R.color.txt_dark_gray)
            textResource = R.string.welcome_activity_sign_up
        }.setOnClickListener {
            signUpClickListener()
        }
        space(height = MARGIN)
        button {
            textSize = 16f
            textColor = getColor(R.color.light_yellow)
            background = getDrawable(R.drawable.btn_hollow_dark_yellow)
            textResource = R.string.welcome_activity_login
        }.setOnClickListener { loginClickListener() }
        // Placed last in the column, under login. It is created GONE, so it adds no height to the
        // bottom block.
        debugSettings().setOnClickListener { debugClickListener() }
    }

    private fun ViewManager.welcomeDriverHeadlineText() = textView {
        textColor = getColor(R.color.light_gray_6)
        textSize = 28F
        textResource = R.string.welcome_activity_welcome_driver
    }

    private fun ViewManager.welcomeDriverImageLayout() = frameLayout {
        imageView {
            imageResource = R.drawable.ic_welcome_driver
        }.lparams(width = wrapContent, height = wrapContent) {
            // Centers the image inside the frame, which spans the full width between the logo and
            // the bottom block.
            gravity = Gravity.CENTER
        }
    }
}
