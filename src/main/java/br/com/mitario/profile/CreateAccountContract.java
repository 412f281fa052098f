/*
 * Declares the View, Presenter and Interactor roles of the driver sign-up screen.
 * CreateAccountActivity implements View and CreateAccountInteractor implements Interactor. The
 * Interactor's endpoint methods return nothing; their results come back through callback
 * interfaces nested in CreateAccountInteractor.
 */
package br.com.mitario.profile;

import android.location.Location;
import android.support.annotation.StringRes;

import br.com.mitario.endpoints.area.data.CountryInfo;
import br.com.mitario.endpoints.area.data.ServiceType;
import br.com.mitario.endpoints.area.data.WorkingCity;
import br.com.mitario.models.NewDriver;

import java.util.List;

public interface CreateAccountContract {

    interface View {

        CountryInfo getCountry();

        WorkingCity getWorkingCity();

        ServiceType getServiceType();

        String getPhoneField();

        /**
         * Minimum number of phone digits for the selected country; the activity returns 0 when no
         * country is selected.
         */
        int getPhoneMinimumSize();

        String getNameField();

        String getPasswordField();

        String getEmailField();

        /**
         * Starts asynchronous phone verification for the typed number prefixed with the selected
         * country's ddi.
         */
        void verifyPhoneNumber();

        void setupCountriesSpinner(List<CountryInfo> countries);

        void setupWorkingCitiesSpinner(List<WorkingCity> workingCities);

        void setupServicesSpinner(List<ServiceType> serviceTypes);

        void hideProgress();

        void setEmail(String driverEmail);

        void showDialogConfirmDriver();

        void showTermsAndConditions();

        void showToast(@StringRes int messageId);

        void showLocationDialog();

        void showProgress();

        void startLoginActivity();

        /**
         * Formats the message resource with minimumSize as its argument.
         */
        void showToast(int messageId, int minimumSize);
    }

    interface Presenter {

        void verifyDriverCountry();

        void loadCountries();

        void loadServices(String areaCode);

        void loadWorkingCities(String countryCode);

        void loadEmail();

        /**
         * The activity calls this only after the user accepts the terms dialog.
         */
        void validateFields();

        /**
         * The activity calls this when the verification helper reports success.
         */
        void onPhoneVerificationSuccess();
    }

    interface Interactor {

        String getRegistrationId();

        void saveDriverToken(String token);

        /**
         * Answers through onSuccess with the list or onFail, never by return value.
         */
        void getCountries(CreateAccountInteractor.CountriesResultCallback callback);

        void getWorkingCities(CreateAccountInteractor.WorkingCitiesResultCallback callback, String acronym);

        void getServices(CreateAccountInteractor.ServicesResultCallback callback, String areaCode);

        String getIMEI();

        void getReverseGeocode(CreateAccountInteractor.ReverseGeocodeResultCallback callback, Location location);

        String getIMEIMD5();

        String loadEmail();

        /**
         * Returns the object held by SignUpManager, the same instance the activity reads the
         * password from in startLoginActivity.
         */
        NewDriver getNewDriver();

        /**
         * The callback receives the raw SignUpResult whether or not it succeeded, so the caller
         * decides on success.
         */
        void signUpDriver(CreateAccountInteractor.SignUpDriverResultCallback callback, NewDriver newDriver);
    }
}
