package br.com.mitario.ui.block

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import br.com.mitario.R

/**
 * The blocked-account panel of activity_block: tells the driver the date the block ends.
 */
class AccountBlockedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    fun setUpReleaseDateMessage(releaseDate: String) {
        text = context.getString(R.string.block_account_blocked_message, releaseDate)
    }
}
