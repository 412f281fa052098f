// Stand-in for kotlinx.android.synthetic.main.activity_edit_email (kotlin-android-extensions, not
// available): the views of layout activity_edit_email that the code reads, found by id.
package kotlinx.android.synthetic.main.activity_edit_email

import android.app.Activity
import android.view.View
import android.widget.EditText
import br.com.mitario.R

val Activity.et_email: EditText get() = findViewById(R.id.et_email)
val Activity.bt_send: View get() = findViewById(R.id.bt_send)
