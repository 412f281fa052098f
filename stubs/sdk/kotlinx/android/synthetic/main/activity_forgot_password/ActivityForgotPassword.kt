// Stand-in for kotlinx.android.synthetic.main.activity_forgot_password (kotlin-android-extensions,
// not available): the views of layout activity_forgot_password that the code reads, found by id.
package kotlinx.android.synthetic.main.activity_forgot_password

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import br.com.mitario.R

val Activity.etEmail: EditText get() = findViewById(R.id.etEmail)
val Activity.btCallCenter: View get() = findViewById(R.id.btCallCenter)
val Activity.textViewForgotPassword: TextView get() = findViewById(R.id.textViewForgotPassword)
