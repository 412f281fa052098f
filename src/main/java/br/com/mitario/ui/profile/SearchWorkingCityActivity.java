/*
 * Lets the user pick a WorkingCity from a searchable list passed in by the caller, and returns the
 * choice as a result. It works the same way as SearchDataActivity and reuses its layout. The list
 * comes in under a literal extra key, is wrapped in a WorkingCityAdapter and is filtered as the
 * user types. A tap returns the city under EXTRA_CITY.
 */
package br.com.mitario.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.mitario.R;
import br.com.mitario.data.entity.WorkingCity;
import br.com.mitario.ui.adapters.WorkingCityAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

import java.util.List;

public class SearchWorkingCityActivity extends AppCompatActivity {

    /**
     * Key under which the selected city goes back to the caller.
     */
    public static final String EXTRA_CITY = "br.com.mitario.extra.CITY";
    
    @BindView(R.id.list_content)
    ListView mListContent;

    private List<WorkingCity> mCities;

    @OnItemClick(R.id.list_content)
    public void onItemClick(final AdapterView<?> parent, final int position) {

        final WorkingCity item = (WorkingCity) parent.getItemAtPosition(position);
        // setResult hands this intent to whichever activity started this one; naming
        // CreateAccountActivity does not launch it.
        final Intent intent = new Intent(this, CreateAccountActivity.class);
        intent.putExtra(EXTRA_CITY, item);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnTextChanged(value = R.id.search_field, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onSearchInput(final Editable editable) {

        final String searchText = editable.toString();

        ((WorkingCityAdapter) mListContent.getAdapter()).getFilter().filter(searchText);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sharing activity_search_data means the list_content and search_field ids are the same
        // ones SearchDataActivity binds.
        setContentView(R.layout.activity_search_data);
        ButterKnife.bind(this);

        final Intent intent = getIntent();
        // The key has no constant here, so the caller must use exactly this string; if it is
        // missing, null goes to the adapter.
        mCities = intent.getParcelableArrayListExtra("br.com.mitario.extra.CITIES");

        final WorkingCityAdapter adapter = new WorkingCityAdapter(this, mCities);
        mListContent.setAdapter(adapter);
    }
}
