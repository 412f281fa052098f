/*
 * Lists working cities by name and filters them by typed text, ignoring case and diacritical
 * marks. mCities keeps the full list and mFilteredCities holds what is shown; both start as the
 * same list. The Filter matches the text against every city on a worker thread. publishResults
 * then swaps in the matches and notifies the list. A query that is empty after normalization shows
 * no cities at all, not the full list.
 */
package br.com.mitario.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.data.entity.WorkingCity;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

public class WorkingCityAdapter extends BaseAdapter implements Filterable {

    LayoutInflater mInflater;
    List<WorkingCity> mCities;
    /**
     * This starts as the very list passed in. After the first filter it is replaced by a new list
     * of matches.
     */
    List<WorkingCity> mFilteredCities;


    public WorkingCityAdapter(Context context, @NonNull List<WorkingCity> workingCities) {
        mInflater = LayoutInflater.from(context);
        mCities = workingCities;
        mFilteredCities = workingCities;
    }

    @Override
    public int getCount() {
        return mFilteredCities.size();
    }

    @Override
    public WorkingCity getItem(int position) {
        return mFilteredCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so the same id points to a different city after filtering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            // The row is inflated only when nothing is recycled, and tv_name is looked up again on
            // every bind.
            v = mInflater.inflate(R.layout.item_spinner_presignup, parent, false);
        }

        WorkingCity item = mFilteredCities.get(position);
        TextView text = (TextView) v.findViewById(R.id.tv_name);

        text.setText(item.getCity());

        return v;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<WorkingCity> filteredList = new ArrayList<>();

                // The query is lowercased and then stripped of marks, while each city name is
                // stripped and then lowercased. For example, query "sao" matches "São Paulo",
                // which becomes "sao paulo". A null constraint throws on toString.
                String normalizedConstraint = removeDiacriticalMarks(constraint.toString().toLowerCase());
                // An empty query skips the loop, so count is 0 and the list empties.
                if (!normalizedConstraint.isEmpty()) {
                    for (int i = 0; i < mCities.size(); i++) {
                        WorkingCity city = mCities.get(i);
                        if (removeDiacriticalMarks(city.getCity()).toLowerCase().contains(normalizedConstraint)) {
                            filteredList.add(city);
                        }
                    }
                }
                results.count = filteredList.size();
                results.values = filteredList;

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // results.values is always the ArrayList built in performFiltering, so this
                // unchecked cast holds.
                mFilteredCities = (List<WorkingCity>) results.values;
                notifyDataSetChanged();

            }

            public String removeDiacriticalMarks(String str) {
                // NFD splits an accented letter into its base letter plus combining marks, such as
                // ã into a and a tilde. The regex then removes runs of those marks.
                return Normalizer.normalize(str, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
            }
        };
    }
}
