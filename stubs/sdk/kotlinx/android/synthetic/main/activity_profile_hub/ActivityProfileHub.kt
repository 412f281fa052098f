// Stand-in for kotlinx.android.synthetic.main.activity_profile_hub (kotlin-android-extensions, not
// available): the views of layout activity_profile_hub that the code reads, found by id.
package kotlinx.android.synthetic.main.activity_profile_hub

import android.app.Activity
import android.view.View
import android.widget.TextView
import br.com.mitario.R

val Activity.driver_name: TextView get() = findViewById(R.id.driver_name)
val Activity.driver_car_and_plate: TextView get() = findViewById(R.id.driver_car_and_plate)
val Activity.driver_email: TextView get() = findViewById(R.id.driver_email)
val Activity.bt_car_data: View get() = findViewById(R.id.bt_car_data)
val Activity.bt_bank_details: View get() = findViewById(R.id.bt_bank_details)
val Activity.bt_address: View get() = findViewById(R.id.bt_address)
