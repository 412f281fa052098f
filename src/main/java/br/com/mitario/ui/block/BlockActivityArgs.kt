/*
 * Carries ErrorMessagesData to BlockActivity as a Parcelable intent extra and reads it back under
 * the same key.
 */
package br.com.mitario.ui.block

import android.content.Context
import android.content.Intent
import br.com.mitario.core.activity.ActivityArgs
import br.com.mitario.data.entity.ErrorMessagesData

/**
 * The same key is used for both writing and reading, so the two must stay in step.
 */
private const val EXTRA_ERROR_DATA = "br.com.mitario.extra.ERROR_DATA"

data class BlockActivityArgs(
    val errorMessagesData: ErrorMessagesData
) : ActivityArgs {

    override fun build(context: Context): Intent {
        return Intent(context, BlockActivity::class.java).apply {
            putExtra(EXTRA_ERROR_DATA, errorMessagesData)
        }
    }

    companion object {
        fun deserializeFrom(intent: Intent): BlockActivityArgs {
            // Declared non-null, so an intent without this extra throws here instead of yielding
            // null.
            val errorData: ErrorMessagesData =
                intent.getParcelableExtra(EXTRA_ERROR_DATA)
            return BlockActivityArgs(errorData)
        }
    }
}
