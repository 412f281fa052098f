package br.com.mitario.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.domain.FieldComponentData;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows field options by label and filters them by substring, ignoring case and accents. With
 * showVacancy the whole list shows while the search is empty; otherwise nothing shows until
 * something is typed.
 */
public class FieldDataAdapter extends BaseAdapter implements Filterable {

    LayoutInflater mInflater;
    List<FieldComponentData> mData;
    List<FieldComponentData> mFilteredData;
    boolean mShowVacancy;

    public FieldDataAdapter(Context context, List<FieldComponentData> data, boolean showVacancy) {
        mInflater = LayoutInflater.from(context);
        mData = data;
        mShowVacancy = showVacancy;
        mFilteredData = showVacancy ? data : new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mFilteredData.size();
    }

    @Override
    public FieldComponentData getItem(int position) {
        return mFilteredData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the filtered list, so they change after each filter.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            v = mInflater.inflate(R.layout.item_spinner_presignup, parent, false);
        }

        TextView text = (TextView) v.findViewById(R.id.tv_name);
        text.setText(mFilteredData.get(position).getLabel());

        return v;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<FieldComponentData> filteredList = new ArrayList<>();

                String normalizedConstraint = removeDiacriticalMarks(constraint.toString().toLowerCase());
                if (normalizedConstraint.isEmpty()) {
                    if (mShowVacancy) {
                        filteredList.addAll(mData);
                    }
                } else {
                    for (FieldComponentData item : mData) {
                        if (removeDiacriticalMarks(item.getLabel()).toLowerCase().contains(normalizedConstraint)) {
                            filteredList.add(item);
                        }
                    }
                }
                results.count = filteredList.size();
                results.values = filteredList;

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                mFilteredData = (List<FieldComponentData>) results.values;
                notifyDataSetChanged();
            }

            public String removeDiacriticalMarks(String str) {
                // NFD splits an accented letter into its base letter plus a combining mark, and
                // the regex drops the marks, so "São" becomes "Sao".
                return Normalizer.normalize(str, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
            }
        };
    }
}
