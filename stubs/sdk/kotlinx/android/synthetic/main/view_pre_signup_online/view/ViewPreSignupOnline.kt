// Stand-in for kotlinx.android.synthetic.main.view_pre_signup_online.view (kotlin-android-extensions,
// not available): the views of layout view_pre_signup_online that the code reads, found by id under
// the view that holds them.
package kotlinx.android.synthetic.main.view_pre_signup_online.view

import android.view.View
import android.widget.TextView
import br.com.mitario.R

val View.bt_dial_number: TextView get() = findViewById(R.id.bt_dial_number)
