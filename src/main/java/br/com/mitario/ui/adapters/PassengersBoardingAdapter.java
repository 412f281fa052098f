/*
 * Lists passengers with a toggle each for marking them as boarded, and keeps each on/off state per
 * passenger id in a map the caller can read back. The map starts with every passenger set to
 * false. Toggling a row updates the map, shows or hides a green check on the button, and calls the
 * listener so the caller can react to the new states.
 */
package br.com.mitario.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import br.com.mitario.R;
import br.com.mitario.domain.Passenger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PassengersBoardingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Passenger> mPassengers;
    private final PassengersBoardingListener mListener;
    /**
     * Keyed by passenger id, so passengers sharing an id share one state. The getter returns this
     * live map, not a copy.
     */
    private Map<String, Boolean> mPassengersBoardingStatusMap;

    private final LayoutInflater mLayoutInflater;
    private final Drawable mGreenCheckDrawable;

    public PassengersBoardingAdapter(Context context, List<Passenger> passengers, PassengersBoardingListener listener) {
        mPassengersBoardingStatusMap = new HashMap<>();
        mPassengers = passengers;
        mListener = listener;

        mLayoutInflater = LayoutInflater.from(context);
        mGreenCheckDrawable = ContextCompat.getDrawable(context, R.drawable.ico_check_green);

        for (Passenger passenger : passengers) {
            mPassengersBoardingStatusMap.put(passenger.getId(), false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = mLayoutInflater.inflate(R.layout.row_passenger_boarding, parent, false);
        return new PassengerViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Passenger passenger = mPassengers.get(position);
        PassengerViewHolder passengerViewHolder = (PassengerViewHolder) holder;

        passengerViewHolder.name.setText(passenger.getName());
        // Restores the stored state onto a recycled toggle. The Boolean is unboxed, so this relies
        // on the constructor having stored every passenger's id. When the checked state changes
        // here, the change listener runs too, redrawing the check and notifying mListener.
        passengerViewHolder.boardButton.setChecked(mPassengersBoardingStatusMap.get(passenger.getId()));

    }

    @Override
    public int getItemCount() {
        return mPassengers.size();
    }

    public Map<String, Boolean> getPassengersBoardingStatusMap() {
        return mPassengersBoardingStatusMap;
    }

    private class PassengerViewHolder extends RecyclerView.ViewHolder {

        public TextView name;

        public ToggleButton boardButton;

        public PassengerViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.passenger_name);
            boardButton = (ToggleButton) view.findViewById(R.id.passenger_board_button);

            final PassengerViewHolder holder = this;
            boardButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null, isChecked ? mGreenCheckDrawable : null, null);
                // The listener is attached once per holder and outlives any single bind, so the
                // holder's current adapter position picks the passenger at toggle time.
                int adapterPosition = holder.getAdapterPosition();
                mPassengersBoardingStatusMap.put(mPassengers.get(adapterPosition).getId(), isChecked);
                mListener.onPassengersStatusChanged();
            });
        }

    }

    public interface PassengersBoardingListener {
        void onPassengersStatusChanged();
    }
}
