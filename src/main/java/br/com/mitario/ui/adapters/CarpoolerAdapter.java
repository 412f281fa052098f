/*
 * Shows passengers in a list widget, one text row per passenger name, built from a copy of the
 * map's values taken at construction. Later changes to the map do not reach the adapter, and row
 * order follows the map's value iteration order.
 */
package br.com.mitario.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.mitario.models.Passenger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CarpoolerAdapter extends BaseAdapter {

    /**
     * Positional copy of the map values; getCount, getItem, getItemId and getView all index into
     * it.
     */
    private final List<Passenger> mPassengers;
    private final LayoutInflater mLayoutInflater;
    
    public CarpoolerAdapter(final Context context, Map<String, Passenger> passengers) {
        mPassengers = new ArrayList<>(passengers.values());
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mPassengers.size();
    }

    @Override
    public Passenger getItem(final int position) {
        return mPassengers.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup container) {
        // A new row is inflated on every call and the passed convertView is discarded, so recycled
        // rows are not reused.
        convertView = mLayoutInflater.inflate(android.R.layout.simple_list_item_1, container, false);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mPassengers.get(position).name);
        return convertView;
    }
}
