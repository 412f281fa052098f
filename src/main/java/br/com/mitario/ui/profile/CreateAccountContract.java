/*
 * Declares the three roles of the driver sign-up screen. The View exposes form fields, spinners
 * and feedback; the Presenter checks input and drives the flow; the Interactor reaches
 * preferences, device identifiers and network lookups. The lookups form a chain: countries first,
 * then working cities for a country code, then services for an area code. Each lookup answers
 * through the callbacks declared in CreateAccountInteractor.
 */
package br.com.mitario.ui.profile;

import br.com.mitario.data.entity.CountryInfo;
import br.com.mitario.data.entity.ServiceType;
import br.com.mitario.data.entity.WorkingCity;
import br.com.mitario.domain.NewDriver;

import java.util.List;

public interface CreateAccountContract {

    interface View {

        void showProgress();

        void hideProgress();

        int getPhoneMinimumSize();

        void showToast(int message);

        void showToast(int message, int argument);

        void showRequirements(String name, String requirements);

        void showTermsAndConditions();

        String getNameField();

        String getEmailField();

        void setEmail(String nextEmail);

        String getPasswordField();

        String getCurrentCountryCode();

        void setupCountriesSpinner(List<CountryInfo> countries);

        CountryInfo getCountry();

        String getPhoneField();

        /**
         * The presenter resubmits the driver through onPhoneVerificationSuccess after this
         * verification.
         */
        void verifyPhoneNumber();

        void setupWorkingCities(List<WorkingCity> cities);

        WorkingCity getWorkingCity();

        void setupServicesSpinner(List<ServiceType> services);

        ServiceType getServiceType();

        void startLoginActivity();

        void showDialogConfirmDriver();
    }

    interface Presenter {
        void doSignUp();

        boolean verifyFields();

        void loadCountries();

        void loadWorkingCities(String countryCode);

        void loadServices(String areaCode);

        void onPhoneVerificationSuccess();

        void onDestroy();

        void onServiceTypeSelected(ServiceType selectedItem);

        /**
         * Shows the confirm-driver dialog only when the View's current country code is on the
         * presenter's accepted list.
         */
        void verifyDriverCountry();
    }

    interface Interactor {

        void saveDriverToken(String token);

        String getIMEI();

        String getIMEIMD5();

        String getRegistrationId();

        void getCountries(CreateAccountInteractor.CountriesResultCallback resultCallback);

        void getWorkingCities(CreateAccountInteractor.WorkingCitiesResultCallback resultCallback, String countryCode);

        void getServices(CreateAccountInteractor.ServicesResultCallback resultCallback, String areaCode);

        /**
         * Returns the driver stored when the form was last submitted; phone verification completes
         * this driver and resubmits it.
         */
        NewDriver getNewDriver();
    }
}
