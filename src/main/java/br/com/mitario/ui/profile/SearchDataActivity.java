/*
 * Shows a searchable list of FieldComponentData items that come in through the intent, and returns
 * the one the user taps. onCreate reads the list and a display flag and wraps them in a
 * FieldDataAdapter. Text typed in the search field filters that adapter. A tap sets RESULT_OK with
 * the chosen item and closes the screen.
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
import br.com.mitario.domain.FieldComponentData;
import br.com.mitario.ui.adapters.FieldDataAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

import java.util.List;

public class SearchDataActivity extends AppCompatActivity {

    /**
     * Holds the parcelable list of items to show.
     */
    public static final String EXTRA_DATA_LIST = "br.com.mitario.extra.DATA_LIST";
    public static final String EXTRA_DATA_SELECTED = "br.com.mitario.extra.DATA_SELECTED";
    /**
     * Read as showVacancy for the adapter, and false when the caller leaves it out.
     */
    public static final String EXTRA_FILLED_SCREEN = "br.com.mitario.extra.FILLED_SCREEN";

    @BindView(R.id.list_content)
    ListView mListContent;

    private List<FieldComponentData> mListData;

    @OnItemClick(R.id.list_content)
    public void onItemClick(final AdapterView<?> parent, final int position) {

        // The item is read through the adapter at the tapped position, not taken from mListData by
        // index.
        final FieldComponentData item = (FieldComponentData) parent.getItemAtPosition(position);
        // This intent names no target; it only carries the selected item back through setResult.
        final Intent intent = new Intent();
        intent.putExtra(EXTRA_DATA_SELECTED, item);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnTextChanged(value = R.id.search_field, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onSearchInput(final Editable editable) {

        // The cast on the next line needs the adapter set in onCreate, and Filter.filter applies
        // the text asynchronously.
        final String searchText = editable.toString();

        ((FieldDataAdapter) mListContent.getAdapter()).getFilter().filter(searchText);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_data);
        ButterKnife.bind(this);

        final Intent intent = getIntent();
        // This returns null if the caller sent no list, and the value goes to the adapter
        // unchanged.
        mListData = intent.getParcelableArrayListExtra(EXTRA_DATA_LIST);
        final boolean showVacancy = intent.getBooleanExtra(EXTRA_FILLED_SCREEN, false);

        final FieldDataAdapter adapter = new FieldDataAdapter(this, mListData, showVacancy);
        mListContent.setAdapter(adapter);
    }
}
