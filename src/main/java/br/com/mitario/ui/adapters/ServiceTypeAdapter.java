/*
 * Spinner adapter over a service type list that the caller owns. getView inflates the shared
 * spinner row layout only when no view is recycled, then writes the type's name into tv_name.
 */
package br.com.mitario.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.data.entity.ServiceType;

import java.util.List;

/**
 * Spinner adapter for the service types of a working city; rows show the service name.
 */
public class ServiceTypeAdapter extends BaseAdapter {

    /**
     * Held by reference, so changes to the caller's list appear after notifyDataSetChanged.
     */
    List<ServiceType> mServices;
    LayoutInflater mInflater;

    public ServiceTypeAdapter(Context context, List<ServiceType> services) {
        mInflater = LayoutInflater.from(context);
        mServices = services;
    }

    @Override
    public int getCount() {
        return mServices.size();
    }

    @Override
    public ServiceType getItem(int position) {
        return mServices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not follow an item that moves in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = convertView;
        // getDropDownView is not overridden, so BaseAdapter's default calls getView, and drop-down
        // rows use this same layout.
        if (item == null) {
            item = mInflater.inflate(R.layout.item_spinner_presignup, parent, false);
        }

        TextView name = ((TextView) item.findViewById(R.id.tv_name));
        name.setText(mServices.get(position).getName());

        return item;
    }
}
