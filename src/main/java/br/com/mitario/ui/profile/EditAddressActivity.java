/*
 * Shows the driver's home address as five text fields and submits them through
 * EditAddressPresenter when the send button is pressed. The presenter survives rotation as the
 * non-configuration instance, and the typed text is kept in the saved-state bundle, so only a
 * fresh start fills the fields from the stored driver. The View methods map one to one onto the
 * EditText fields and onto BaseActivity's progress, toast and finish calls.
 */
package br.com.mitario.ui.profile;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import br.com.mitario.R;
import br.com.mitario.ui.activities.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class EditAddressActivity extends BaseActivity implements EditAddressContract.View {

    /**
     * Package-private so the binding class can assign it when binding.
     */
    @BindView(R.id.et_street)
    EditText mEtStreet;
    @BindView(R.id.et_number)
    EditText mEtNumber;
    @BindView(R.id.et_neighborhood)
    EditText mEtNeighborhood;
    @BindView(R.id.et_city)
    EditText mEtCity;
    @BindView(R.id.et_state)
    EditText mEtState;

    private EditAddressContract.Presenter mPresenter;

    /**
     * Bundle keys for the five field values, written in onSaveInstanceState and read back in
     * onRestoreInstanceState.
     */
    private static final String STREET = "street";
    private static final String NUMBER = "number";
    private static final String NEIGHBORHOOD = "neighborhood";
    private static final String CITY = "city";
    private static final String STATE = "state";

    /**
     * Only forwards the click; the presenter checks the fields and sends them.
     */
    @OnClick(R.id.btn_send)
    public void onButtonSendClicked(View view) {
        mPresenter.sendData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        ButterKnife.bind(this);
        // A screen recreated after a rotation takes over the presenter of the old one, so the
        // reply to an address send still in flight reaches this screen.
        mPresenter = (EditAddressContract.Presenter) getLastCustomNonConfigurationInstance();
        if (mPresenter == null) {
            mPresenter = new EditAddressPresenter(this, new EditAddressInteractor());
        } else {
            // Without this, the retained presenter would keep calling the destroyed screen's
            // views.
            mPresenter.setView(this);
        }

        // Only a fresh start loads the address from the driver; after recreation the fields come
        // back from the bundle, so typed edits are not overwritten by stored values.
        if (savedInstanceState == null) {
            mPresenter.onViewCreated();
        }
    }

    @Override
    public String getStreet() {
        return mEtStreet.getText().toString();
    }

    @Override
    public void setStreet(String street) {
        mEtStreet.setText(street);
    }

    @Override
    public String getNumber() {
        return mEtNumber.getText().toString();
    }

    @Override
    public void setNumber(String number) {
        mEtNumber.setText(number);
    }

    @Override
    public String getNeighborhood() {
        return mEtNeighborhood.getText().toString();
    }

    @Override
    public void setNeighborhood(String neighborhood) {
        mEtNeighborhood.setText(neighborhood);
    }

    @Override
    public String getCity() {
        return mEtCity.getText().toString();
    }

    @Override
    public void setCity(String city) {
        mEtCity.setText(city);
    }

    @Override
    public String getState() {
        return mEtState.getText().toString();
    }

    @Override
    public void setState(String state) {
        mEtState.setText(state);
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Override
    public void hideProgress() {
        // BaseActivity names the hiding call dismissProgress; this maps it onto the contract's
        // name.
        super.dismissProgress();
    }

    @Override
    public void backToProfile() {
        // Closes this screen, returning to the one beneath it in the back stack.
        finish();
    }

    @Override
    public void showToast(@StringRes int messageId) {
        // Takes a string resource id, which is why the presenter passes ids from the interactor
        // instead of text.
        Toast.makeText(this, messageId, Toast.LENGTH_LONG).show();
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return mPresenter;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STREET, getStreet());
        outState.putString(NUMBER, getNumber());
        outState.putString(NEIGHBORHOOD, getNeighborhood());
        outState.putString(CITY, getCity());
        outState.putString(STATE, getState());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate, so the saved text replaces what the fields held and any driver
        // values are not reloaded.
        super.onRestoreInstanceState(savedInstanceState);
        setStreet(savedInstanceState.getString(STREET));
        setNumber(savedInstanceState.getString(NUMBER));
        setNeighborhood(savedInstanceState.getString(NEIGHBORHOOD));
        setCity(savedInstanceState.getString(CITY));
        setState(savedInstanceState.getString(STATE));
    }
}
