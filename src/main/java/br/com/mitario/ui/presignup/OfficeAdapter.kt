/*
 * Renders office entries in a list widget, one row per position. Each row shows the office
 * address, hours and phone from OfficeViewData labels. The phone label goes through loadOrHide on
 * the dial button, whose text is then set from the phone. Tapping the map button opens a map at
 * the office coordinates and sends a tracking event.
 */
package br.com.mitario.ui.presignup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.TextView
import br.com.mitario.R
import br.com.mitario.core.extensions.showMap
import br.com.mitario.domain.Location
import br.com.mitario.tracking.EasyTracker
import br.com.mitario.tracking.event.NavigationButtonClickedEvent

class OfficeAdapter(
    context: Context,
    var resource: Int,
    var list: List<OfficeViewData>,
    var easyTracker: EasyTracker
) :
    ArrayAdapter<OfficeViewData>(context, resource, list) {

    private val layoutInflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new row is inflated on every call; the convertView parameter is shadowed and not used.
        @Suppress("NAME_SHADOWING") val convertView = layoutInflater.inflate(resource, null)

        list[position].run {

            convertView.findViewById<TextView>(R.id.tv_office_address)
                .apply { address.load(this) }

            convertView.findViewById<TextView>(R.id.tv_office_hours)
                .apply { time.load(this) }


            phone.loadOrHide(convertView.findViewById(R.id.bt_dial_number))
            setupMapButtonClick(convertView, location)
            // A null phone text becomes an empty string, and this runs after loadOrHide,
            // overwriting the button text it set.
            setUpDialButton(convertView, phone.text ?: "")
        }
        return convertView
    }

    private fun setUpDialButton(convertView: View, phoneNumber: String) {
        convertView.run {
            val dialButton = convertView.findViewById<Button>(R.id.bt_dial_number)
            dialButton.text = phoneNumber
        }
    }

    private fun setupMapButtonClick(convertView: View, item: Location) {
        convertView.findViewById<Button>(R.id.bt_show_map).setOnClickListener {
            // Coordinates are passed as "lat,lng", for example "-23.5,-46.6".
            convertView.context.showMap("${item.lat},${item.lng}")
            easyTracker.send(NavigationButtonClickedEvent())
        }
    }

    /**
     * Row count comes from the list property, the same list that getView indexes by position.
     */
    override fun getCount() = list.size

}
