/*
 * Shows a profile menu for the current driver. onCreate inflates the layout, binds its views and
 * reads the driver from DriverManager. It then fills in the name and the car line, and shows or
 * hides the car data and bank details buttons according to the driver's edit flags. Each of the
 * three buttons opens its own screen through an explicit intent, and the action bar's up arrow
 * closes this screen.
 */
package br.com.mitario.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.managers.DriverManager;
import br.com.mitario.models.Driver;
import br.com.mitario.ui.activities.BaseActivity;
import br.com.mitario.ui.activities.ProfileActivity;
import br.com.mitario.utils.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class ProfileHubActivity extends BaseActivity {

    /**
     * Read once in onCreate and used by every setup method, so it must be set before they run.
     */
    private Driver mDriver;

    @BindView(R.id.bt_car_data)
    Button mBtCarData;

    @BindView(R.id.bt_bank_details)
    Button mBtBankDetails;

    @BindView(R.id.driver_name)
    TextView mDriverName;

    @BindView(R.id.driver_car_and_plate)
    TextView mDriverCarAndPlate;

    @OnClick(R.id.bt_car_data)
    public void onClickCarData(View view) {
        Intent intent = new Intent(this, EditCarDataActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.bt_documents)
    public void onClickDocuments(View view) {
        Intent intent = new Intent(this, ProfileActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.bt_bank_details)
    public void onClickBankDetails(View view) {
        Intent intent = new Intent(this, BankDetailsActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile_hub);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // the bound fields are null until this call.
        ButterKnife.bind(this);

        mDriver = DriverManager.getInstance().getDriver();
        mDriverName.setText(mDriver.name);

        setupCarPlateTextView(mDriverCarAndPlate);
        setupCarDataButton();
        setupBankDetailsButton();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this screen, and the call still goes on to super afterwards
        // because the switch only breaks.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupCarPlateTextView(TextView textView) {
        // Both parts are needed: with carModel "Sedan" and licensePlate "XYZ1234" the text becomes
        // "Sedan / XYZ1234". If either is empty the view keeps whatever visibility the layout gave
        // it.
        if (!StringUtils.isEmpty(mDriver.carModel) && !StringUtils.isEmpty(mDriver.licensePlate)) {
            textView.setText(mDriver.carModel + " / " + mDriver.licensePlate);
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void setupCarDataButton() {
        // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
        if (mDriver.isEditProfileEnabled) {
            mBtCarData.setVisibility(View.VISIBLE);
        } else {
            mBtCarData.setVisibility(View.GONE);
        }
    }

    private void setupBankDetailsButton() {
        if (mDriver.isEditBankDetailsEnabled) {
            mBtBankDetails.setVisibility(View.VISIBLE);
        } else {
            mBtBankDetails.setVisibility(View.GONE);
        }
    }
}
