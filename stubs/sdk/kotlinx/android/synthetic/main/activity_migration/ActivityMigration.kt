// Stand-in for kotlinx.android.synthetic.main.activity_migration (kotlin-android-extensions, not
// available): the views of layout activity_migration that the code reads, found by id.
package kotlinx.android.synthetic.main.activity_migration

import android.app.Activity
import android.view.View
import android.widget.TextView
import br.com.mitario.R

val Activity.bt_landing_page: View get() = findViewById(R.id.bt_landing_page)
val Activity.bt_next: View get() = findViewById(R.id.bt_next)
val Activity.bt_download: TextView get() = findViewById(R.id.bt_download)
val Activity.bt_ok: View get() = findViewById(R.id.bt_ok)
val Activity.ib_close: View get() = findViewById(R.id.ib_close)
