/*
 * Drives the driver sign-up screen. It fills the country, working-city and service spinners
 * through interactor callbacks, checks the form in a fixed order, then reverse-geocodes the latest
 * tracked location and submits a NewDriver built from the view's fields. Every network step shows
 * progress on the view and hides it in its callback. A sign-up reply of 412 asks the view to
 * verify the phone; once that succeeds, onPhoneVerificationSuccess resends the interactor's stored
 * driver marked as verified. All methods share the view and interactor, which are set once in the
 * constructor.
 */
package br.com.mitario.profile;

import android.location.Location;

import br.com.mitario.R;
import br.com.mitario.endpoints.area.data.CountryInfo;
import br.com.mitario.endpoints.area.data.ServiceType;
import br.com.mitario.endpoints.area.data.WorkingCity;
import br.com.mitario.endpoints.driver.SignUpResult;
import br.com.mitario.location.LocationTrackingService;
import br.com.mitario.managers.SignUpManager;
import br.com.mitario.models.Address;
import br.com.mitario.models.NewDriver;
import br.com.mitario.rules.CountryRules;
import br.com.mitario.tracking.GoogleAnalyticsTracking;
import br.com.mitario.utils.EmailValidator;
import br.com.mitario.utils.StringUtils;
import br.com.mitario.utils.Utils;

import ch.hsr.geohash.GeoHash;

import java.util.List;
import java.util.Locale;

public class CreateAccountPresenter implements CreateAccountContract.Presenter {

    /**
     * Shortest password validateFields accepts; it is also passed to the toast so the message can
     * show the number.
     */
    private static final int MINIMUM_PASSWORD_SIZE = 4;

    public CreateAccountContract.View mView;

    public CreateAccountContract.Interactor mInteractor;

    public EmailValidator mEmailValidator;

    public CreateAccountPresenter(CreateAccountContract.View view, CreateAccountContract.Interactor interactor,
                           EmailValidator emailValidator) {
        mView = view;
        mInteractor = interactor;
        // Null is handed to saveDriverToken every time a presenter is built, before any sign-up
        // request is sent.
        mInteractor.saveDriverToken(null);
        mEmailValidator = emailValidator;
    }

    @Override
    public void verifyDriverCountry() {
        // The confirmation dialog appears only when isDriverRegisterAvailable accepts the current
        // country code; otherwise nothing happens.
        if(isDriverRegisterAvailable()){
            mView.showDialogConfirmDriver();
        }
    }

    @Override
    public void validateFields() {
        // Checks run in order, and the first failure shows its toast and stops: email, password of
        // at least 4 characters, working city, service type with a non-empty param, phone at least
        // as long as the view's minimum, and a trimmed name of at least 2 characters. For example,
        // a password of length 3 fails with 4 shown in the message, and a name of " A " trims to
        // length 1 and is rejected.
        if (!mEmailValidator.isValidEmail(mView.getEmailField())) {
            mView.showToast(R.string.error_email);
        } else if (mView.getPasswordField().length() < MINIMUM_PASSWORD_SIZE) {
            mView.showToast(R.string.please_insert_password, MINIMUM_PASSWORD_SIZE);
        } else if (mView.getWorkingCity() == null) {
            mView.showToast(R.string.error_empty_fields);
        } else {
            ServiceType serviceType = mView.getServiceType();
            if (serviceType == null) {
                mView.showToast(R.string.error_empty_fields);
            } else if (StringUtils.isEmpty(serviceType.param)) {
                mView.showToast(R.string.error_empty_fields);
            } else if (mView.getPhoneField().length() < mView.getPhoneMinimumSize()) {
                mView.showToast(R.string.please_insert_correct_number, mView.getPhoneMinimumSize());
            } else if (mView.getNameField().trim().length() < 2) {
                mView.showToast(R.string.error_name_invalid);
            } else {

                // Submission needs a last known location from the tracking service; without one
                // the view is asked to show a location dialog and nothing is sent.
                Location location = LocationTrackingService.getLatestLocation();
                if (location != null) {
                    getInformationAboutLocation(location);
                } else {
                    mView.showLocationDialog();
                }
            }
        }
    }

    public void getInformationAboutLocation(final Location location) {
        mView.showProgress();
        // Progress is hidden in both callbacks. On success, sendInformation shows it again for the
        // sign-up request; on failure the form stays as it was and an error toast appears.
        mInteractor.getReverseGeocode(new CreateAccountInteractor.ReverseGeocodeResultCallback() {
            @Override
            public void onSuccess(Address address) {
                mView.hideProgress();
                sendInformation(location, address);
            }

            @Override
            public void onFail() {
                mView.hideProgress();
                mView.showToast(R.string.error_location);
            }
        }, location);
    }

    private void sendInformation(Location location, Address address) {
        mView.showProgress();

        NewDriver newDriver = new NewDriver();

        newDriver.name = mView.getNameField();

        // Twelve characters is the geohash precision, which gives a 60-bit cell around the
        // latitude and longitude.
        String geohash = GeoHash.geoHashStringWithCharacterPrecision(
                location.getLatitude(), location.getLongitude(), 12);
        newDriver.geoHash = geohash;
        // The phone is the selected country's ddi followed by the typed number after
        // Utils.removeLeadingZero; onPhoneVerificationSuccess rebuilds it the same way.
        newDriver.phone = mView.getCountry().ddi + Utils.removeLeadingZero(mView.getPhoneField());
        newDriver.phoneVerified = false;
        newDriver.imei = mInteractor.getIMEI();
        newDriver.deviceId = mInteractor.getIMEIMD5();
        newDriver.address = address;
        newDriver.language = Locale.getDefault().toString();
        newDriver.email = mView.getEmailField();
        newDriver.password = mView.getPasswordField();
        newDriver.workingCity = mView.getWorkingCity().city;
        newDriver.areaCode = mView.getWorkingCity().areaCode;
        newDriver.serviceType = mView.getServiceType().param;

        // gcmId is set only when a registration id exists; otherwise it keeps the NewDriver
        // default.
        if (!StringUtils.isEmpty(mInteractor.getRegistrationId())) {
            newDriver.gcmId = mInteractor.getRegistrationId();
        }

        // The driver is stored in SignUpManager before the request goes out.
        SignUpManager.getInstance().setNewDriver(newDriver);
        signUpDriver(newDriver);
    }

    @Override
    public void loadEmail() {
        String email = mInteractor.loadEmail();
        if (StringUtils.isNotEmpty(email)) {
            mView.setEmail(email);
        }
    }

    @Override
    public void loadCountries() {
        mView.showProgress();
        mInteractor.getCountries(new CreateAccountInteractor.CountriesResultCallback() {
            @Override
            public void onSuccess(List<CountryInfo> countries) {
                mView.setupCountriesSpinner(countries);
                mView.hideProgress();
            }

            @Override
            public void onFail() {
                mView.hideProgress();
            }
        });
    }

    @Override
    public void loadWorkingCities(String countryCode) {
        mView.showProgress();
        mInteractor.getWorkingCities(new CreateAccountInteractor.WorkingCitiesResultCallback() {
            @Override
            public void onSuccess(List<WorkingCity> cities) {
                mView.setupWorkingCitiesSpinner(cities);
                mView.hideProgress();
            }

            @Override
            public void onFail() {
                mView.hideProgress();
            }
        }, countryCode);
    }

    @Override
    public void loadServices(String countryCode) {
        mView.showProgress();
        mInteractor.getServices(new CreateAccountInteractor.ServicesResultCallback() {
            @Override
            public void onSuccess(List<ServiceType> typeServices) {
                mView.setupServicesSpinner(typeServices);
                mView.hideProgress();
            }

            @Override
            public void onFail() {
                mView.hideProgress();
            }
        }, countryCode);
    }

    @Override
    public void onPhoneVerificationSuccess() {
        mView.showProgress();

        // Reuses the driver held by the interactor instead of rereading the whole form; only the
        // phone is rebuilt from the view, and phoneVerified is set to true.
        NewDriver newDriver = mInteractor.getNewDriver();
        newDriver.phone = mView.getCountry().ddi + Utils.removeLeadingZero(mView.getPhoneField());
        newDriver.phoneVerified = true;

        signUpDriver(newDriver);
    }

    private void signUpDriver(NewDriver newDriver) {
        mInteractor.signUpDriver(new CreateAccountInteractor.SignUpDriverResultCallback() {
            @Override
            public void onResult(SignUpResult result) {
                mView.hideProgress();
                // The status code picks the outcome. 412 asks the view to verify the phone number,
                // and 400 reports the driver as already registered. 200 reports success, logs a
                // SignUp event with the returned address country, and opens login only when the
                // response was not empty. Any other code shows a connection error.
                switch (result.getStatusCode()) {
                    case 412:
                        mView.verifyPhoneNumber();
                        break;

                    case 400:
                        mView.showToast(R.string.error_driver_already_registry);
                        break;

                    case 200:
                        mView.showToast(R.string.contact_ok);
                        GoogleAnalyticsTracking.getInstance().logEvent(
                                "User", "SignUp", result.newDriver.address.country, null);
                        if (!result.emptyResponse) {
                            mView.startLoginActivity();
                        }
                        break;

                    default:
                        mView.showToast(R.string.error_conection);
                }
            }
        }, newDriver);
    }

    private boolean isDriverRegisterAvailable() {
        String country = CountryRules.getCurrentCountryCode();
        // The current country code is compared, ignoring case, against eleven fixed codes.
        return (country.equalsIgnoreCase("BR")
                || country.equalsIgnoreCase("CO")
                || country.equalsIgnoreCase("CL")
                || country.equalsIgnoreCase("AR")
                || country.equalsIgnoreCase("UY")
                || country.equalsIgnoreCase("PE")
                || country.equalsIgnoreCase("BO")
                || country.equalsIgnoreCase("EC")
                || country.equalsIgnoreCase("VE")
                || country.equalsIgnoreCase("PA")
                || country.equalsIgnoreCase("MX"));
    }

}
