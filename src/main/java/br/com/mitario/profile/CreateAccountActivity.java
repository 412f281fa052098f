/*
 * Runs the driver sign-up screen as the View side of CreateAccountContract. onCreate binds the
 * views, shows a progress dialog, attaches the analytics, location and phone-verification helper
 * fragments and builds the presenter, then asks it to check the country, prefill the email and
 * load countries and working cities. The spinners cascade: picking a country reloads working
 * cities, and picking a city reloads service types. The chosen country, city and service are
 * cached in fields that the presenter reads back through the getters. Pressing send shows the
 * terms dialog, and accepting it starts field validation.
 */
package br.com.mitario.profile;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.mitario.R;
import br.com.mitario.endpoints.area.data.CountryInfo;
import br.com.mitario.endpoints.area.data.ServiceType;
import br.com.mitario.endpoints.area.data.WorkingCity;
import br.com.mitario.location.LocationHelperFragment;
import br.com.mitario.managers.SignUpManager;
import br.com.mitario.rules.CountryRules;
import br.com.mitario.tracking.GoogleAnalyticsHelperFragment;
import br.com.mitario.ui.activities.LoginActivity;
import br.com.mitario.ui.adapters.CountryNameAdapter;
import br.com.mitario.ui.adapters.ServiceTypeAdapter;
import br.com.mitario.ui.adapters.WorkingCityAdapter;
import br.com.mitario.ui.dialogs.TermsDialogFragment;
import br.com.mitario.ui.fragments.PhoneVerificationHelperFragment;
import br.com.mitario.utils.DisplayUtils;
import br.com.mitario.utils.EmailValidatorImpl;
import br.com.mitario.utils.Utils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import java.util.List;

public class CreateAccountActivity extends AppCompatActivity implements CreateAccountContract.View,
    GoogleAnalyticsHelperFragment.GoogleAnalyticsHelperCallbacks,
    TermsDialogFragment.OnTermsDialogButtonClick, PhoneVerificationHelperFragment.OnPhoneVerificationListener {

    /**
     * Limit applied to the password field through an InputFilter.LengthFilter; typed or pasted
     * text past 8 characters is cut off by the filter rather than rejected.
     */
    private static final int MAX_PASSWORD_SIZE = 8;
    /**
     * FragmentManager tag under which the terms dialog is shown.
     */
    private static final String TAG_TERMS_DIALOG = "terms_dialog";

    @BindView(R.id.txtDriverVersion)
    TextView mTxtDriverVersion;
    @BindView(R.id.tv_ddi)
    TextView mTxtDdi;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.etEmail)
    EditText mEtEmail;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.etPassword)
    EditText mEtPassword;
    @BindView(R.id.spinner_working_city)
    Spinner mSpinnerWorkingCity;
    @BindView(R.id.spinner_service_type)
    Spinner mSpinnerServices;
    @BindView(R.id.spinner_country)
    Spinner mSpinnerCountry;

    /**
     * Set only by the country spinner callback, so it stays null until the spinner first reports a
     * selection; getPhoneMinimumSize guards this case, but verifyPhoneNumber does not.
     */
    private CountryInfo mCountry;
    /**
     * Cached by the working-city spinner callback and returned by getWorkingCity; null before the
     * first selection.
     */
    private WorkingCity mWorkingCity;
    private ServiceType mServiceType;
    private CreateAccountContract.Presenter mPresenter;
    /**
     * Instance returned by attach; verifyPhoneNumber sends numbers through it, and it reports back
     * via onPhoneVerificationSuccess or onPhoneVerificationFailure.
     */
    private PhoneVerificationHelperFragment mPhoneVerificationHelperFragment;
    /**
     * One dialog reused by showProgress and hideProgress; it is already showing when onCreate
     * returns.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public String getScreenName() {
        // Screen name the analytics helper asks for through GoogleAnalyticsHelperCallbacks.
        return "User/SignUp";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_account);
        ButterKnife.bind(this);

        mTxtDriverVersion.setText(getString(R.string.version_full) + " 13.6.1.1366");
        // Replaces any filters on the field, so this length cap is the only one in effect.
        mEtPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_PASSWORD_SIZE)});
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.show();
        GoogleAnalyticsHelperFragment.attach(this);
        LocationHelperFragment.attach(this);
        mPhoneVerificationHelperFragment = PhoneVerificationHelperFragment.attach(this);
        // The spinner callbacks dereference mPresenter, so it must be assigned here before any
        // load can fill a spinner and fire a selection event.
        mPresenter = new CreateAccountPresenter(this, new CreateAccountInteractor(this), new EmailValidatorImpl());
        mPresenter.verifyDriverCountry();
        mPresenter.loadEmail();
        mPresenter.loadCountries();
        // The first city load uses the current country code; once the country spinner reports its
        // selection, onItemSelectedSpinnerCountryCode loads cities again with that country's
        // acronym.
        mPresenter.loadWorkingCities(CountryRules.getCurrentCountryCode());
    }

    @OnItemSelected(value = R.id.spinner_country, callback = OnItemSelected.Callback.ITEM_SELECTED)
    void onItemSelectedSpinnerCountryCode(AdapterView<?> parent, int position) {
        // Items come from the CountryNameAdapter built in setupCountriesSpinner, so the cast holds
        // for that adapter.
        mCountry = (CountryInfo) parent.getAdapter().getItem(position);
        mEtPhone.setHint(mCountry.phoneMask);
        mTxtDdi.setText(mCountry.ddi);
        // Starts the cascade: the new city adapter makes the city spinner report a selection,
        // which in turn loads services for that city.
        mPresenter.loadWorkingCities(mCountry.acronym);
    }

    @OnItemSelected(value = R.id.spinner_working_city, callback = OnItemSelected.Callback.ITEM_SELECTED)
    void onItemSelectedSpinnerWorkingCity(AdapterView<?> parent, int position) {
        mWorkingCity = (WorkingCity) parent.getItemAtPosition(position);
        // Services depend on the city's areaCode, so each city change replaces the service list.
        mPresenter.loadServices(mWorkingCity.areaCode);
    }

    @OnItemSelected(value = R.id.spinner_service_type, callback = OnItemSelected.Callback.ITEM_SELECTED)
    void onItemSelectedSpinnerServiceType(AdapterView<?> parent, int position) {
        mServiceType = (ServiceType) parent.getItemAtPosition(position);
    }

    @OnClick(R.id.btSend)
    void onClickButtonSend() {
        // Send does not validate directly; validation waits until the user accepts the terms
        // (onTermsAccepted).
        showTermsAndConditions();
    }

    @Override
    public String getPasswordField() {
        return mEtPassword.getText().toString();
    }

    @Override
    public String getEmailField() {
        return mEtEmail.getText().toString();
    }

    @Override
    public CountryInfo getCountry() {
        return mCountry;
    }

    @Override
    public WorkingCity getWorkingCity() {
        return mWorkingCity;
    }

    @Override
    public ServiceType getServiceType() {
        return mServiceType;
    }

    @Override
    public String getPhoneField() {
        return mEtPhone.getText().toString();
    }

    @Override
    public int getPhoneMinimumSize() {

        // Returns 0 while no country is selected, so a minimum-length check based on it accepts
        // any length in that state.
        return mCountry == null ? 0 : mCountry.phoneLength;
    }

    @Override
    public String getNameField() {
        return mEtName.getText().toString();
    }

    @Override
    public void showProgress() {
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        DisplayUtils.dismissQuietly(mProgressDialog);
    }

    @Override
    public void setupCountriesSpinner(List<CountryInfo> countries) {
        // Selection events only fire once an adapter is set, and each selection reloads working
        // cities.
        mSpinnerCountry.setAdapter(new CountryNameAdapter(this, countries));
        String countryCode = CountryRules.getCurrentCountryCode();
        // Preselects the entry whose acronym equals the current country code, e.g. list [AR, BR,
        // CL] with code "BR" gives setSelection(1); with no match the spinner keeps its default
        // position.
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).acronym.equals(countryCode)) {
                mSpinnerCountry.setSelection(i);
                break;
            }
        }
    }

    @Override
    public void setupWorkingCitiesSpinner(List<WorkingCity> cities) {
        // A new adapter replaces the old list, and the spinner's next selection event refreshes
        // mWorkingCity and triggers a service reload.
        mSpinnerWorkingCity.setAdapter(new WorkingCityAdapter(this, cities));
    }

    @Override
    public void setupServicesSpinner(List<ServiceType> services) {
        // After this adapter is set, mServiceType is updated by the spinner's selection callback,
        // not here.
        mSpinnerServices.setAdapter(new ServiceTypeAdapter(this, services));
    }

    @Override
    public void setEmail(String email) {
        mEtEmail.setText(email);
    }

    @Override
    public void showDialogConfirmDriver() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.ask_driver_passenger);
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.driver), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DisplayUtils.dismissQuietly(dialog);
            }
        });
        builder.setNegativeButton(getString(R.string.passenger), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DisplayUtils.dismissQuietly(dialog);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=br.com.easytaxi"));
                startActivity(intent);
                CreateAccountActivity.this.finish();
            }
        });
        builder.show();
    }

    @Override
    public void verifyPhoneNumber() {
        // The prefix is the country DDI shown next to the field. It is followed
        // by the typed phone after Utils.removeLeadingZero. A country must already be selected, or
        // mCountry is null.
        String phoneNumberWithCountryCode = mCountry.ddi + Utils.removeLeadingZero(mEtPhone.getText().toString());
        // The result arrives asynchronously through onPhoneVerificationSuccess or
        // onPhoneVerificationFailure.
        mPhoneVerificationHelperFragment.verify(phoneNumberWithCountryCode);
    }

    @Override
    public void onPhoneVerificationSuccess(@NonNull String token) {
        // Hands control back to the presenter to continue the sign-up after verification.
        mPresenter.onPhoneVerificationSuccess();
    }

    @Override
    public void onPhoneVerificationFailure() {
        // On failure only a toast is shown; the presenter is not told, so the flow stops until the
        // user sends again.
        showToast(R.string.error_invalid_session);
    }

    @Override
    public void showTermsAndConditions() {
        TermsDialogFragment dialogFragment = new TermsDialogFragment();
        // The dialog answers through OnTermsDialogButtonClick, which this activity implements.
        dialogFragment.show(getSupportFragmentManager(), TAG_TERMS_DIALOG);
    }

    @Override
    public void onTermsAccepted() {
        // Fields are validated only after the terms are accepted.
        mPresenter.validateFields();
    }

    @Override
    public void onTermsDeclined() {

    }

    @Override
    public void showToast(@StringRes int messageId) {
        // Uses the application context, so the toast does not hold a reference to this activity.
        Toast.makeText(getApplicationContext(), messageId, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showToast(@StringRes int messageResId, int minimumSize) {
        // minimumSize fills the string resource's format argument, for example a value taken from
        // getPhoneMinimumSize.
        String message = getString(messageResId, minimumSize);
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showLocationDialog() {
        // Non-cancelable: Yes opens the system location settings and leaves this screen open, No
        // finishes the activity.
        new AlertDialog.Builder(this)
            .setTitle(R.string.app_name)
            .setMessage(R.string.error_location)
            .setIcon(R.drawable.ic_launcher)
            .setCancelable(false)
            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            })
            .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    CreateAccountActivity.this.finish();
                }
            }).show();
    }

    @Override
    public void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Passes the password held by SignUpManager's new-driver object to the login screen under
        // this extra key.
        intent.putExtra("br.com.mitario.extra.USER_PASSWORD", SignUpManager.getInstance().getNewDriver().password);
        startActivity(intent);
        // Finishing removes the sign-up screen from the back stack, so Back from login does not
        // return here.
        finish();
    }
}
