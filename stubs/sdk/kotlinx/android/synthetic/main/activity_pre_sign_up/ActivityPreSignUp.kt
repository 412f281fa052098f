// Stand-in for kotlinx.android.synthetic.main.activity_pre_sign_up (kotlin-android-extensions, not
// available): the views of layout activity_pre_sign_up that the code reads, found by id. It names
// the app's own views.
package kotlinx.android.synthetic.main.activity_pre_sign_up

import android.app.Activity
import android.view.View
import br.com.mitario.R
import br.com.mitario.ui.presignup.inperson.PreSignUpInPersonView
import br.com.mitario.ui.presignup.online.PreSignUpOnlineView

val Activity.v_in_person: PreSignUpInPersonView get() = findViewById(R.id.v_in_person)
val Activity.v_online: PreSignUpOnlineView get() = findViewById(R.id.v_online)
val Activity.v_automatic: View get() = findViewById(R.id.v_automatic)
