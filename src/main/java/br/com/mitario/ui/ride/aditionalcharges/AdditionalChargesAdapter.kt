/*
 * Binds each additional charge to a row with an icon and a description. A row tap reports that
 * charge to the listener and then runs clickListener, which the fragment uses to close the sheet.
 * Icons load through Picasso with a money placeholder, and rows without an icon show the
 * placeholder directly.
 */
package br.com.mitario.ui.ride.aditionalcharges

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import br.com.mitario.R
import br.com.mitario.domain.AdditionalCharge
import com.squareup.picasso.Picasso
import kotlin.reflect.KFunction

class AdditionalChargesAdapter(val context: Context, private val additionalCharges: List<AdditionalCharge>,
                               val listener: AddExtraChargeBottomFragment.OnAdditionalValueSelectedListener,
                               val clickListener: KFunction<Unit>): RecyclerView.Adapter<AdditionalChargesAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdditionalChargesAdapter.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_extra_charge, parent, false)
        return ViewHolder(view)
    }

    /**
     * An empty charge list gives no rows.
     */
    override fun getItemCount() = additionalCharges.size

    override fun onBindViewHolder(view: ViewHolder, position: Int) {
        // A null or empty icon counts as missing.
        if (!additionalCharges[position].icon.isNullOrEmpty()) {
            Picasso.get().load(additionalCharges[position].icon).placeholder(R.drawable.ic_money)
                    .into(view.extraChargeImage)
        } else {
            // Cancels any load still pending for this recycled holder, so an earlier row's image
            // cannot land over the placeholder.
            Picasso.get().cancelRequest(view.extraChargeImage)
            view.extraChargeImage.setImageResource(R.drawable.ic_money)
        }

        view.extraChargeTitle.text = additionalCharges[position].description

        // A new listener is made on each bind, capturing this row's position.
        view.itemView.setOnClickListener(viewClicked(position))
    }

    private fun viewClicked(position: Int): View.OnClickListener {
        return View.OnClickListener {
            // The charge is reported first. Then clickListener is cast to a no-argument function
            // and invoked, which fits the fragment's this::removeFragment.
            listener.onAdditionalValueSelected(additionalCharges[position])
            (clickListener as () -> Unit).invoke()
        }
    }

    /**
     * Looks up the title and icon views once per holder, not on every bind.
     */
    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val extraChargeTitle: TextView = itemView.findViewById(R.id.tv_extra_charge) as TextView
        val extraChargeImage: ImageView = itemView.findViewById(R.id.iv_extra_charge) as ImageView
    }
}
