// Stand-in for kotlinx.android.synthetic.main.activity_block (kotlin-android-extensions, not
// available): the views of layout activity_block that the code reads, found by id.
package kotlinx.android.synthetic.main.activity_block

import android.app.Activity
import android.view.View
import android.widget.TextView
import br.com.mitario.R

/**
 * Each read calls findViewById again; the plugin's synthetic properties cache the found view per
 * activity instead.
 */
val Activity.iv_back: View get() = findViewById(R.id.iv_back)
val Activity.ll_customer_service: View get() = findViewById(R.id.ll_customer_service)
val Activity.ll_account_status_header: View get() = findViewById(R.id.ll_account_status_header)
val Activity.tv_header: TextView get() = findViewById(R.id.tv_header)
val Activity.v_account_suspended: View get() = findViewById(R.id.v_account_suspended)
val Activity.v_account_not_approved: View get() = findViewById(R.id.v_account_not_approved)
val Activity.v_account_inactive: View get() = findViewById(R.id.v_account_inactive)
val Activity.v_account_blocked: br.com.mitario.ui.block.AccountBlockedView get() = findViewById(R.id.v_account_blocked)
