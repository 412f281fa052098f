/*
 * Holds the logged-in driver's auth token and Driver profile in memory, backed by default
 * SharedPreferences so both survive a process restart. getToken and getDriver load lazily from
 * preferences when the cached value is empty, while setToken and setDriver write through.
 * refreshDriverInfo fetches the profile from DriverEndpoint, merges it into the current driver or
 * stores it, then posts UpdateDriverInfoEvent on the EventBus. retrieveDriverWalletBalance posts a
 * fetched balance as RideWalletBalanceUpdatedEvent. The preference keys in
 * getDriverFromPreferences, saveDriver and clearDriverPreferences must match for a saved driver to
 * reload.
 */
package br.com.mitario.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import br.com.mitario.AppState;
import br.com.mitario.EasyApp;
import br.com.mitario.endpoint.EndpointCallback;
import br.com.mitario.endpoints.driver.DriverEndpoint;
import br.com.mitario.endpoints.driver.DriverInfoResult;
import br.com.mitario.endpoints.ridewallet.RideWalletBalanceResult;
import br.com.mitario.endpoints.ridewallet.RideWalletEndpoint;
import br.com.mitario.events.driver.UpdateDriverInfoEvent;
import br.com.mitario.events.ridewallet.RideWalletBalanceUpdatedEvent;
import br.com.mitario.models.Area;
import br.com.mitario.models.Driver;
import br.com.mitario.utils.Crashes;
import br.com.mitario.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class DriverManager
{
    private static DriverManager sInstance;
    /**
     * Cached token; a null or empty value makes getToken read preferences again.
     */
    private String mToken;

    private Driver mDriver;

    private DriverEndpoint mDriverEndpoint = new DriverEndpoint ();
    private RideWalletEndpoint mRideWalletEndpoint = new RideWalletEndpoint ();
    /**
     * The EasyApp instance, used as the Context for every preference read and write.
     */
    private Context mContext;

    private DriverManager ()
    {
        this.mContext = EasyApp.getInstance ();
    }

    public static DriverManager getInstance ()
    {
        if (sInstance == null)
        {
            sInstance = new DriverManager ();
        }
        return sInstance;
    }

    /**
     * Replaces the singleton; passing null makes the next getInstance build a fresh one.
     */
    public static void setInstance (DriverManager mDriverManager)
    {
        sInstance = mDriverManager;
    }

    public String getToken ()
    {
        // While no token is stored, each call rereads preferences and returns null.
        if (StringUtils.isEmpty (mToken))
        {
            mToken = getTokenFromPreferences ();
        }

        return mToken;
    }

    public void setToken (String token)
    {
        this.mToken = token;
        // saveToken uses apply, which updates the in-memory preferences at once and writes to disk
        // asynchronously.
        saveToken (mToken);
    }

    /**
     * Clears both the cached token and the stored "token" key, so getToken returns null
     * afterwards.
     */
    public void removeToken (){
        mToken = null;
        removeTokenFromPreferences();
    }

    public Driver getDriver ()
    {
        // A null cache triggers a reload; with no driver_id stored this returns null, and the read
        // repeats on the next call.
        if (mDriver == null)
        {
            mDriver = getDriverFromPreferences ();
        }
        return mDriver;
    }

    public void refreshDriverInfo ()
    {
        // Nothing is stored and no event is posted when the result carries no driver.
        mDriverEndpoint.retrieveProperties (new EndpointCallback<DriverInfoResult> ()
        {
            @Override
            public void onEndpointResultReceived (DriverInfoResult result)
            {
                Driver driver = result.driver;
                if (driver != null)
                {
                    Driver currentDriver = getDriver ();
                    // Merging into the existing object means holders of a reference from getDriver
                    // see the new values.
                    if (currentDriver != null)
                    {
                        updateCurrentDriver (currentDriver, driver);
                    }
                    else
                    {
                        setDriver (driver);
                    }

                    EventBus.getDefault ().post (new UpdateDriverInfoEvent ());
                }
            }
        });
    }

    public void retrieveDriverWalletBalance ()
    {
        Area area = AppState.getInstance ().getArea ();

        // The balance is requested only when a driver with an id is known and the current area has
        // ride wallet transfers enabled.
        if (getDriver () != null && getDriver ().id != null && area != null && area.rideWallet.transferEnabled)
        {
            mRideWalletEndpoint.retrieveBalance (getDriver ().id, new EndpointCallback<RideWalletBalanceResult> ()
            {
                @Override
                public void onEndpointResultReceived (RideWalletBalanceResult result)
                {
                    if (result.isSuccess ())
                    {
                        // A failed response posts nothing.
                        EventBus.getDefault ().post (new RideWalletBalanceUpdatedEvent (result.balance));
                    }
                }
            });
        }
    }

    /**
     * Copies the server's fields onto the existing driver but keeps its id and
     * phoneValidationRequired, then persists it through setDriver.
     */
    private void updateCurrentDriver (Driver driver, Driver newInfo)
    {
        driver.name = newInfo.name;
        driver.email = newInfo.email;
        driver.phone = newInfo.phone;
        driver.photo = newInfo.photo;
        driver.carModel = newInfo.carModel;
        driver.carBrand = newInfo.carBrand;
        driver.carYear = newInfo.carYear;
        driver.carColor = newInfo.carColor;
        driver.licensePlate = newInfo.licensePlate;
        driver.service = newInfo.service;
        driver.ratingAverage = newInfo.ratingAverage;
        driver.minimumAllowedRating = newInfo.minimumAllowedRating;
        driver.status = newInfo.status;
        driver.isProfileEnabled = newInfo.isProfileEnabled;
        driver.isEditProfileEnabled = newInfo.isEditProfileEnabled;
        driver.isEditBankDetailsEnabled = newInfo.isEditBankDetailsEnabled;
        driver.isFakeGpsEnabled = newInfo.isFakeGpsEnabled;
        driver.preSignUpNextStep = newInfo.preSignUpNextStep;
        setDriver (driver);
    }

    public void setDriver (Driver driver)
    {
        // Precondition: driver is non-null, since saveDriver and the id lookup below both
        // dereference it.
        mDriver = driver;
        saveDriver (mDriver);

        // Each time a driver is stored, the driver id and current area code are passed to
        // Crashes.init.
        Map<String, Object> customKeyValues = new HashMap<> ();
        customKeyValues.put ("driverId", mDriver.id);
        customKeyValues.put ("areaCode", AppState.getInstance ().getAreaCode ());

        Crashes.init (customKeyValues);
    }

    private Driver getDriverFromPreferences ()
    {
        Driver driver = null;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences (mContext);

        String driverId = preferences.getString ("driver_id", null);

        // A missing or empty driver_id means no stored driver and a null result; the other fields
        // fall back to empty strings, 0 or false.
        if (!StringUtils.isEmpty (driverId))
        {
            driver = new Driver ();
            driver.id = driverId;
            driver.name = preferences.getString ("driver_name", "");
            driver.email = preferences.getString ("driver_email", "");
            driver.phone = preferences.getString ("driver_phone", "");
            driver.photo = preferences.getString ("driver_photo", "");
            driver.carModel = preferences.getString ("driver_car", "");
            driver.carBrand = preferences.getString ("driver_car_brand", "");
            driver.carYear = preferences.getString ("driver_car_year", "");
            driver.carColor = preferences.getString ("driver_car_color", "");
            driver.licensePlate = preferences.getString ("driver_car_plate", "");
            driver.service = preferences.getString ("driver_service", "");
            driver.status = preferences.getString ("driver_status", "");
            // Stored with putFloat, so these keys must be read with getFloat; SharedPreferences
            // throws ClassCastException when a key is read as a different type.
            driver.ratingAverage = preferences.getFloat ("driver_rating_average", 0);
            driver.minimumAllowedRating = preferences.getFloat ("driver_minimum_allowed_average", 0);
            driver.phoneValidationRequired = preferences.getBoolean ("driver_phone_validation_required", false);
            driver.isFakeGpsEnabled = preferences.getBoolean ("driver_is_fake_gps", false);
            driver.isProfileEnabled = preferences.getBoolean ("driver_profile_enabled", false);
            driver.isEditProfileEnabled = preferences.getBoolean ("driver_edit_profile", false);
            driver.isEditBankDetailsEnabled = preferences.getBoolean ("driver_edit_bank_details", false);
            driver.preSignUpNextStep = preferences.getString ("driver_pre_sign_up_next_step", "");
        }
        return driver;
    }

    /**
     * Writes every field through one editor and one apply; any key added here also needs adding to
     * getDriverFromPreferences and clearDriverPreferences.
     */
    private void saveDriver (@NonNull Driver driver)
    {
        PreferenceManager.getDefaultSharedPreferences (mContext).edit ()
                .putString ("driver_id", driver.id)
                .putString ("driver_name", driver.name)
                .putString ("driver_email", driver.email)
                .putString ("driver_phone", driver.phone)
                .putString ("driver_photo", driver.photo)
                .putString ("driver_car", driver.carModel)
                .putString ("driver_car_year", driver.carYear)
                .putString ("driver_car_brand", driver.carBrand)
                .putString ("driver_car_color", driver.carColor)
                .putString ("driver_car_plate", driver.licensePlate)
                .putString ("driver_service", driver.service)
                .putString ("driver_status", driver.status)
                .putFloat ("driver_rating_average", (float) driver.ratingAverage)
                .putFloat ("driver_minimum_allowed_average", (float) driver.minimumAllowedRating)
                .putBoolean ("driver_phone_validation_required", driver.phoneValidationRequired)
                .putBoolean ("driver_is_fake_gps", driver.isFakeGpsEnabled)
                .putBoolean ("driver_profile_enabled", driver.isProfileEnabled)
                .putBoolean ("driver_edit_profile", driver.isEditProfileEnabled)
                .putBoolean ("driver_edit_bank_details", driver.isEditBankDetailsEnabled)
                .putString ("driver_pre_sign_up_next_step", driver.preSignUpNextStep)
                .apply ();
    }

    /**
     * Clears memory and preferences for the driver only; the token stays until removeToken is
     * called.
     */
    public void removeDriver ()
    {
        mDriver = null;
        clearDriverPreferences ();
    }

    public void updateDriverAvatar (String avatar)
    {
        // Precondition: mDriver is already loaded by getDriver or setDriver, since it is read
        // directly here.
        mDriver.photo = avatar;
        // Only the photo key is rewritten, not the whole driver.
        PreferenceManager.getDefaultSharedPreferences (mContext).edit ()
                .putString ("driver_photo", mDriver.photo)
                .apply ();

        EventBus.getDefault ().post (new UpdateDriverInfoEvent ());
    }

    /**
     * Removes the same keys saveDriver writes and leaves "token" in place.
     */
    private void clearDriverPreferences ()
    {
        PreferenceManager.getDefaultSharedPreferences (mContext).edit ()
                .remove ("driver_id")
                .remove ("driver_name")
                .remove ("driver_email")
                .remove ("driver_phone")
                .remove ("driver_photo")
                .remove ("driver_car")
                .remove ("driver_car_year")
                .remove ("driver_car_brand")
                .remove ("driver_car_color")
                .remove ("driver_car_plate")
                .remove ("driver_service")
                .remove ("driver_status")
                .remove ("driver_rating_average")
                .remove ("driver_minimum_allowed_average")
                .remove ("driver_phone_validation_required")
                .remove ("driver_is_fake_gps")
                .remove ("driver_profile_enabled")
                .remove ("driver_edit_profile")
                .remove ("driver_edit_bank_details")
                .remove ("driver_pre_sign_up_next_step")
                .apply ();
    }

    private String getTokenFromPreferences ()
    {
        return PreferenceManager.getDefaultSharedPreferences (mContext).getString ("token", null);
    }

    private void removeTokenFromPreferences (){
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences (mContext).edit ();
        prefs.remove ("token");
        prefs.apply();
    }

    public void saveToken (String token)
    {
        // In SharedPreferences, putString with a null value removes the key, so saveToken(null)
        // acts like removeTokenFromPreferences.
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences (mContext).edit ();
        prefs.putString ("token", token);
        prefs.apply ();
    }

    /**
     * getDriver loads a driver stored in preferences, so a restarted process stays logged in.
     */
    public boolean isLoggedIn ()
    {
        // The && short-circuits when no driver exists, and getDriver has already set mDriver
        // before mDriver.id is read.
        return getDriver () != null && StringUtils.isNotEmpty (mDriver.id);
    }
}
