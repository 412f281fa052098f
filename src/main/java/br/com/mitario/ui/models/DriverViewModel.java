/*
 * Exposes a Driver's name, car, plate and rating to Android data binding. The getters read
 * straight from the held Driver, and setDriver swaps that object and tells bound views to re-read.
 */
package br.com.mitario.ui.models;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import br.com.mitario.domain.Driver;

public class DriverViewModel extends BaseObservable {

    private Driver mDriver;

    public DriverViewModel() {
        // Starts with an empty Driver so bound getters have an object to read before setDriver is
        // first called.
        mDriver = new Driver();
    }

    public Driver getDriver() {
        return mDriver;
    }

    /**
     * The driver must not be null, since every getter dereferences it. Bound views refresh only
     * for the property ids notified below, so a new bindable getter needs its id added here too.
     */
    public void setDriver(Driver driver) {
        mDriver = driver;
        // generated data-binding property ids
        notifyPropertyChanged(6);
        notifyPropertyChanged(9);
        notifyPropertyChanged(3);
        notifyPropertyChanged(10);
        notifyPropertyChanged(8);
    }

    @Bindable
    public String getName() {
        return mDriver.name;
    }

    @Bindable
    public String getCarModel() {
        return mDriver.carModel;
    }

    @Bindable
    public String getLicensePlate() {
        return mDriver.licensePlate;
    }

    @Bindable
    public double getRatingAverage() {
        return mDriver.ratingAverage;
    }

    @Bindable
    public String getFormattedRating() {
        return mDriver.getFormattedRating();
    }

}
