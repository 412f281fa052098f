/*
 * Holds the logged-in driver and auth token as a lazily created singleton. Both are cached in
 * memory and mirrored to the default SharedPreferences so they survive restarts. Getters fill the
 * cache from preferences on first use, and setters write through to preferences. Network refreshes
 * merge server data into the cached driver, persist it, publish the driver id and token to a
 * content provider, and post UpdateDriverInfoEvent on the EventBus. Wallet lookups post balance
 * events only when the current area has transfers enabled.
 */
package br.com.mitario.domain.manager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import br.com.mitario.application.AppState;
import br.com.mitario.application.EasyApp;
import br.com.mitario.core.crashes.Crashes;
import br.com.mitario.core.utils.EnumUtils;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.data.bus.events.driver.UpdateDriverInfoEvent;
import br.com.mitario.data.bus.events.ridewallet.RideWalletBalanceUpdatedEvent;
import br.com.mitario.data.bus.events.ridewallet.RideWalletEarningsBalanceUpdatedEvent;
import br.com.mitario.data.net.okhttp.driver.DriverEndpoint;
import br.com.mitario.data.net.okhttp.driver.DriverEndpointImpl;
import br.com.mitario.data.net.okhttp.ridewallet.RideWalletEndpoint;
import br.com.mitario.domain.Area;
import br.com.mitario.domain.Driver;
import br.com.mitario.domain.PreSignUpNextStep;
import br.com.mitario.ui.presignup.PreSignUpScreen;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class DriverManager {

    /**
     * Shared instance, created lazily in getInstance and replaced by setInstance.
     */
    private static DriverManager sInstance;
    /**
     * In-memory copy of the driver. It is null until getDriver loads it from preferences or
     * setDriver assigns it, and removeDriver sets it back to null.
     */
    private Driver mDriver;
    /**
     * Cached token; getToken falls back to preferences whenever this is null or empty.
     */
    private String mToken;
    private DriverEndpoint mDriverEndpoint = new DriverEndpointImpl();
    private RideWalletEndpoint mRideWalletEndpoint = new RideWalletEndpoint();
    /**
     * Application-wide context captured at construction and used for every preference read and
     * write and for the content resolver.
     */
    private Context mContext = EasyApp.getInstance();

    private DriverManager() { }


    @NonNull
    public static DriverManager getInstance() {
        if (sInstance == null) {
            sInstance = new DriverManager();
        }
        return sInstance;
    }

    /**
     * Replaces the shared instance.
     */
    public static void setInstance(DriverManager instance) {
        sInstance = instance;
    }

    /**
     * While both the cache and preferences lack a token, this returns null, and every call reads
     * preferences again.
     */
    public String getToken() {
        if (StringUtils.isEmpty(mToken)) {
            mToken = getTokenFromPreferences();
        }
        return mToken;
    }

    /**
     * Updates memory and preferences together, so getToken returns the same value after a process
     * restart.
     */
    public void setToken(String token) {
        mToken = token;
        saveToken(token);
    }

    /**
     * Clears both copies. Without removing the preference, the next getToken would reload the old
     * token.
     */
    public void removeToken() {
        mToken = null;
        removeTokenFromPreferences();
    }

    /**
     * Returns null when nothing is cached and no non-empty driver_id is stored.
     */
    public Driver getDriver() {
        if (mDriver == null) {
            mDriver = getDriverFromPreferences();
        }
        return mDriver;
    }

    /**
     * On a non-null driver, the server fields are copied into the existing cached object when
     * there is one, so code holding that object sees the new values. Otherwise the result becomes
     * the driver. Both paths end in setDriver, which persists it. A response with a null driver
     * changes nothing and posts no event.
     */
    public void refreshDriver() {
        mDriverEndpoint.retrieveDriver(drt -> {
            Driver driver = drt.driver;
            if (driver != null) {
                Driver currentDriver = DriverManager.this.getDriver();
                if (currentDriver != null) {
                    updateCurrentDriver(currentDriver, driver);
                } else {
                    setDriver(driver);
                }
                EventBus.getDefault().post(new UpdateDriverInfoEvent());
            }
        });
    }

    /**
     * Same merge, persist and notify flow as refreshDriver, fed by the properties request instead
     * of the full driver request.
     */
    public void refreshDriverProperties() {
        mDriverEndpoint.retrieveProperties(drt -> {
            Driver driver = drt.driver;
            if (driver != null) {
                Driver currentDriver = DriverManager.this.getDriver();
                if (currentDriver != null) {
                    updateCurrentDriver(currentDriver, driver);
                } else {
                    setDriver(driver);
                }
                EventBus.getDefault().post(new UpdateDriverInfoEvent());
            }
        });
    }

    public void retrieveDriverWalletBalance() {
        Area area = AppState.getInstance().getArea();
        // Needs a loaded or stored driver. The area's ride wallet must also be non-null. Nothing is
        // posted if transfers are disabled or the request fails.
        if (getDriver() != null && getDriver().id != null && area != null && area.getRideWallet().getTransferEnabled()) {
            // getDriver returns the already cached object here, because the check above loaded it.
            mRideWalletEndpoint.retrieveBalance(getDriver().id, r -> {
                if (r.isSuccess()) {
                    EventBus.getDefault().post(new RideWalletBalanceUpdatedEvent(r.balance));
                }
            });
        }
    }

    /**
     * Unlike the balance request, this request is sent without a driver id; the driver check above
     * only decides whether it is sent at all. On success, the balance from the statement history
     * result is posted.
     */
    public void retrieveDriverWalletEarningsBalance() {
        Area area = AppState.getInstance().getArea();
        if (getDriver() != null && getDriver().id != null && area != null && area.getRideWallet().getTransferEnabled()) {
            mRideWalletEndpoint.fetchDriverWalletStatementHistory(r -> {
                if (r.isSuccess()) {
                    EventBus.getDefault().post(new RideWalletEarningsBalanceUpdatedEvent(r.result.getBalance()));
                }
            });
        }
    }

    /**
     * Overwrites the server-provided fields on the cached object and then persists it. id and
     * phoneValidationRequired are not copied, so the cached values of those survive a refresh.
     */
    private void updateCurrentDriver(Driver currentDriver, Driver driver) {
        currentDriver.name = driver.name;
        currentDriver.email = driver.email;
        currentDriver.emailVerified = driver.emailVerified;
        currentDriver.phone = driver.phone;
        currentDriver.photo = driver.photo;
        currentDriver.carModel = driver.carModel;
        currentDriver.carBrand = driver.carBrand;
        currentDriver.carYear = driver.carYear;
        currentDriver.carColor = driver.carColor;
        currentDriver.licensePlate = driver.licensePlate;
        currentDriver.service = driver.service;
        currentDriver.ratingAverage = driver.ratingAverage;
        currentDriver.minimumAllowedRating = driver.minimumAllowedRating;
        currentDriver.status = driver.status;
        currentDriver.isProfileEnabled = driver.isProfileEnabled;
        currentDriver.isEditProfileEnabled = driver.isEditProfileEnabled;
        currentDriver.isEditBankDetailsEnabled = driver.isEditBankDetailsEnabled;
        currentDriver.isFakeGpsEnabled = driver.isFakeGpsEnabled;
        currentDriver.preSignUpNextStep = driver.preSignUpNextStep;
        currentDriver.isEditAddressEnabled = driver.isEditAddressEnabled;
        currentDriver.addressStreet = driver.addressStreet;
        currentDriver.addressNumber = driver.addressNumber;
        currentDriver.addressNeighborhood = driver.addressNeighborhood;
        currentDriver.addressCity = driver.addressCity;
        currentDriver.addressState = driver.addressState;
        currentDriver.screen = driver.screen;
        setDriver(currentDriver);
    }

    /**
     * Caches and persists the driver, tags crash reports with driverId and the current area code,
     * then publishes the id and token to the content provider. The driver must be non-null, and so
     * must its screen, because saveDriver dereferences both.
     */
    public void setDriver(Driver driver) {
        this.mDriver = driver;
        saveDriver(mDriver);
        Map<String, Object> keys = new HashMap<>();
        keys.put("driverId", mDriver.id);
        keys.put("areaCode", AppState.getInstance().getAreaCode());
        Crashes.init(keys);

        saveUserOnContentProvider(driver);
    }

    /**
     * The token comes from getToken, so setToken must run before setDriver for the content
     * provider to receive the new token rather than the stored one.
     */
    private void saveUserOnContentProvider(Driver driver) {
        ContentResolver contentResolver = mContext.getContentResolver();
        Uri uri = Uri.parse("content://br.com.mitario.usertoken");
        ContentValues values = new ContentValues();
        values.put("token", getToken());
        values.put("user_id", driver.id);
        contentResolver.insert(uri, values);
    }

    /**
     * driver_id marks whether a driver is stored: without a non-empty id nothing else is read and
     * null is returned. Missing string keys default to empty strings, floats to 0 and booleans to
     * false.
     */
    private Driver getDriverFromPreferences() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        String driverId = prefs.getString("driver_id", null);
        Driver driver = null;
        if (!StringUtils.isEmpty(driverId)) {
            driver = new Driver();
            driver.id = driverId;
            driver.name = prefs.getString("driver_name", "");
            driver.email = prefs.getString("driver_email", "");
            driver.emailVerified = prefs.getBoolean("driver_email_verified", false);
            driver.phone = prefs.getString("driver_phone", "");
            driver.photo = prefs.getString("driver_photo", "");
            driver.carModel = prefs.getString("driver_car", "");
            driver.carBrand = prefs.getString("driver_car_brand", "");
            driver.carYear = prefs.getString("driver_car_year", "");
            driver.carColor = prefs.getString("driver_car_color", "");
            driver.licensePlate = prefs.getString("driver_car_plate", "");
            driver.service = prefs.getString("driver_service", "");
            driver.status = prefs.getString("driver_status", "");
            driver.ratingAverage = prefs.getFloat("driver_rating_average", 0f);
            driver.minimumAllowedRating = prefs.getFloat("driver_minimum_allowed_average", 0f);
            driver.phoneValidationRequired = prefs.getBoolean("driver_phone_validation_required", false);
            driver.isFakeGpsEnabled = prefs.getBoolean("driver_is_fake_gps", false);
            driver.isProfileEnabled = prefs.getBoolean("driver_profile_enabled", false);
            driver.isEditProfileEnabled = prefs.getBoolean("driver_edit_profile", false);
            driver.isEditAddressEnabled = prefs.getBoolean("driver_edit_address", false);
            driver.isEditBankDetailsEnabled = prefs.getBoolean("driver_edit_bank_details", false);
            // The stored name is an empty string when the step was null at save time, as written
            // by saveDriver.
            driver.preSignUpNextStep = EnumUtils.safeValueOf(PreSignUpNextStep.values(), prefs.getString("driver_pre_sign_up_next_step", ""));
            driver.addressStreet = prefs.getString("driver_address_street", "");
            driver.addressNumber = prefs.getString("driver_address_number", "");
            driver.addressNeighborhood = prefs.getString("driver_address_neighborhood", "");
            driver.addressCity = prefs.getString("driver_address_city", "");
            driver.addressState = prefs.getString("driver_address_state", "");
            driver.screen = PreSignUpScreen.find(prefs.getString("driver_pre_signup_screen", ""));
        }
        return driver;
    }

    /**
     * Writes every persisted field in one apply call: other preference reads see the change at
     * once, while the disk write happens asynchronously. Keys must match getDriverFromPreferences
     * and clearDriverPreferences exactly, or a field is lost on reload or left behind after
     * logout.
     */
    private void saveDriver(@NonNull Driver driver) {
        PreferenceManager.getDefaultSharedPreferences(mContext).edit()
                .putString("driver_id", driver.id)
                .putString("driver_name", driver.name)
                .putString("driver_email", driver.email)
                .putBoolean("driver_email_verified", driver.emailVerified)
                .putString("driver_phone", driver.phone)
                .putString("driver_photo", driver.photo)
                .putString("driver_car", driver.carModel)
                .putString("driver_car_year", driver.carYear)
                .putString("driver_car_brand", driver.carBrand)
                .putString("driver_car_color", driver.carColor)
                .putString("driver_car_plate", driver.licensePlate)
                .putString("driver_service", driver.service)
                .putString("driver_status", driver.status)
                .putFloat("driver_rating_average", (float) driver.ratingAverage)
                .putFloat("driver_minimum_allowed_average", (float) driver.minimumAllowedRating)
                .putBoolean("driver_phone_validation_required", driver.phoneValidationRequired)
                .putBoolean("driver_is_fake_gps", driver.isFakeGpsEnabled)
                .putBoolean("driver_profile_enabled", driver.isProfileEnabled)
                .putBoolean("driver_edit_profile", driver.isEditProfileEnabled)
                .putBoolean("driver_edit_bank_details", driver.isEditBankDetailsEnabled)
                .putString("driver_pre_sign_up_next_step", driver.preSignUpNextStep != null ? driver.preSignUpNextStep.name() : "")
                .putBoolean("driver_edit_address", driver.isEditAddressEnabled)
                .putString("driver_address_street", driver.addressStreet)
                .putString("driver_address_number", driver.addressNumber)
                .putString("driver_address_neighborhood", driver.addressNeighborhood)
                .putString("driver_address_city", driver.addressCity)
                .putString("driver_address_state", driver.addressState)
                .putString("driver_pre_signup_screen", driver.screen.getValue())
                .apply();
    }

    /**
     * Clears the cached and stored driver but leaves the token; removeToken clears the token
     * separately.
     */
    public void removeDriver() {
        this.mDriver = null;
        clearDriverPreferences();
    }

    /**
     * Precondition: mDriver must already be loaded by getDriver or setDriver, because it is
     * dereferenced directly. Only the photo key is rewritten, not the whole driver, before
     * listeners are notified.
     */
    public void updateDriverAvatar(String photo) {
        this.mDriver.photo = photo;
        PreferenceManager.getDefaultSharedPreferences(mContext).edit()
                .putString("driver_photo", mDriver.photo)
                .apply();
        EventBus.getDefault().post(new UpdateDriverInfoEvent());
    }

    /**
     * Same pattern as updateDriverAvatar, for the plate: it needs a loaded driver, writes a single
     * key and posts UpdateDriverInfoEvent.
     */
    public void updateDriverCarPlate(String licensePlate) {
        this.mDriver.licensePlate = licensePlate;
        PreferenceManager.getDefaultSharedPreferences(mContext).edit()
                .putString("driver_car_plate", mDriver.licensePlate).apply();
        EventBus.getDefault().post(new UpdateDriverInfoEvent());
    }

    /**
     * Same pattern for the email. emailVerified is left unchanged in memory and in preferences.
     */
    public void updateDriverEmail(String email) {
        this.mDriver.email = email;
        PreferenceManager.getDefaultSharedPreferences(mContext).edit()
                .putString("driver_email", mDriver.email).apply();
        EventBus.getDefault().post(new UpdateDriverInfoEvent());
    }

    /**
     * Removes exactly the keys saveDriver writes; the token key is not touched.
     */
    private void clearDriverPreferences() {
        PreferenceManager.getDefaultSharedPreferences(mContext).edit()
                .remove("driver_id")
                .remove("driver_name")
                .remove("driver_email")
                .remove("driver_email_verified")
                .remove("driver_phone")
                .remove("driver_photo")
                .remove("driver_car")
                .remove("driver_car_year")
                .remove("driver_car_brand")
                .remove("driver_car_color")
                .remove("driver_car_plate")
                .remove("driver_service")
                .remove("driver_status")
                .remove("driver_rating_average")
                .remove("driver_minimum_allowed_average")
                .remove("driver_phone_validation_required")
                .remove("driver_is_fake_gps")
                .remove("driver_profile_enabled")
                .remove("driver_edit_profile")
                .remove("driver_edit_bank_details")
                .remove("driver_pre_sign_up_next_step")
                .remove("driver_edit_address")
                .remove("driver_address_street")
                .remove("driver_address_number")
                .remove("driver_address_neighborhood")
                .remove("driver_address_city")
                .remove("driver_address_state")
                .remove("driver_pre_signup_screen")
                .apply();
    }

    /**
     * Returns null when no token was ever saved or after removeToken.
     */
    private String getTokenFromPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("token", null);
    }

    private void removeTokenFromPreferences() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.remove("token");
        editor.apply();
    }

    /**
     * Writes only to preferences and leaves mToken as it is. Unlike setToken, a different
     * non-empty cached token is still what getToken returns.
     */
    public void saveToken(String token) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        editor.putString("token", token);
        editor.apply();
    }

    /**
     * Only the driver id is checked; the token is not part of this test.
     */
    public boolean isLoggedIn() {
        // getDriver loads a driver stored in preferences, so a restarted process stays logged in.
        return getDriver() != null && StringUtils.isNotEmpty(mDriver.id);
    }
}
