/*
 * Wraps AreaEndpoint lookups and the singletons that hold the driver token and the pending new
 * driver. Each lookup passes an EndpointCallback that splits the endpoint result on isSuccess. A
 * success goes to the caller's onSuccess with the returned list, and a failure goes to a bare
 * onFail, so callers never handle the raw result. Creating an instance clears any stored driver
 * token through DriverManager, so an earlier login does not carry into the new sign-up.
 */
package br.com.mitario.ui.profile;

import android.content.Context;

import br.com.mitario.data.entity.CountryInfo;
import br.com.mitario.data.entity.ServiceType;
import br.com.mitario.data.entity.WorkingCity;
import br.com.mitario.data.net.okhttp.EndpointCallback;
import br.com.mitario.data.net.okhttp.area.AreaEndpoint;
import br.com.mitario.data.net.okhttp.area.CountryResult;
import br.com.mitario.data.net.okhttp.area.ServiceTypeResult;
import br.com.mitario.data.net.okhttp.area.WorkingCityResult;
import br.com.mitario.data.net.okhttp.driver.DriverEndpoint;
import br.com.mitario.data.net.okhttp.driver.DriverEndpointImpl;
import br.com.mitario.data.preferences.Preferences;
import br.com.mitario.domain.NewDriver;
import br.com.mitario.domain.manager.DriverManager;
import br.com.mitario.domain.manager.SignUpManager;
import br.com.mitario.domain.repository.MigrationRepository;
import br.com.mitario.migration.MigrationRepositoryImp;
import br.com.mitario.shared.Utils;

import java.util.List;

public class CreateAccountInteractor implements CreateAccountContract.Interactor{

    /**
     * Used only to read device identifiers through Utils.
     */
    private Context mContext;
    private MigrationRepository mMigrationRepository;
    private AreaEndpoint mAreaEndpoint;
    private DriverEndpoint mDriverEndpoint;
    private Preferences mPreferences;

    public CreateAccountInteractor(Context context, Preferences preferences){
        mContext = context;
        mAreaEndpoint = new AreaEndpoint();
        mDriverEndpoint = new DriverEndpointImpl();
        mMigrationRepository = new MigrationRepositoryImp(context);
        mPreferences = preferences;
        DriverManager.getInstance().removeToken(); // remove driver logged to proceed new sign up
    }

    /**
     * Stores the token in the DriverManager singleton; the presenter passes null here right after
     * construction, clearing it once more.
     */
    public void saveDriverToken(String token) {
        DriverManager.getInstance().saveToken(token);
    }

    public String getIMEI() {
        return Utils.getIMEI(mContext);
    }

    public String getIMEIMD5() {
        return Utils.getIMEIMD5(mContext);
    }

    /**
     * Read from the preferences handed in by the caller; the presenter treats an empty result as
     * no registration id.
     */
    public String getRegistrationId(){
        return mPreferences.getRegistrationId(133320327);
    }

    /**
     * onFail carries no error, so callers only learn that the countries list did not arrive, never
     * why.
     */
    @Override
    public void getCountries(final CountriesResultCallback resultCallback) {
        mAreaEndpoint.getCountries(new EndpointCallback<CountryResult>() {
            @Override
            public void onEndpointResultReceived(CountryResult result) {
                if(result.isSuccess()){
                    resultCallback.onSuccess(result.countries);
                } else {
                    resultCallback.onFail();
                }
            }
        });
    }

    /**
     * Same success split as getCountries; the country code goes straight to the endpoint to select
     * the cities.
     */
    @Override
    public void getWorkingCities(final WorkingCitiesResultCallback resultCallback, String countryCode) {
        mAreaEndpoint.getWorkingCities(new EndpointCallback<WorkingCityResult>() {
            @Override
            public void onEndpointResultReceived(WorkingCityResult result) {
                if(result.isSuccess()){
                    resultCallback.onSuccess(result.cities);
                } else {
                    resultCallback.onFail();
                }
            }
        }, countryCode);
    }

    /**
     * The area code, taken from a working city, selects which service types the endpoint returns.
     */
    @Override
    public void getServices(final ServicesResultCallback resultCallback, String areaCode) {
        mAreaEndpoint.getServices(new EndpointCallback<ServiceTypeResult>() {
            @Override
            public void onEndpointResultReceived(ServiceTypeResult result) {
                if(result.isSuccess()){
                    resultCallback.onSuccess(result.services);
                } else {
                    resultCallback.onFail();
                }
            }
        }, areaCode);
    }

    /**
     * Returns whatever driver SignUpManager holds, which the presenter sets when the form is
     * submitted.
     */
    @Override
    public NewDriver getNewDriver() {
        return SignUpManager.getInstance().getNewDriver();
    }

    /**
     * Answer types for the three lookups; each result the endpoint delivers becomes a call to
     * either onSuccess or onFail.
     */
    public interface CountriesResultCallback {
        void onSuccess(List<CountryInfo> countries);
        void onFail();
    }

    public interface WorkingCitiesResultCallback {
        void onSuccess(List<WorkingCity> cities);
        void onFail();
    }

    public interface ServicesResultCallback {
        void onSuccess(List<ServiceType> services);
        void onFail();
    }
}
