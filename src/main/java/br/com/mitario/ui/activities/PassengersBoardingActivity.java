/*
 * Lists the passengers passed in the intent and lets the driver mark each one as boarded or not.
 * The adapter keeps a map from passenger id to boarded flag and calls back on each change. The
 * confirm button is shown while at least one passenger is marked boarded. Confirming splits the
 * ids into boarded and not-boarded lists and returns them as PassengersBoardData with RESULT_OK.
 * Up navigation closes the screen without setting a result.
 */
package br.com.mitario.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import br.com.mitario.R;
import br.com.mitario.data.entity.PassengersBoardData;
import br.com.mitario.ui.adapters.PassengersBoardingAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PassengersBoardingActivity extends BaseActivity implements PassengersBoardingAdapter.PassengersBoardingListener {

    public static final String EXTRA_PASSENGERS = "br.com.mitario.extra.PASSENGERS";

    /**
     * Result extra key holding the PassengersBoardData.
     */
    public static final String EXTRA_RESULT_PASSENGERS_BOARD_DATA = "br.com.mitario.extra.PASSENGERS_BOARD_DATA";

    @BindView(R.id.confirm_board_button)
    Button mConfirmButton;
    @BindView(R.id.passengers_list)
    RecyclerView mPassengersList;

    private PassengersBoardingAdapter mAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passengers_boarding);

        getToolbar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ButterKnife.bind(this);

        final Bundle bundle = getIntent().getExtras();
        final ArrayList passengersList = bundle.getParcelableArrayList(EXTRA_PASSENGERS);
        // Without a passenger list the screen closes at once, and no adapter or list is set up.
        if (passengersList == null) {
            finish();
            return;
        }

        // This activity acts both as the adapter's Context and as its status listener.
        mAdapter = new PassengersBoardingAdapter(this, passengersList, this);

        mPassengersList.setLayoutManager(new LinearLayoutManager(this));
        mPassengersList.setAdapter(mAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPassengersStatusChanged() {
        // Example: {a: false, b: true} shows the button; an all-false or empty map hides it.
        final boolean hasCarpoolerBoarded = mAdapter.getPassengersBoardingStatusMap().containsValue(true);
        mConfirmButton.setVisibility(hasCarpoolerBoarded ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.confirm_board_button)
    void confirmBoardedCarpoolers() {
        final Map<String, Boolean> passengersBoardingStatusMap = mAdapter.getPassengersBoardingStatusMap();
        final List<String> boardedPassengerIds = new ArrayList<>();
        final List<String> notBoardedPassengerIds = new ArrayList<>();
        for (final String passengerId : passengersBoardingStatusMap.keySet()) {
            // Each id goes into exactly one list; for example {a: true, b: false} gives boarded
            // [a] and not boarded [b].
            if (passengersBoardingStatusMap.get(passengerId)) {
                boardedPassengerIds.add(passengerId);
            } else {
                notBoardedPassengerIds.add(passengerId);
            }
        }
        final PassengersBoardData data = new PassengersBoardData(boardedPassengerIds, notBoardedPassengerIds);
        final Intent resultIntent = new Intent();
        resultIntent.putExtra(EXTRA_RESULT_PASSENGERS_BOARD_DATA, data);
        // Callers read the split lists from the result under EXTRA_RESULT_PASSENGERS_BOARD_DATA.
        setResult(RESULT_OK, resultIntent);
        finish();
    }
}
