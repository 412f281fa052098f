/*
 * Supplies the data the sign-up screen needs. It calls the area, geocoding and driver endpoints
 * and maps each EndpointCallback result onto small success-or-fail callback interfaces. It also
 * picks a default email from the device accounts and reads the registration id from Preferences.
 * Driver tokens go through the DriverManager singleton, and the constructor clears any stored
 * token, so creating an instance has that side effect.
 */
package br.com.mitario.profile;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.util.Patterns;

import br.com.mitario.endpoint.EndpointCallback;
import br.com.mitario.endpoints.area.AreaEndpoint;
import br.com.mitario.endpoints.area.CountryResult;
import br.com.mitario.endpoints.area.ServiceTypeResult;
import br.com.mitario.endpoints.area.WorkingCityResult;
import br.com.mitario.endpoints.area.data.CountryInfo;
import br.com.mitario.endpoints.area.data.ServiceType;
import br.com.mitario.endpoints.area.data.WorkingCity;
import br.com.mitario.endpoints.driver.DriverEndpoint;
import br.com.mitario.endpoints.driver.SignUpResult;
import br.com.mitario.endpoints.maps.GeocodingEndpoint;
import br.com.mitario.endpoints.maps.ReverseGeocodingResult;
import br.com.mitario.managers.DriverManager;
import br.com.mitario.managers.SignUpManager;
import br.com.mitario.models.Address;
import br.com.mitario.models.NewDriver;
import br.com.mitario.utils.Preferences;
import br.com.mitario.utils.Utils;

import java.util.List;

public class CreateAccountInteractor implements CreateAccountContract.Interactor {

    private AreaEndpoint mAreaEndpoint;
    private GeocodingEndpoint mGeocodingEndpoint;
    private DriverEndpoint mDriverEndpoint;
    private Context mContext;
    private Preferences mPreferences;

    /**
     * The context is kept for AccountManager, the Utils device-id helpers and Preferences.
     */
    public CreateAccountInteractor(Context context) {
        mContext = context;
        mAreaEndpoint = new AreaEndpoint();
        mGeocodingEndpoint = new GeocodingEndpoint();
        mDriverEndpoint = new DriverEndpoint();
        mPreferences = new Preferences(mContext);

        // Each new interactor clears the stored driver token; the activity builds one in every
        // onCreate.
        DriverManager.getInstance().removeToken();
    }

    @Override
    public void saveDriverToken(String token) {
        DriverManager.getInstance().saveToken(token);
    }

    @Override
    public String getIMEI() {
        return Utils.getIMEI(mContext);
    }

    @Override
    public String getIMEIMD5() {
        return Utils.getIMEIMD5(mContext);
    }

    @Override
    public String loadEmail() {
        // Stays empty when no account name looks like an email, and setEmail then fills the field
        // with an empty string.
        String emailReturn = "";
        Account[] accounts = AccountManager.get(mContext).getAccounts();
        for (Account account : accounts) {
            // An exception for one account is logged and the loop moves on to the next account.
            try {
                if (getMatcherForEmail(account.name)) {
                    Log.e("ACCOUNTMANAGER", account.name);
                    emailReturn = account.name;
                    break;
                }
            } catch (Exception e) {
                Log.e("ACCOUNTMANAGER", "Pattern validation is invalid on this device");
            }
        }
        return emailReturn;
    }

    private boolean getMatcherForEmail(String value) {
        // matches() needs the whole name to fit Patterns.EMAIL_ADDRESS, not just a substring.
        return Patterns.EMAIL_ADDRESS.matcher(value).matches();
    }

    @Override
    public String getRegistrationId() {
        return mPreferences.getRegistrationId();
    }

    @Override
    public void getCountries(final CreateAccountInteractor.CountriesResultCallback callback) {
        // Each endpoint wrapper works the same way: isSuccess() picks onSuccess with the payload
        // or onFail with nothing.
        mAreaEndpoint.getCountries(new EndpointCallback<CountryResult>() {
            @Override
            public void onEndpointResultReceived(CountryResult result) {
                if (result.isSuccess()) {
                    callback.onSuccess(result.countries);
                } else {
                    callback.onFail();
                }
            }
        });
    }

    @Override
    public void getWorkingCities(final CreateAccountInteractor.WorkingCitiesResultCallback callback, String countryCode) {
        // The country code goes to the endpoint after the callback, in the reverse order of the
        // interface parameters.
        mAreaEndpoint.getWorkingCities(new EndpointCallback<WorkingCityResult>() {
            @Override
            public void onEndpointResultReceived(WorkingCityResult result) {
                if (result.isSuccess()) {
                    callback.onSuccess(result.cities);
                } else {
                    callback.onFail();
                }
            }
        }, countryCode);
    }

    @Override
    public void getServices(final ServicesResultCallback callback, String areaCode) {
        mAreaEndpoint.getServices(new EndpointCallback<ServiceTypeResult>() {
            @Override
            public void onEndpointResultReceived(ServiceTypeResult result) {
                if (result.isSuccess()) {
                    callback.onSuccess(result.services);
                } else {
                    callback.onFail();
                }
            }
        }, areaCode);
    }

    @Override
    public void getReverseGeocode(final ReverseGeocodeResultCallback callback, Location location) {
        mGeocodingEndpoint.reverseGeocode(location, new EndpointCallback<ReverseGeocodingResult>() {
            @Override
            public void onEndpointResultReceived(ReverseGeocodingResult result) {
                if (result.isSuccess()) {
                    callback.onSuccess(result.address);
                } else {
                    callback.onFail();
                }
            }
        });
    }

    @Override
    public void signUpDriver(final SignUpDriverResultCallback callback, NewDriver newDriver) {
        mDriverEndpoint.signUp(newDriver, new EndpointCallback<SignUpResult>() {
            @Override
            public void onEndpointResultReceived(SignUpResult result) {
                // Unlike the other wrappers, this one forwards the result unfiltered, including
                // failures.
                callback.onResult(result);
            }
        });
    }

    @Override
    public NewDriver getNewDriver() {
        return SignUpManager.getInstance().getNewDriver();
    }

    /**
     * Each callback interface matches one endpoint wrapper above and receives that endpoint's
     * payload type.
     */
    public interface SignUpDriverResultCallback {
        void onResult(SignUpResult result);
    }

    public interface ReverseGeocodeResultCallback {
        void onSuccess(Address address);
        void onFail();
    }

    public interface ServicesResultCallback {
        void onSuccess(List<ServiceType> services);
        void onFail();
    }

    public interface WorkingCitiesResultCallback {
        void onSuccess(List<WorkingCity> cities);
        void onFail();
    }

    public interface CountriesResultCallback {
        void onSuccess(List<CountryInfo> countries);
        void onFail();
    }
}
