/*
 * Feeds a list of CountryInfo entries to a spinner-style widget, holding the caller's list by
 * reference rather than copying it. The closed view shows only the country name, while each
 * drop-down row shows the dialing code beside the name. Both methods inflate the same row layout
 * and reuse the recycled view when one is passed in.
 */
package br.com.mitario.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.data.entity.CountryInfo;

import java.util.List;

public class CountryNameAdapter extends BaseAdapter {

    List<CountryInfo> mCountries;
    LayoutInflater mInflater;

    public CountryNameAdapter(Context context, List<CountryInfo> countries) {
        mInflater = LayoutInflater.from(context);
        mCountries = countries;
    }

    @Override
    public int getCount() {
        return mCountries.size();
    }

    @Override
    public CountryInfo getItem(int position) {
        return mCountries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id stays tied to a country only while the list is not
        // reordered or changed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = convertView;
        if (item == null) {
            item = mInflater.inflate(R.layout.item_spinner_presignup, parent, false);
        }

        CountryInfo model = mCountries.get(position);
        TextView name = ((TextView) item.findViewById(R.id.tv_name));
        name.setText(model.getName());

        return item;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View item = convertView;
        if (item == null) {
            item = mInflater.inflate(R.layout.item_spinner_presignup, parent, false);
        }

        CountryInfo model = mCountries.get(position);
        // Only the drop-down fills the code field, from getDdi; the closed view leaves it as the
        // layout defines it.
        TextView code = ((TextView) item.findViewById(R.id.tv_code));
        TextView name = ((TextView) item.findViewById(R.id.tv_name));

        code.setText(model.getDdi());
        name.setText(model.getName());

        return item;
    }
}
