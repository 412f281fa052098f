/*
 * Sign-up screen that gathers name, email, password, phone, country, working city and service
 * type, and leaves loading and sign-up logic to CreateAccountPresenter, which calls back through
 * the View methods. onCreate shows a progress dialog, attaches the location, phone-verification
 * and Smart Lock fragments, then asks the presenter to check the driver's country and load
 * countries and cities. Choosing a country reloads its cities, picking a city in
 * SearchWorkingCityActivity loads that city's services, and choosing a service informs the
 * presenter. Sending first shows the terms dialog, and only acceptance starts doSignUp.
 */
package br.com.mitario.ui.profile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import br.com.mitario.R;
import br.com.mitario.core.utils.DisplayUtils;
import br.com.mitario.data.entity.CountryInfo;
import br.com.mitario.data.entity.ServiceType;
import br.com.mitario.data.entity.WorkingCity;
import br.com.mitario.data.preferences.Preferences;
import br.com.mitario.domain.rule.CountryRules;
import br.com.mitario.shared.Utils;
import br.com.mitario.shared.presentation.di.Injectable;
import br.com.mitario.tracking.EasyTracker;
import br.com.mitario.tracking.event.FaqButtonClickedEvent;
import br.com.mitario.tracking.event.SignUpUserSelectEvent;
import br.com.mitario.tracking.event.UserType;
import br.com.mitario.ui.activities.BaseActivity;
import br.com.mitario.ui.adapters.CountryNameAdapter;
import br.com.mitario.ui.adapters.ServiceTypeAdapter;
import br.com.mitario.ui.di.PreSignUpInjector;
import br.com.mitario.ui.di.RxInjector;
import br.com.mitario.ui.di.TrackerInjector;
import br.com.mitario.ui.dialogs.DialogFactory;
import br.com.mitario.ui.dialogs.TermsDialogFragment;
import br.com.mitario.ui.fragments.PhoneVerificationHelperFragment;
import br.com.mitario.ui.fragments.SmartLockFragment;
import br.com.mitario.ui.location.LocationHelperFragment;
import br.com.mitario.ui.login.LoginActivity;
import br.com.mitario.ui.presignup.FaqActivityArgs;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CreateAccountActivity extends BaseActivity implements Injectable,
        TermsDialogFragment.OnTermsDialogButtonClick,
        PhoneVerificationHelperFragment.OnPhoneVerificationListener,
        SmartLockFragment.OnSignUpSmartLockCallback,
        CreateAccountContract.View {
    /**
     * Tag under which the terms dialog is added to the support fragment manager.
     */
    private static final String TAG_TERMS_DIALOG = "terms_dialog";
    /**
     * Applied as a LengthFilter in onCreate, so the password field accepts at most 8 characters.
     */
    private static final int MAX_PASSWORD_SIZE = 8;
    /**
     * Request code that onActivityResult checks to recognise the working-city picker result.
     */
    private static final int PICK_WORKING_CITY_REQUEST = 1;

    /**
     * Extra key under which the cached city list is handed to SearchWorkingCityActivity.
     */
    public final static String EXTRA_CITIES = "br.com.mitario.extra.CITIES";

    /**
     * Assigned directly by CreateAccountActivity_MembersInjector, so it cannot be private, and it
     * must be set before onCreate passes it to CreateAccountInteractor.
     */
    @Inject
    Preferences mPreferences;

    /**
     * The bound views are assigned directly by CreateAccountActivity_ViewBinding during
     * ButterKnife.bind, so none of them can be private.
     */
    @BindView(R.id.txtDriverVersion)
    TextView mTxtDriverVersion;

    @BindView(R.id.tv_ddi)
    TextView mTxtDdi;

    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.etPassword)
    EditText mEtPassword;
    @BindView(R.id.et_working_city)
    EditText mEtWorkingCity;

    @BindView(R.id.spinner_service_type)
    Spinner mSpinnerServices;
    @BindView(R.id.spinner_country)
    Spinner mSpinnerCountry;

    /**
     * Created and shown in onCreate; showProgress and hideProgress reuse this one dialog.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Set only by the country spinner and null until its first selection, which is why
     * getPhoneMinimumSize returns 0 at first.
     */
    private CountryInfo mCountry;
    /**
     * Set only from the city picker result, so it stays null until the user picks a city.
     */
    private WorkingCity mWorkingCity;
    /**
     * Set only by the service spinner listener installed in setupServicesSpinner.
     */
    private ServiceType mServiceType;

    private CreateAccountContract.Presenter mPresenter;
    private PhoneVerificationHelperFragment mPhoneVerificationHelperFragment;
    private SmartLockFragment mSmartLockFragment;

    private EasyTracker mEasyTracker;
    /**
     * Cities of the current country, replaced by setupWorkingCities and handed to the picker.
     */
    private ArrayList<WorkingCity> mCities = new ArrayList<>();

    @OnClick(R.id.btSend)
    void onClickButtonSend() {
        // Sending does not sign up directly; the terms dialog comes first and onTermsAccepted
        // continues.
        showTermsAndConditions();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_account);
        ButterKnife.bind(this);

        mTxtDriverVersion.setText(getString(R.string.version_full) + " 13.32.12.327");

        // Replaces any filters already set on the field with this single length limit.
        mEtPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_PASSWORD_SIZE)});

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.loading));
        // Shown before any loading starts and stays up until hideProgress is called.
        mProgressDialog.show();

        LocationHelperFragment.attach(this);
        mPhoneVerificationHelperFragment = PhoneVerificationHelperFragment.attach(this);

        mEasyTracker = TrackerInjector.provideEasyTracker(this);

        // Built after binding and after the tracker is obtained, since it receives both this view
        // and the tracker.
        mPresenter = new CreateAccountPresenter(this,
                new CreateAccountInteractor(this, mPreferences),
                PreSignUpInjector.provideSignUpDriver(this),
                mEasyTracker,
                RxInjector.provideScheduleProvider());

        // The first city load uses the device's current country code; later loads use the acronym
        // of the country chosen in the spinner.
        mPresenter.verifyDriverCountry();
        mPresenter.loadCountries();
        mPresenter.loadWorkingCities(CountryRules.getCurrentCountryCode(this));

        // Smart Lock
        mSmartLockFragment = new SmartLockFragment.Builder()
                .attach(this)
                .showHint(true)
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The phone check is started by its fragment, so its result goes back through the fragments.
        super.onActivityResult(requestCode, resultCode, data);
        // Null until the end of onCreate, hence the check.
        if (mSmartLockFragment != null) {
            mSmartLockFragment.onActivityResult(requestCode, resultCode, data);
        }

        // The picker must return the chosen city under the "br.com.mitario.extra.CITY" extra.
        // The services are then loaded for that city's area code.
        if (requestCode == PICK_WORKING_CITY_REQUEST && resultCode == RESULT_OK) {
            mWorkingCity = data.getParcelableExtra("br.com.mitario.extra.CITY");
            mEtWorkingCity.setText(mWorkingCity.getCity());

            mPresenter.loadServices(mWorkingCity.getAreaCode());
        }

        // Results of the phone verification are passed to its fragment.
        if (requestCode == PhoneVerificationHelperFragment.PHONE_VERIFICATION_REQUEST_CODE) {
            mPhoneVerificationHelperFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate did not reach the presenter's construction.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }

        super.onDestroy();
    }

    @OnItemSelected(value = R.id.spinner_country, callback = OnItemSelected.Callback.ITEM_SELECTED)
    void onItemSelectedSpinnerCountryCode(AdapterView<?> parent, int position) {
        // Also runs when setupCountriesSpinner selects the current country, which updates the
        // phone hint with the country's mask, the dialling code and the city list.
        mCountry = (CountryInfo) parent.getAdapter().getItem(position);

        mEtPhone.setHint(mCountry.getPhoneMask());
        mTxtDdi.setText(mCountry.getDdi());

        mPresenter.loadWorkingCities(mCountry.getAcronym());
    }

    @OnClick(R.id.et_working_city)
    void onWorkingCityClick() {
        Intent intent = new Intent(this, SearchWorkingCityActivity.class);
        // The cached list is empty if cities have not loaded yet, and the picker then receives
        // nothing to choose from.
        intent.putParcelableArrayListExtra(EXTRA_CITIES, mCities);
        startActivityForResult(intent, PICK_WORKING_CITY_REQUEST);
    }

    @OnClick(R.id.btFaq)
    void onClickBtFaq() {
        mEasyTracker.send(new FaqButtonClickedEvent());
        new FaqActivityArgs().launch(this);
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
        // Returns 0 when no country is selected, so there is no minimum length before a selection.
        if (mCountry == null) return 0;
        return mCountry.getPhoneLength();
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
        mSpinnerCountry.setAdapter(new CountryNameAdapter(this, countries));

        // Selects the first country whose acronym equals the current code, e.g. countries [AR, BR]
        // with code "BR" select position 1; with no match the spinner keeps its default.
        String currentCountrySelectedCode = CountryRules.getCurrentCountryCode(this);
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).getAcronym().equals(currentCountrySelectedCode)) {
                mSpinnerCountry.setSelection(i);
                break;
            }
        }
    }

    @Override
    public void setupWorkingCities(List<WorkingCity> cities) {
        // Cleared on every call, so null or empty input leaves no stale cities from the previous
        // country.
        mCities.clear();
        if (cities != null && cities.size() > 0) {
            mCities.addAll(cities);
        }
    }

    @Override
    public void setupServicesSpinner(List<ServiceType> services) {
        // Each call installs a new adapter and listener, and every selection is reported to the
        // presenter at once.
        mSpinnerServices.setAdapter(new ServiceTypeAdapter(this, services));
        mSpinnerServices.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mServiceType = (ServiceType) mSpinnerServices.getItemAtPosition(position);

                mPresenter.onServiceTypeSelected(mServiceType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //do nothing
            }
        });
    }

    @Override
    public void setEmail(String email) {
        mEtEmail.setText(email);
    }

    @Override
    public void showDialogConfirmDriver() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.ask_driver_passenger);
        // Not cancelable, so the user must pick driver or passenger.
        builder.setCancelable(false);

        // The driver choice only closes the dialog and keeps the sign-up open.
        builder.setPositiveButton(getString(R.string.driver), (dialog, which) -> {
            sendSignUpUserSelectEvent(UserType.DRIVER);
            DisplayUtils.dismissQuietly(dialog);
        });

        builder.setNegativeButton(getString(R.string.passenger), (dialog, which) -> {
            sendSignUpUserSelectEvent(UserType.PASSENGER);
            DisplayUtils.dismissQuietly(dialog);

            // The passenger choice opens a store listing through a market URI and closes this
            // screen.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=br.com.easytaxi")));
            finish();
        });

        builder.show();
    }

    private void sendSignUpUserSelectEvent(UserType userType) {
        mEasyTracker.send(new SignUpUserSelectEvent(userType));
    }

    @Override
    public void verifyPhoneNumber() {
        // The phone number goes with its leading zero removed, e.g. "011987654321" gives
        // "11987654321"; the verification adds the country code itself.
        String numberPhone = Utils.removeLeadingZero(mEtPhone.getText().toString());
        mPhoneVerificationHelperFragment.verify(true, numberPhone);
    }

    @Override
    public void onPhoneVerificationSuccess(boolean verified, @NonNull String phoneNumber) {
        // The verified flag and number are ignored; only the presenter is told to continue.
        mPresenter.onPhoneVerificationSuccess();
    }

    @Override
    public void onPhoneVerificationFailure() {
        // A failed verification only shows a toast and leaves the form as it is.
        showToast(R.string.error_invalid_session);
    }


    @Override
    public void showTermsAndConditions() {
        TermsDialogFragment termsDialog = new TermsDialogFragment();
        termsDialog.show(getSupportFragmentManager(), TAG_TERMS_DIALOG);
    }

    @Override
    public void onTermsAccepted() {
        // The only place in this activity that starts doSignUp.
        mPresenter.doSignUp();
    }

    @Override
    public void onTermsDeclined() {
        //do nothing
    }

    @Override
    public void showToast(@StringRes int resId) {
        Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showToast(@StringRes int resId, int resMsg) {
        // Formats resMsg into the string resId, e.g. a string "At least %d digits" with 8 gives
        // "At least 8 digits".
        Toast.makeText(getApplicationContext(), getString(resId, resMsg), Toast.LENGTH_LONG).show();
    }

    @Override
    public void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        // Finished so that going back does not return to the sign-up form.
        finish();
    }

    @Override
    public void close() {
        // Reports RESULT_OK to the screen that started this one.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void updateEmail(String email) {
        mEtEmail.setText(email);
    }

    @Override
    public void updateName(String name) {
        mEtName.setText(name);
    }

    @Override
    public void showRequirements(String serviceTitle, String requirements) {
        DialogFactory.createDialogWithSubtitle(serviceTitle,
                getString(R.string.service_requirements), requirements)
                .show(getFragmentManager(), getLocalClassName());
    }

    @Override
    public String getCurrentCountryCode() {
        return CountryRules.getCurrentCountryCode(this);
    }
}
